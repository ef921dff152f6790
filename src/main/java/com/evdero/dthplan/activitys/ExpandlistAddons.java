/*
 * Lists add-on packs for one provider in an expandable list that can be filtered by region and by
 * pack type. loadData fetches the full list once through ApiInter.addonsNw into model. It then
 * builds the region spinner entries from that list and runs the first filter. updateDataFun
 * rebuilds temp, the list given to the adapter, whenever either spinner changes. The options menu
 * places a direct call to the provider's number, and asks for the phone permission first when it
 * is missing.
 */
package com.evdero.dthplan.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class ExpandlistAddons extends AppCompatActivity {

    private ExpandableListView expandableListView;
    ExpandAdapterBouckets expandAdapterBouckets;
    private ApiInter apiInter;
    private ProgressBar pBar;
    private TextView empty_textView;
    private Spinner regionSpinner,typeSpinner;
    /**
     * model holds the full server result and is replaced as a whole by each response. temp is the
     * filtered subset given to the adapter's constructor; it is only ever cleared and refilled in
     * place.
     */
    private List<ModelBoucketList> model = new ArrayList<>();
    private List<ModelBoucketList> temp = new ArrayList<>();
    /**
     * The type spinner's position. 0 means all types; any other position is compared directly with
     * each pack's getPack value.
     */
    private int selectedType=0;
    /**
     * Set to 1 only after a non-empty response arrives. Until then, an empty filter result still
     * shows the list rather than the empty message, and a failure inside the filter changes
     * nothing.
     */
    private int loaded=0;
    private int dishNo = 1;
    private int ads_num = 0;
    private String selectedRegion;
    private List<String> regions = new ArrayList<>();
    private ArrayAdapter<String> spnAdapterRegion;
    /**
     * Request code that links the phone permission request to onRequestPermissionsResult.
     */
    private final int Call_PERM_CODE = 21;
    private SharedPreferences prefers;
    String callNo="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandlist_broad);
        try {
            if(getSupportActionBar()!=null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }
        catch(Exception e){}
        pBar = findViewById(R.id.progressBaar);
        empty_textView = findViewById(R.id.tv_empty_view);
        regionSpinner = findViewById(R.id.spinner);
        typeSpinner = findViewById(R.id.spinner2);
        prefers = this.getApplicationContext().getSharedPreferences("dthprf", Context.MODE_PRIVATE);
        if(getIntent().getExtras()!=null) {
            dishNo = getIntent().getIntExtra("dishno", 1);
        }
        // callNo is looked up by dish number in the callno array, so the extra must index within
        // that array.
        callNo = getResources().getStringArray(R.array.callno)[this.dishNo];



        expandableListView = findViewById(R.id.expandable_listview);
        // Tax rate read from the dthprf preferences, falling back to 18 when none is stored, and
        // passed to the adapter.
        int tax = prefers.getInt("tax", 18);
        expandAdapterBouckets = new ExpandAdapterBouckets(this, temp,tax);
        expandableListView.setAdapter(expandAdapterBouckets);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(final ExpandableListView parent, final View v,
                                        final int groupPosition, final long id) {
                // Returning false lets the list perform its default expand and collapse on group
                // clicks.
                return false;

            }
        });

        String[] values = getResources().getStringArray(R.array.shd);

        final ArrayAdapter<String> sdAdapter = new ArrayAdapter<String>(this, R.layout.white, values);
        sdAdapter.setDropDownViewResource(R.layout.spinner_item_basic);
        typeSpinner.setAdapter(sdAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // A spinner also reports its initial selection once it is laid out, so this can
                // run before any data has loaded.
                selectedType = position;
                updateDataFun();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });




        // ArrayAdapter keeps the regions list it is given. That list starts empty and is filled in
        // loadData, where notifyDataSetChanged makes the spinner show the new entries.
        spnAdapterRegion = new ArrayAdapter<>(this,R.layout.white,regions);
        spnAdapterRegion.setDropDownViewResource(R.layout.spinner_item_basic);
        regionSpinner.setAdapter(spnAdapterRegion);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // regions holds All Region at position 0 and then each distinct region, so the
                // position maps straight back to the stored name.
                selectedRegion = regions.get(position);
                updateDataFun();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });



        // Called last, so both adapters and listeners are ready when the response arrives.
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
        finish();
        return true;
    }


    /**
     * Creates the Retrofit client and queues the add-on request for the current dish number. The
     * progress bar is hidden in both callbacks.
     */
    private void loadData() {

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
        apiInter.addonsNw(dishNo).enqueue(new Callback<List<ModelBoucketList>>() {
            @Override
            public void onResponse(final Call<List<ModelBoucketList>> call, final Response<List<ModelBoucketList>> response) {
                pBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    model = response.body();
                    // An empty list skips building regions and shows the empty message directly,
                    // leaving loaded at 0.
                    if (model.size()!=0) {
                    loaded=1;
                    regions.clear();
                    // Rebuilds the region choices: the All Region entry first, then each distinct
                    // getRgn value in the order first seen. For packs in North, South, North, the
                    // spinner gets All Region, North, South.
                    regions.add("All Region");
                    for (int i = 0; i < model.size(); i++) {
                        if (!regions.contains(model.get(i).getRgn())) {
                            regions.add(model.get(i).getRgn());
                        }
                    }
                    spnAdapterRegion.notifyDataSetChanged();
                    // Always true once All Region has been added; resets the filter to All Region
                    // and applies it.
                    if (regions.size()!=0){
                        selectedRegion = regions.get(0);
                        updateDataFun();
                    }

                    }else{
                        expandableListView.setVisibility(View.GONE);
                        empty_textView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A response without a body, such as one with an error status, only shows a
                    // toast; the previous model and list are kept.
                    Toast.makeText(ExpandlistAddons.this, "No Data !!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(final Call<List<ModelBoucketList>> call, final Throwable t) {
                pBar.setVisibility(View.GONE);
                // If checkConnection reports a connection, the message blames the server;
                // otherwise the user is told to check the network.
                if (InternetConnection.checkConnection(ExpandlistAddons.this)) {
                    Toast.makeText(ExpandlistAddons.this, "Unable to connect", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection",
                            Toast.LENGTH_SHORT).show();
                }
                call.cancel();
            }
        });



    }

    // Filters the loaded packs by selected region and pack type (selectedType 0 means all types)
    public void updateDataFun() {

        // model is reassigned only from a non-null response body, so loadData never leads to the
        // recreate branch below.
        if (model!=null){
            try {
                // Four cases. Type 0 with All Region copies everything. Type 0 with a region keeps
                // that region. A type with All Region keeps that pack type. A type with a region
                // needs both to match: type 2 with North keeps only packs whose getPack is 2 and
                // getRgn is North.
                temp.clear();
                if (selectedType==0){
                    // selectedRegion is null until loadData sets it. An early call from the type
                    // spinner therefore throws here, and the catch below handles it while loaded
                    // is still 0.
                    if (selectedRegion.equals("All Region")){
                        temp.addAll(model);
                    }else{
                        for (int i=0; i<model.size(); i++){
                            if (selectedRegion.equals(model.get(i).getRgn())){
                                temp.add(model.get(i));
                            }
                        }
                    }
                }else{
                    if (selectedRegion.equals("All Region")) {
                        for (int i = 0; i < model.size(); i++) {
                            if (selectedType == model.get(i).getPack()) {
                                temp.add(model.get(i));
                            }
                        }
                    }else{
                        for (int i = 0; i < model.size(); i++) {
                            if (selectedRegion.equals(model.get(i).getRgn())) {
                                if (selectedType == model.get(i).getPack()) {
                                    temp.add(model.get(i));
                                }
                            }
                        }
                    }
                }

                // After a load, no matches shows the empty message; otherwise the list is shown
                // and the adapter is told that temp changed.
                if (temp.size()==0 && loaded==1){
                    expandableListView.setVisibility(View.GONE);
                    empty_textView.setVisibility(View.VISIBLE);
                }else{
                    expandableListView.setVisibility(View.VISIBLE);
                    empty_textView.setVisibility(View.GONE);
                    expandAdapterBouckets.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A failure before any load is ignored, so the initial spinner callbacks do not
                // show the empty message.
                if (loaded==1){
                    expandableListView.setVisibility(View.GONE);
                    empty_textView.setVisibility(View.VISIBLE);
                }
            }
        }else {
            recreate();
        }

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_call, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_call) {
            // Without the permission, this tap only asks for it. The call happens on a later tap
            // once the permission is granted, since the result handler only shows a toast.
            if (isReadCallNotAllowed()) {

                requestCallPermission();

            } else {
                // ACTION_CALL dials callNo straight away without opening the dialer first.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+callNo));
                startActivity(intent);

            }
        }


        return super.onOptionsItemSelected(item);
    }

    private boolean isReadCallNotAllowed() {

        return ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
    }
    private void requestCallPermission() {

        // The explanation toast appears only after an earlier denial; the request is made in
        // either case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)) {
            Toast.makeText(this,"Call permission required to call to operator",Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},Call_PERM_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Call_PERM_CODE: {

                // An empty result array means the request was interrupted, and it is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,"Now you may call to DTH Service Provider",Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();

                }
            }
        }
    }
}
