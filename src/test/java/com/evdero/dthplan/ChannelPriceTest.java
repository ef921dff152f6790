/*
 * Checks the channel-price screen end to end: a cart row is seeded through DatabaseHelper, and the
 * screen for operator 1 is opened and allowed to load. Rows are then ticked and unticked, and the
 * bill lines are read back after each click.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.ChannelPrice;
import com.evdero.dthplan.helper.DatabaseHelper;
import com.evdero.dthplan.model.ChannelSelectStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelPriceTest {

    /**
     * Reads the five bill lines from the screen. The fee line is expected to stay at ₹ 130
     * whatever is ticked, so only the heading, subtotal, tax and total vary per call.
     */
    private static void assertBill(View screen, String heading, String sum, String tax, String total) {
        assertEquals(heading, Ui.text(screen, R.id.textView));
        assertEquals(sum, Ui.text(screen, R.id.subtotal));
        assertEquals("₹ 130", Ui.text(screen, R.id.ncff));
        assertEquals(tax, Ui.text(screen, R.id.gstt));
        assertEquals(total, Ui.text(screen, R.id.textView9));
    }

    @Test
    public void tickingAndUntickingChannelsUpdatesTheBill() throws Exception {
        // a cart row left from an earlier visit
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertChannel(new ChannelSelectStructure(1));
        ChannelPrice price = Ui.open(ChannelPrice.class, new Intent().putExtra("dishno", 1));
        View screen = price.getWindow().getDecorView();
        RecyclerView rows = price.findViewById(R.id.recycler_view);
        assertEquals(29, rows.getAdapter().getItemCount());
        assertEquals("Filmy Classic", Ui.text(Ui.row(rows, 1), R.id.name));
        assertEquals("₹12.5", Ui.text(Ui.row(rows, 1), R.id.phone));
        // Only the background half of the filter runs, so no result is published and the adapter
        // keeps all 29 rows.
        Ui.filterInBackground((Filterable) rows.getAdapter(), "Filmy");
        assertEquals(29, rows.getAdapter().getItemCount());

        Ui.row(rows, 0).findViewById(R.id.checkBox1).performClick();
        // Each bill matches tax at 18 % of subtotal plus the 130 fee: row 0 alone costs 19, so (19
        // + 130) × 0.18 = 26.82 and 149 + 26.82 = 175.82. The seeded cart row adds nothing to the
        // count or the sum.
        assertBill(screen, "Final Amount (1 Channels Selected)", "₹ 19", "₹ 26.82", "₹ 175.82");
        Ui.row(rows, 1).findViewById(R.id.checkBox1).performClick();
        assertBill(screen, "Final Amount (2 Channels Selected)", "₹ 31.5", "₹ 29.07", "₹ 190.57");
        Ui.row(rows, 0).findViewById(R.id.checkBox1).performClick();
        assertBill(screen, "Final Amount (1 Channels Selected)", "₹ 12.5", "₹ 25.65", "₹ 168.15");
    }
}
