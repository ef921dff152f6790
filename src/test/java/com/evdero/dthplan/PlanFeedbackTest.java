/*
 * Follows a plan from operator 2's base-pack list into its detail dialog and on to the feedback
 * form. The detail dialog shows the plan fields, and its feedback button replaces it with a form
 * headed by the plan name. Blank text is refused with a toast, while a filled form is sent to the
 * server. The stored report is then read back through Ui.report.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.BasePacks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlanFeedbackTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void planDetailShowsThePlanAndItsFeedbackIsRefusedEmptyAndStoredWhenSent() throws Exception {
        BasePacks packs = Ui.open(BasePacks.class, new Intent().putExtra("dishno", 2));
        RecyclerView list = packs.findViewById(R.id.recycler_view);
        Ui.row(list, 1).findViewById(R.id.h1).performClick();
        // Tapping this part of the row opens a dialog in place and starts no activity.
        assertNull(shadowOf(packs).getNextStartedActivity());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Tamil Premium HD", text(detail, R.id.base));
        assertEquals("₹419.0", text(detail, R.id.rate));
        assertEquals("Excluded", text(detail, R.id.chnl));
        assertEquals("Included", text(detail, R.id.cat));
        assertEquals("20 Jan 2024", text(detail, R.id.num));
        assertEquals("Tamil HD premium pack. GST extra.", text(detail, R.id.tnc_bdy));

        detail.findViewById(R.id.feedback).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertFalse(detail.isShowing());
        assertEquals("Tamil Premium HD", text(form, R.id.hd));
        EditText edit = form.findViewById(R.id.editText);
        edit.setText("  ");
        form.findViewById(R.id.apply).performClick();
        assertEquals("Please provide feedback", ShadowToast.getTextOfLatestToast());
        // The form is still the latest dialog, so the refusal did not close or replace it.
        assertSame(form, ShadowDialog.getLatestDialog());

        ((Spinner) form.findViewById(R.id.spinner)).setSelection(2);
        // Idling the main looper lets any queued selection handling run before the form is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The time suffix makes the text unique, so the report lookup, which scans newest first,
        // finds this run's line.
        String sent = "Channel list is old " + System.nanoTime();
        edit.setText(sent);
        form.findViewById(R.id.apply).performClick();
        // The field is cleared once the send is answered, so this waits for the server's reply.
        Ui.waitFor(() -> edit.length() == 0);
        JSONObject report = Ui.report(sent);
        // The toast carries the report's line number in the stored file and the label of spinner
        // entry 2.
        assertEquals("Feedback #" + report.getInt("n") + " received: Plan discontinued",
                ShadowToast.getTextOfLatestToast());
        assertEquals(202, report.getInt("c_id"));
        assertEquals(3, report.getInt("page"));
        assertEquals(2, report.getInt("dish"));
    }
}
