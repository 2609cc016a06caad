/*
 * Checks PointsTableFragment hosted through NewsFragmentTest.host with id and isTournament
 * arguments. For id 2637 the table tabInfo gets a header row per group followed by that group's
 * team rows; for ids 2700 and 404 the tvNoData text becomes no_point_data. The cell helper reads a
 * TextView by id from one table row.
 */
package unnamed;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointsTableFragmentTest {

    @Before
    public void setUp() {
        Served.start();
    }

    private static String cell(TableLayout table, int row, int id) {
        return ((TextView) table.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsAHeaderRowOverTheTeamsOfEachGroup() {
        // Arguments go to host as alternating key and value strings.
        View view = NewsFragmentTest.host(new PointsTableFragment(), "id", "2637", "isTournament", "1");
        final TableLayout table = (TableLayout) view.findViewById(R.id.tabInfo);
        Served.waitFor(() -> table.getChildCount() > 0);
        // Ten rows: the Group A header at 0, its teams at 1 to 4, the Group B header at 5 and its
        // teams at 6 to 9.
        assertEquals(10, table.getChildCount());
        assertEquals("Group A", cell(table, 0, R.id.tvHeader));
        // Header rows use the same views as team rows, so tvPts there holds the column title
        // "Pts".
        assertEquals("Pts", cell(table, 0, R.id.tvPts));
        assertEquals("India", cell(table, 1, R.id.tvHeader));
        assertEquals("8", cell(table, 1, R.id.tvPts));
        // Net run rate is kept as text with its sign and three decimals.
        assertEquals("+1.250", cell(table, 1, R.id.tvNrr));
        assertEquals("Group B", cell(table, 5, R.id.tvHeader));
        assertEquals("England", cell(table, 6, R.id.tvHeader));
        assertEquals("1", cell(table, 6, R.id.tvNR));
    }

    @Test
    public void anEmptyTableShowsTheNoPointsMessage() {
        View view = NewsFragmentTest.host(new PointsTableFragment(), "id", "2700", "isTournament", "1");
        final TextView noData = (TextView) view.findViewById(R.id.tvNoData);
        Served.waitFor(() -> noData.getText().length() > 0);
        assertEquals(view.getContext().getString(R.string.no_point_data), noData.getText().toString());
        // Besides the message, lout_main is hidden so no empty table shows.
        assertEquals(View.GONE, view.findViewById(R.id.lout_main).getVisibility());
    }

    @Test
    public void anEmptyReplyShowsTheNoPointsMessageToo() {
        // An empty reply for id 404 must give the same message as a table with no rows.
        View view = NewsFragmentTest.host(new PointsTableFragment(), "id", "404", "isTournament", "1");
        final TextView noData = (TextView) view.findViewById(R.id.tvNoData);
        Served.waitFor(() -> noData.getText().length() > 0);
        assertEquals(view.getContext().getString(R.string.no_point_data), noData.getText().toString());
    }
}
