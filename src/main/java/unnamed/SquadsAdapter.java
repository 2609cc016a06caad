/*
 * Lists stat categories, one row per StateInfo, with the header in upper case. Tapping a row opens
 * the stats detail screen and passes the whole list, the series number and the match type. It also
 * passes the tapped row's header and value, so that screen receives every category and the one
 * picked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.StatsDetailActivity_SmileApp;

public class SquadsAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list, which both the rows and the click handler read.
     */
    ArrayList<StateInfo> items = new ArrayList<>();
    Activity activity;
    String seriesNum, matchType;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((SquadHolder) holder, position);
    }

    /**
     * A single view type, so every row comes from createHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class SquadHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;
        TextView headerText, teamNameText;

        public SquadHolder(View itemView) {
            super(itemView);

            rowLayout = itemView.findViewById(R.id.lout_main);
            headerText = itemView.findViewById(R.id.tvHeader);
            teamNameText = itemView.findViewById(R.id.tvTeamName);
        }
    }

    public SquadsAdapter(Activity act, ArrayList<StateInfo> list, String seriesNum, String matchType) {
        activity = act;
        items = list;
        this.seriesNum = seriesNum;
        this.matchType = matchType;
    }


    public SquadHolder createHolder(ViewGroup parent, int viewType) {
        return new SquadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_squads, parent, false));
    }

    /**
     * The team name is hidden and the header shown on every bind, so a recycled row never keeps
     * the other mode. A null header throws here, and the catch prints it.
     */
    public void bindHolder(SquadHolder holder, final int position) {
        try {

            holder.teamNameText.setVisibility(View.GONE);
            holder.headerText.setVisibility(View.VISIBLE);

            holder.headerText.setText(items.get(position).getHeader().toUpperCase());


            // position is captured at bind time, and the item at that index is read when the row
            // is tapped.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, StatsDetailActivity_SmileApp.class);

                    // The list is handed over twice: through the static setter and as a
                    // serializable under "ARRAYLIST". Writing that bundle into the intent needs
                    // each StateInfo to be serializable.
                    StatsDetailActivity_SmileApp.setStatsTypes(items);

                    Log.d("TAG", "onClick1254: " + seriesNum);

                    intent.putExtra("seriesNum", seriesNum);
                    intent.putExtra("matchType", matchType);


                    Bundle args = new Bundle();
                    args.putSerializable("ARRAYLIST", items);
                    intent.putExtra("BUNDLE", args);

                    // "type" and "valuetype" name the tapped category among all those passed
                    // above.
                    intent.putExtra("type", items.get(position).getHeader());
                    intent.putExtra("valuetype", items.get(position).getValue());

                    activity.startActivity(intent);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
