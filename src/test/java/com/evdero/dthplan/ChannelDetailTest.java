/*
 * Robolectric test of the channel detail dialog opened from a grid cell in a base pack's channel
 * list: it checks the name, category, region, price, type and number fields, that the feedback
 * button toggles the form, that blank text is refused with a toast, and that a sent report clears
 * the text, hides the form and records the chosen reason with the channel, page and dish ids.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdero.dthplan.activitys.ExpandlistBasepack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the channel cell at the given group and position and returns the dialog that click
     * opened.
     */
    private static Dialog open(ExpandableListView list, int group, int position) {
        Ui.cell(list, group, position).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridCellShowsTheChannelAndItsFeedbackIsRefusedEmptyAndStoredWhenSent() throws Exception {
        // Opened with plan id 202 under pos, the plan name under nm and operator 2 under dish.
        ExpandlistBasepack screen = Ui.open(ExpandlistBasepack.class, new Intent().putExtra("pos", 202)
                .putExtra("nm", "Tamil Premium HD").putExtra("dish", 2));
        ExpandableListView list = screen.findViewById(R.id.expandable_listview);
        Dialog sd = open(list, 0, 0);
        assertEquals("Tamil Talkies", text(sd, R.id.channelnam));
        assertEquals("Tamil", text(sd, R.id.rgn));
        assertEquals("SD", text(sd, R.id.type));

        Dialog detail = open(list, 2, 0);
        assertEquals("Sports Arena HD", text(detail, R.id.channelnam));
        assertEquals("Sports", text(detail, R.id.cat));
        assertEquals("Hindi,English", text(detail, R.id.rgn));
        assertEquals("₹19", text(detail, R.id.rate));
        assertEquals("HD", text(detail, R.id.type));
        assertEquals("652", text(detail, R.id.num));

        View form = detail.findViewById(R.id.feed);
        View feedback = detail.findViewById(R.id.feedback);
        feedback.performClick();
        assertEquals(View.VISIBLE, form.getVisibility());
        feedback.performClick();
        assertEquals(View.GONE, form.getVisibility());
        feedback.performClick();
        EditText edit = detail.findViewById(R.id.editText);
        // A single space counts as empty: the toast appears and this dialog stays the latest one.
        edit.setText(" ");
        detail.findViewById(R.id.apply).performClick();
        assertEquals("Please provide feedback", ShadowToast.getTextOfLatestToast());
        assertSame(detail, ShadowDialog.getLatestDialog());

        ((Spinner) detail.findViewById(R.id.spinner)).setSelection(1);
        // Idles the main looper so the spinner's choice of reason 1 is delivered before sending.
        shadowOf(Looper.getMainLooper()).idle();
        // The nanoTime suffix makes the text unique, so the stored report can be found by it.
        String sent = "Number moved " + System.nanoTime();
        edit.setText(sent);
        detail.findViewById(R.id.apply).performClick();
        Ui.waitFor(() -> form.getVisibility() == View.GONE);
        JSONObject report = Ui.report(sent);
        // The toast names the reason at index 1 and the report's number; c_id and page are both 5
        // for this channel, and dish is 2.
        assertEquals("Feedback #" + report.getInt("n") + " received: Wrong channel number",
                ShadowToast.getTextOfLatestToast());
        assertEquals("", edit.getText().toString());
        assertEquals(5, report.getInt("c_id"));
        assertEquals(5, report.getInt("page"));
        assertEquals(2, report.getInt("dish"));
    }
}
