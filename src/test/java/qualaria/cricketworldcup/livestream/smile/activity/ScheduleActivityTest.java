/*
 * Robolectric test for the series screen, which has three tabs in a ViewPager: news, stats and the
 * points table. open() builds the screen for a fixed series and passes the given "type". Type "1"
 * opens on tab 0, and type "0" opens on tab 2, the points table.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import unnamed.NewsFragment;
import unnamed.PointsTableFragment;
import unnamed.SeriesStatsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    static ScheduleActivity_SmileApp open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity_SmileApp.class)
                .putExtra("type", type).putExtra("seriesId", "2637").putExtra("seriesName", "World Cup 2026")
                .putExtra("tournament", "1").putExtra("matchType", "odi");
        return Robolectric.buildActivity(ScheduleActivity_SmileApp.class, intent).setup().get();
    }

    @Test
    public void showsTheThreeTabsOnNewsAndTypeZeroOpensOnThePointsTable() {
        ScheduleActivity_SmileApp activity = open("1");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The action bar title comes from the seriesName extra.
        assertEquals("World Cup 2026", activity.getSupportActionBar().getTitle());
        assertEquals(3, tabs.getTabCount());
        assertEquals("STATS", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        // instantiateItem asks the pager's adapter for the fragment at a position, which confirms
        // the fragment class behind each tab.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof NewsFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof SeriesStatsFragment);

        // The pager is looked up again because the old reference belongs to the first activity.
        activity = open("0");
        pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof PointsTableFragment);
    }
}
