package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a small gap, scaled to the screen density, below each row of a list.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ItemSpacingDecoration(Context context) {
        space = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
