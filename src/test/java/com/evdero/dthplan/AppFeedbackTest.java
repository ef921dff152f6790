/*
 * Robolectric tests of the feedback dialog opened from the home screen's menu: a three-star rating
 * with text is sent and acknowledged with a numbered toast, blank text or a zero rating is refused
 * with a toast while the dialog stays open, and a four-star rating opens the app's store page and
 * closes the dialog.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.Home;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppFeedbackTest {

    private Home home;

    /**
     * Waits until the banner list holds three items, so the feedback menu item is clicked only
     * once the home screen's banners are bound.
     */
    private Dialog open() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView banners = home.findViewById(R.id.recyclerview);
        Ui.waitFor(() -> banners.getAdapter().getItemCount() == 3);
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, float rating, String text) {
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(rating);
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.apply).performClick();
    }

    @Test
    public void aLowRatingWithTextIsSentAndAnswered() throws Exception {
        Dialog dialog = open();
        // The nanoTime suffix makes the text unique, so the report log search below finds this
        // run's line and not one from an earlier run.
        String text = "Too few Marathi packs " + System.nanoTime();
        fill(dialog, 3, text);
        Ui.waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Feedback #\\d+ received: 3\\.0"));

        // Reads the report log line by line and parses the first line containing the unique text
        // as JSON; the rating lands in subject as 3.0, page is 1 and the channel and dish ids are
        // both 0.
        JSONObject sent = new JSONObject(Files.readAllLines(Paths.get("stubs/.run/reports.jsonl")).stream()
                .filter(line -> line.contains(text)).findFirst().get());
        assertEquals("3.0", sent.getString("subject"));
        assertEquals(1, sent.getInt("page"));
        assertEquals(0, sent.getInt("c_id"));
        assertEquals(0, sent.getInt("dish"));
    }

    @Test
    public void ratingAndTextAreBothRequiredAndAHighRatingOpensTheStore() {
        Dialog dialog = open();
        fill(dialog, 5, "   ");
        assertEquals("Provide Feeedback", ShadowToast.getTextOfLatestToast());
        fill(dialog, 0, "Great app");
        assertEquals("Provide Ratings", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        fill(dialog, 4, "Great app");
        Ui.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evdero.dthplan", store.getDataString());
        assertFalse(dialog.isShowing());
    }
}
