/*
 * Checks two menu levels. On Home, the banner list and the stored tax rate come from the server's
 * version answer, and the operator grid opens Dth. On Dth, each of the six entries opens a screen
 * for the operator Dth was given.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.Home;
import com.evdero.dthplan.activitys.Dth;
import com.evdero.dthplan.activitys.BasePacks;
import com.evdero.dthplan.activitys.Bouckets;
import com.evdero.dthplan.activitys.ExpandlistAddons;
import com.evdero.dthplan.activitys.Offers;
import com.evdero.dthplan.activitys.ChannelNo;
import com.evdero.dthplan.activitys.ChannelPrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void choosingAnOperatorOpensItsScreenAndVersionGivesBannersAndTax() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView banners = home.findViewById(R.id.recyclerview);
        // Banners arrive only after the server answers on the main looper, so the test idles it
        // until three are shown.
        Ui.waitFor(() -> banners.getAdapter().getItemCount() == 3);
        // The tax rate is saved to the "dthprf" preferences; -1 is only the default returned if
        // the key is absent.
        assertEquals(18, home.getSharedPreferences("dthprf", Context.MODE_PRIVATE).getInt("tax", -1));

        GridView grid = home.findViewById(R.id.gridview);
        // Grid position 3 opens operator 4, since the operator number is the position plus one.
        grid.performItemClick(null, 3, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Dth.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("dishno", 0));
    }

    @Test
    public void eachEntryOfTheOperatorScreenOpensItsScreenForThatOperator() {
        Dth dth = Robolectric.buildActivity(Dth.class, new Intent().putExtra("dishno", 2)).setup().get();
        RecyclerView entries = dth.findViewById(R.id.recyclerview);
        Class<?>[] screens = {BasePacks.class, Bouckets.class, ExpandlistAddons.class, Offers.class,
                ChannelNo.class, ChannelPrice.class};
        assertEquals(screens.length, entries.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            Ui.row(entries, i).performClick();
            // Each call takes the next started intent off the queue, so each click's intent is
            // checked on its own.
            Intent next = shadowOf(dth).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("dishno", 0));
        }
        assertTrue(dth.getSupportActionBar() != null);
    }
}
