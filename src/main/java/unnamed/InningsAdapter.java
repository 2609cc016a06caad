/*
 * Shows a match scorecard as a RecyclerView with one row per MatchScorecard innings, where each
 * row holds an ExpandableLayout with one group. onBindViewHolder first installs a renderer and
 * then adds the group that createGroup builds. The renderer draws the group header (title, result,
 * arrow) and a child panel of batting, bowling, fall-of-wickets and, when present, powerplay
 * tables. boundKeys and isBound record which adapter positions already have their group, so each
 * bind adds one group. Tapping a player row opens the player info screen with the series id and a
 * player id that was stored as the row's view id.
 */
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
 * The list given to the constructor is the one this adapter reads; its size is the item count, and
 * the renderers index into it with the position captured at bind time.
 */
public class InningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so changes the caller makes
     * to that list are seen here.
     */
    ArrayList<MatchScorecard> innings = new ArrayList<>();
    Activity activity;
    String[] months = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    String[] days = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
     /**
      * matchType decides whether innings suffixes appear in group titles, and seriesId is sent as
      * the "seriesId" extra whenever a player row is tapped.
      */
     String seriesId ,matchType;

    public InningsAdapter(Activity act, ArrayList<MatchScorecard> list,String seriesid ,String matchType) {
        activity = act;
        innings = list;
        this.seriesId = seriesid ;
        this.matchType = matchType ;
    }

    /**
     * Every position reports type 1, so onCreateViewHolder inflates a scorecard row each time and
     * reaches the header branch only for a type of 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }



    /**
     * Bare holder for the header layout; binding leaves it exactly as inflated.
     */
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

    /**
     * Type 1 maps to a scorecard row and 0 to the header layout; any other type throws a
     * RuntimeException naming it. Rows are inflated with attachToRoot false because RecyclerView
     * attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            holder = new ScorecardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scorecard, parent, false));
        } else if (viewType == 0) {
            holder = new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_featured_match, parent, false));
        } else
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        return holder;
    }

    /**
     * The order matters: the layout is emptied and the renderer set before the group is added, so
     * the new group is drawn by this bind's renderer, which captures this position. The expand and
     * collapse listeners are attached last.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Header rows carry no data, so nothing is bound for them.
        if (holder instanceof HeaderHolder) {

        } else if (holder instanceof ScorecardHolder) {
            // Any exception in this bind is caught and printed, and the row keeps whatever it
            // received before the failing step.
            try {
                final ScorecardHolder vh = (ScorecardHolder) holder;
                // Rows are recycled, so views left from an earlier bind are cleared before the
                // renderer is set, and the position counts as unbound again so its group is added
                // below.
                vh.expandableLayout.removeAllViews();
                boundKeys.remove("" + position);
                // The callbacks read the title suffix, result and extras from innings at the
                // captured position, while the section lists come from the currentItem that the
                // layout hands in.
                vh.expandableLayout.setRenderer(new ExpandableLayout.Renderer<MatchScorecard, MatchScorecard.ScorecardSections>() {
                    @Override
                    public void renderParent(View parentView, MatchScorecard model, boolean isExpanded, int parentPosition) {

                        // The suffix is added only for TEST matches with more than two innings. A
                        // battingTeamId of "1" or "2" gives " 1st inn" and anything else gives " 2nd
                        // inn". For example, a TEST with four innings and team id "3" shows the
                        // title followed by " 2nd inn". The id is read at the adapter position
                        // captured from onBindViewHolder, not at parentPosition.
                        if (matchType.equals(""))
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle());
                        else if (!matchType.equals("TEST"))
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle());

                        else if( innings.size() <= 2){
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle());
                        }
                        else if (!innings.get(position).getBattingTeamId().equals("1") && !innings.get(position).getBattingTeamId().equals("2"))
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle() + " 2nd inn");
                        else
                            ((TextView) parentView.findViewById(R.id.tvParent)).setText(model.getTitle() + " 1st inn");

                        ((TextView) parentView.findViewById(R.id.tvScore)).setText(innings.get(position).getResult());

                        // The arrow follows the expanded flag when the header is drawn; the
                        // listeners set below keep it in step when the user toggles the group.
                        View arrowView = parentView.findViewById(R.id.arrow);
                        arrowView.setBackgroundResource(isExpanded ? R.drawable.iv_white_down : R.drawable.iv_white_right);

                    }


                    // Rebuilds every table from scratch on each render: a table is emptied, then a
                    // header row and the data rows are inflated and added. Total and extras come
                    // from the innings at the bound position, and the table contents come from
                    // currentItem.
                    @Override
                    public void renderChild(View childView, MatchScorecard.ScorecardSections currentItem, int parentPosition, int childPosition) {

                        TextView extras = childView.findViewById(R.id.tvextrasValue);
                        TextView total = childView.findViewById(R.id.tvTotal);

                        TableLayout battingTable, bowlingTable, wicketsTable, powerplayTable;

                        total.setText(innings.get(position).getResult());

                        // The result has the form "<total> b <byes>, lb <legByes>, w <wides>, nb
                        // <noBalls>, p <penalties>", for example "12 b 1, lb 4, w 5, nb 2, p 0".
                        extras.setText(innings.get(position).getExtras().getTotal() + " b " +
                                innings.get(position).getExtras().getByes() + ", lb "
                                + innings.get(position).getExtras().getLegByes() + ", w "
                                + innings.get(position).getExtras().getWides() + ", nb " + innings.get(position).getExtras().getNoBalls() + ", p "
                                + innings.get(position).getExtras().getPenalties());


                        // Emptying first keeps rows from an earlier render of this recycled view
                        // from piling up under the new ones.
                        battingTable = childView.findViewById(R.id.tabbatsman);
                        battingTable.removeAllViews();

                        // Header and data rows share one layout; the header differs only by its
                        // background color and its fixed column labels.
                        TableRow battingHeader = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_over_table, null);
                        battingHeader.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                        ((TextView) battingHeader.findViewById(R.id.tvHeader)).setText("Batsman");
                        ((TextView) battingHeader.findViewById(R.id.tvR)).setText("R");
                        ((TextView) battingHeader.findViewById(R.id.tvB)).setText("B");
                        ((TextView) battingHeader.findViewById(R.id.tv4S)).setText("4s");
                        ((TextView) battingHeader.findViewById(R.id.tv6S)).setText("6s");
                        ((TextView) battingHeader.findViewById(R.id.tvSR)).setText("SR");

                        battingTable.addView(battingHeader);


                        // Each batter adds three rows (stats, dismissal, separator), so the table
                        // holds 1 + 3n rows; four batters give 13.
                        for (int i = 0; i < currentItem.getBattingList().size(); i++) {

                            TableRow battingRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_over_table, null);

                            ((TextView) battingRow.findViewById(R.id.tvHeader)).setText(currentItem.getBattingList().get(i).getBatterName());
                            ((TextView) battingRow.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                            ((TextView) battingRow.findViewById(R.id.tvR)).setText(currentItem.getBattingList().get(i).getRuns());
                            ((TextView) battingRow.findViewById(R.id.tvB)).setText(currentItem.getBattingList().get(i).getBalls());
                            ((TextView) battingRow.findViewById(R.id.tv4S)).setText(currentItem.getBattingList().get(i).getFours());
                            ((TextView) battingRow.findViewById(R.id.tv6S)).setText(currentItem.getBattingList().get(i).getSixes());
                            ((TextView) battingRow.findViewById(R.id.tvSR)).setText(currentItem.getBattingList().get(i).getStrikeRate());

                            // The view id carries the numeric batter id, which onClick reads back
                            // through v.getId() as the "playerId" extra; Integer.parseInt throws
                            // NumberFormatException for an id that is not a plain integer.
                            battingRow.setId(Integer.parseInt(currentItem.getBattingList().get(i).getBatterId()));
                            battingRow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Starts the player screen for the tapped row; "seriesName" is
                                    // always sent as the fixed text "name".
                                    Intent intent = new Intent(activity, Playerinfo_Activity_SmileApp.class);

                                    intent.putExtra("seriesId", "" + seriesId);
                                    intent.putExtra("playerId", "" + v.getId());
                                    intent.putExtra("seriesName", "name");
                                    activity.startActivity(intent);
                                }
                            });

                            battingTable.addView(battingRow);

                            // The dismissal text is trimmed, and each occurrence of the run of
                            // spaces in the replace call becomes a single space.
                            TableRow dismissalRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_score, null);

                            TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) ((TextView) dismissalRow.findViewById(R.id.tvHeader)).getLayoutParams();
                            // A span of 6 lets the dismissal text stretch across all six columns
                            // of the stat row above: name, R, B, 4s, 6s and SR.
                            layoutParams.span = 6;
                            ((TextView) dismissalRow.findViewById(R.id.tvHeader)).setLayoutParams(layoutParams);

                            ((TextView) dismissalRow.findViewById(R.id.tvHeader)).setText(currentItem.getBattingList().get(i).getDismissal().trim().replace("       ", " "));
                            battingTable.addView(dismissalRow);

                            TableRow separatorRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_seaprator, null);

                            TableRow.LayoutParams separatorParams = (TableRow.LayoutParams) separatorRow.findViewById(R.id.separator).getLayoutParams();
                            // The separator spans the same six columns so it underlines the whole
                            // batter entry.
                            separatorParams.span = 6;
                            separatorRow.findViewById(R.id.separator).setLayoutParams(separatorParams);

                            battingTable.addView(separatorRow);


                        }

                        // Emptied for the same reason as the batting table, so recycled views do
                        // not stack old bowler rows.
                        bowlingTable = childView.findViewById(R.id.tabbowlerman);
                        bowlingTable.removeAllViews();

                        // The bowler layout uses the same column ids as the batting layout, so the
                        // header relabels them: tvR holds overs, tvB maidens, tv4S runs, tv6S
                        // wickets and tvSR the economy rate.
                        TableRow bowlingHeader = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);
                        bowlingHeader.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                        ((TextView) bowlingHeader.findViewById(R.id.tvHeader)).setText("Bowler");
                        ((TextView) bowlingHeader.findViewById(R.id.tvR)).setText("O");
                        ((TextView) bowlingHeader.findViewById(R.id.tvB)).setText("M");
                        ((TextView) bowlingHeader.findViewById(R.id.tv4S)).setText("R");
                        ((TextView) bowlingHeader.findViewById(R.id.tv6S)).setText("W");
                        ((TextView) bowlingHeader.findViewById(R.id.tvSR)).setText("ER");

                        bowlingTable.addView(bowlingHeader);

                        // One row per bowler, with no dismissal or separator rows, so the table
                        // holds 1 + n rows.
                        for (int i = 0; i < currentItem.getBowlingList().size(); i++) {


                            TableRow bowlingRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);

                            ((TextView) bowlingRow.findViewById(R.id.tvHeader)).setText(currentItem.getBowlingList().get(i).getBowlerName());
                            ((TextView) bowlingRow.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                            ((TextView) bowlingRow.findViewById(R.id.tvR)).setText(currentItem.getBowlingList().get(i).getOvers());
                            ((TextView) bowlingRow.findViewById(R.id.tvB)).setText(currentItem.getBowlingList().get(i).getMaidens());
                            ((TextView) bowlingRow.findViewById(R.id.tv4S)).setText(currentItem.getBowlingList().get(i).getRuns());
                            ((TextView) bowlingRow.findViewById(R.id.tv6S)).setText(currentItem.getBowlingList().get(i).getWickets());
                            ((TextView) bowlingRow.findViewById(R.id.tvSR)).setText(currentItem.getBowlingList().get(i).getEconomy());

                            // As with batters, the parsed bowler id becomes the view id and
                            // reaches the player screen as "playerId"; a non-integer id throws
                            // here.
                            bowlingRow.setId(Integer.parseInt(currentItem.getBowlingList().get(i).getBowlerId()));
                            bowlingRow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(activity, Playerinfo_Activity_SmileApp.class);

                                    intent.putExtra("seriesId", "" + seriesId);
                                    intent.putExtra("playerId", "" + v.getId());
                                    intent.putExtra("seriesName", "name");
                                    activity.startActivity(intent);
                                }
                            });


                            bowlingTable.addView(bowlingRow);


                        }

                        // The fall-of-wickets table gets one row per partnership entry, and its id
                        // is parsed from getOutBatterId.
                        wicketsTable = childView.findViewById(R.id.tableWicket);
                        wicketsTable.removeAllViews();

                        TableRow wicketsHeader = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);
                        wicketsHeader.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                        ((TextView) wicketsHeader.findViewById(R.id.tvHeader)).setText("Fall of Wickets");
                        ((TextView) wicketsHeader.findViewById(R.id.tvScore)).setText("Score");
                        ((TextView) wicketsHeader.findViewById(R.id.tvOver)).setText("Over");

                        wicketsTable.addView(wicketsHeader);

                        // Each row joins the score at the fall to the wicket number with a dash,
                        // so a score of 85 at wicket 3 shows "85-3", and the over goes in the last
                        // column.
                        for (int i = 0; i < currentItem.getPartnershipList().size(); i++) {



                            TableRow wicketRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);

                            ((TextView) wicketRow.findViewById(R.id.tvHeader)).setText(currentItem.getPartnershipList().get(i).getOutBatterName());
                            ((TextView) wicketRow.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                            ((TextView) wicketRow.findViewById(R.id.tvScore)).setText(currentItem.getPartnershipList().get(i).getScore() + "-"+currentItem.getPartnershipList().get(i).getWicketNumber());
                            ((TextView) wicketRow.findViewById(R.id.tvOver)).setText(currentItem.getPartnershipList().get(i).getOverNumber());

                            // The out batter's id is parsed the same way and must be a plain
                            // integer.
                            wicketRow.setId(Integer.parseInt(currentItem.getPartnershipList().get(i).getOutBatterId()));

                            wicketRow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(activity, Playerinfo_Activity_SmileApp.class);

                                    intent.putExtra("seriesId", "" + seriesId);
                                    intent.putExtra("playerId", "" + v.getId());
                                    intent.putExtra("seriesName", "name");
                                    activity.startActivity(intent);
                                }
                            });

                            wicketsTable.addView(wicketRow);

                        }

                        // The powerplay table is filled only when the fielding list is non-null
                        // and has entries; otherwise this render does not touch it.
                        if( currentItem.getFieldingList() != null && currentItem.getFieldingList().size()>0  ) {


                            powerplayTable = childView.findViewById(R.id.tablePowerPlay);
                            powerplayTable.removeAllViews();


                            // Reuses the wicket-table layout with relabelled columns: tvScore
                            // holds the over range and tvOver the runs.
                            TableRow powerplayHeader = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);
                            powerplayHeader.setBackgroundColor(activity.getResources().getColor(R.color.live_match_header));

                            ((TextView) powerplayHeader.findViewById(R.id.tvHeader)).setText("Powerplay");
                            ((TextView) powerplayHeader.findViewById(R.id.tvScore)).setText("Over");
                            ((TextView) powerplayHeader.findViewById(R.id.tvOver)).setText("Runs");

                            powerplayTable.addView(powerplayHeader);

                            for (int i = 0; i < currentItem.getFieldingList().size(); i++) {



                                // Each row shows the type, then the over range with a dash, so
                                // overs 1 to 10 show "1-10", then the runs.
                                TableRow powerplayRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_wicket_table, null);

                                ((TextView) powerplayRow.findViewById(R.id.tvHeader)).setText(currentItem.getFieldingList().get(i).getType());
                                ((TextView) powerplayRow.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));

                                ((TextView) powerplayRow.findViewById(R.id.tvScore)).setText(currentItem.getFieldingList().get(i).getOverFrom() + "-"+currentItem.getFieldingList().get(i).getOverTo());
                                ((TextView) powerplayRow.findViewById(R.id.tvOver)).setText(currentItem.getFieldingList().get(i).getRuns());

                                powerplayTable.addView(powerplayRow);

                            }
                        }


                    }
                });


                // Only the first pass can add anything: it adds this position's group and records
                // its key, so later passes find it bound and skip. With three innings at position
                // 1, pass 0 adds the group and passes 1 and 2 do nothing.
                for (int i = 0; i < innings.size(); i++) {

                    if (!isBound("" + position)) {
                        Log.e("TAG", "onBindViewHolder:>>>> " + position);
                        // The group's title and sections come from the innings at this position,
                        // and the position also sets the group's starting expanded state in
                        // createGroup.
                        vh.expandableLayout.addSection(createGroup(innings.get(position).getTitle(), innings.get(position).getInningsList(), position));
                        boundKeys.add("" + position);
                    }
                }

                //Add Listeners
                vh.expandableLayout.setExpandListener(new ExpandableListeners.ExpandListener<MatchScorecard>() {
                    // Switches the arrow to the down drawable on expand, the same drawable
                    // renderParent uses for an expanded group.
                    @Override
                    public void onExpanded(int parentIndex, MatchScorecard matchScorecard, View view) {
                        View arrowView = view.findViewById(R.id.arrow);
                        arrowView.setBackgroundResource(R.drawable.iv_white_down);
                    }
                });
                vh.expandableLayout.setCollapseListener(new ExpandableListeners.CollapseListener<MatchScorecard>() {
                    // Switches the arrow back to the right-pointing drawable on collapse, matching
                    // renderParent for a collapsed group.
                    @Override
                    public void onCollapsed(int parentIndex, MatchScorecard matchScorecard, View view) {
                        View arrowView = view.findViewById(R.id.arrow);
                        arrowView.setBackgroundResource(R.drawable.iv_white_right);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One row per innings in the list.
     */
    @Override
    public int getItemCount() {
        return innings.size();
    }

    /**
     * Caches the ExpandableLayout that is looked up once when the row is inflated.
     */
    public class ScorecardHolder extends RecyclerView.ViewHolder {
        ExpandableLayout expandableLayout;

        public ScorecardHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
        }
    }


    /**
     * Copies the sections into a new group and wraps the title in a fresh MatchScorecard that
     * serves as the group header. An expanded value of 0 starts the group collapsed and any other
     * value starts it open; the adapter passes the position, so position 0 starts collapsed and
     * position 2 starts open. An empty sectionList gives a group with no children.
     */
    public ExpandableGroup<MatchScorecard, MatchScorecard.ScorecardSections> createGroup(String title, ArrayList<MatchScorecard.ScorecardSections> sectionList, int expanded) {

        int count = sectionList.size();
        ExpandableGroup<MatchScorecard, MatchScorecard.ScorecardSections> group = new ExpandableGroup<MatchScorecard, MatchScorecard.ScorecardSections>();
        for (int i = 0; i < count; i++) {
            group.items.add(sectionList.get(i));
        }
        // The header model carries only the title; renderParent reads the result and batting team
        // id from innings instead.
        MatchScorecard titleModel = new MatchScorecard();
        titleModel.setTitle(title);
        group.group = titleModel;

        if ((expanded == 0)) {
            group.expanded = false;
        } else {
            group.expanded = true;
        }

        return group;
    }


    /**
     * Scans every entry and returns true when any equals key; an empty boundKeys gives false. Keys
     * are compared as strings, so callers pass the position as "" + position.
     */
    public boolean isBound(String key) {
        boolean bound = false;
        for (int i = 0; i < boundKeys.size(); i++) {
            bound = bound || boundKeys.get(i).equals(key);
        }
        return bound;
    }
}
