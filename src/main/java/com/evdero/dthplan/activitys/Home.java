package com.evdero.dthplan.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.BuildConfig;
import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.InternetConnection;
import com.evdero.dthplan.helper.Mylist;
import com.evdero.dthplan.helper.adptrs.SectionListDataAdapter;
import com.evdero.dthplan.model.ModelBanner;
import com.evdero.dthplan.model.ModelVersion;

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

/**
 * The launcher: a grid of the six operators and the server's banners. Position p opens Dth for
 * dish number p + 1. The version call also stores the GST rate that the pack screens show.
 */
public class Home extends AppCompatActivity {

    private SharedPreferences prefer;
    private List<ModelBanner> banners = new ArrayList<>();
    private SectionListDataAdapter bannerAdapter;
    ApiInter apiInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        prefer = getApplicationContext().getSharedPreferences("dthprf", Context.MODE_PRIVATE);

        // The order follows Dth's image mapping for dish numbers 1 to 6.
        ArrayList<Integer> dishes = new ArrayList<>();
        dishes.add(R.drawable.dthdish);
        dishes.add(R.drawable.dthairtl);
        dishes.add(R.drawable.dthvido);
        dishes.add(R.drawable.dthtata);
        dishes.add(R.drawable.dthinde);
        dishes.add(R.drawable.dthsun);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new Mylist(this, dishes));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Home.this, Dth.class).putExtra("dishno", position + 1));
            }
        });

        RecyclerView bannerView = findViewById(R.id.recyclerview);
        bannerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new SectionListDataAdapter(this, banners);
        bannerView.setAdapter(bannerAdapter);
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
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://dthplans.example/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiInter = retrofit.create(ApiInter.class);
        apiInter.ver().enqueue(new Callback<ModelVersion>() {
            @Override
            public void onResponse(Call<ModelVersion> call, Response<ModelVersion> response) {
                ModelVersion version = response.body();
                if (version == null) {
                    Toast.makeText(Home.this, "No Data !!", Toast.LENGTH_LONG).show();
                    return;
                }
                if (version.getTax() != null) {
                    prefer.edit().putInt("tax", version.getTax()).apply();
                }
                if (version.getBanner() != null) {
                    banners.addAll(version.getBanner());
                    bannerAdapter.notifyDataSetChanged();
                }
                if (version.getVersion() != null && version.getVersion() > BuildConfig.VERSION_CODE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                    builder.setTitle("Update Available");
                    builder.setMessage("A new version of the app is available.");
                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evdero.dthplan")));
                        }
                    });
                    builder.setNegativeButton("Later", null);
                    builder.create().show();
                }
            }

            @Override
            public void onFailure(Call<ModelVersion> call, Throwable t) {
                if (InternetConnection.checkConnection(Home.this))
                    Toast.makeText(Home.this, "Unable to connect!", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_noti) {
            startActivity(new Intent(this, bellNoti.class));
        } else if (id == R.id.action_feedback) {
            new DialogClassDthFeedback(this).show();
        }
        return super.onOptionsItemSelected(item);
    }
}
