package iammert.com.expandablelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

/**
 * Stand-in for the expandable list view of the library iammert.com.expandablelib, which no
 * registry serves; written from its caller (InningsAdapter). Each section shows its parent view
 * (app:parentLayout) and, while expanded, one child view (app:childLayout) per item; a tap on the
 * parent expands or collapses the section and tells the listener.
 */
public class ExpandableLayout extends LinearLayout {

    /** Renders a section's parent view and each of its child views. */
    public interface Renderer<P, C> {
        void renderParent(View parentView, P parent, boolean isExpanded, int parentPosition);

        void renderChild(View childView, C child, int parentPosition, int childPosition);
    }

    private int parentLayout, childLayout;
    private Renderer renderer;
    private ExpandableListeners.ExpandListener expandListener;
    private ExpandableListeners.CollapseListener collapseListener;
    private final ArrayList<ExpandableGroup> sections = new ArrayList<>();

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        parentLayout = array.getResourceId(R.styleable.ExpandableLayout_parentLayout, 0);
        childLayout = array.getResourceId(R.styleable.ExpandableLayout_childLayout, 0);
        array.recycle();
    }

    public <P, C> void setRenderer(Renderer<P, C> renderer) {
        this.renderer = renderer;
    }

    public <P> void setExpandListener(ExpandableListeners.ExpandListener<P> listener) {
        expandListener = listener;
    }

    public <P> void setCollapseListener(ExpandableListeners.CollapseListener<P> listener) {
        collapseListener = listener;
    }

    /** Adds a section; nothing is added before a renderer is set. */
    public <P, C> void addSection(final ExpandableGroup<P, C> section) {
        if (renderer == null) {
            return;
        }
        sections.add(section);
        final LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(VERTICAL);
        final View parentView = LayoutInflater.from(getContext()).inflate(parentLayout, container, false);
        container.addView(parentView);
        renderer.renderParent(parentView, section.group, section.expanded, sections.indexOf(section));
        parentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = sections.indexOf(section);
                container.removeViews(1, container.getChildCount() - 1);
                section.expanded = !section.expanded;
                if (section.expanded) {
                    addChildren(container, section, index);
                    if (expandListener != null) {
                        expandListener.onExpanded(index, section.group, parentView);
                    }
                } else if (collapseListener != null) {
                    collapseListener.onCollapsed(index, section.group, parentView);
                }
            }
        });
        if (section.expanded) {
            addChildren(container, section, sections.indexOf(section));
        }
        addView(container);
    }

    private void addChildren(LinearLayout container, ExpandableGroup section, int index) {
        for (int i = 0; i < section.items.size(); i++) {
            View childView = LayoutInflater.from(getContext()).inflate(childLayout, container, false);
            renderer.renderChild(childView, section.items.get(i), index, i);
            container.addView(childView);
        }
    }
}
