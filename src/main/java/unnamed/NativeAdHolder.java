/*
 * Caches the views of one list row that shows an ad, looked up once when the holder is built so
 * that binding a row needs no further lookups.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

public class NativeAdHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView ratingView;
    public TextView descriptionView;
    public Button installButton;
    public ProgressBar progressBar;
    /**
     * This holds only the install button. The icon, title, rating and description are found but
     * not listed as clickable.
     */
    public ArrayList<View> clickableViews;
    public RelativeLayout adRoot;


    public NativeAdHolder(View view) {
        super(view);
        clickableViews = new ArrayList<>();

        // findViewById returns null when the inflated layout lacks an id, and the field then stays
        // null with no error here.
        adRoot = view.findViewById(R.id.rel_ad_root);
        iconView = view.findViewById(R.id.na_icon);
        titleView = view.findViewById(R.id.na_title);
        progressBar = view.findViewById(R.id.progressBar);
        installButton = view.findViewById(R.id.install);
        ratingView = view.findViewById(R.id.rating);
        descriptionView = view.findViewById(R.id.description);

        clickableViews.add(installButton);
    }


}
