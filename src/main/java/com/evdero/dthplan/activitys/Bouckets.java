package com.evdero.dthplan.activitys;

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
import com.evdero.dthplan.helper.adptrs.boucketsAdpter;
import com.evdero.dthplan.model.ModelBouckets;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the broadcasters. A tap opens ExpandlistBroad with that broadcaster's packs.
 */
public class Bouckets extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView empty_txtView;
    private ProgressBar progressBar;
    ApiInter apiInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_notify);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        recyclerView = findViewById(R.id.recyclerview);
        empty_txtView = findViewById(R.id.tv_empty_view);
        progressBar = findViewById(R.id.progressBaar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    private void loadData() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(logging).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://tvpackages.example/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiInter = retrofit.create(ApiInter.class);
        apiInter.getbouckets().enqueue(new Callback<List<ModelBouckets>>() {
            @Override
            public void onResponse(Call<List<ModelBouckets>> call, Response<List<ModelBouckets>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    Toast.makeText(Bouckets.this, "No Data !!", Toast.LENGTH_LONG).show();
                } else if (response.body().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    empty_txtView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setAdapter(new boucketsAdpter(response.body(), Bouckets.this));
                }
            }

            @Override
            public void onFailure(Call<List<ModelBouckets>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (InternetConnection.checkConnection(Bouckets.this))
                    Toast.makeText(Bouckets.this, "Unable to connect!", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
