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
 * Fetches the list for dishh_num once and shows it in an expandable list, filtered in memory by
 * the region and HD/SD spinners.
 */
public class ExpandlistBroad extends AppCompatActivity {

    private List<ModelBoucketList> model=new ArrayList<>();
    private ExpandableListView expandableListView;
    private List<ModelBoucketList> temp=new ArrayList<>();
    private ProgressBar pBar;
    private int sdposs =0;
    private TextView empty_txtview;

    private SharedPreferences prefer;
    private int initt=0;
    private ApiInter uplAPISer;
    private int dishh_num=1;
    private Spinner hdspn_spn,spnRgn;
    private String rgnSel,nam;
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
        spnRgn=findViewById(R.id.spinner);
         hdspn_spn=findViewById(R.id.spinner2);
        prefer= getApplicationContext().getSharedPreferences("dthprf", MODE_PRIVATE);

        if (getIntent().getExtras()!=null){

            // Without the "pos" extra, the request falls back to 1.
            dishh_num=getIntent().getIntExtra("pos",1);
            nam=getIntent().getStringExtra("nm");
        }
        try {
            getSupportActionBar().setTitle(""+nam);
        }catch (Exception ev){}
        // Tax rate handed to the adapter, 18 when "tax" was never stored.
        int taxooo=prefer.getInt("tax",18);
        expandableListView=findViewById(R.id.expandable_listview);
        // updateLists clears and refills temp in place and then calls notifyDataSetChanged, so
        // temp must stay the same list object that is passed here.
        expandAdapterBouckets=new ExpandAdapterBouckets(this,temp,taxooo);
        expandableListView.setAdapter(expandAdapterBouckets);


        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the default expand and collapse behaviour.
                return false;
            }
        });

        //>>>>>>> Spinner Region Init
        spnAdapterRegion = new ArrayAdapter<String>(this, R.layout.white, regionNames);
        spnAdapterRegion.setDropDownViewResource(R.layout.spinner_item_basic);
        spnRgn.setAdapter(spnAdapterRegion);
        spnRgn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                rgnSel=regionNames.get(i);
                updateLists();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        //>>>>>>> Spinner HD SD
        String[] ss_hdss=getResources().getStringArray(R.array.shd);
        ArrayAdapter<String> hdss_spn = new ArrayAdapter<String>(this,R.layout.white,ss_hdss); //selected item will look like a spinner set from XML
        hdss_spn.setDropDownViewResource(R.layout.spinner_item_basic);
        hdspn_spn.setAdapter(hdss_spn);
        hdspn_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sdposs =i;
                updateLists();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        uploadData();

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

    private void uploadData() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient obj = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(35, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        // Retrofit requires the base URL to end with "/" so relative endpoint paths resolve
        // against it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://tvpackages.example/").client(obj)
                .addConverterFactory(GsonConverterFactory.create()).build();

        uplAPISer=retrofit.create(ApiInter.class);


        //upload
        Call<List<ModelBoucketList>> callFir  =
                uplAPISer.getboucketList(dishh_num);

        callFir.enqueue(new Callback<List<ModelBoucketList>>() {
            @Override
            public void onResponse(Call<List<ModelBoucketList>> call, Response<List<ModelBoucketList>> response) {
                // On Android, Retrofit delivers callbacks on the main thread, so views are touched
                // directly here.
                pBar.setVisibility(View.GONE);
                // A null body, as for a non-success HTTP status, leaves the list as it was and
                // only shows a toast.
                if (response.body() != null) {

                    model = response.body();
                    if (model.size()!=0) {
                        // Marks that data has arrived. From now on an empty filter result shows
                        // the empty view.
                        initt=1;
                        regionNames.clear();
                        // "All Region" is also the value updateLists compares against to mean no
                        // region filter, so both strings must stay identical.
                        regionNames.add("All Region");
                        for (int i=0;i<model.size();i++){
                            // The contains check keeps each region once, in order of first
                            // appearance. For example, regions A, B, A give All Region, A, B.
                            if (!regionNames.contains(model.get(i).getRgn())){
                                regionNames.add(model.get(i).getRgn());
                            }
                        }
                        spnAdapterRegion.notifyDataSetChanged();
                        if (regionNames.size()!=0) {
                            // Position 0 is always the All Region entry added above, so each fresh
                            // response starts unfiltered by region.
                            rgnSel = regionNames.get(0);
                            updateLists();
                        }

                    } else {
                        // An empty response shows the empty view directly, and initt stays 0.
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
     * Rebuilds temp from model using the selected region and pack index; model itself is never
     * changed here.
     */
    public void updateLists(){


        if (model!=null) {
            try {
                temp.clear();
                // sdposs is the raw HD/SD spinner index compared against getPack(). Index 0 means
                // no pack filter, and index 1 keeps only items whose getPack() is 1, so the order
                // of R.array.shd must follow the pack codes.
                if (sdposs == 0) {
                    if (rgnSel.equals("All Region")) {
                        temp.addAll(model);
                    } else {
                        for (int i = 0; i < model.size(); i++) {
                            if (rgnSel.equals(model.get(i).getRgn())) {
                                temp.add(model.get(i));
                            }
                        }
                    }
                } else if (rgnSel.equals("All Region")) {
                    for (int i = 0; i < model.size(); i++) {
                        if (sdposs == model.get(i).getPack()) {
                            temp.add(model.get(i));
                        }
                    }

                } else {
                    for (int i = 0; i < model.size(); i++) {
                        if (rgnSel.equals(model.get(i).getRgn())&&sdposs == model.get(i).getPack()) {
                            temp.add(model.get(i));
                        }
                    }
                }
                // initt becomes 1 only after a non-empty response, so calls made while the
                // spinners settle before data arrives never show the empty view.
                if (temp.size() == 0 && initt == 1) {
                    expandableListView.setVisibility(View.GONE);
                    empty_txtview.setVisibility(View.VISIBLE);
                } else {
                    expandableListView.setVisibility(View.VISIBLE);
                    empty_txtview.setVisibility(View.GONE);
                    expandAdapterBouckets.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Before the first response rgnSel is still null, so a spinner reporting its
                // initial selection throws above. With initt still 0, the views are left as they
                // are.
                if (initt == 1) {
                    expandableListView.setVisibility(View.GONE);
                    empty_txtview.setVisibility(View.VISIBLE);
                }

            }
        }else{
            recreate();
        }
    }
}
