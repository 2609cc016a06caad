/*
 * Fills each row with one schedule entry's text fields and loads both team flag images with Glide.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder, and the binder
 * reads the entry at the given position from the list given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;

/**
 * One row per ScheduleSettings: date, description, series name, an optional status, venue and two
 * team flags.
 */
public class ScheduleAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with the caller's list; its size is the row count.
     */
    ArrayList<ScheduleSettings> items = new ArrayList<>();
    Activity activity;
    Type listType = new TypeToken<List<AlarmEntry>>() {
    }.getType();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder is the only place holders are made here.
        bindHolder((DetailHolder) holder, position);
    }

    public class DetailHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;
        TextView dateText, descText, venueText, statusText, seriesNameText;
        ImageView flag1View, flag2View;

        public DetailHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.tvMatchNum);
            descText = itemView.findViewById(R.id.tvCountry1);
            venueText = itemView.findViewById(R.id.tvvanu);
            statusText = itemView.findViewById(R.id.tvStatus);
            seriesNameText = itemView.findViewById(R.id.tvSeriesname);
            flag1View = itemView.findViewById(R.id.ivCountryFlag1);
            flag2View = itemView.findViewById(R.id.ivCountryFlag2);
            rowLayout = itemView.findViewById(R.id.lout_main);


        }
    }

    public ScheduleAdapter(Activity act, ArrayList<ScheduleSettings> list) {
        activity = act;
        items = list;
    }


    public ScheduleAdapter.DetailHolder createHolder(ViewGroup parent, int viewType) {
        return new ScheduleAdapter.DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_schedual_detail, parent, false));
    }

    /**
     * Every field, visibility included, is set on each bind because a recycled row keeps the state
     * of its previous entry. An exception at any step is printed and leaves the rest of the row
     * unbound.
     */
    public void bindHolder(ScheduleAdapter.DetailHolder holder, final int position) {
        try {
            holder.dateText.setText(items.get(position).getDate());
            holder.descText.setText(items.get(position).getDesc());
            holder.seriesNameText.setText(items.get(position).getSeriesName());
            // Only a result equal to a single space hides the status; any other value, even an
            // empty string, makes the view visible and shows that text.
            if (items.get(position).getResult().equals(" "))
                holder.statusText.setVisibility(View.GONE);
            else {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(items.get(position).getResult());
            }
            holder.venueText.setText(items.get(position).getVenue());

            // The flag address is built from the team id. DiskCacheStrategy.ALL keeps both the
            // downloaded source and the resized image on disk, so rows scrolled back into view
            // reuse them.
            Glide
                    .with(activity)
                    .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + items.get(position).getTeam1() + "_50.png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.flag1View);

            // Same as the first flag, built from the second team's id.
            Glide
                    .with(activity)
                    .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + items.get(position).getTeam2() + "_50.png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.flag2View);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
