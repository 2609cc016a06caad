/*
 * Lists squad rows with one layout, where each row shows either a section header or a player name
 * depending on its header text. Rows alternate pink and blue backgrounds, and each loads a face
 * thumbnail by player id. Tapping any row, header rows included, opens
 * Playerinfo_Activity_SmileApp with the series id and that row's player id. onCreateViewHolder and
 * onBindViewHolder only delegate to createPlayerViewHolder and bindPlayer.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.Playerinfo_Activity_SmileApp;

/**
 * The raw Adapter type is why onBindViewHolder has to cast each holder to PlayerViewHolder itself.
 */
public class  PlayerListAdapter extends RecyclerView.Adapter {

    ArrayList<SquadMember> players = new ArrayList<>();
    String seriesId;
    Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlayerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayer((PlayerViewHolder) holder, position);
    }

    public PlayerListAdapter(Activity activity, ArrayList<SquadMember> players, String seriesId) {
        this.activity = activity;
        this.players = players;
        this.seriesId = seriesId;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, because headers and players share one layout and only
        // toggle their parts.
        return 1;
    }

    public PlayerViewHolder createPlayerViewHolder(ViewGroup parent, int viewType) {
        return new PlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_match_team_one, parent, false));
    }

    public void bindPlayer(final PlayerViewHolder holder, final int position) {
        try {
            // Row parity sets both the background and a matching arrow: even rows get pink with a
            // white arrow, and odd rows get blue with a green arrow.
            if (position % 2 == 0) {
                holder.mainLayout.setBackgroundResource(R.drawable.pink_bg);
                holder.arrowImage.setBackgroundResource(R.drawable.btn_arrow_white);
            } else {
                holder.mainLayout.setBackgroundResource(R.drawable.blue_bg);
                holder.arrowImage.setBackgroundResource(R.drawable.btn_green_arrow);
            }
            Log.e("TAG", "onBindViewHolder: role " + players.get(position).getRole());
            // rows without a header are player rows, others are section headers
            if (players.get(position).getIsHeader().equals("")) {
                // Both parts are set on every bind, because a recycled view may still show the
                // other part from its previous row.
                holder.headerText.setVisibility(View.GONE);
                holder.childLayout.setVisibility(View.VISIBLE);
                holder.playerNameText.setText(players.get(position).getName());
            } else {
                holder.childLayout.setVisibility(View.GONE);
                holder.headerText.setVisibility(View.VISIBLE);

                holder.headerText.setText(players.get(position).getIsHeader());
            }
            // The thumbnail is cropped to fill its view and shows the default user drawable until
            // loaded; full disk caching reuses it across binds.
            Glide.with(activity).load("https://i.cricketcb.com/a/images/player/face/" +
                    players.get(position).getId() + ".jpg?p=thumb&d=high").centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(holder.profileImage);
            // The listener captures this bind's position, so it opens the player at that index,
            // and a header row opens with its own id.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, Playerinfo_Activity_SmileApp.class);
                    // The empty-string prefix sends a null series id as the text "null";
                    // seriesName is always the fixed value "name".
                    intent.putExtra("seriesId", "" + seriesId);
                    intent.putExtra("playerId", "" + players.get(position).getId());
                    intent.putExtra("seriesName", "name");
                    activity.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        TextView headerText, roleText, playerNameText;
        ImageView profileImage, arrowImage;
        RelativeLayout childLayout;

        public PlayerViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.lout_main);
            profileImage = view.findViewById(R.id.ivProfile);
            arrowImage = view.findViewById(R.id.btn_arrow_point);
            headerText = view.findViewById(R.id.tvHeader);
            playerNameText = view.findViewById(R.id.tvTeamName);
            childLayout = view.findViewById(R.id.lout_child);
            roleText = view.findViewById(R.id.tvRole);
        }
    }
}
