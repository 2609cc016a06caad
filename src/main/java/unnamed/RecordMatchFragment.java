/*
 * Builds a table of player records when the view is created, using two arguments: a recordType
 * string that chooses batting or bowling headings, and a list of PlayerRecord objects. buildTable
 * adds one header row and then one row per record. Each cell is a TextView that outlines itself,
 * and each data row gets the player's numeric id as its view id. The fragment listens to clicks on
 * the data rows, and onClick reads that id and opens the player info screen with it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.Playerinfo_Activity_SmileApp;

public class RecordMatchFragment extends Fragment implements View.OnClickListener
{


    View rootView;
    ArrayList<String> headers;
    /**
     * Read from the arguments in onCreate. buildTable needs it to be non-null.
     */
    ArrayList<PlayerRecord> records;
    String recordType;


    TableLayout table;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {

            recordType = getArguments().getString("recordType");
            // The list comes from the "type" key, separate from recordType. Both must be in the
            // arguments before onCreateView, because buildTable uses each of them without a null
            // check.
            records = (ArrayList<PlayerRecord>) getArguments().getSerializable("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record_match, container, false);

        buildTable();
        return rootView;
    }

    @SuppressLint("NewApi")
    public void buildTable() {
        headers = new ArrayList<>();
        // Only "0" selects the batting headings; any other value gives the bowling headings. Both
        // sets have six entries, and the cell loops below run over the header count.
        if (recordType.equals("0")) {
            headers.add("Batsmen");
            headers.add("M");
            headers.add("I");
            headers.add("R");
            headers.add("Avg");
            headers.add("SR");

        } else {
            headers.add("Bowler");
            headers.add("M");
            headers.add("O");
            headers.add("W");
            headers.add("Eco");
            headers.add("BBw");

        }
        table = rootView.findViewById(R.id.tabInfo);
        TableRow headerRow = new TableRow(getActivity());
        // The header row has equal 15px padding, while data rows use 15, 20, 20, 15.
        headerRow.setPadding(15, 15, 15, 15);
        headerRow.setBackgroundColor(getActivity().getResources()
                .getColor(R.color.live_match_header));

        for (int i = 0; i < headers.size(); i++) {
            // Each cell draws a 2px outline around its visible area, which forms the table's grid
            // lines: white on the header row, light grey on the white data rows.
            TextView tv = new TextView(getActivity()) {
                @Override
                public void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    Rect bounds = new Rect();
                    Paint paint = new Paint();

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(2);
                    this.getLocalVisibleRect(bounds);

                    canvas.drawRect(bounds, paint);
                }
            };
            tv.setText(headers.get(i));
            // Column 1 gets recent_status_color in both the header and the data rows; all other
            // header cells are black.
            if (i == 1) {

                tv.setTextColor(getActivity().getResources().getColor(
                        R.color.recent_status_color));
            } else {
                tv.setTextColor(getActivity().getResources().getColor(R.color.black));
            }
            tv.setTextSize(14);
            headerRow.addView(tv);
        }

        table.addView(headerRow);

        // One row is added per record, in list order. An empty list leaves just the header row.
        for (int i = 0; i < records.size(); i++) {
            TableRow row = new TableRow(getActivity());
            row.setOnClickListener(this);
            row.setPadding(15, 20, 20, 15);
            row.setBackgroundColor(getResources().getColor(
                    R.color.white));

            for (int j = 0; j < headers.size(); j++) {

                TextView tv = new TextView(getActivity()) {
                    @Override
                    public void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                        Rect bounds = new Rect();
                        Paint paint = new Paint();

                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.LTGRAY);
                        paint.setStrokeWidth(2);
                        this.getLocalVisibleRect(bounds);

                        canvas.drawRect(bounds, paint);
                    }
                };

                // Cells are filled by column index from the same six getters, whichever set of
                // headings was chosen above.
                if(j == 0)
                {
                    tv.setText(records.get(i).getPlayerName());
                }
                else if(j == 1)
                {
                    tv.setText(records.get(i).getMatches());

                }
                else if(j == 2)
                {
                    tv.setText(records.get(i).getInnings());

                }
                else if(j == 3)
                {
                    tv.setText(records.get(i).getRuns());

                }
                else if(j == 4)
                {
                    tv.setText(records.get(i).getAverage());

                }
                else if(j == 5)
                {
                    tv.setText(records.get(i).getHundreds());

                }

                if (j == 1) {

                    tv.setTextColor(getActivity().getResources().getColor(
                            R.color.recent_status_color));
                } else {
                    tv.setTextColor(getActivity().getResources()
                            .getColor(R.color.gray));
                }
                tv.setTextSize(14);
                row.addView(tv);
                // The row id is the player id parsed as an int, so a non-numeric playerId throws
                // NumberFormatException. onClick reads this id back.
                row.setId(Integer.parseInt(records.get(i).getPlayerId()));

            }

            table.addView(row);

        }

    }

    /**
     * Only data rows have this listener, so v is a row whose id is the player id. The id goes on
     * as a string, with fixed seriesId and seriesName extras.
     */
    @Override
    public void onClick(View v) {


        int id = v.getId();
        Intent playerInfo = new Intent(getActivity(), Playerinfo_Activity_SmileApp.class);
        playerInfo.putExtra("seriesId", "123");
        playerInfo.putExtra("playerId", ""+id);
        playerInfo.putExtra("seriesName", "name");
        startActivity(playerInfo);


    }
}
