/*
 * Drives the filter screen directly: chips are tapped, Apply is pressed, and the returned bundle
 * is decoded into a four-item list of categories, languages, type and price. The tests cover fresh
 * choices, the shared language code 15 that Hindi and English both add, a restored choice shown as
 * checked, Clear, and closing without a result.
 */
package com.evdero.dthplan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Checkable;

import com.evdero.dthplan.activitys.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private static FilterActivity open(Intent intent) {
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    /**
     * Clicks each view in turn, so tapping an id twice toggles its chip back off.
     */
    private static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    private static boolean checked(Activity screen, int id) {
        return ((Checkable) screen.findViewById(id)).isChecked();
    }

    /**
     * Presses Apply, requires the screen to finish with RESULT_OK, and returns the bundle's values
     * in the order categories, languages, type, price.
     */
    private static List<Object> apply(FilterActivity screen) {
        tap(screen, R.id.button);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bundle result = shadowOf(screen).getResultIntent().getBundleExtra("BUNDLE");
        return asList(new ArrayList<>((List<?>) result.getSerializable("Lstcat")),
                new ArrayList<>((List<?>) result.getSerializable("Lstlan")), result.getInt("seltp"), result.getInt("selpc"));
    }

    /**
     * Builds the same bundle shape the screen returns, so the screen opens with a prior choice:
     * category 6, languages 8 and 15, type 2, price 3.
     */
    private static Intent restoring() {
        Bundle choice = new Bundle();
        choice.putSerializable("Lstcat", new ArrayList<>(asList(6)));
        choice.putSerializable("Lstlan", new ArrayList<>(asList(8, 15)));
        choice.putInt("seltp", 2);
        choice.putInt("selpc", 3);
        return new Intent().putExtra("BUNDLE", choice);
    }

    @Test
    public void chosenChipsComeBackInTheResultOnApply() {
        FilterActivity screen = open(new Intent());
        tap(screen, R.id.c_sports, R.id.c_kids, R.id.c_tamil, R.id.c_sd, R.id.c_hd, R.id.c_fta);
        // Sports and Kids give categories 2 and 7, and Tamil gives language 4. After SD then HD
        // the type comes back as 1, and FTA gives price 4.
        assertEquals(asList(asList(2, 7), asList(4), 1, 4), apply(screen));
    }

    @Test
    public void hindiAndEnglishAddCode15KeptWhileEitherIsChecked() {
        FilterActivity screen = open(new Intent());
        tap(screen, R.id.c_hindi, R.id.c_english, R.id.c_hindi);
        // Hindi adds 8 and 15, and English adds 9. Unticking Hindi drops 8 but keeps 15 because
        // English is still checked, which leaves 15 ahead of 9.
        assertEquals(asList(15, 9), apply(screen).get(1));
        tap(screen, R.id.c_english, R.id.c_gujarati);
        // Unticking English leaves neither language checked, so 15 goes along with 9, and
        // Gujarati's 3 is all that remains.
        assertEquals(asList(3), apply(screen).get(1));
    }

    @Test
    public void restoredChoiceIsShownCheckedClearEmptiesItAndCloseReturnsNothing() {
        FilterActivity screen = open(restoring());
        assertTrue(checked(screen, R.id.c_news) && checked(screen, R.id.c_hindi) && checked(screen, R.id.c_sd)
                && checked(screen, R.id.c_paid));
        assertFalse(checked(screen, R.id.c_english) || checked(screen, R.id.c_hd) || checked(screen, R.id.c_fta));
        // Applying without changes hands the restored choice straight back.
        assertEquals(asList(asList(6), asList(8, 15), 2, 3), apply(screen));

        FilterActivity cleared = open(restoring());
        tap(cleared, R.id.clear);
        assertFalse(checked(cleared, R.id.c_news) || checked(cleared, R.id.c_hindi) || checked(cleared, R.id.c_sd)
                || checked(cleared, R.id.c_paid));
        assertEquals(asList(asList(), asList(), 0, 0), apply(cleared));

        FilterActivity closed = open(restoring());
        // Close discards the Kids tap: the result is cancelled and carries no intent.
        tap(closed, R.id.c_kids, R.id.x);
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertNull(shadowOf(closed).getResultIntent());
    }
}
