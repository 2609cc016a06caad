/*
 * Lists record categories in the shared squads row layout, showing only each item's header, and
 * turns a tap into a RecordDetaillActivity launch. The statsType given to the constructor is the
 * same for every row and goes along with each row's own header and value.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.RecordDetaillActivity;

/**
 * One row per record category (StateInfo header). A tap opens RecordDetaillActivity with that
 * row's header as "type", its value as "valuetype" and the list's statsType as "recordType".
 */
public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsHolder> {

    ArrayList<StateInfo> items;
    Activity activity;
    /**
     * One record type for the whole list, set once in the constructor.
     */
    String statsType;

    public StatsAdapter(Activity act, ArrayList<StateInfo> list, String statsType) {
        activity = act;
        items = list;
        this.statsType = statsType;
    }

    public class StatsHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;
        TextView headerText, teamNameText;

        public StatsHolder(View itemView) {
            super(itemView);

            rowLayout = itemView.findViewById(R.id.lout_main);
            headerText = itemView.findViewById(R.id.tvHeader);
            teamNameText = itemView.findViewById(R.id.tvTeamName);
        }
    }

    @Override
    public StatsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_squads, parent, false));
    }

    @Override
    public void onBindViewHolder(StatsHolder holder, final int position) {
        // The team-name view is hidden on every bind because this list has no second line; GONE
        // also removes the space it would take.
        holder.teamNameText.setVisibility(View.GONE);
        holder.headerText.setText(items.get(position).getHeader());
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RecordDetaillActivity.class);
                // The extras are read from items at tap time, using the position captured at bind.
                intent.putExtra("type", items.get(position).getHeader());
                intent.putExtra("valuetype", items.get(position).getValue());
                intent.putExtra("recordType", statsType);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
