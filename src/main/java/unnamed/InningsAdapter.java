package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import iammert.com.expandablelib.ExpandableGroup;
import iammert.com.expandablelib.ExpandableLayout;
import iammert.com.expandablelib.ExpandableListeners;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.Playerinfo_Activity_SmileApp;

/**
 * Shows one expandable scorecard per entry of innings. Each row holds an ExpandableLayout whose
 * parent view is the innings title and whose children are views built from
 * MatchScorecard.ScorecardSections.
 */
public class InningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<MatchScorecard> innings = new ArrayList<>();
    Activity activity;
    String[] months = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    String[] days = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
     String seriesId ,matchType;

    /**
     * The list is kept by reference, not copied. matchType must not be null, because the parent
     * renderer calls matchType.equals on every render.
     */
    public InningsAdapter(Activity act, ArrayList<MatchScorecard> list,String seriesid ,String matchType) {
        activity = act;
        innings = list;
        this.seriesId = seriesid ;
        this.matchType = matchType ;
    }

    /**
     * Every position reports type 1, so only the ScorecardHolder branch of onCreateViewHolder is
     * reached.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }



    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds positions as strings, added after a group has been handed to a row's ExpandableLayout,
     * and removed when a row is bound to that position again.
     */
    ArrayList<String> boundKeys = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates the header layout. Any other type throws, so a new view type needs its
        // own branch here.
        if (viewType == 1) {
            holder = new ScorecardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scorecard, parent, false));
        } else if (viewType == 0) {
            holder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_featured_match, parent, false));
        } else
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HeaderHolder) {

        } else if (holder instanceof ScorecardHolder) {
            try {
                final ScorecardHolder vh = (ScorecardHolder) holder;
                // Rows are recycled, so views left from an earlier bind are cleared before the
                // renderer is set, and the position counts as unbound again so its group is added
                // below.
                vh.expandableLayout.removeAllViews();
                boundKeys.remove("" + position);
                vh.expandableLayout.setRenderer(new ExpandableLayout.Renderer<MatchScorecard, MatchScorecard.ScorecardSections>() {
                    @Override
                    public void renderParent(View parentView, MatchScorecard model, boolean isExpanded, int parentPosition) {

                        // The suffix is added only for TEST matches with more than two innings. A
                        // matchStatus of "1" or "2" gives " 1st inn" and anything else gives " 2nd
                        // inn". For example, a TEST with four innings and status "3" shows the
                        // title followed by " 2nd inn". The status is read at the adapter position
                        // captured from onBindViewHolder, not at parentPosition.
                        if (matchType.equals(""))
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle());
                        else if (!matchType.equals("TEST"))
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle());

                        else if( innings.size() <= 2){
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle());
                        }
                        else if (!innings.get(position).getMatchStatus().equals("1") && !innings.get(position).getMatchStatus().equals("2"))
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle() + " 2nd inn");
                        else
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle() + " 1st inn");

                        ((TextView) parentView.findViewById(R.id.tvScore)).setText(innings.get(position).getResult());

                        // This sets the arrow from the expand state at render time. The listeners
                        // below update it on later taps.
                        View arrowView = parentView.findViewById(R.id.arrow);
                        arrowView.setBackgroundResource(isExpanded ? R.drawable.iv_white_down : R.drawable.iv_white_right);

                    }


                    @Override
                    public void renderChild(View extraView, MatchScorecard.ScorecardSections currentItem, int extraPosition, int parrentPositio) {

                        // Fills four tables for one section. Each table is emptied before rows are
                        // added, so a re-render does not stack duplicate rows.
                        TextView extras = (TextView) extraView.findViewById(R.id.tvextrasValue);
                        TextView total = (TextView) extraView.findViewById(R.id.tvTotal);

                        TableLayout tableLayout, tableLayout2, tableLayout3, tableLayout4;

                        total.setText(innings.get(position).getResult());

                        // The result has the form "<total> b <byes>, lb <legByes>, w <wides>, nb
                        // <noBalls>, p <penalties>", for example "12 b 1, lb 4, w 5, nb 2, p 0".
                        extras.setText(innings.get(position).getPlayerSummary().getTotal() + " b " +
                                innings.get(position).getPlayerSummary().getByes() + ", lb "
                                + innings.get(position).getPlayerSummary().getLegByes() + ", w "
                                + innings.get(position).getPlayerSummary().getWides() + ", nb " + innings.get(position).getPlayerSummary().getNoBalls() + ", p "
                                + innings.get(position).getPlayerSummary().getPenalties());


                        tableLayout = (TableLayout) extraView.findViewById(R.id.tabbatsman);
                        tableLayout.removeAllViews();

                        // The header uses the same row layout as the data rows, so the six columns
                        // line up. It is inflated with no parent, so the TableLayout assigns the
                        // row's layout params when it is added.
                        TableRow header = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_over_table, null);
                        header.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                        ((TextView) header.findViewById(R.id.tvHeader)).setText("Batsman");
                        ((TextView) header.findViewById(R.id.tvR)).setText("R");
                        ((TextView) header.findViewById(R.id.tvB)).setText("B");
                        ((TextView) header.findViewById(R.id.tv4S)).setText("4s");
                        ((TextView) header.findViewById(R.id.tv6S)).setText("6s");
                        ((TextView) header.findViewById(R.id.tvSR)).setText("SR");

                        tableLayout.addView(header);


                        // Each batter adds three rows: the stats row, a full-width text row and a
                        // separator. A table with n batters therefore holds 1 + 3n rows.
                        for (int i = 0; i < currentItem.getBattingList().size(); i++) {

                            TableRow tableRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_over_table, null);

                            ((TextView) tableRow.findViewById(R.id.tvHeader)).setText(currentItem.getBattingList().get(i).getRuns());
                            ((TextView) tableRow.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                            ((TextView) tableRow.findViewById(R.id.tvR)).setText(currentItem.getBattingList().get(i).getSixes());
                            ((TextView) tableRow.findViewById(R.id.tvB)).setText(currentItem.getBattingList().get(i).getBatterId());
                            ((TextView) tableRow.findViewById(R.id.tv4S)).setText(currentItem.getBattingList().get(i).getBalls());
                            ((TextView) tableRow.findViewById(R.id.tv6S)).setText(currentItem.getBattingList().get(i).getStrikeRate());
                            ((TextView) tableRow.findViewById(R.id.tvSR)).setText(currentItem.getBattingList().get(i).getDismissal());

                            // The row id carries this parsed number, and the click handler sends
                            // it back as "playerId". A value that is not an integer throws
                            // NumberFormatException here.
                            tableRow.setId(Integer.parseInt(currentItem.getBattingList().get(i).getBatterName()));
                            tableRow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(activity, Playerinfo_Activity_SmileApp.class);

                                    intent.putExtra("seriesId", "" + seriesId);
                                    intent.putExtra("playerId", "" + v.getId());
                                    intent.putExtra("seriesName", "name");
                                    activity.startActivity(intent);
                                }
                            });

                            tableLayout.addView(tableRow);

                            // A span of 6 stretches the single cell across all six columns of the
                            // stats row above. Its text is trimmed, and each run of seven spaces
                            // is collapsed to one.
                            TableRow tableRow1 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_score, null);

                            TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) ((TextView) tableRow1.findViewById(R.id.tvHeader)).getLayoutParams();
                            layoutParams.span = 6;
                            ((TextView) tableRow1.findViewById(R.id.tvHeader)).setLayoutParams(layoutParams);

                            ((TextView) tableRow1.findViewById(R.id.tvHeader)).setText(currentItem.getBattingList().get(i).getFours().trim().replace("       ", " "));
                            tableLayout.addView(tableRow1);

                            TableRow tableRowSep = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_seaprator, null);

                            TableRow.LayoutParams layoutParamsSep = (TableRow.LayoutParams) ((View) tableRowSep.findViewById(R.id.separator)).getLayoutParams();
                            layoutParamsSep.span = 6;
                            ((View) tableRowSep.findViewById(R.id.separator)).setLayoutParams(layoutParamsSep);

                            tableLayout.addView(tableRowSep);


                        }

                        // The bowling table gets a header plus one clickable row per bowler, with
                        // no full-width or separator rows.
                        tableLayout2 = (TableLayout) extraView.findViewById(R.id.tabbowlerman);
                        tableLayout2.removeAllViews();

                        TableRow header2 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);
                        header2.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                        ((TextView) header2.findViewById(R.id.tvHeader)).setText("Bowler");
                        ((TextView) header2.findViewById(R.id.tvR)).setText("O");
                        ((TextView) header2.findViewById(R.id.tvB)).setText("M");
                        ((TextView) header2.findViewById(R.id.tv4S)).setText("R");
                        ((TextView) header2.findViewById(R.id.tv6S)).setText("W");
                        ((TextView) header2.findViewById(R.id.tvSR)).setText("ER");

                        tableLayout2.addView(header2);

                        for (int i = 0; i < currentItem.getBowlingList().size(); i++) {


                            TableRow tableRow2 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);

                            ((TextView) tableRow2.findViewById(R.id.tvHeader)).setText(currentItem.getBowlingList().get(i).getBowlerId());
                            ((TextView) tableRow2.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                            ((TextView) tableRow2.findViewById(R.id.tvR)).setText(currentItem.getBowlingList().get(i).getRuns());
                            ((TextView) tableRow2.findViewById(R.id.tvB)).setText(currentItem.getBowlingList().get(i).getMaidens());
                            ((TextView) tableRow2.findViewById(R.id.tv4S)).setText(currentItem.getBowlingList().get(i).getWickets());
                            ((TextView) tableRow2.findViewById(R.id.tv6S)).setText(currentItem.getBowlingList().get(i).getEconomy());
                            ((TextView) tableRow2.findViewById(R.id.tvSR)).setText(currentItem.getBowlingList().get(i).getOvers());

                            // Uses the same id-to-playerId scheme as the batting rows.
                            tableRow2.setId(Integer.parseInt(currentItem.getBowlingList().get(i).getBowlerName()));
                            tableRow2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(activity, Playerinfo_Activity_SmileApp.class);

                                    intent.putExtra("seriesId", "" + seriesId);
                                    intent.putExtra("playerId", "" + v.getId());
                                    intent.putExtra("seriesName", "name");
                                    activity.startActivity(intent);
                                }
                            });


                            tableLayout2.addView(tableRow2);


                        }

                        // The fall-of-wickets table gets one row per partnership entry, and its id
                        // is parsed from getWicketNumber.
                        tableLayout3 = (TableLayout) extraView.findViewById(R.id.tableWicket);
                        tableLayout3.removeAllViews();

                        TableRow header3 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);
                        header3.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                        ((TextView) header3.findViewById(R.id.tvHeader)).setText("Fall of Wickets");
                        ((TextView) header3.findViewById(R.id.tvScore)).setText("Score");
                        ((TextView) header3.findViewById(R.id.tvOver)).setText("Over");

                        tableLayout3.addView(header3);

                        for (int i = 0; i < currentItem.getPartnershipList().size(); i++) {



                            TableRow tableRow4 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);

                            ((TextView) tableRow4.findViewById(R.id.tvHeader)).setText(currentItem.getPartnershipList().get(i).getRuns());
                            ((TextView) tableRow4.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                            ((TextView) tableRow4.findViewById(R.id.tvScore)).setText(currentItem.getPartnershipList().get(i).getBatter2Name() + "-"+currentItem.getPartnershipList().get(i).getBalls());
                            ((TextView) tableRow4.findViewById(R.id.tvOver)).setText(currentItem.getPartnershipList().get(i).getBatter1Name());

                            tableRow4.setId(Integer.parseInt(currentItem.getPartnershipList().get(i).getWicketNumber()));

                            tableRow4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(activity, Playerinfo_Activity_SmileApp.class);

                                    intent.putExtra("seriesId", "" + seriesId);
                                    intent.putExtra("playerId", "" + v.getId());
                                    intent.putExtra("seriesName", "name");
                                    activity.startActivity(intent);
                                }
                            });

                            tableLayout3.addView(tableRow4);

                        }

                        // A null or empty fielding list skips this table entirely, including its
                        // removeAllViews call.
                        if( currentItem.getFieldingList() != null && currentItem.getFieldingList().size()>0  ) {


                            tableLayout4 = (TableLayout) extraView.findViewById(R.id.tablePowerPlay);
                            tableLayout4.removeAllViews();


                            TableRow header4 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);
                            header4.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                            ((TextView) header4.findViewById(R.id.tvHeader)).setText("Powerplay");
                            ((TextView) header4.findViewById(R.id.tvScore)).setText("Over");
                            ((TextView) header4.findViewById(R.id.tvOver)).setText("Runs");

                            tableLayout4.addView(header4);

                            for (int i = 0; i < currentItem.getFieldingList().size(); i++) {



                                TableRow tableRow5 = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);

                                ((TextView) tableRow5.findViewById(R.id.tvHeader)).setText(currentItem.getFieldingList().get(i).getStumpings());
                                ((TextView) tableRow5.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                                ((TextView) tableRow5.findViewById(R.id.tvScore)).setText(currentItem.getFieldingList().get(i).getFielderName() + "-"+currentItem.getFieldingList().get(i).getCatches());
                                ((TextView) tableRow5.findViewById(R.id.tvOver)).setText(currentItem.getFieldingList().get(i).getRunOuts());

                                tableLayout4.addView(tableRow5);

                            }
                        }


                    }
                });


                for (int i = 0; i < innings.size(); i++) {

                    if (!isBound("" + position)) {
                        Log.e("TAG", "onBindViewHolder:>>>> " + position);
                        // createGroup receives the position as its expanded flag, so position 0
                        // starts collapsed and every other position starts expanded.
                        vh.expandableLayout.addSection(createGroup(innings.get(position).getTitle(), innings.get(position).getInningsList(), position));
                        boundKeys.add("" + position);
                    }
                }

                //Add Listeners
                vh.expandableLayout.setExpandListener(new ExpandableListeners.ExpandListener<MatchScorecard>() {
                    // These listeners track taps after the first render. The renderer alone sets
                    // the arrow's initial state.
                    @Override
                    public void onExpanded(int i, MatchScorecard matchScorecard, View view) {
                        View arrowView = view.findViewById(R.id.arrow);
                        arrowView.setBackgroundResource(R.drawable.iv_white_down);
                    }
                });
                vh.expandableLayout.setCollapseListener(new ExpandableListeners.CollapseListener<MatchScorecard>() {
                    @Override
                    public void onCollapsed(int i, MatchScorecard matchScorecard, View view) {
                        View arrowView = view.findViewById(R.id.arrow);
                        arrowView.setBackgroundResource(R.drawable.iv_white_right);
                    }
                });
            } catch (Exception e) {
                // Any exception while binding is printed, and the row keeps whatever had been set
                // up to that point.
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        // There is one row per innings entry.
        return innings.size();
    }

    public class ScorecardHolder extends RecyclerView.ViewHolder {
        ExpandableLayout expandableLayout;

        public ScorecardHolder(View itemView) {
            super(itemView);
            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandableLayout);
        }
    }


    /**
     * Copies the sections in order and wraps the title in a new MatchScorecard that holds only the
     * title. This is why the parent renderer reads everything except the title from innings. The
     * group is collapsed only when expanded is 0: 0 gives false and 3 gives true.
     */
    public ExpandableGroup<MatchScorecard, MatchScorecard.ScorecardSections> createGroup(String title, ArrayList<MatchScorecard.ScorecardSections> sectionListd, int expanded) {

        int items = sectionListd.size();
        ExpandableGroup<MatchScorecard, MatchScorecard.ScorecardSections> group = new ExpandableGroup<MatchScorecard, MatchScorecard.ScorecardSections>();
        for (int i = 0; i < items; i++) {
            group.items.add(sectionListd.get(i));
        }
        MatchScorecard mg = new MatchScorecard();
        mg.setTitle(title);
        group.group = mg;

        if ((expanded == 0)) {
            group.expanded = false;
        } else {
            group.expanded = true;
        }

        return group;
    }


    /**
     * An empty boundKeys list gives false.
     */
    public boolean isBound(String key) {
        boolean value = false;
        for (int i = 0; i < boundKeys.size(); i++) {
            value = value || boundKeys.get(i).equals(key);
        }
        return value;
    }
}
