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
public class ProgressDialog2 extends Dialog {

    private ProgressDialog2(ProgressDialogBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(builder.secondaryColor);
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

    public static class ProgressDialogBuilder {
        Context context;
        int size = 100, color = Color.WHITE, secondaryColor = Color.DKGRAY;
        String text = "";

        public ProgressDialogBuilder(Context context) {
            this.context = context;
        }

        public ProgressDialogBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public ProgressDialogBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public ProgressDialogBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ProgressDialogBuilder setSecondaryColor(int secondaryColor) {
            this.secondaryColor = secondaryColor;
            return this;
        }

        public ProgressDialog2 build() {
            return new ProgressDialog2(this);
        }
    }
}
