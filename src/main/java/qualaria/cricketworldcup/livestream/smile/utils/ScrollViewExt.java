/*
 * Holds at most one listener: a new setScrollViewListener call replaces the old one and null
 * detaches it. onScrollChanged lets ScrollView do its own handling first and then forwards the
 * position change.
 */
package qualaria.cricketworldcup.livestream.smile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollViewListener;

/**
 * A ScrollView that reports each scroll to its listener.
 */
public class ScrollViewExt extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Passes the new offsets l and t and the previous ones oldl and oldt, plus this view
            // so one listener can tell several scroll views apart.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
