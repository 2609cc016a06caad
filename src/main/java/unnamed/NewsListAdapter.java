/*
 * Shows news items in a RecyclerView, where a null element stands for a loading-spinner row at
 * that position. Item rows show a formatted date, title, description and story type, plus an image
 * loaded by path. Tapping a row opens NewsInfoActivity_SmileApp with the item's id and image path.
 * The list is held by reference, so a caller that appends a null and notifies the adapter gets a
 * spinner row at the end.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.NewsInfoActivity_SmileApp;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor; rows read it by position with no copy.
     */
    ArrayList<NewsItem> newsList = new ArrayList<>();
    Activity activity;

    public NewsListAdapter(Activity activity, ArrayList<NewsItem> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    // a null entry stands for the loading row
    @Override
    public int getItemViewType(int position) {
        return newsList.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 inflates a news card and type 1 a spinner row; any other type throws, because
        // only these two are ever returned by getItemViewType.
        if (viewType == 0) {
            holder = new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false));
        } else if (viewType == 1) {
            holder = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                // A non-numeric time or a null item field is caught here and printed, leaving the
                // row partly bound.
                try {
                    NewsViewHolder newsHolder = (NewsViewHolder) holder;
                    // The empty-string prefix turns a null value into the text "null" instead of
                    // throwing.
                    newsHolder.dateText.setText("" + formatDate(Long.parseLong(newsList.get(position).getTime())));
                    newsHolder.titleText.setText("" + newsList.get(position).getTitle());
                    newsHolder.descText.setText("" + newsList.get(position).getDescription());
                    newsHolder.storyTypeText.setText("" + newsList.get(position).getStoryType());
                    Log.d("TAG", "onBindViewHolder: " + formatDate(Long.parseLong(newsList.get(position).getTime())));
                    // The image path is appended to a fixed base address, and full disk caching
                    // keeps each image from being downloaded again.
                    Glide.with(activity).load("http://img.cricketcb.com/i/news/fth/" + newsList.get(position).getImagePath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(newsHolder.icon);
                    // The listener captures the bind position, so it opens whichever item sat
                    // there when the row was last bound.
                    newsHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, NewsInfoActivity_SmileApp.class);
                            intent.putExtra("Imageid", ""+newsList.get(position).getId());
                            intent.putExtra("ImageUrl", ""+newsList.get(position).getImagePath());
                            activity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                ((ProgressViewHolder) holder).spinner.setIndeterminate(true);
                break;
        }
    }

    /**
     * Takes epoch seconds; for example, 1,500,000,000 becomes 1,500,000,000,000 ms, formatted in
     * the default time zone as 24-hour "yyyy-MM-dd HH:mm:ss". Returns "" on any failure.
     */
    public String formatDate(long time) {
        String date = "";
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.format(cal.getTime());
        } catch (Exception e) {

        }
        return date;

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        return newsList == null ? 0 : newsList.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, descText, dateText, storyTypeText;
        ImageView icon;
        LinearLayout layoutMain;

        public NewsViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            dateText = itemView.findViewById(R.id.tvDate);
            titleText = itemView.findViewById(R.id.tvTitle);
            descText = itemView.findViewById(R.id.tvDesc);
            storyTypeText = itemView.findViewById(R.id.tvStoryType);
            layoutMain = itemView.findViewById(R.id.lout_main);
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar spinner;

        public ProgressViewHolder(View v) {
            super(v);
            spinner = v.findViewById(R.id.progressBar1);
        }
    }
}
