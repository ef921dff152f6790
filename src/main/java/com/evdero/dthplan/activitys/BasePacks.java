/*
 * Shows the base packs of one dish provider, fetched once from the plans server and filtered on
 * screen by region and by HD/SD type. onCreate sets up the list and two spinners, then loadData
 * enqueues the request. Its callback fills model, rebuilds the region list from the packs, and
 * picks a starting region from saved preferences or from a chooser dialog. Every spinner change
 * runs updateData, which refills temp, the list the adapter shows, from model. Region choices are
 * saved both per dish and globally in the "dthprf" preferences file, and the menu offers a call to
 * the provider and a change of region.
 */
package com.evdero.dthplan.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.InternetConnection;
import com.evdero.dthplan.helper.adptrs.basepackAdpter;
import com.evdero.dthplan.model.ModelNewBasePack;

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
 * The adapter calls back here to open a pack's channel list or a detail dialog for it.
 */
public class BasePacks extends AppCompatActivity implements basepackAdpter.basepackAdpterListener {
    basepackAdpter adapter;
    ProgressBar progressBar;
    /**
     * callNo is the provider's phone number, chosen by dish number; selectedRegion stays null
     * until a region spinner selection or the response callback sets it.
     */
    String callNo="",selectedRegion;
    private SharedPreferences prefer;
    private RecyclerView recyclerView;
    private TextView empty_txtView;
    private int Call_PER_CODE = 23;
    Spinner regionSpinner,typeSpinner;
    /**
     * loaded becomes 1 only after a non-empty pack list arrives; selectedType is the type spinner
     * position: 0 for all, 1 for HD, 2 for SD.
     */
    int dishNo =0,loaded =0,selectedType=0;
    /**
     * model holds every pack of the dish. temp is the filtered subset and is the same list object
     * the adapter was built with, so it is only cleared and refilled, never reassigned.
     */
    List<ModelNewBasePack> model =new ArrayList<>();
    List<ModelNewBasePack> temp =new ArrayList<>();
    private List<String> regions = new ArrayList<>();
    private List<String> hdTypes = new ArrayList<>();
    private ArrayAdapter<String> spnAdapterRgn,spnAdapterHdsd;
    ApiInter apiInter;
    Call<List<ModelNewBasePack>> packsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basepacks);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }catch (Exception e){}
        regionSpinner = findViewById(R.id.spinner_region);
        typeSpinner = findViewById(R.id.spinner_typ);
        empty_txtView = findViewById(R.id.txt_empty_view);
        progressBar = findViewById(R.id.progressBaar);
        recyclerView = findViewById(R.id.recycler_view);
        // Without a "dishno" extra the dish defaults to 1; the same number indexes the callno
        // string array, so it must be within that array's bounds.
        dishNo =getIntent().getIntExtra("dishno",1);
        callNo = getResources().getStringArray(R.array.callno)[dishNo];
        prefer = getApplicationContext().getSharedPreferences("dthprf", Context.MODE_PRIVATE );
        // Placeholder entries give the spinners something to show before the packs arrive; the
        // region placeholder is cleared in the response callback.
        regions.add("Region");
        hdTypes.add(" All ");
        hdTypes.add(" HD  ");
        hdTypes.add(" SD  ");
        // The tax percentage comes from preferences, 18 when unset, and is handed to the adapter.
        int tax =prefer.getInt("tax",18);
        adapter = new basepackAdpter(temp,this,this,tax);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The request starts before the spinner adapters are attached. This works because the
        // Retrofit callback runs on the main thread and so cannot run until onCreate returns.
        loadData();
        spnAdapterRgn= new ArrayAdapter<>(this, R.layout.white, regions);
        spnAdapterRgn.setDropDownViewResource(R.layout.spinner_item_basic);
        regionSpinner.setAdapter(spnAdapterRgn);
        regionSpinner.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change of region selection lands here, including setSelection calls made
                // from code elsewhere in this class.
                selectedRegion = regions.get(position);
                updateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnAdapterHdsd = new ArrayAdapter<>(this, R.layout.white, hdTypes);
        spnAdapterHdsd.setDropDownViewResource(R.layout.spinner_item_basic);
        typeSpinner.setAdapter(spnAdapterHdsd);
        typeSpinner.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position itself is the type code that is compared with each pack's getSdhd
                // value.
                selectedType = position;
                updateData();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * True when CALL_PHONE has not been granted, so the menu asks for the permission instead of
     * dialing.
     */
    private boolean isReadCallNotAllowed() {
        return ContextCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED;
    }
    private void requestCallPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CALL_PHONE)) {
            Toast.makeText(this,"To call the operator this permission needed", Toast.LENGTH_SHORT).show();
        }
        // The request is made whether or not a rationale toast was shown; the answer returns in
        // onRequestPermissionsResult under Call_PER_CODE.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},Call_PER_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only reports the outcome; the user has to pick the call menu item again to dial.
        if (requestCode == Call_PER_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "Now you may call to DTH Service Provider", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();
        }
    }

    private void loadData(){
        // Each load builds a new client that logs full bodies, with 30 second connect and write
        // timeouts and a 35 second read timeout.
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
        // Kept in a field so onDestroy can cancel it.
        packsCall = apiInter.basePacks(dishNo);
        packsCall.enqueue(new Callback<List<ModelNewBasePack>>() {
            @Override
            public void onResponse(Call<List<ModelNewBasePack>> call, Response<List<ModelNewBasePack>> response) {
                // The progress bar is hidden on every response, including an empty or missing
                // body.
                progressBar.setVisibility(View.GONE);
                if(response.body()!=null) {
                    model = response.body();
                    if (model.size()!=0) {
                        loaded =1;
                        // Collects distinct regions in the order they first appear; for example,
                        // packs in North, South, North give [North, South].
                        regions.clear();
                        for (int i = 0; i < model.size(); i++) {
                            if(!regions.contains(model.get(i).getRgn()))
                                regions.add(model.get(i).getRgn());
                        }
                        spnAdapterRgn.notifyDataSetChanged();
                        if (regions.size()!=0) {
                            // The first region is shown at once, so the list is already filled
                            // while any chooser dialog is still open.
                            selectedRegion = regions.get(0);
                            updateData();
                            // Two saved values decide the starting region: "dthpfr" is the last
                            // region chosen for any dish, and "dth" plus the dish number is the
                            // last one chosen for this dish.
                            String dishKey = "dth" + dishNo;
                            String dthpfr = prefer.getString("dthpfr", "");
                            String dishRegion = prefer.getString(dishKey, "");
                            try {
                                // No global choice has been made yet, so the user must pick one;
                                // the pick is stored under both keys.
                                if (dthpfr.trim().isEmpty()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(BasePacks.this);
                                    builder.setTitle("Choose Preferred Region");
                                    final CharSequence[] cs = regions.toArray(new CharSequence[0]);
                                    builder.setSingleChoiceItems(cs, 0, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            SharedPreferences.Editor editor = prefer.edit();
                                            // Both keys get the same text, so another dish that
                                            // has a region with this name will use it without
                                            // asking.
                                            editor.putString(dishKey, cs[which].toString());
                                            editor.putString("dthpfr", cs[which].toString());
                                            editor.apply();
                                            selectedRegion = regions.get(which);
                                            regionSpinner.setSelection(which);
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // The global region does not exist for this dish and nothing
                                    // is saved for the dish, so ask.
                                    if (!regions.contains(dthpfr) && dishRegion.trim().isEmpty()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(BasePacks.this);
                                        builder.setTitle("Choose Preferred Region");
                                        final CharSequence[] cs = regions.toArray(new CharSequence[0]);
                                        builder.setSingleChoiceItems(cs, 0, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                SharedPreferences.Editor editor = prefer.edit();
                                                editor.putString(dishKey, cs[which].toString());
                                                editor.putString("dthpfr", cs[which].toString());
                                                editor.apply();
                                                selectedRegion = regions.get(which);
                                                regionSpinner.setSelection(which);
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } else if (regions.contains(dthpfr) && dishRegion.trim().isEmpty()) {
                                        SharedPreferences.Editor editor = prefer.edit();
                                        editor.putString(dishKey, dthpfr);
                                        editor.apply();
                                        selectedRegion = dthpfr;
                                        int spnPosition = spnAdapterRgn.getPosition(selectedRegion);
                                        regionSpinner.setSelection(spnPosition);
                                    } else {
                                        // A per-dish value is saved; ask only if neither it nor
                                        // the global value names one of the current regions.
                                        if (!regions.contains(dthpfr) && !regions.contains(dishRegion)) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(BasePacks.this);
                                            builder.setTitle("Choose Preferred Region");
                                            final CharSequence[] cs = regions.toArray(new CharSequence[0]);
                                            builder.setSingleChoiceItems(cs, 0, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    SharedPreferences.Editor editor = prefer.edit();
                                                    editor.putString(dishKey, cs[which].toString());
                                                    editor.putString("dthpfr", cs[which].toString());
                                                    editor.apply();
                                                    selectedRegion = regions.get(which);
                                                    regionSpinner.setSelection(which);
                                                    dialog.dismiss();
                                                }
                                            });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        } else {
                                            // Otherwise the per-dish value wins over the global
                                            // one while it is still a region.
                                            selectedRegion = regions.contains(dishRegion) ? dishRegion : dthpfr;
                                            // getPosition gives the region's index in the adapter;
                                            // setSelection then reaches updateData through the
                                            // listener when that index differs from the current
                                            // one.
                                            int spnPosition = spnAdapterRgn.getPosition(selectedRegion);
                                            regionSpinner.setSelection(spnPosition);
                                        }
                                    }
                                }
                            }catch (Exception e){
                                // Any exception while choosing a region falls back to the first
                                // region and tells the user about the menu option.
                                selectedRegion = regions.get(0);
                                updateData();
                                Toast.makeText(BasePacks.this,"Change Default region from the menu option",Toast.LENGTH_LONG).show();
                            }
                        }
                    }else {
                        // The server returned an empty list, so loaded stays 0 and the empty text
                        // is shown.
                        recyclerView.setVisibility(View.GONE);
                        empty_txtView.setVisibility(View.VISIBLE);
                    }
                }else {
                    Toast.makeText(BasePacks.this, "No Data !!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ModelNewBasePack>> call, Throwable t) {
                // A call cancelled in onDestroy reports nothing.
                if (call.isCanceled()) return;
                progressBar.setVisibility(View.GONE);
                // The message depends on InternetConnection.checkConnection: the first when it
                // returns true, the second otherwise.
                if(InternetConnection.checkConnection(BasePacks.this))
                    Toast.makeText(BasePacks.this, "Unable to connect!", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

    /**
     * Rebuilds temp from model using selectedRegion and selectedType, then switches between
     * showing the list and the empty text.
     */
    public void updateData(){
        try {
            if (model!=null) {
                if(loaded==1) {
                    temp.clear();
                    // Type 0 matches on region only. Otherwise both must match: with HD selected
                    // (1), only packs whose region equals selectedRegion and whose getSdhd is 1
                    // are kept.
                    if (selectedType == 0) {
                        for (int i = 0; i < model.size(); i++) {
                            if (selectedRegion.equals(model.get(i).getRgn()))
                                temp.add(model.get(i));
                        }
                    } else {
                        for (int i = 0; i < model.size(); i++) {
                            if(selectedRegion.equals(model.get(i).getRgn()) && selectedType == model.get(i).getSdhd())
                                temp.add(model.get(i));
                        }
                    }
                }
                // Before the first response (loaded 0), the empty text is not shown even though
                // temp is empty.
                if (temp.size() == 0&&loaded==1) {
                        recyclerView.setVisibility(View.GONE);
                        empty_txtView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    empty_txtView.setVisibility(View.GONE);
                    // temp was changed in place, so notifying the adapter is enough to refresh it.
                    adapter.notifyDataSetChanged();
                }
            }
            else recreate();
        }catch (Exception e){
            // Any exception during filtering shows the empty text instead of a partial list.
            recyclerView.setVisibility(View.GONE);
            empty_txtView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_basepack, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.action_call:
                // Without the permission the first tap only asks for it; dialing happens on a
                // later tap.
                if (isReadCallNotAllowed()) {
                    requestCallPermission();
                }
                else {
                    // ACTION_CALL places the call to the provider number directly instead of
                    // opening the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + callNo));
                    startActivity(intent);
                }
                break;
            case R.id.update_region:
                // Until packs have loaded, regions holds only the "Region" placeholder.
                if (loaded != 1) break;
                // This is the same chooser as on load, but it preselects the spinner's current
                // region; the pick overwrites both the per-dish key and the global key.
                String dishKey = "dth" + dishNo;
                int spnPosition = spnAdapterRgn.getPosition(selectedRegion);
                AlertDialog.Builder builder = new AlertDialog.Builder(BasePacks.this);
                builder.setTitle("Choose Preferred Region");
                final CharSequence[] cs = regions.toArray(new CharSequence[0]);
                builder.setSingleChoiceItems(cs, spnPosition, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = prefer.edit();
                        editor.putString(dishKey, cs[which].toString());
                        editor.putString("dthpfr", cs[which].toString());
                        editor.apply();
                        selectedRegion = regions.get(which);
                        regionSpinner.setSelection(which);
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;

        }
        // Items handled above also return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pack request; its onFailure then sees isCanceled and returns quietly.
        packsCall.cancel();

    }

    @Override
    public void onPlanSelected(ModelNewBasePack model) {
        // The pack id is sent as "pos" and its plan as "nm", together with the dish number, to the
        // channel list screen.
        Intent i =new Intent(this,ExpandlistBasepack.class).putExtra("pos",model.getId())
                .putExtra("nm",model.getPlan()).putExtra("dish",dishNo);
        startActivity(i);
    }

    @Override
    public void onPlanDetailSelected(ModelNewBasePack model) {
       // Shows the pack's details in a dialog without leaving this screen.
       new DialogClassPlanDetail(this,model,dishNo).show();
    }
}
