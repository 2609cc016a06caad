package unnamed;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class AdPresenter {

    private Activity activity;
    private boolean loaded = false;

    /**
     * The activity is kept for show to use later.
     */
    public AdPresenter(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        StartAppAd.showAd(activity);
    }
}
