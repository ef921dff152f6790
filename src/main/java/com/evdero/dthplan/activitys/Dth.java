/*
 * Shows a menu screen for the provider chosen by the dishno intent extra. That number picks the
 * header image and the title. The title stays hidden until the collapsing app bar is fully
 * collapsed. Six fixed menu entries are listed in a vertical RecyclerView through DthReclAdp,
 * which also receives the dish number.
 */
package com.evdero.dthplan.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evdero.dthplan.R;
import com.evdero.dthplan.helper.DthReclAdp;

import java.util.ArrayList;

public class Dth extends AppCompatActivity  {
    ImageView imageView;
    private CollapsingToolbarLayout collapsingToolbar = null;
    private String headings;
    /**
     * Defaults to 1 when the launching intent has no dishno extra. It indexes the dthnames array,
     * so it must stay within that array's bounds.
     */
    private int dishNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imageView = findViewById(R.id.profile_id);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The toolbar's navigation icon closes the activity, just as back does.
                Dth.this.finish();
            }
        });

        ActionBar toolbrr = getSupportActionBar();
        if (toolbrr != null) {
            try {
                toolbrr.setDisplayHomeAsUpEnabled(true);
                toolbrr.setDisplayShowHomeEnabled(true);

            } catch (NullPointerException e) {

            }

        }
        dishNo = getIntent().getIntExtra("dishno", 1);
        headings = getResources().getStringArray(R.array.dthnames)[dishNo];
        // Values 1 to 6 each pick a header drawable; any other value leaves whatever image the
        // layout sets.
        if (dishNo == 1) {
            imageView.setImageResource(R.drawable.dthdish);
        } else if (dishNo == 2) {
            imageView.setImageResource(R.drawable.dthairtl);
        } else if (dishNo == 3) {
            imageView.setImageResource(R.drawable.dthvido);
        } else if (dishNo == 4) {
            imageView.setImageResource(R.drawable.dthtata);
        } else if (dishNo == 5) {
            imageView.setImageResource(R.drawable.dthinde);
        } else if (dishNo == 6) {
            imageView.setImageResource(R.drawable.dthsun);
        }
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether a title is currently set, so the blank title is written once
            // per expand rather than on every offset change.
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                //Initialize the size of the scroll
                if (scrollRange == -1) {
                    // Cached on the first callback, when layout has run and the range is known;
                    // later changes to the range are not picked up.
                    scrollRange = appBar.getTotalScrollRange();
                }
                //Check if the view is collapsed
                if (scrollRange + verticalOffset == 0) {

                    // verticalOffset runs from 0 down to minus the scroll range, so the sum is
                    // zero only when the bar is fully collapsed. With a range of 400, an offset of
                    // -400 shows the provider name, while -399 falls to the branch below.
                    collapsingToolbar.setTitle(getResources().getStringArray(R.array.dthnames)[Dth.this.dishNo]);
                    isShow = true;

                } else if (isShow) {
                    // A single space blanks the title while the bar is not fully collapsed.
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });

        // Both calls use collapsingToolbar, so they must stay after it is looked up above.
        dynamicToolbarColor();
        toolbarTextAppearance();
        // The six labels and six icons are paired by list position, so adding or reordering an
        // entry means changing both lists together.
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add("Base Packs");
        nameList.add("Broadcaster Packs");
        nameList.add("Add-on Packs");
        nameList.add("Recharge Offers");
        nameList.add("Channel Number");
        nameList.add("Trai Channel MRP");
        ArrayList<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.ic_base_pack);
        imageList.add(R.drawable.ic_spl_plan);
        imageList.add(R.drawable.ic_addons);
        imageList.add(R.drawable.ic_offer);
        imageList.add(R.drawable.ic_remote);
        imageList.add(R.drawable.ic_mrp);

        DthReclAdp gridRecycleAdap = new DthReclAdp(nameList, imageList, dishNo);
        RecyclerView recyclerViewCntry = findViewById(R.id.recyclerview);
        recyclerViewCntry.setHasFixedSize(true);
        recyclerViewCntry.setAdapter(gridRecycleAdap);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCntry.setLayoutManager(layoutManager);

    }    private void dynamicToolbarColor() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dthdish);
        // Palette generation runs asynchronously. When it finishes, the scrim colours come from
        // the colorPrimary and colorPrimaryDark resources rather than from the generated palette.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {

            @SuppressWarnings("ResourceType")
            @Override
            public void onGenerated(Palette palette) {
                collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
                collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
    }



    private void toolbarTextAppearance() {
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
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


}
