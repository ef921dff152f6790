package com.evdero.dthplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.model.ModelBoucketList;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the app's calls to the stand-in server answer on the main looper, which runs only
 * while a test idles it.
 */
final class Ui {

    private Ui() {
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity and waits until its call is answered (its progress bar is hidden). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        View progress = activity.findViewById(R.id.progressBaar);
        waitFor(() -> progress.getVisibility() == View.GONE);
        return activity;
    }

    /** The row view at a position of a laid-out list. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cell view at a position of a group's channel grid in an expandable list. */
    static View cell(ExpandableListView list, int group, int position) {
        GridView grid = list.getExpandableListAdapter().getChildView(group, 0, true, null, list)
                .findViewById(R.id.GridView_toolbar);
        return grid.getAdapter().getView(position, null, grid);
    }

    /** The report with this text that the stand-in stored, with its line number under "n". */
    static JSONObject report(String text) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("stubs/.run/reports.jsonl"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            JSONObject report = new JSONObject(lines.get(i));
            if (report.getString("text").equals(text)) {
                return report.put("n", i + 1);
            }
        }
        throw new AssertionError("no report " + text);
    }

    /** The text of a TextView inside a view. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The plan names an expandable pack list shows. */
    static List<String> plans(ExpandableListAdapter packs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < packs.getGroupCount(); i++) {
            names.add(((ModelBoucketList) packs.getGroup(i)).getPlan());
        }
        return names;
    }

    /** Runs only a list filter's background step, as its worker thread does before the result is published. */
    static void filterInBackground(Filterable list, String query) throws Exception {
        Method step = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        step.setAccessible(true);
        step.invoke(list.getFilter(), query);
    }

    /** Picks a spinner entry and lets the screen react to it. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
