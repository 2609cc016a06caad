/*
 * Shows a ranking list in a RecyclerView. onCreateViewHolder inflates list_item_player_rank for
 * each new row, RankHolder looks up its four text views once, and onBindViewHolder copies the
 * rank, name, country and rating of the entry at that position into them. The list is held by
 * reference, so changes to it show only after the adapter is notified.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

/**
 * One row per ranked player: rank, name over country, rating.
 */
public class PlayerRankAdapter extends RecyclerView.Adapter<PlayerRankAdapter.RankHolder> {

    ArrayList<PlayerRank> players;
    Activity activity;

    /**
     * players must be non-null, since getItemCount calls size() on it.
     */
    public PlayerRankAdapter(Activity act, ArrayList<PlayerRank> list) {
        activity = act;
        players = list;
    }

    public class RankHolder extends RecyclerView.ViewHolder {

        TextView rankText, nameText, countryText, ratingText;

        public RankHolder(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.tvRank);
            nameText = itemView.findViewById(R.id.tvName);
            countryText = itemView.findViewById(R.id.tvCountry);
            ratingText = itemView.findViewById(R.id.tvRating);
        }
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve against it.
        return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_player_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        // Each bind sets all four texts, so a recycled holder shows nothing left from the row it
        // showed before.
        holder.rankText.setText(players.get(position).getCurrentRank());
        holder.nameText.setText(players.get(position).getName());
        holder.countryText.setText(players.get(position).getCountry());
        holder.ratingText.setText(players.get(position).getCurrentRating());
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
