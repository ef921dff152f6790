/*
 * Robolectric tests of the channel-number list for the first operator: rows show name, number,
 * price, category, language and a tag, the search box matches names in any case and numbers by
 * their digits, free channels read Free without the tag, a row opens the detail dialog, and a
 * heart marks favourites that stay marked when the screen reopens.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.ChannelNo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChannelNoTest {

    private static ChannelNo open() {
        return Ui.open(ChannelNo.class, new Intent().putExtra("dishno", 1));
    }

    private static void search(SearchView box, RecyclerView rows, String query, int count) {
        box.setQuery(query, false);
        Ui.waitFor(() -> rows.getAdapter().getItemCount() == count);
    }

    /**
     * Returns the resource id the heart drawable was created from, so the empty and filled hearts
     * can be told apart.
     */
    private static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.fav)).getDrawable()).getCreatedFromResId();
    }

    private static String dialogName() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.channelnam)).getText().toString();
    }

    @Test
    public void channelsAreListedByNumberAndARowOpensItsDetail() {
        ChannelNo screen = open();
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Twenty-nine rows in all, the first showing number 120 with a paid price and a visible
        // tag.
        assertEquals(29, rows.getAdapter().getItemCount());
        View first = Ui.row(rows, 0);
        assertEquals("Cinema Gold HD", Ui.text(first, R.id.channelnam));
        assertEquals("120", Ui.text(first, R.id.num));
        assertEquals("₹ 19", Ui.text(first, R.id.money));
        assertEquals("Movies", Ui.text(first, R.id.cat));
        assertEquals("Hindi", Ui.text(first, R.id.ln));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tag).getVisibility());
        assertEquals("DD Sahyadri", Ui.text(Ui.row(rows, 28), R.id.channelnam));

        Ui.row(rows, 2).performClick();
        assertEquals("Movie Express", dialogName());
    }

    @Test
    public void searchMatchesNamesInAnyCaseAndNumberDigits() throws Exception {
        ChannelNo screen = open();
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Filtering dd through the adapter alone must leave all 29 rows; only the SearchView query
        // below narrows the list.
        Ui.filterInBackground((Filterable) rows.getAdapter(), "dd");
        assertEquals(29, rows.getAdapter().getItemCount());
        Toolbar bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        SearchView box = (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();
        search(box, rows, "dd", 3);
        assertEquals("DD National", Ui.text(Ui.row(rows, 0), R.id.channelnam));
        // dd matches three names regardless of case, 16 matches six channels through the digits of
        // their numbers, and bhakti finds one free channel.
        search(box, rows, "16", 6);
        assertEquals("Dhamaal TV", Ui.text(Ui.row(rows, 0), R.id.channelnam));
        search(box, rows, "bhakti", 1);
        View free = Ui.row(rows, 0);
        assertEquals("Free", Ui.text(free, R.id.money));
        assertEquals(View.GONE, free.findViewById(R.id.tag).getVisibility());
        free.performClick();
        assertEquals("Bhakti Sagar", dialogName());
        // An empty query restores the full list of 29.
        search(box, rows, "", 29);
    }

    @Test
    public void theFavouriteHeartTogglesAndIsKept() {
        RecyclerView rows = open().findViewById(R.id.recyclerview);
        assertEquals(R.drawable.ic_favorite_border_white_24dp, heart(Ui.row(rows, 1)));
        // Clicking the heart of row 1 swaps it to the filled drawable; a freshly opened screen
        // shows it filled again, and a second click clears it.
        Ui.row(rows, 1).findViewById(R.id.fav).performClick();
        assertEquals(R.drawable.ic_favorite_select_24dp, heart(Ui.row(rows, 1)));

        RecyclerView again = open().findViewById(R.id.recyclerview);
        assertEquals(R.drawable.ic_favorite_select_24dp, heart(Ui.row(again, 1)));
        Ui.row(again, 1).findViewById(R.id.fav).performClick();
        assertEquals(R.drawable.ic_favorite_border_white_24dp, heart(Ui.row(again, 1)));
    }
}
