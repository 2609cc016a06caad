/*
 * Caches the child views of one list row, found once by ID in the constructor, so a RecyclerView
 * adapter can bind app or ad content without repeated lookups.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import qualaria.cricketworldcup.livestream.smile.R;

public class AppViewHolder  extends RecyclerView.ViewHolder{
    public ImageView appIcon,adThumb;
    public TextView appName;
    public LinearLayout cardList;
    public AppViewHolder(View view) {
        super(view);
        appIcon = view.findViewById(R.id.appicon);
        appName = view.findViewById(R.id.appname);
        cardList = view.findViewById(R.id.rel_cardList);

        adLayout = view.findViewById(R.id.llmain_ad);
        adThumb = view.findViewById(R.id.adthumb);

        // A TextView has to be selected for marquee text to scroll.
        appName.setSelected(true);
    }
    public  RelativeLayout adLayout;
}
