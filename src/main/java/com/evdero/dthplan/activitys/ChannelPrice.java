/*
 * Shows the channel rate list for one dishNo value and keeps a running price summary as the user
 * picks channels. onCreate wires the views and adapter, clears the stored selection, reads the
 * "dishno" extra and then calls loadData. loadData fetches rates over Retrofit and fills
 * chnl_List, the same list the adapter displays. Taps come back through onContactSelected, which
 * toggles the channel in DatabaseHelper and moves total_amt by its price before redrawing the
 * subtotal, the fixed 130 charge, the 18% tax and the total. The search view filters the adapter,
 * and Back or Up first collapses an open search before leaving.
 */
package com.evdero.dthplan.activitys;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.DatabaseHelper;
import com.evdero.dthplan.helper.InternetConnection;
import com.evdero.dthplan.helper.MyDividerItemDecoration;
import com.evdero.dthplan.helper.adptrs.RateSelectAdapter;
import com.evdero.dthplan.model.ChannelOld;
import com.evdero.dthplan.model.ChannelSelectStructure;
import com.evdero.dthplan.model.ModelRate;

import java.text.DecimalFormat;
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

public class ChannelPrice extends AppCompatActivity implements RateSelectAdapter.ContactsAdapterListener {

    /**
     * Backing list shared with myAdapter; loadData appends to it in place, so the adapter shows
     * the new rows once notifyDataSetChanged runs.
     */
    private List<ChannelOld> chnl_List;
    private RecyclerView recyclerView;
    private RateSelectAdapter myAdapter;
    private TextView txtHeadings;
    private TextView empty_txtView;
    private ProgressBar progressBar;
    private TextView textView_Price, textView_Tax, textView_Total, textView_Ncf;
    ApiInter apiInter;
    List<ModelRate> model = new ArrayList<ModelRate>();
    private SearchView mysearchView;
    private DatabaseHelper dbh;
    /**
     * Running sum of the prices of the selected channels, held in memory beside the database
     * selection; it starts at 0 and changes only by the price of a tapped channel.
     */
    private double total_amt = 0;
    /**
     * Sent with the rates request.
     */
    int dishNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_select);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

            }
        } catch (Exception e) {

        }
        recyclerView = findViewById(R.id.recycler_view);
        empty_txtView = findViewById(R.id.tv_empty_view);
        progressBar = findViewById(R.id.progressBaar);
        textView_Price = findViewById(R.id.subtotal);
        textView_Tax = findViewById(R.id.gstt);
        textView_Total = findViewById(R.id.textView9);
        textView_Ncf = findViewById(R.id.ncff);
        txtHeadings = findViewById(R.id.textView);


        chnl_List = new ArrayList<>();
        dbh = new DatabaseHelper(this);
        // Runs before any tap, so the database count and total_amt, which starts at 0, begin from
        // the same empty selection.
        dbh.emptyCart();
        myAdapter = new RateSelectAdapter(this, chnl_List, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 10));
        recyclerView.setAdapter(myAdapter);
        try {
            // Without a "dishno" extra the value stays 1. It must be set before loadData(), which
            // sends it with the request.
            if (getIntent().getExtras() != null) {
                dishNo = getIntent().getIntExtra("dishno", 1);
            }
        } catch (Exception e) {
            dishNo = 1;
        }
        loadData();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_srch, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mysearchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();
        mysearchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        mysearchView.setMaxWidth(Integer.MAX_VALUE);

        mysearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and every text change both pass the query to the adapter's filter;
                // returning false keeps the SearchView's default handling.
                myAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                myAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens its own action view, so the click is reported as handled here.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The first Back closes an open search field instead of leaving the screen; mysearchView
        // is assigned in onCreateOptionsMenu.
        if (!mysearchView.isIconified()) {
            mysearchView.setIconified(true);
            return;
        }
        super.onBackPressed();

    }

    @Override
    public void onContactSelected(ChannelOld contact, boolean ck) {
        // A channel already stored is removed and its price subtracted; otherwise it is stored and
        // its price added, so a second tap on the same channel undoes the first.
        if (dbh.getSingleChannel(contact.getCid())) {

            dbh.deleteItem(contact.getCid());
            // The heading count is read back from the database, while the amounts come from
            // total_amt.
            int count = dbh.getChannelCount();
            txtHeadings.setText("Final Amount (" + count + " Channels Selected)");
            textView_Ncf.setText("\u20B9 130");

            total_amt = total_amt - contact.getPrice();
            // The "##.##" pattern rounds to at most two decimals and drops trailing zeros, so
            // 271.40 shows as "271.4" and 250.0 as "250".
            textView_Price.setText("\u20B9 " + new DecimalFormat("##.##").format(total_amt));
            // tax is 18% of the subtotal plus the fixed 130 fee
            double val = total_amt + 130;
            // Example: with total_amt 100, val is (100 + 130) * 18 / 100 = 41.4, and the total
            // shown is 100 + 130 + 41.4 = 271.4.
            val = (val * 18) / 100;
            textView_Tax.setText("\u20B9 " + new DecimalFormat("##.##").format(val));
            textView_Total.setText("\u20B9 " + new DecimalFormat("##.##").format(total_amt + 130 + val));

        } else {
            ChannelSelectStructure chndb = new ChannelSelectStructure(contact.getCid());
            dbh.insertChannel(chndb);
            int count = dbh.getChannelCount();
            txtHeadings.setText("Final Amount (" + count + " Channels Selected)");
            textView_Ncf.setText("\u20B9 130");

            // Same recalculation as the removal branch, after adding the price instead of
            // subtracting it.
            total_amt = total_amt + contact.getPrice();
            textView_Price.setText("\u20B9 " + new DecimalFormat("##.##").format(total_amt));
            double val = total_amt + 130;
            val = (val * 18) / 100;
            textView_Tax.setText("\u20B9 " + new DecimalFormat("##.##").format(val));
            textView_Total.setText("\u20B9 " + new DecimalFormat("##.##").format(total_amt + 130 + val));

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar behaves like Back, including closing an open search first.
        onBackPressed();


        return true;
    }


    /**
     * Builds a new OkHttp client and Retrofit instance on each call, then enqueues the rates
     * request asynchronously; Retrofit delivers the callbacks on Android's main thread, where they
     * update views directly.
     */
    private void loadData() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect and write time out after 30 seconds and read after 35; the interceptor logs full
        // request and response bodies.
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
        Call<List<ModelRate>> callrt = apiInter.rates(dishNo);
        callrt.enqueue(new Callback<List<ModelRate>>() {
            @Override
            public void onResponse(Call<List<ModelRate>> call, Response<List<ModelRate>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {

                    try {
                        model = response.body();
                        for (int cnt = 0; cnt < model.size(); cnt++) {
                            double price;
                            try {
                                // A rate that is not a number is priced at 0, so selecting it
                                // leaves the totals unchanged, while the row still shows the raw
                                // rate text after the rupee sign.
                                price = Double.parseDouble(model.get(cnt).getRates());
                            } catch (NumberFormatException nfe) {
                                price = 0;

                            }
                            ChannelOld channel = new ChannelOld(model.get(cnt).getName(),
                                    "\u20B9" + model.get(cnt).getRates(), model.get(cnt).getImage(), price, model.get(cnt).getId());
                            chnl_List.add(channel);
                        }
                        // An empty result hides the list and shows the empty-state text instead.
                        if (chnl_List.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            empty_txtView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            empty_txtView.setVisibility(View.GONE);
                            myAdapter.notifyDataSetChanged();

                        }
                    } catch (Exception ex) {
                        // Any exception while building the rows ends the loop and shows this
                        // message.
                        Toast.makeText(getApplicationContext(), "Unable to connect, please try later " + "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Retrofit gives no body for a non-success HTTP status, so that case only
                    // shows this toast.
                    Toast.makeText(ChannelPrice.this, "No Data!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ModelRate>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The connectivity check only chooses the message: network present but the call
                // failed, or no connection at all.
                if (InternetConnection.checkConnection(ChannelPrice.this)) {
                    Toast.makeText(ChannelPrice.this, "Unable to connect", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Connection Failed, Check internet connection", Toast.LENGTH_SHORT).show();
                }
                call.cancel();
            }
        });
    }

}
