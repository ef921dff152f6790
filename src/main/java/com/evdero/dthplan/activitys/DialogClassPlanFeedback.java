/*
 * Collects feedback about one plan. onCreate shows the plan name, fills a subject spinner from the
 * fdbk_plan string array and wires the two buttons. onClick checks that some text was typed and
 * then calls sendFeedback. sendFeedback posts the plan id, subject, text and dish number through
 * the ApiInter report call. A ProgressDialog covers the request, and the server's reply text
 * appears as a toast.
 */
package com.evdero.dthplan.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ModelNewBasePack;
import com.evdero.dthplan.model.ModelRespose;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DialogClassPlanFeedback extends Dialog implements View.OnClickListener{
    public Dialog dialogg;
    private AppCompatActivity context;
    private ModelNewBasePack modelNewBasePack;
    private int dishNo;
    /**
     * Starts empty and is overwritten with the chosen array entry each time the spinner reports a
     * selection.
     */
    private String subject="";
    private EditText editText;
    private Spinner spnFdbk;
    private ProgressDialog pBar;
    private ApiInter apiInter;

    DialogClassPlanFeedback(AppCompatActivity context, ModelNewBasePack modelNewBasePack,int dishNo) {
        super(context);
        this.context = context;
        this.modelNewBasePack = modelNewBasePack;
        this.dishNo = dishNo;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback_plan);
        Button bt_cancel=findViewById(R.id.close);
        Button bt_apply=findViewById(R.id.apply);
        TextView plan_txt=findViewById(R.id.hd);
        spnFdbk = findViewById(R.id.spinner);
        editText = findViewById(R.id.editText);
        // Created once here and reused for every submission; sendFeedback shows it and both
        // callbacks dismiss it.
        pBar = new ProgressDialog(context);

        plan_txt.setText(modelNewBasePack.getPlan());
        final String[] values = context.getResources().getStringArray(R.array.fdbk_plan);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_head_dialog, values);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_dialog); // The drop down vieww
        spnFdbk.setAdapter(spinnerArrayAdapter);
        spnFdbk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The position indexes the same array the adapter was built from, so it always
                // maps to the label that is shown.
                subject=values[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        bt_cancel.setOnClickListener(this);
        bt_apply.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                DialogClassPlanFeedback.this.dismiss();
                break;
            case R.id.apply:
                // Whitespace-only input counts as empty, but the text that is sent is the
                // untrimmed original.
                if (!editText.getText().toString().trim().isEmpty()) {
                    sendFeedback(modelNewBasePack.getId(),subject,editText.getText().toString());
                } else {
                    Toast.makeText(context, "Please provide feedback", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds a new OkHttp client and Retrofit instance on every call. It uses 30-second connect
     * and write timeouts, a 35-second read timeout and full body logging. It then queues the
     * request asynchronously, so the UI thread does not wait for it.
     */
    private void sendFeedback(final int id, final String subject, final String text){

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://plan-api.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiInter = retrofit.create(ApiInter.class);

        pBar.setMessage("Wait");
        pBar.show();
        // Retrofit on Android runs these callbacks on the main thread, so they can touch views and
        // show toasts directly. The literal 3 is sent as given, together with the plan id,
        // subject, text and dish number.
        apiInter.report(id,3,subject,text,dishNo).enqueue(new Callback<ModelRespose>() {

            @Override
            public void onResponse(final Call<ModelRespose> call, final retrofit2.Response<ModelRespose> response) {
                pBar.dismiss();
                // Every HTTP response lands in onResponse. Only a response with a parsed body
                // clears the text box and shows the server message; otherwise the progress dialog
                // simply closes. The feedback dialog stays open either way.
                if (response.body()!=null){
                    editText.setText("");
                    Toast.makeText(context, "" + response.body().getResponse(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(final Call<ModelRespose> call, final Throwable t) {
                pBar.dismiss();
                // Reached on network or conversion errors; the user sees a generic message and can
                // submit again.
                call.cancel();
                Toast.makeText(context, "Unable to connect", Toast.LENGTH_LONG).show();
            }
        });

    }
}
