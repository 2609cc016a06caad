package unnamed;

import qualaria.cricketworldcup.livestream.smile.utils.ScrollViewExt;

/**
 * Told of each scroll of a ScrollViewExt.
 */
public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
