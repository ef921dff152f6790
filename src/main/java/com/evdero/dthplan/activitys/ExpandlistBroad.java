/*
 * Loads one list of items over the network with Retrofit and shows it in an expandable list
 * through an adapter that is given the shared temp list and a tax value read from preferences (18
 * if none is stored). loadData runs once from onCreate, after both spinners have their adapters
 * and listeners. Its callback fills model and rebuilds regionNames from the response, then calls
 * updateLists. updateLists is also called whenever either spinner changes. It refills temp in
 * place from model, so the adapter always sees the current filtered items.
 */
package com.evdero.dthplan.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.InternetConnection;
import com.evdero.dthplan.helper.adptrs.ExpandAdapterBouckets;
import com.evdero.dthplan.model.ModelBoucketList;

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
 * Fetches the list for boucketId once and shows it in an expandable list, filtered in memory by
 * the region and HD/SD spinners.
 */
public class ExpandlistBroad extends AppCompatActivity {

    /**
     * Holds the full, unfiltered response. It starts empty and is replaced only by a non-null
     * response body.
     */
    private List<ModelBoucketList> model=new ArrayList<>();
    private ExpandableListView expandableListView;
    /**
     * The same list instance the adapter was built with, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ModelBoucketList> temp=new ArrayList<>();
    private ProgressBar pBar;
    private int selectedType =0;
    private TextView empty_txtview;

    private SharedPreferences prefer;
    /**
     * Set to 1 only after a non-empty response. updateLists uses it to decide whether an empty
     * result should show the empty view.
     */
    private int loaded=0;
    private ApiInter apiInter;
    /**
     * Defaults to 1 when the intent has no extras or no "pos" extra, and is passed unchanged to
     * getboucketList.
     */
    private int boucketId=1;
    private Spinner typeSpinner,regionSpinner;
    private String selectedRegion,name;
    /**
     * Backs spnAdapterRegion directly, so changes to it appear only after notifyDataSetChanged on
     * that adapter.
     */
    private List<String> regionNames=new ArrayList<>();
    private ArrayAdapter<String> spnAdapterRegion;
    ExpandAdapterBouckets expandAdapterBouckets;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandlist_broad);
        try {
            if (getSupportActionBar()!=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }catch (Exception ev){}

        pBar=findViewById(R.id.progressBaar);
        empty_txtview=findViewById(R.id.tv_empty_view);
        regionSpinner=findViewById(R.id.spinner);
         typeSpinner=findViewById(R.id.spinner2);
        prefer= getApplicationContext().getSharedPreferences("dthprf", MODE_PRIVATE);

        if (getIntent().getExtras()!=null){

            boucketId=getIntent().getIntExtra("pos",1);
            name=getIntent().getStringExtra("nm");
        }
        try {
            getSupportActionBar().setTitle(""+name);
        }catch (Exception ev){}
        int tax=prefer.getInt("tax",18);
        expandableListView=findViewById(R.id.expandable_listview);
        // Passing temp rather than model makes the adapter show only the filtered subset.
        expandAdapterBouckets=new ExpandAdapterBouckets(this,temp,tax);
        expandableListView.setAdapter(expandAdapterBouckets);


        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click unhandled, so the list still expands and
                // collapses groups itself.
                return false;
            }
        });

        //>>>>>>> Spinner Region Init
        spnAdapterRegion = new ArrayAdapter<String>(this, R.layout.white, regionNames);
        spnAdapterRegion.setDropDownViewResource(R.layout.spinner_item_basic);
        regionSpinner.setAdapter(spnAdapterRegion);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The region string is read from the same list the adapter shows, so position i
                // always lines up with regionNames.
                selectedRegion=regionNames.get(i);
                updateLists();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        //>>>>>>> Spinner HD SD
        String[] types=getResources().getStringArray(R.array.shd);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,R.layout.white,types); //selected item will look like a spinner set from XML
        typeAdapter.setDropDownViewResource(R.layout.spinner_item_basic);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the spinner position, not a value from the string array. updateLists
                // compares this position against getPack().
                selectedType =i;
                updateLists();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Runs last, so the region adapter and both listeners already exist when the asynchronous
        // response arrives.
        loadData();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadData() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs every request and response body in full.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Allows 30 seconds to connect and write and 35 seconds to read before the call fails into
        // onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://tvpackages.example/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();

        apiInter=retrofit.create(ApiInter.class);


        //upload
        Call<List<ModelBoucketList>> packsCall  =
                apiInter.getboucketList(boucketId);

        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, so views are changed directly.
        packsCall.enqueue(new Callback<List<ModelBoucketList>>() {
            @Override
            public void onResponse(Call<List<ModelBoucketList>> call, Response<List<ModelBoucketList>> response) {
                pBar.setVisibility(View.GONE);
                // Retrofit gives a null body for unsuccessful HTTP responses, so those end in the
                // toast below.
                if (response.body() != null) {

                    model = response.body();
                    if (model.size()!=0) {
                        loaded=1;
                        // Builds the region choices: the "All Region" entry first, then each
                        // distinct getRgn value in the order it first appears. For example,
                        // regions [North, South, North] give [All Region, North, South].
                        regionNames.clear();
                        regionNames.add("All Region");
                        for (int i=0;i<model.size();i++){
                            if (!regionNames.contains(model.get(i).getRgn())){
                                regionNames.add(model.get(i).getRgn());
                            }
                        }
                        spnAdapterRegion.notifyDataSetChanged();
                        // The list always holds at least "All Region" at this point, so the first
                        // load always selects it and filters.
                        if (regionNames.size()!=0) {
                            selectedRegion = regionNames.get(0);
                            updateLists();
                        }

                    } else {
                        // An empty response shows the empty view directly, and loaded stays 0.
                        expandableListView.setVisibility(View.GONE);
                        empty_txtview.setVisibility(View.VISIBLE);

                    }
                } else {
                    Toast.makeText(ExpandlistBroad.this, "No Data !!!", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<List<ModelBoucketList>> call, Throwable t) {
                pBar.setVisibility(View.GONE);
                // Tells apart a failed call while a connection exists from a missing connection,
                // and shows a different message for each.
                if (InternetConnection.checkConnection(ExpandlistBroad.this)) {
                    Toast.makeText(ExpandlistBroad.this, "Error in Connectiong", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection", Toast.LENGTH_SHORT).show();
                }
                call.cancel();
            }
        });

    }

    /**
     * Rebuilds temp from model using the current region and type. For example, with selectedType 1
     * and region North, only items whose getRgn() is North and whose getPack() is 1 are kept.
     */
    public void updateLists(){


        // A null model restarts the activity through recreate, and the restart fetches the data
        // again in onCreate.
        if (model!=null) {
            try {
                temp.clear();
                // selectedType is the raw HD/SD spinner index compared against getPack(). Index 0
                // means no pack filter, and index 1 keeps only items whose getPack() is 1, so the
                // order of R.array.shd must follow the pack codes.
                if (selectedType == 0) {
                    // Compares against the same literal added first to regionNames, so both
                    // strings must stay identical for "All Region" to mean no region filter.
                    if (selectedRegion.equals("All Region")) {
                        temp.addAll(model);
                    } else {
                        for (int i = 0; i < model.size(); i++) {
                            if (selectedRegion.equals(model.get(i).getRgn())) {
                                temp.add(model.get(i));
                            }
                        }
                    }
                } else if (selectedRegion.equals("All Region")) {
                    for (int i = 0; i < model.size(); i++) {
                        if (selectedType == model.get(i).getPack()) {
                            temp.add(model.get(i));
                        }
                    }

                } else {
                    for (int i = 0; i < model.size(); i++) {
                        if (selectedRegion.equals(model.get(i).getRgn())&&selectedType == model.get(i).getPack()) {
                            temp.add(model.get(i));
                        }
                    }
                }
                // loaded becomes 1 only after a non-empty response, so calls made while the
                // spinners settle before data arrives never show the empty view.
                if (temp.size() == 0 && loaded == 1) {
                    expandableListView.setVisibility(View.GONE);
                    empty_txtview.setVisibility(View.VISIBLE);
                } else {
                    expandableListView.setVisibility(View.VISIBLE);
                    empty_txtview.setVisibility(View.GONE);
                    // Only the non-empty branch notifies the adapter. The empty branch hides the
                    // list, so stale rows there are never visible.
                    expandAdapterBouckets.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Before the first response selectedRegion is still null, so a spinner reporting
                // its initial selection throws above. With loaded still 0, the views are left as
                // they are.
                if (loaded == 1) {
                    expandableListView.setVisibility(View.GONE);
                    empty_txtview.setVisibility(View.VISIBLE);
                }

            }
        }else{
            recreate();
        }
    }
}
