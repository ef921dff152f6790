/*
 * Robolectric tests of the add-on pack screen: one opens it for the first operator and checks the
 * listed packs, a channel grid cell and how the region and type spinners narrow the list together;
 * the other checks that the call menu item asks for the phone permission before dialing the second
 * operator's number.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;

import com.evdero.dthplan.activitys.ExpandlistAddons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddonsTest {

    @Test
    public void addonPacksAreListedAndFilteredByRegionAndType() {
        // The dishno extra picks the operator whose add-on packs load.
        ExpandlistAddons addons = Ui.open(ExpandlistAddons.class, new Intent().putExtra("dishno", 1));
        ExpandableListView list = addons.findViewById(R.id.expandable_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(Arrays.asList("Sports Booster HD", "Movie Booster SD", "Marathi Extra HD", "Kids Fun SD"),
                Ui.plans(adapter));
        // Builds group 0's child view to reach its channel grid, then checks the num text of the
        // grid's first cell.
        GridView grid = adapter.getChildView(0, 0, true, null, list).findViewById(R.id.GridView_toolbar);
        assertEquals("(140)", Ui.text(grid.getAdapter().getView(0, null, grid), R.id.num));

        Spinner region = addons.findViewById(R.id.spinner);
        Spinner type = addons.findViewById(R.id.spinner2);
        assertEquals("Mumbai", region.getItemAtPosition(2));
        // Region index 2 keeps two packs; adding type index 2 drops to one, and returning the
        // region to index 0 while type stays at 2 shows that type's packs from every region, so
        // the two filters combine.
        Ui.select(region, 2);
        assertEquals(Arrays.asList("Marathi Extra HD", "Kids Fun SD"), Ui.plans(adapter));
        Ui.select(type, 2);
        assertEquals(Arrays.asList("Kids Fun SD"), Ui.plans(adapter));
        Ui.select(region, 0);
        assertEquals(Arrays.asList("Movie Booster SD", "Kids Fun SD"), Ui.plans(adapter));
    }

    @Test
    public void callAsksForThePermissionFirstAndThenCallsTheOperator() {
        ExpandlistAddons addons = Ui.open(ExpandlistAddons.class, new Intent().putExtra("dishno", 2));
        ShadowActivity shadow = shadowOf(addons);
        shadow.clickMenuItem(R.id.action_call);
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission, the first click starts no call intent.
        assertNotEquals(Intent.ACTION_CALL, shadow.getNextStartedActivity().getAction());
        shadowOf(addons.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadow.clickMenuItem(R.id.action_call);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18000000002", call.getDataString());
    }
}
