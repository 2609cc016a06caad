/*
 * The colours and stroke width are plain fields written by three setters. The setters do not
 * invalidate, so a value shows only at the next draw. onMeasure forces the view square, and draw
 * paints the two circles beneath the normal TextView drawing.
 */
package qualaria.cricketworldcup.livestream.smile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A round badge with text: a circle in the stroke colour, filled inside the stroke width with the
 * solid colour, and the text on top.
 */
public class CircularTextView extends TextView {
    private float strokeWidth;
    private int strokeColor, solidColor;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A second measure pass forces both sides to the larger measured side, so text measuring
        // 80 × 30 px becomes 80 × 80.
        int diameter = Math.max(getMeasuredWidth(), getMeasuredHeight());
        int exact = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
        super.onMeasure(exact, exact);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circles use the smaller side, centred, in case the parent did not honour the square
        // size.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(strokeColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(solidColor);
        // The inner circle covers all but a ring strokeWidth wide; with strokeWidth 0 only the
        // solid colour shows.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, paint);
        // super.draw runs after the circles so text comes on top; View.draw paints any background
        // first, which would cover the circles.
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        // Converts dp to px with the screen density: 2 dp at density 3 gives 6 px.
        strokeWidth = dp * getResources().getDisplayMetrics().density;
    }

    public void setStrokeColor(String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot read.
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }
}
