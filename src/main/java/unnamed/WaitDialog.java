/*
 * Builds a modal box that cannot be cancelled and has no title: a vertical, centred layout holding
 * an indeterminate progress bar above a caption. Callers set values through the chained Builder
 * setters and then call build. build hands the whole Builder to the private constructor, which
 * reads each field once. Changing the Builder afterwards therefore has no effect on a dialog
 * already built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal "please wait" box: a spinner over a caption, in the given colour on the secondary colour.
 */
public class WaitDialog extends Dialog {

    private WaitDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelling off, neither the back key nor a touch outside closes the box, so whoever
        // shows it must also dismiss it.
        setCancelable(false);
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(builder.secondaryColor);
        // size is in density-independent units. At the default of 100 and a density of 2.0, the
        // box is at least 200 pixels on each side; the int cast drops any fraction.
        int size = (int) (builder.size * builder.context.getResources().getDisplayMetrics().density);
        box.setMinimumWidth(size);
        box.setMinimumHeight(size);
        box.addView(new ProgressBar(builder.context));
        TextView caption = new TextView(builder.context);
        caption.setText(builder.text);
        caption.setTextColor(builder.color);
        box.addView(caption);
        setContentView(box);
    }

    public static class Builder {
        Context context;
        /**
         * These defaults apply when a setter is never called: 100 units, white caption and spinner
         * colour, and a dark grey background.
         */
        int size = 100, color = Color.WHITE, secondaryColor = Color.DKGRAY;
        String text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setSecondaryColor(int secondaryColor) {
            this.secondaryColor = secondaryColor;
            return this;
        }

        public WaitDialog build() {
            return new WaitDialog(this);
        }
    }
}
