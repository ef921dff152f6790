/*
 * Dialog that collects a star rating and a written comment about the app and sends them as a
 * report. Apply checks that both are given, then sendFeedback posts them with fixed ids and waits
 * behind a progress dialog. On a reply with a body, a rating of 4 or more opens the app's store
 * page, lower ratings show the server's reply, and the dialog closes either way.
 */
package com.evdero.dthplan.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdero.dthplan.R;
import com.evdero.dthplan.model.ModelRespose;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DialogClassDthFeedback extends Dialog implements
        View.OnClickListener {

    public Dialog dialogg;
    private AppCompatActivity context;
    private RatingBar ratingBar;
    private EditText editText;
    private ProgressDialog pBar;
    private ApiInter apiInter;

    DialogClassDthFeedback(AppCompatActivity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dth_feedback);
        Button close = findViewById(R.id.close);
        Button apply = findViewById(R.id.apply);
        ratingBar = findViewById(R.id.ratingBar);
        editText = findViewById(R.id.editText);
        pBar = new ProgressDialog(context);

        close.setOnClickListener(this);
        apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.apply:
                // Both a non-zero rating and non-blank text are required; when both are missing
                // the text message is shown, because text is checked first.
                if (ratingBar.getRating() != 0 && !editText.getText().toString().trim().isEmpty()) {
                    // The float rating becomes text, so 3.5 stars is sent as "3.5" and 4 stars as
                    // "4.0".
                    sendFeedback((ratingBar.getRating()) + "", editText.getText().toString());

                } else {
                    if (editText.getText().toString().trim().isEmpty()) {
                        Toast.makeText(context, "Provide Feeedback", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "Provide Ratings", Toast.LENGTH_LONG).show();
                    }
                }


                break;
            default:
                break;
        }
    }

    private void sendFeedback(String rating, String text) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(logging);
        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://tvrates.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiInter = retrofit.create(ApiInter.class);
        pBar.setMessage("Wait");
        pBar.show();
        // Fixed 0 goes in the first and last places and 1 in the second, with the rating string in
        // the place the channel dialog uses for the subject.
        Call<ModelRespose> callrt = apiInter.report(0, 1, rating, text,0);
        callrt.enqueue(new Callback<ModelRespose>() {
            @Override
            public void onResponse(Call<ModelRespose> call, Response<ModelRespose> response) {
                pBar.dismiss();
                if (response.body() != null) {
                    editText.setText("");

                    // high ratings are sent on to the store listing
                    if (ratingBar.getRating() >= 4) {
                        // The bar is read again at reply time instead of using the sent string;
                        // 4.0 or 4.5 opens the store page through an ACTION_VIEW intent, while 3.5
                        // only shows the reply.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evdero.dthplan")));
                    } else {
                        Toast.makeText(context, "" + response.body().getResponse(), Toast.LENGTH_LONG).show();
                    }
                    // Reached only when a body arrived; a reply without a body leaves the dialog
                    // open with the typed text kept.
                    dismiss();

                }
            }

            @Override
            public void onFailure(Call<ModelRespose> call, Throwable t) {
                pBar.dismiss();
                call.cancel();
                // On failure the dialog and typed text stay, so the user can press apply again.
                Toast.makeText(context, "Unable to connect", Toast.LENGTH_LONG).show();

            }
        });

    }


}
