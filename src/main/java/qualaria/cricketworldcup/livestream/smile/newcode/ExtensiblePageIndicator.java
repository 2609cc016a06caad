/*
 * setViewPager registers the indicator as a page listener, and each page selection triggers
 * invalidate. onDraw reads the page count and current item straight from the pager, so the view
 * keeps no page state of its own. Only onPageSelected reacts; the scroll callbacks are empty, so
 * the stretched dot jumps to the new page rather than sliding.
 */
package qualaria.cricketworldcup.livestream.smile.newcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a ViewPager, one a page, the current page's dot stretched and filled.
 */
public class ExtensiblePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        int current = viewPager.getCurrentItem();
        // The dot diameter is half the view's height, and dot centres are 1.5 diameters apart.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        // Example: height 40, width 200, three pages, current page 1. Then radius = 10, step = 30,
        // and the first centre is x = (200 − 4·30)/2 + 10 = 50. The dots span 40–60, 70–110 and
        // 130–150.
        float x = (getWidth() - (count + 1) * step) / 2f + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            // The current dot's rect is widened to the right by one step, and x moves on by that
            // extra step, so the dots after it shift right.
            float width = i == current ? step : 0;
            dot.set(x - radius, getHeight() / 2f - radius, x + radius + width, getHeight() / 2f + radius);
            // Corners equal to the radius make a plain dot a circle and the current dot a pill.
            canvas.drawRoundRect(dot, radius, radius, paint);
            x += step + width;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
