/*
 * Exercises DatabaseHelper's two stores, cart and favourites, by inserting channel ids and reading
 * back counts, membership and order. It also checks that Channel's two comparators sort
 * numerically rather than as text.
 */
package com.evdero.dthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdero.dthplan.helper.DatabaseHelper;
import com.evdero.dthplan.model.Channel;
import com.evdero.dthplan.model.ChannelSelectStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own helper.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Keeps row order, so a list of ids can be compared against the expected newest-first order.
     */
    private static List<Integer> cids(List<ChannelSelectStructure> rows) {
        return rows.stream().map(ChannelSelectStructure::getCid).collect(Collectors.toList());
    }

    @Test
    public void cartKeepsChannelsUntilDeletedOrEmptied() {
        db.insertChannel(new ChannelSelectStructure(5));
        db.insertChannel(new ChannelSelectStructure(7));
        assertEquals(2, db.getChannelCount());
        assertTrue(db.getSingleChannel(5));
        assertFalse(db.getSingleChannel(9));
        // The cart reads back newest first, since 7 was inserted after 5.
        assertEquals(Arrays.asList(7, 5), cids(db.getCart()));
        db.deleteItem(5);
        assertFalse(db.getSingleChannel(5));
        assertEquals(1, db.getChannelCount());
        db.emptyCart();
        assertEquals(0, db.getChannelCount());
    }

    @Test
    public void favouritesComeNewestFirstAndDeletingRemovesDuplicates() {
        db.insertFav(new ChannelSelectStructure(3));
        db.insertFav(new ChannelSelectStructure(8));
        db.insertFav(new ChannelSelectStructure(3));
        db.insertFav(new ChannelSelectStructure(11));
        // The favourites store keeps duplicate ids, so 3 appears twice, in reverse insertion
        // order.
        assertEquals(Arrays.asList(11, 3, 8, 3), cids(db.getAllFavs()));
        assertTrue(db.getSingleFav(3));
        // Deleting by id removes both rows for 3, leaving 11 and 8, hence a count of 2.
        db.deletefav(3);
        assertFalse(db.getSingleFav(3));
        assertTrue(db.getSingleFav(8));
        assertEquals(2, db.getFavCount());
        db.emptyFavs();
        assertEquals(0, db.getFavCount());
        assertTrue(db.getAllFavs().isEmpty());
    }

    @Test
    public void channelsSortByNumericRateAndByNumber() {
        Channel a = new Channel("A", 1, 1, 8, "10", 320, "a.png");
        Channel b = new Channel("B", 1, 2, 8, "9.5", 1010, "b.png");
        Channel c = new Channel("C", 1, 2, 8, "0.5", 120, "c.png");
        List<Channel> list = new ArrayList<>(Arrays.asList(a, b, c));
        // Rates are strings; sorting them as numbers gives 0.5, 9.5, 10, whereas a text sort would
        // put "10" before "9.5".
        list.sort(new Channel.ChannelRateComparator());
        assertEquals(Arrays.asList(c, b, a), list);
        // The number field sorts as 120, 320, 1010, where text order would begin with "1010".
        list.sort(new Channel.ChannelNumbsComparator());
        assertEquals(Arrays.asList(c, a, b), list);
    }
}
