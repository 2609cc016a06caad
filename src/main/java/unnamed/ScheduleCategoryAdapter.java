/*
 * Binds a list of schedule categories into the shared squads row layout, title into tvHeader and
 * description into tvTeamName. Each row's lout_main layout gets a click listener that builds an
 * Intent for ScheduleFilterActivity. The id, title and filter extras are read from items when the
 * tap happens, not when the row is bound.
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
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleFilterActivity;

/**
 * One row per schedule category: its title and description. A tap opens ScheduleFilterActivity
 * with the category's id, title and filters.
 */
public class ScheduleCategoryAdapter extends RecyclerView.Adapter<ScheduleCategoryAdapter.CategoryHolder> {

    ArrayList<ScheduleData> items;
    Activity activity;

    public ScheduleCategoryAdapter(Activity act, ArrayList<ScheduleData> list) {
        activity = act;
        items = list;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        LinearLayout rowLayout;
        TextView titleText, descText;

        public CategoryHolder(View itemView) {
            super(itemView);
            // lout_main is the click target, so a tap anywhere in that layout opens the category.
            rowLayout = itemView.findViewById(R.id.lout_main);
            titleText = itemView.findViewById(R.id.tvHeader);
            descText = itemView.findViewById(R.id.tvTeamName);
        }
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_squads, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        holder.titleText.setText(items.get(position).getTitle());
        holder.descText.setText(items.get(position).getDesc());
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ScheduleFilterActivity gets the values under these exact string keys, so
                // renaming a key here means renaming it where the values are read.
                Intent intent = new Intent(activity, ScheduleFilterActivity.class);
                intent.putExtra("id", items.get(position).getId());
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("filter", items.get(position).getFilterList());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
