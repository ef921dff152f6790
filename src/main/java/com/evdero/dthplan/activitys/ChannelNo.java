package com.evdero.dthplan.activitys;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.InternetConnection;
import com.evdero.dthplan.helper.adptrs.ChannelAdapter;
import com.evdero.dthplan.model.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
 * Lists one dish's channels by channel number, searchable by name or number. A tap opens the
 * channel's detail dialog.
 */
public class ChannelNo extends AppCompatActivity implements ChannelAdapter.ContactsAdapterListener {

    private RecyclerView recyclerView;
    private TextView empty_txtView;
    private ProgressBar progressBar;
    private ChannelAdapter adapter;
    private List<Channel> channels = new ArrayList<>();
    private int dishNo = 1;
    ApiInter apiInter;

    /**
     * Maps each code to the name at that index of a string array; blank entries are left out.
     */
    static HashMap<Integer, String> codeNames(String[] names) {
        HashMap<Integer, String> map = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            if (!names[i].isEmpty()) {
                map.put(i, names[i]);
            }
        }
        return map;
    }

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
        dishNo = getIntent().getIntExtra("dishno", 1);
        adapter = new ChannelAdapter(this, channels, this,
                codeNames(getResources().getStringArray(R.array.categories)),
                codeNames(getResources().getStringArray(R.array.languages)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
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
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiInter = retrofit.create(ApiInter.class);
        apiInter.chno(dishNo).enqueue(new Callback<List<Channel>>() {
            @Override
            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    Toast.makeText(ChannelNo.this, "No Data !!", Toast.LENGTH_LONG).show();
                } else if (response.body().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    empty_txtView.setVisibility(View.VISIBLE);
                } else {
                    // The adapter keeps this list, so it is filled in place.
                    channels.addAll(response.body());
                    Collections.sort(channels, new Channel.ChannelNumbsComparator());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Channel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (InternetConnection.checkConnection(ChannelNo.this))
                    Toast.makeText(ChannelNo.this, "Unable to connect!", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_srch, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onContactSelected(Channel contact) {
        new DialogClassChannelDetail(this, contact, dishNo).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
