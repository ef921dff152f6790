/*
 * Drives the expandable base-pack screen, which shows a plan's channels under headed groups, each
 * with its own grid. One test reaches the screen from the pack list by following the intent a row
 * click starts. It then checks the group headers, one grid cell and the channel dialog that cell
 * opens. The other test feeds filter results back through Robolectric's activity-result shadow, as
 * FilterActivity would, and reads the groups again after each. It covers a cancelled result, the
 * previous choice passed back to the filter screen, and a filter that leaves no group.
 */
package com.evdero.dthplan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evdero.dthplan.activitys.BasePacks;
import com.evdero.dthplan.activitys.ExpandlistBasepack;
import com.evdero.dthplan.activitys.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandlistBasepackTest {

    /**
     * Inflates each group view afresh, with no recycled view, and joins its header and footer
     * text, e.g. "Sports 2 Channels".
     */
    private static List<String> groups(ExpandlistBasepack screen) {
        ExpandableListView list = screen.findViewById(R.id.expandable_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View group = adapter.getGroupView(i, false, null, list);
            groups.add(Ui.text(group, R.id.tv_headder) + " " + Ui.text(group, R.id.tv_foot));
        }
        return groups;
    }

    /**
     * Packs the four filter keys into a bundle under "BUNDLE", delivers it as an OK result for the
     * given request, and returns the groups shown afterwards.
     */
    private static List<String> filtered(ExpandlistBasepack screen, Intent request, List<Integer> cats,
                                         List<Integer> lans, int type, int price) {
        Bundle filter = new Bundle();
        filter.putSerializable("Lstcat", new ArrayList<>(cats));
        filter.putSerializable("Lstlan", new ArrayList<>(lans));
        filter.putInt("seltp", type);
        filter.putInt("selpc", price);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("BUNDLE", filter));
        return groups(screen);
    }

    @Test
    public void aPackRowOpensItsGroupsOfChannelGridsAndACellOpensTheChannel() {
        BasePacks packs = Ui.open(BasePacks.class, new Intent().putExtra("dishno", 2));
        Ui.row(packs.findViewById(R.id.recycler_view), 0).performClick();
        Intent next = shadowOf(packs).getNextStartedActivity();
        // The pack list passes the operator on under the "dish" key.
        assertEquals(2, next.getIntExtra("dish", 0));
        ExpandlistBasepack screen = Ui.open(ExpandlistBasepack.class, next);
        assertEquals("Tamil Saver SD", screen.getSupportActionBar().getTitle());
        assertEquals(asList("Tamil 1 Channels", "Sports 2 Channels", "Kids 1 Channels", "News 1 Channels",
                "Free to Air 1 Channels"), groups(screen));

        // Group 1 is Sports; its second cell shows the channel name and its number in brackets.
        View cell = Ui.cell(screen.findViewById(R.id.expandable_listview), 1, 1);
        assertEquals("Football World", Ui.text(cell, R.id.label));
        assertEquals("(654)", Ui.text(cell, R.id.num));
        cell.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("Football World", Ui.text(detail.getWindow().getDecorView(), R.id.channelnam));
    }

    @Test
    public void filterResultNarrowsTheGroupsAndDropsEmptyOnes() {
        ExpandlistBasepack screen = Ui.open(ExpandlistBasepack.class, new Intent().putExtra("pos", 101));
        shadowOf(screen).clickMenuItem(R.id.action_filter);
        Intent first = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), first.getComponent().getClassName());
        // The first filter request carries no extras, since no choice has been applied yet.
        assertNull(first.getExtras());
        assertEquals(asList("Sports 3 Channels"), filtered(screen, first, asList(2), asList(), 0, 0));
        // A cancelled result leaves the last applied filter in place.
        shadowOf(screen).receiveResult(first, Activity.RESULT_CANCELED, null);
        assertEquals(asList("Sports 3 Channels"), groups(screen));

        shadowOf(screen).clickMenuItem(R.id.action_filter);
        Intent later = shadowOf(screen).getNextStartedActivity();
        // Later requests carry the last applied choice back to the filter screen, which shows it
        // as checked.
        assertEquals(asList(2), later.getBundleExtra("BUNDLE").getSerializable("Lstcat"));
        // Each filter replaces the previous one rather than narrowing it further. This language
        // filter shows Movies, News and Kids again, although the category filter before it kept
        // only Sports.
        assertEquals(asList("Movies 1 Channels", "Sports 3 Channels", "News 1 Channels", "Kids 2 Channels"),
                filtered(screen, later, asList(), asList(9, 15), 0, 0));
        assertEquals(asList("Movies 1 Channels", "Sports 1 Channels", "Entertainment 1 Channels", "Kids 1 Channels"),
                filtered(screen, later, asList(), asList(), 1, 0));
        assertEquals(asList("Movies 3 Channels", "Sports 3 Channels", "Entertainment 3 Channels",
                "News 2 Channels", "Kids 2 Channels"), filtered(screen, later, asList(), asList(), 0, 3));
        assertEquals(asList("Free to Air 3 Channels"), filtered(screen, later, asList(), asList(), 0, 4));

        // With nothing matching, the screen swaps the list for its empty view instead of showing
        // zero groups.
        assertEquals(asList(), filtered(screen, later, asList(11), asList(), 1, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.expandable_listview).getVisibility());
    }
}
