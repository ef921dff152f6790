/*
 * Builds Home and waits for its banners. It then prints the screen title, each operator cell's
 * image resource name beside its name from the dthnames array, and the banner count.
 */
package com.evdero.dthplan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdero.dthplan.activitys.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the launcher under Robolectric (the Android host here),
 * with the stand-in plans server running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView banners = home.findViewById(R.id.recyclerview);
        // Idles for up to 200 rounds of 50 ms, about 10 s, and carries on even if no banner
        // arrived, so the printed banner count may be 0.
        for (int i = 0; i < 200 && banners.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        GridView grid = home.findViewById(R.id.gridview);
        System.out.println("Screen: " + home.getTitle() + ", " + grid.getAdapter().getCount() + " operators:");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ImageView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.imgView);
            // The shadow records which resource the drawable was created from, which gives the
            // image's entry name.
            int image = shadowOf(cell.getDrawable()).getCreatedFromResId();
            // Cell i pairs with array entry i + 1, so entry 0 is never printed.
            System.out.println("  " + (i + 1) + ": " + home.getResources().getResourceEntryName(image)
                    + " (" + home.getResources().getStringArray(R.array.dthnames)[i + 1] + ")");
        }
        System.out.println("Banners from api/Version: " + banners.getAdapter().getItemCount());
    }
}
