/*
 * Feeds a RecyclerView of match commentary from a list of CommentaryItem objects, picking one of
 * five row layouts per position. getItemViewType turns each item into a type code,
 * onCreateViewHolder inflates the layout and holder for that code, and onBindViewHolder fills the
 * holder by testing its class, so each type code and holder class must stay paired. Table rows
 * draw from the shared partnershipRows list and open a player screen on click. Over-separator rows
 * show score and player summaries, and ball rows show a colored badge chosen by classifyEvent.
 * Network state is read once, when the adapter is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.Playerinfo_Activity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.utils.CircularTextView;

/**
 * Adapter for match commentary. A null item is the loading row (type 4). Types 0, 1 and 2 map
 * directly, and any other type becomes a ball event (3). The partnership table is filled from
 * partnershipRows, not from the item itself.
 */
public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to show, by position; a null entry stands for the loading row. The constructor stores
     * the caller's list itself, not a copy, so items the caller adds later show up once the
     * adapter is notified.
     */
    ArrayList<CommentaryItem> items = new ArrayList<>();
    /**
     * Shared by every table row: each table item redraws this whole list regardless of its own
     * position.
     */
    ArrayList<BowlerOver> partnershipRows;
    String seriesId;
    /**
     * Context for inflating table rows, reading colors and starting the player activity.
     */
    Activity activity;
    NetworkChecker networkChecker;
    Boolean isOnline=false;


    public CommentaryAdapter(Activity act, ArrayList<CommentaryItem> items, ArrayList<BowlerOver> partnershipRows, String seriesId) {
        networkChecker=new NetworkChecker(act);
        // Checked once here; the value is not refreshed when connectivity changes later.
        isOnline =networkChecker.isOnline();
        activity =act;
        this.items= items;
        this.partnershipRows =partnershipRows;
        this.seriesId =seriesId;

    }


    @Override
    public int getItemViewType(int position) {
        // Nested checks: null gives 4, view types 0, 1 and 2 pass through, and every other value
        // collapses to 3, so an item with view type 7 is drawn as a ball event. Only 0 to 4 are
        // ever returned.
        return items.get(position) == null ? 4 : items.get(position).getViewType() == 0 ? 0 : items.get(position).getViewType() == 1 ? 1 : items.get(position).getViewType() == 2 ? 2 : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Each code from getItemViewType gets its own layout and holder; since only 0 to 4 are
        // produced there, the exception below is reached only if some other caller passes a
        // different type.
        if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_partner_table, parent, false);
            viewHolder = new TableViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comm_contex, parent, false);
            viewHolder = new ContextViewHolder(v);
        } else if (viewType == 2 ) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_over_seaprator, parent, false);
            viewHolder = new OverViewHolder(v);
        }
        else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comm_overs, parent, false);
            viewHolder = new EventViewHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type, so each holder class created
        // in onCreateViewHolder needs a branch here.
        if (holder instanceof ProgressViewHolder) {
            final ProgressViewHolder vh = (ProgressViewHolder) holder;
            Log.e("progressbar", "true");
            vh.progressBar.setIndeterminate(true);
        }

        else if(holder instanceof TableViewHolder){
            final TableViewHolder vh=(TableViewHolder)holder;
            vh.firstTitle.setText("P'SHIP");
                // Holders are recycled, so the old rows must be cleared before the header and
                // player rows are added again; otherwise each rebind would append another full
                // copy of the table.
                vh.infoTable.removeAllViews();
            // The header reuses the player-row layout with fixed column labels, so header and
            // player cells sit in the same column views.
            TableRow headerRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);
            ((TextView) headerRow.findViewById(R.id.tvHeader)).setText("Batsman");
            ((TextView) headerRow.findViewById(R.id.tvR)).setText("R");
            ((TextView) headerRow.findViewById(R.id.tvB)).setText("B");
            ((TextView) headerRow.findViewById(R.id.tv4S)).setText("4s");
            ((TextView) headerRow.findViewById(R.id.tv6S) ).setText("6s");
                                ((TextView) headerRow.findViewById(R.id.tvSR) ).setText("SR");
            vh.infoTable.addView(headerRow);
            // One row per entry of partnershipRows. Every table item shows the same list.
            for (int i= 0; i< partnershipRows.size(); i++)
            {
                TableRow playerRow = (TableRow) LayoutInflater.from(activity).inflate(R.layout.list_item_bowler_over_table, null);
                ((TextView) playerRow.findViewById(R.id.tvHeader)).setText(partnershipRows.get(i).getName());
                // A player id of "B" marks a row that keeps the default color and gets no click
                // handler; every other row is highlighted and clickable.
                if(!partnershipRows.get(i).getPlayerId().equals("B")){
                    ((TextView) playerRow.findViewById(R.id.tvHeader)).setTextColor(activity.getResources().getColor(R.color.recent_status_color));
                }
                ((TextView) playerRow.findViewById(R.id.tvR)).setText(partnershipRows.get(i).getRuns());
                ((TextView) playerRow.findViewById(R.id.tvB)).setText(partnershipRows.get(i).getBallsOrOvers());
                ((TextView) playerRow.findViewById(R.id.tv4S)).setText(partnershipRows.get(i).getFoursOrMaidens());
                ((TextView) playerRow.findViewById(R.id.tv6S)).setText(partnershipRows.get(i).getSixesOrWickets());
                ((TextView) playerRow.findViewById(R.id.tvSR)).setText(partnershipRows.get(i).getRate());
                if(!partnershipRows.get(i).getPlayerId().equals("B")) {
                    // The player id becomes the row's view id so the click handler can read it
                    // back from the clicked view. Any id other than "B" must therefore parse as an
                    // int, or NumberFormatException escapes onBindViewHolder, since this branch
                    // has no catch.
                    playerRow.setId(Integer.parseInt(partnershipRows.get(i).getPlayerId()));
                    playerRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the adapter's series id and the clicked row's id as strings;
                            // the series name extra is always the literal "name".
                            Intent intent=new Intent(activity, Playerinfo_Activity_SmileApp.class);
                            intent.putExtra("seriesId",""+seriesId);
                            intent.putExtra("playerId",""+view.getId());
                            intent.putExtra("seriesName","name");
                            activity.startActivity(intent);

                        }
                    });
                }
                vh.infoTable.addView(playerRow);
            }


        } else if (holder instanceof ContextViewHolder) {
            ContextViewHolder vh = (ContextViewHolder) holder;
            // If rendering the HTML throws, the exception is only printed and the recycled view
            // keeps whatever text it showed before.
            try {
                vh.contextText.setText(Html.fromHtml(items.get(position).getCommentText()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (holder instanceof OverViewHolder) {
            OverViewHolder vh = (OverViewHolder) holder;
            try {
                vh.overHeaderText.setText(" RUNS - "+items.get(position).getRuns());
                // A summary of a single space means no summary, so the view is cleared rather than
                // showing "( )". Any other value is wrapped, so "x" becomes "(x)".
                if(items.get(position).getOverSummary().equals(" ")){
                    vh.overSummaryText.setText("");
                }
                else {
                    vh.overSummaryText.setText("(" + items.get(position).getOverSummary() + ")");
                }
                vh.overNumberText.setText("over no. "+items.get(position).getOverNumber());
                // Team score reads score/wickets, e.g. 145 and 3 give "145/3".
                vh.teamScoreText.setText(items.get(position).getScore()+"/"+items.get(position).getWickets());
                vh.nonStrikerNameText.setText(items.get(position).getNonStrikerName());
                vh.strikerNameText.setText(items.get(position).getStrikerName());
                vh.bowlerNameText.setText(items.get(position).getBowlerName());
                // Batsman figures read runs(balls), e.g. 34 runs off 28 balls give "34(28)".
                vh.nonStrikerRunsText.setText(items.get(position).getNonStrikerRuns()+"("+items.get(position).getNonStrikerBalls()+")");
                vh.strikerRunsText.setText(items.get(position).getStrikerRuns()+"("+items.get(position).getStrikerBalls() +")");
                // Bowler figures join overs, maidens, runs and wickets with dashes, e.g.
                // "4-0-32-2".
                vh.bowlerRunsText.setText(items.get(position).getBowlerOvers()+"-"+items.get(position).getBowlerMaidens()+"-"+items.get(position).getBowlerRuns()+"-"+items.get(position).getBowlerWickets());



            } catch (Exception ex) {
                // A failure stops filling the rest of this row: fields set before it show the new
                // item, later ones keep the recycled row's values.
                ex.printStackTrace();
            }

        }
        else if (holder instanceof EventViewHolder) {
            EventViewHolder vh = (EventViewHolder) holder;
            try {
                vh.descriptionText.setText(Html.fromHtml(items.get(position).getCommentText()));
                vh.overText.setText(items.get(position).getBallNo());
                // An empty event string hides the badge; otherwise classifyEvent picks its label.
                // Both paths set visibility explicitly because a recycled holder may still show a
                // badge from its previous row.
                if(items.get(position).getEvent().length()>0) {
                    String classification = classifyEvent(items.get(position).getEvent());
                    Log.e("event", "" + classification);
                    // Class "1" means no badge.
                    if (classification.equals("1")) {
                        vh.highlightsBadge.setVisibility(View.GONE);
                    } else {
                        vh.highlightsBadge.setVisibility(View.VISIBLE);
                        vh.highlightsBadge.setText(classification);
                        // classifyEvent returns only "W", "4", "6", "50" or "1", so once "1" is
                        // excluded one of these four branches always runs and overwrites any
                        // colors left from a recycled row.
                        if (classification.equals("W")) {
                            vh.highlightsBadge.setStrokeWidth(1);
                            vh.highlightsBadge.setStrokeColor("#EA4335");
                            vh.highlightsBadge.setSolidColor("#EA4335");
                        } else if (classification.equals("4")) {
                            vh.highlightsBadge.setStrokeWidth(1);
                            vh.highlightsBadge.setStrokeColor("#4285F4");
                            vh.highlightsBadge.setSolidColor("#4285F4");
                        } else if (classification.equals("6")) {
                            vh.highlightsBadge.setStrokeWidth(1);
                            vh.highlightsBadge.setStrokeColor("#34A853");
                            vh.highlightsBadge.setSolidColor("#34A853");
                        } else if (classification.equals("50")) {
                            vh.highlightsBadge.setStrokeWidth(1);
                            vh.highlightsBadge.setStrokeColor("#FBBC05");
                            vh.highlightsBadge.setSolidColor("#FBBC05");
                        }
                    }
                }
                else {
                    vh.highlightsBadge.setVisibility(View.GONE);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
    // Maps a commentary event to its badge text; "1" means no badge
    public String classifyEvent(String event) {
        Log.e("value", "" + event);
        // Checks run in order and the first match wins: an event containing both "wicket" and
        // "four" yields "W", and "droped" is tested before "six" and "fifty", so an event with
        // "droped" and "six" yields "1". "runout_miss", "partnership", "udrs", "milestone" and
        // anything unmatched also yield "1", so they show no badge.
        return event.contains("wicket") ? "W" : event.contains("four") ? "4" :
                event.contains("droped") ? "1" : event.contains("six") ? "6" :
                        event.contains("fifty") ? "50" : event.contains("runout_miss") ? "1" :
                                event.contains("partnership") ? "1" : event.contains("udrs") ? "1" : event.contains("milestone") ? "1" : "1";
    }
    @Override
    public int getItemCount() {
        // Null loading entries count as rows too.
        return items.size();
    }

    /**
     * Holder for the loading row; binding only sets its bar to indeterminate.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Holder for a single ball: comment text, ball number and the circular badge.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;
        TextView overText;
        CircularTextView highlightsBadge;



        public EventViewHolder(View itemView) {
            super(itemView);
            descriptionText = itemView.findViewById(R.id.tvdesc);

            overText = itemView.findViewById(R.id.tvOver);
            highlightsBadge = itemView.findViewById(R.id.tvhighlights);

        }
    }

    /**
     * Holder for the end-of-over row with run total, over summary, team score, both batsmen and
     * the bowler.
     */
    public class OverViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;
        TextView overText;
        TextView overHeaderText;
        TextView overSummaryText;
        TextView teamScoreText;
        TextView overNumberText;
        TextView nonStrikerNameText;
        TextView strikerNameText;
        TextView bowlerNameText;
        TextView nonStrikerRunsText;
        TextView strikerRunsText;
        TextView bowlerRunsText;
        CircularTextView highlightsBadge;



        public OverViewHolder(View itemView) {
            super(itemView);
            descriptionText = itemView.findViewById(R.id.tvdesc);
            overText = itemView.findViewById(R.id.tvOver);
            overHeaderText = itemView.findViewById(R.id.tvOverheader);
            overSummaryText=itemView.findViewById(R.id.tvruns);
            teamScoreText=itemView.findViewById(R.id.tvteamname);
            overNumberText=itemView.findViewById(R.id.tvteamrun);
            nonStrikerNameText=itemView.findViewById(R.id.tvbatnonStriker);
            strikerNameText=itemView.findViewById(R.id.tvbatStricker);
            bowlerNameText=itemView.findViewById(R.id.tvbowler);
            nonStrikerRunsText=itemView.findViewById(R.id.tvbatnonStrikerrun);
            strikerRunsText=itemView.findViewById(R.id.tvbatStrickerrun);
            bowlerRunsText=itemView.findViewById(R.id.tvbowlerrun);
            highlightsBadge = itemView.findViewById(R.id.tvhighlights);

        }
    }

    public class ContextViewHolder extends RecyclerView.ViewHolder {
        TextView contextText;

        public ContextViewHolder(View itemView) {
            super(itemView);
            contextText = itemView.findViewById(R.id.tvContext);
        }
    }
    /**
     * Holder for the partnership table: a TableLayout rebuilt on each bind and a title label.
     */
    class TableViewHolder extends RecyclerView.ViewHolder  {
        TableLayout infoTable;
        TextView firstTitle;

        public TableViewHolder(View v) {
            super(v);
              infoTable=v.findViewById(R.id.tabInfo);
            firstTitle=v.findViewById(R.id.tvFirstTitle);
        }
    }
}
