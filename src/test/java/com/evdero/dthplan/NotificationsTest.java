/*
 * Seeds an unread count of 3 in the "dthprf" preferences and opens the bell screen. It checks that
 * the screen resets the count to 0 and lists three notifications newest first, with title, date
 * and body.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.bellNoti;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void notificationsShowNewestFirstAndOpeningClearsTheUnreadCount() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("dthprf", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is in place before the screen reads it.
        prefs.edit().putInt("nonoti", 3).commit();
        bellNoti screen = Ui.open(bellNoti.class, new Intent());
        assertEquals(0, prefs.getInt("nonoti", -1));

        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 0 is the newest notification and is checked in all three fields; the others are
        // checked by title only.
        View newest = Ui.row(rows, 0);
        assertEquals("Add-on packs updated", Ui.text(newest, R.id.tv1));
        assertEquals("2024-03-15", Ui.text(newest, R.id.textView4));
        assertEquals("New add-on packs for Delhi and Mumbai.", Ui.text(newest, R.id.tv2));
        assertEquals("New channel prices", Ui.text(Ui.row(rows, 1), R.id.tv1));
        assertEquals("Welcome", Ui.text(Ui.row(rows, 2), R.id.tv1));
    }
}
