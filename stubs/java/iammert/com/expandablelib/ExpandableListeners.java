package iammert.com.expandablelib;

import android.view.View;

/**
 * Stand-in for the listeners of the library iammert.com.expandablelib (see ExpandableLayout).
 */
public class ExpandableListeners {

    public interface ExpandListener<P> {
        void onExpanded(int parentIndex, P parent, View parentView);
    }

    public interface CollapseListener<P> {
        void onCollapsed(int parentIndex, P parent, View parentView);
    }
}
