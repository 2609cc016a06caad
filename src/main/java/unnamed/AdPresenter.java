package unnamed;

import android.app.Activity;

public class AdPresenter {

    private Activity activity;
    private boolean loaded = false;

    /**
     * The activity is kept for load to use later.
     */
    public AdPresenter(Activity activity) {
        this.activity = activity;
    }

    public void load() {

    }
}
