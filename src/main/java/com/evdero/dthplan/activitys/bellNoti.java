/*
 * Fetches a list of notifications from a remote service and shows it newest first. onCreate binds
 * the list, the empty-state text and the progress bar, and sets the "nonoti" value in the "dthprf"
 * preferences to 0. It then calls loadData. loadData sends the request asynchronously; its
 * callback hides the progress bar and then shows the empty view, fills the RecyclerView through
 * bellnoti_adpter, or shows a toast. The back button and the Up arrow both close the activity.
 */
package com.evdero.dthplan.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.InternetConnection;
import com.evdero.dthplan.helper.bellnoti_adpter;
import com.evdero.dthplan.model.ModelNoti;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class bellNoti extends AppCompatActivity {

    SharedPreferences pref;
    SharedPreferences.Editor edt;
    private TextView emptyView;
    ProgressBar progressBar;
    /**
     * Set in loadData from a new Retrofit instance, so it is replaced on every call.
     */
    ApiInter apiInter;

    private RecyclerView myView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_notify);
        myView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty_view);
        progressBar =  findViewById(R.id.progressBaar);

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } catch (NullPointerException npe) {
        }

        // Writes 0 under "nonoti" each time this screen is created. apply saves it in the
        // background, so onCreate is not blocked.
        pref = getApplicationContext().getSharedPreferences("dthprf", MODE_PRIVATE);
        edt = pref.edit();
        edt.putInt("nonoti",0);
        edt.apply();
        // Must run after the views above are bound, because the callback touches progressBar,
        // myView and emptyView.
        loadData();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    private void loadData() {

        // Each call builds a new OkHttp client. Connect and write time out after 30 seconds and
        // read after 35, and full request and response bodies are logged.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://dthplans.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiInter = retrofit.create(ApiInter.class);
        Call<List<ModelNoti>> resultCall = apiInter.noti();


        // enqueue runs the request off the main thread. Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which is why both can update the views directly.
        resultCall.enqueue(new Callback<List<ModelNoti>>() {
            @Override
            public void onResponse(Call<List<ModelNoti>> call, Response<List<ModelNoti>> response) {
                progressBar.setVisibility(View.GONE);
                // A null body, such as one from an error status, goes to the toast branch instead.
                if (response.body() != null) {
                    List<ModelNoti> notis = response.body();

                    if (notis.size()==0){
                       myView.setVisibility(View.GONE);
                       emptyView.setVisibility(View.VISIBLE);
                    }else {
                        // show newest notifications first
                        List<ModelNoti> newestFirst=new ArrayList<>();
                        // Copies the list back to front, so a response of [a, b, c] becomes [c, b,
                        // a].
                        for (int i =notis.size()-1;i>=0;i--){
                            newestFirst.add(notis.get(i));
                        }

                        myView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        bellnoti_adpter mAdapter = new bellnoti_adpter(newestFirst);
                        myView.setHasFixedSize(true);
                        myView.setAdapter(mAdapter);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(bellNoti.this);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        myView.setLayoutManager(mLayoutManager);
                    }


                } else {
                    Toast.makeText(bellNoti.this, "Unable to connect", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<ModelNoti>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The toast appears only when the connectivity check fails. Any other failure just
                // hides the progress bar with no message.
                if (!InternetConnection.checkConnection(bellNoti.this)) {
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection", Toast.LENGTH_SHORT).show();
                }

                call.cancel();
            }
        });

    }

}
