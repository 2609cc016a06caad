package iammert.com.expandablelib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a section of the library iammert.com.expandablelib (see ExpandableLayout): a parent,
 * its children, and whether they show.
 */
public class ExpandableGroup<P, C> {
    public P group;
    public List<C> items = new ArrayList<>();
    public boolean expanded;
}
