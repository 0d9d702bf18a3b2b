/*
 * Checks the first-launch import and the sync parser. If the asset reads as null, the splash still
 * opens MainActivity but leaves db_six_pack at 0, so the next launch imports. After that the flag
 * is 1, and another launch adds no duplicate rows.
 */
package com.valtedor.sixpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.valtedor.sixpack.data.SyncData;
import com.valtedor.sixpack.parser.SyncParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class SplashActivityTest extends AppTest {

    /** A first launch whose asset cannot be read. */
    public static class UnreadableAsset extends SplashActivity {
        @Override
        public String loadJSONFromAsset() {
            return null;
        }
    }

    @Test
    public void firstLaunchImportsSyncJsonAndLaterLaunchesGoStraightToMain() {
        Robolectric.buildActivity(UnreadableAsset.class).setup();
        idle();
        next(MainActivity.class);
        assertEquals(0, prefs().getInt("db_six_pack", 0));

        MainActivity main = launch();

        // The import supplies 4 exercises, 30 bronze days of the 30-day challenge, and 3 exercises
        // for one day of category 1.
        assertEquals(4, db().getExercises().size());
        assertEquals(30, db().getChallengeResults(1, 2).size());
        assertEquals(3, db().getChallengeExercises(1, 2, 1).size());
        assertEquals(1, prefs().getInt("db_six_pack", 0));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Challenges", tabs.getTabAt(0).getText());
        assertEquals("Exercises", tabs.getTabAt(1).getText());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());

        launch();
        assertEquals(4, db().getExercises().size());
        assertEquals(3, db().getChallengeExercises(1, 2, 1).size());
    }

    @Test
    public void syncParserRules() {
        SyncParser parser = new SyncParser();
        // The first entry has an empty exercises array and one challenge, and the third has both
        // arrays empty.
        ArrayList<SyncData> data = parser.getData("[{\"exercises\":[],\"challenges\":[{\"day\":3}]},"
                + "{\"exercises\":[{\"id\":7}]},{\"exercises\":[],\"challenges\":[]}]");
        // The second entry has no "challenges": it keeps a null list, and the parse goes on.
        assertEquals(3, data.size());
        assertNull(data.get(1).getChallenge());
        // An empty exercises array is read as null, not as an empty list.
        assertNull(data.get(0).getExercises());
        assertEquals(3, data.get(0).getChallenge().get(0).getDay());

        // A top-level object or text that is not JSON gives an empty list instead of throwing.
        assertTrue(parser.getData("{\"exercises\":[]}").isEmpty());
        assertTrue(parser.getData("not json").isEmpty());
    }
}
