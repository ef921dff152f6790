/*
 * Robolectric tests of the base pack screen, opened per operator through the dishno extra: row
 * prices, tax notes, channel counts and HD badges, region and type filtering with an empty view,
 * the preferred region kept per operator and under a shared key, and a call item that asks for the
 * phone permission first.
 */
package com.evdero.dthplan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.BasePacks;
import com.evdero.dthplan.helper.adptrs.basepackAdpter;
import com.evdero.dthplan.model.ModelNewBasePack;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePacksTest {

    /**
     * The two packs expected whenever the first operator shows its second region.
     */
    private static final List<String> MUMBAI = asList("Marathi Family HD", "Marathi Basic SD");

    private static BasePacks open(int dish) {
        return Ui.open(BasePacks.class, new Intent().putExtra("dishno", dish));
    }

    /**
     * Collects the plan name of every adapter row in order, so whole lists can be compared at
     * once.
     */
    private static List<String> plans(BasePacks screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(Ui.text(Ui.row(list, i), R.id.plnname));
        }
        return names;
    }

    @Test
    public void listsTheFirstRegionsPacksWithPricesAndGstNote() {
        BasePacks screen = open(1);
        assertEquals(asList("Hindi Family HD", "Hindi Family SD"), plans(screen));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View hd = Ui.row(list, 0), sd = Ui.row(list, 1);
        // The HD row's price has no asterisk and an empty tax note, the SD row's price has an
        // asterisk and the 18% GST note, and only the HD row shows the hdsd badge.
        assertEquals("₹449", Ui.text(hd, R.id.rate));
        assertEquals("", Ui.text(hd, R.id.tax));
        assertEquals("16 Channels", Ui.text(hd, R.id.num));
        assertEquals(View.VISIBLE, hd.findViewById(R.id.hdsd).getVisibility());
        assertEquals("₹299*", Ui.text(sd, R.id.rate));
        assertEquals("(18% GST Extra)", Ui.text(sd, R.id.tax));
        assertEquals(View.GONE, sd.findViewById(R.id.hdsd).getVisibility());

        // a reused row shows no price of the plan it showed before
        RecyclerView.Adapter packs = new basepackAdpter(asList(new Gson().fromJson(
                "[{plan:'Priced',sdhd:1,gst:2,rate:153.0,samay:'Month'},{plan:'On Request',sdhd:2,gst:1}]",
                ModelNewBasePack[].class)), screen, screen, 18);
        // One holder is bound first to a priced plan, giving ₹153* with 18 as the adapter's last
        // constructor argument, and then to a plan with no rate, whose rate, tax and time must all
        // come out empty.
        RecyclerView.ViewHolder row = packs.createViewHolder(list, 0);
        packs.bindViewHolder(row, 0);
        assertEquals("₹153*", Ui.text(row.itemView, R.id.rate));
        packs.bindViewHolder(row, 1);
        assertEquals("On Request", Ui.text(row.itemView, R.id.plnname));
        assertEquals("", Ui.text(row.itemView, R.id.rate) + Ui.text(row.itemView, R.id.tax) + Ui.text(row.itemView, R.id.time));
    }

    @Test
    public void regionAndTypeSpinnersFilterAndAnEmptyChoiceShowsTheEmptyView() {
        BasePacks screen = open(2);
        Spinner region = screen.findViewById(R.id.spinner_region), type = screen.findViewById(R.id.spinner_typ);
        View list = screen.findViewById(R.id.recycler_view), empty = screen.findViewById(R.id.txt_empty_view);
        // Type index 1 alone leaves one pack; adding region index 1 matches nothing, so the empty
        // view shows and the list is hidden; type index 2 then brings back one pack and the list.
        type.setSelection(1);
        Ui.waitFor(() -> plans(screen).equals(asList("Tamil Premium HD")));
        region.setSelection(1);
        Ui.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        type.setSelection(2);
        Ui.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(asList("Bangla Saver SD"), plans(screen));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void preferredRegionIsAskedStoredRestoredPerOperatorAndUpdatedFromTheMenu() {
        BasePacks first = open(1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose Preferred Region", shadowOf(ask).getTitle());
        // Choosing item 1 stores Mumbai both under the operator's own key dth1 and under dthpfr,
        // and loads that region's packs.
        shadowOf(ask).clickOnItem(1);
        Ui.waitFor(() -> plans(first).equals(MUMBAI));
        SharedPreferences prefs = first.getSharedPreferences("dthprf", Context.MODE_PRIVATE);
        assertEquals("Mumbai", prefs.getString("dth1", ""));
        assertEquals("Mumbai", prefs.getString("dthpfr", ""));

        // Reopening the same operator shows the stored region's packs without asking again, since
        // the latest dialog is still the first one.
        BasePacks again = open(1);
        Ui.waitFor(() -> plans(again).equals(MUMBAI));
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());

        // A second operator gets its own region list and question; its choice overwrites dthpfr
        // but not dth1, so reopening operator 1 still shows Mumbai.
        BasePacks other = open(2);
        AlertDialog askOther = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asList("Chennai", "Kolkata"), asList(shadowOf(askOther).getItems()));
        shadowOf(askOther).clickOnItem(1);
        Ui.waitFor(() -> plans(other).equals(asList("Bangla Saver SD")));
        assertEquals("Kolkata", prefs.getString("dthpfr", ""));

        BasePacks back = open(1);
        Ui.waitFor(() -> plans(back).equals(MUMBAI));
        assertSame(askOther, ShadowAlertDialog.getLatestAlertDialog());
        // The update_region menu item reopens the choice with the stored region checked at index
        // 1; picking index 0 rewrites both keys to Delhi.
        shadowOf(back).clickMenuItem(R.id.update_region);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, update.getListView().getCheckedItemPosition());
        shadowOf(update).clickOnItem(0);
        Ui.waitFor(() -> plans(back).equals(asList("Hindi Family HD", "Hindi Family SD")));
        assertEquals("Delhi", prefs.getString("dth1", ""));
        assertEquals("Delhi", prefs.getString("dthpfr", ""));

        // A third operator with no stored region asks nothing and takes the dthpfr value, writing
        // it into dth3.
        open(3);
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Delhi", prefs.getString("dth3", ""));
    }

    @Test
    public void callMenuAsksForThePermissionThenCallsTheOperatorsNumber() {
        BasePacks screen = open(2);
        shadowOf(screen).clickMenuItem(R.id.action_call);
        // The first click only requests CALL_PHONE, which starts the permission request activity
        // instead of a call.
        assertEquals(asList(Manifest.permission.CALL_PHONE),
                asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(screen).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(screen).clickMenuItem(R.id.action_call);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18000000002", call.getDataString());
    }
}
