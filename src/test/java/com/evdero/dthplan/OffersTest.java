/*
 * Opens the offers screen for operator 2 and checks that its two rows show each offer's name,
 * code, value, date and terms. It also checks that a row's copy button puts that row's code on the
 * clipboard with a toast. Tapping the terms opens an alert dialog titled Terms & Conditions, with
 * that row's terms as its message.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.Offers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Test
    public void offersShowTheirDetailsAndEachRowCopiesItsCodeAndOpensItsTerms() {
        Offers offers = Ui.open(Offers.class, new Intent().putExtra("dishno", 2));
        RecyclerView rows = offers.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = Ui.row(rows, 0);
        assertEquals("QuickPay", Ui.text(first, R.id.name));
        assertEquals("QP75", Ui.text(first, R.id.cp));
        assertEquals("Rs 75 off", Ui.text(first, R.id.ofr));
        assertEquals("2024-12-15", Ui.text(first, R.id.cal));
        assertEquals("First recharge only.", Ui.text(first, R.id.tnc));

        View second = Ui.row(rows, 1);
        // The second row is used so the clipboard must hold its code, not the first row's, showing
        // the click is bound to its own row.
        second.findViewById(R.id.cpy).performClick();
        ClipboardManager clipboard = (ClipboardManager) offers.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WPE20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coupan Code Copied", ShadowToast.getTextOfLatestToast());

        second.findViewById(R.id.tnc).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title view comes from AppCompat's alert layout, since the dialog is an androidx
        // AlertDialog.
        assertEquals("Terms & Conditions", ((TextView) terms.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Max cashback Rs 60.", ((TextView) terms.findViewById(android.R.id.message)).getText().toString());
    }
}
