/*
 * Robolectric tests of the broadcaster list and its pack screen: a tapped broadcaster opens the
 * pack screen with its id and name, whose headers show price, tax note, channel count and period,
 * and whose region and type spinners combine into one filter, with an empty view when nothing
 * matches.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.Bouckets;
import com.evdero.dthplan.activitys.ExpandlistBroad;
import com.evdero.dthplan.helper.adptrs.ExpandAdapterBouckets;
import com.evdero.dthplan.helper.adptrs.boucketsAdpter;
import com.evdero.dthplan.model.ModelBoucketList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BroadcasterPacksTest {

    @Test
    public void aBroadcasterOpensItsPacksWithPricesAndChannels() {
        Bouckets broadcasters = Ui.open(Bouckets.class, new Intent().putExtra("dishno", 1));
        RecyclerView rows = broadcasters.findViewById(R.id.recyclerview);
        // Building a second boucketsAdpter over an empty list must leave the count shown by the
        // screen's own adapter at three.
        assertEquals(3, rows.getAdapter().getItemCount());
        new boucketsAdpter(new ArrayList<>(), broadcasters);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1 starts ExpandlistBroad carrying the broadcaster's id 2 as pos and its name as nm,
        // and that name becomes the action bar title.
        Ui.row(rows, 1).performClick();
        Intent next = shadowOf(broadcasters).getNextStartedActivity();
        assertEquals(ExpandlistBroad.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("pos", 0));
        assertEquals("Zenith Media", next.getStringExtra("nm"));

        ExpandlistBroad packs = Ui.open(ExpandlistBroad.class, next);
        assertEquals("Zenith Media", packs.getSupportActionBar().getTitle().toString());
        ExpandableListView list = packs.findViewById(R.id.expandable_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(Arrays.asList("Zenith English HD", "Zenith English SD", "Zenith Hindi Kids SD"), Ui.plans(adapter));
        // The SD header's price gets an asterisk, the 18% GST note and a Per Month period, while
        // the HD header's price has neither mark nor note.
        View sd = adapter.getGroupView(1, false, null, list);
        assertEquals("₹35*", Ui.text(sd, R.id.tv_rate));
        assertEquals("(18% GST Extra)", Ui.text(sd, R.id.tax));
        assertEquals("3 Channels", Ui.text(sd, R.id.tv_foot));
        assertEquals("Per Month", Ui.text(sd, R.id.tv_rate_time));
        View hd = adapter.getGroupView(0, false, null, list);
        assertEquals("₹59", Ui.text(hd, R.id.tv_rate));
        assertEquals("", Ui.text(hd, R.id.tax));

        // a reused header shows nothing of the plan it showed before
        ExpandAdapterBouckets odd = new ExpandAdapterBouckets(packs, Arrays.asList(new Gson().fromJson(
                "[{plan:'Zenith Trial',channel:[{},{}]},{plan:'Zenith Closed',rate:'10',channel:[]}]",
                ModelBoucketList[].class)), 18);
        // Both headers are rebuilt over views that showed priced plans: a plan with no rate keeps
        // its name and a channel count of 2 but blanks price, tax and period, and a plan with a
        // rate but no channels shows neither name nor price.
        View trial = odd.getGroupView(0, false, sd, list);
        assertEquals("Zenith Trial", Ui.text(trial, R.id.tv_headder));
        assertEquals("2 Channels", Ui.text(trial, R.id.tv_foot));
        assertEquals("", Ui.text(trial, R.id.tv_rate) + Ui.text(trial, R.id.tax) + Ui.text(trial, R.id.tv_rate_time));
        View closed = odd.getGroupView(1, false, hd, list);
        assertEquals("", Ui.text(closed, R.id.tv_headder) + Ui.text(closed, R.id.tv_rate));
        // The grid adapter's items are the channel names themselves, so getItem returns a name
        // string.
        GridView grid = adapter.getChildView(1, 0, true, null, list).findViewById(R.id.GridView_toolbar);
        assertEquals("World News Desk", grid.getAdapter().getItem(1));
    }

    @Test
    public void regionAndTypeFiltersCombineAndNoMatchShowsTheEmptyView() {
        ExpandlistBroad packs = Ui.open(ExpandlistBroad.class,
                new Intent().putExtra("pos", 1).putExtra("nm", "Star Vision Network"));
        Spinner region = packs.findViewById(R.id.spinner);
        Spinner type = packs.findViewById(R.id.spinner2);
        ExpandableListView list = packs.findViewById(R.id.expandable_listview);
        View empty = packs.findViewById(R.id.tv_empty_view);
        // The region spinner offers All Region first and then the broadcaster's own regions, three
        // entries here.
        assertEquals(3, region.getCount());
        assertEquals("All Region", region.getItemAtPosition(0));
        assertEquals("Marathi", region.getItemAtPosition(2));

        // Type 1 leaves one pack; adding region 2 matches none and swaps the list for the empty
        // view; type 2 brings a match back; region 1 with type 0 lists both of that region's
        // packs, so type 0 stands for every type.
        Ui.select(type, 1);
        assertEquals(Arrays.asList("Star Premium Hindi HD"), Ui.plans(list.getExpandableListAdapter()));
        Ui.select(region, 2);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        Ui.select(type, 2);
        assertEquals(Arrays.asList("Star Marathi SD"), Ui.plans(list.getExpandableListAdapter()));
        assertEquals(View.GONE, empty.getVisibility());
        Ui.select(region, 1);
        Ui.select(type, 0);
        assertEquals(Arrays.asList("Star Value Hindi SD", "Star Premium Hindi HD"), Ui.plans(list.getExpandableListAdapter()));
    }
}
