/*
 * Dialog that shows one channel's details and lets the user send a feedback report about it. The
 * constructor takes the host activity, the Channel and a number kept as dishNo. onCreate fills the
 * category and language maps, renders the channel fields, loads the icon with Glide and sets up
 * the subject spinner. The feedback button toggles the form. Apply sends the typed text with the
 * current subject through sendFeedback, which posts a report request and handles the reply on the
 * main thread, while close only dismisses.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdero.dthplan.R;
import com.evdero.dthplan.model.Channel;
import com.evdero.dthplan.model.ModelRespose;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DialogClassChannelDetail extends Dialog implements
        View.OnClickListener {

    public Dialog dialogg;
    private RelativeLayout feedbackLayout;
    private Channel channel;
    private ProgressDialog pBar;
    /**
     * The host activity, used for the progress dialog, Glide, resources and toasts.
     */
    private AppCompatActivity context;
    private Spinner spnnFedback;
    private EditText editText;
    private ApiInter apiInter;
    private String subject = "";
    /**
     * Passed unchanged as the last argument of the report request.
     */
    private int dishNo ;

    /**
     * Lookup tables from the numeric ids on Channel to display labels; they are filled in
     * onCreate, so they stay empty until the dialog is first shown.
     */
    public HashMap<Integer, String> mapCategry = new HashMap<>();
    public HashMap<Integer, String> mapLngage = new HashMap<>();

    DialogClassChannelDetail(AppCompatActivity activity, Channel channel, int num) {
        super(activity);
        this.context = activity;
        this.channel = channel;
        dishNo=num;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_channel);
        mapCategry.put(1, "Movies");
        mapCategry.put(2, "Sports");
        mapCategry.put(3, "Entertainment");
        mapCategry.put(4, "Lifestyle");
        mapCategry.put(5, "Music");
        mapCategry.put(6, "News");
        mapCategry.put(7, "Kids");
        mapCategry.put(8, "Infotainment");
        mapCategry.put(9, "Devotional");
        mapCategry.put(10, "Other");
        mapCategry.put(11, "Doordarshan");

        // Language keys start at 2, so an id with no entry, such as 1 or 20, makes get return
        // null.
        mapLngage.put(2, "Rajasthani");
        mapLngage.put(3, "Gujarati");
        mapLngage.put(4, "Tamil");
        mapLngage.put(5, "Telugu");
        mapLngage.put(6, "Malyalam");
        mapLngage.put(7, "Odia");
        mapLngage.put(8, "Hindi");
        mapLngage.put(9, "English");
        mapLngage.put(10, "Marathi");
        mapLngage.put(11, "Punjabi");
        mapLngage.put(12, "Bangla");
        mapLngage.put(13, "Urdu");
        mapLngage.put(14, "Kannada");
        mapLngage.put(15, "Hindi,English");
        mapLngage.put(16, "Assamese");
        mapLngage.put(17, "Bhojpuri");
        mapLngage.put(18, "Manipuri");
        mapLngage.put(19, "Mizoram");


        Button feedback = findViewById(R.id.feedback);
        Button close = findViewById(R.id.close);
        Button apply = findViewById(R.id.apply);
        TextView channelName = findViewById(R.id.channelnam);
        TextView category = findViewById(R.id.cat);
        TextView region = findViewById(R.id.rgn);
        TextView rate = findViewById(R.id.rate);
        TextView type = findViewById(R.id.type);
        TextView num = findViewById(R.id.num);
        ImageView channelIcon = findViewById(R.id.android_image);
        feedbackLayout = findViewById(R.id.feed);
        spnnFedback = findViewById(R.id.spinner);
        editText = findViewById(R.id.editText);
        pBar = new ProgressDialog(context);

        channelName.setText(channel.getName());
        // Labels are looked up by id; a null from an unknown id leaves the view without label
        // text.
        category.setText(mapCategry.get(channel.getCategory()));
        region.setText(mapLngage.get(channel.getRegion()));
        // The rate is shown as given, after the rupee sign.
        rate.setText(String.format("\u20B9%s", channel.getRates()));
        num.setText("" + channel.getNumbs());
        // Only a value of exactly 1 is labelled HD; any other value, such as 0 or 2, shows SD.
        if (channel.getSdhd() == 1) {
            type.setText("HD");
        } else {
            type.setText("SD");
        }
        // The icon URL is a fixed icon path followed by the channel's image name.
        String imageUrl = "https://tvrates.example/images/icon/" + channel.getImage();

        // The same drawable is shown while loading and on error; DiskCacheStrategy.ALL caches both
        // the fetched and the transformed image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.noim)
                .error(R.drawable.noim)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context).setDefaultRequestOptions(requestOptions)
                .load(imageUrl).into(channelIcon);

        // Subject choices come from a string array resource; the selection callback indexes this
        // array directly by spinner position.
        final String[] values = context.getResources().getStringArray(R.array.fdbk_hd);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_head_dialog, values);
        adapter.setDropDownViewResource(R.layout.spinner_item_dialog);
        spnnFedback.setAdapter(adapter);

        spnnFedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // subject keeps the last spinner choice and is sent as the feedback subject. It
                // stays "" until a selection event fires.
                subject = values[i];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        feedback.setOnClickListener(this);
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
                // Blank or whitespace-only text is rejected, but non-blank text is sent exactly as
                // typed, with its surrounding spaces kept.
                if (!editText.getText().toString().trim().isEmpty()) {
                    sendFeedback(channel.getId(), subject, editText.getText().toString());

                } else {
                    Toast.makeText(context, "Please provide feedback", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.feedback:
                // Each press of the feedback button flips the form between shown and hidden.
                if (feedbackLayout != null) {
                    if (feedbackLayout.getVisibility() == View.GONE) {
                        feedbackLayout.setVisibility(View.VISIBLE);

                    } else {
                        feedbackLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same client setup and timeouts as the rates request, and keeps a progress dialog up
     * until either callback dismisses it.
     */
    private void sendFeedback(int cid, String subject, String text) {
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
        // Arguments in order: channel id, the fixed value 5, the spinner subject, the typed text
        // and dishNo; the app rating dialog passes 1 in the second place.
        Call<ModelRespose> callrt = apiInter.report(cid, 5, subject, text,dishNo);
        callrt.enqueue(new Callback<ModelRespose>() {
            @Override
            public void onResponse(Call<ModelRespose> call, Response<ModelRespose> response) {
                pBar.dismiss();
                // With a body, the text is cleared, the server's response string is shown and the
                // form is hidden while the dialog stays open; without a body only the progress
                // dialog closes.
                if (response.body() != null) {
                    editText.setText("");
                    Toast.makeText(context, "" + response.body().getResponse(), Toast.LENGTH_LONG).show();
                    if (feedbackLayout != null) {
                        if (feedbackLayout.getVisibility() == View.VISIBLE) {
                            feedbackLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ModelRespose> call, Throwable t) {
                pBar.dismiss();
                call.cancel();
                // Retrofit also routes network errors and failed Gson conversion here, so all of
                // them share this one message.
                Toast.makeText(context, "Unable to connect", Toast.LENGTH_LONG).show();

            }
        });

    }


}
