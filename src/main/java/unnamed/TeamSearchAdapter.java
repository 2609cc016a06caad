/*
 * Backs an auto-complete field with series names: getView shows each item's name, and the filter
 * narrows suggestions by a case-insensitive substring match. allItems is a copy taken in the
 * constructor and is the source for every filter pass. items is the list given to ArrayAdapter,
 * which publishResults clears and refills through clear and add.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

public class TeamSearchAdapter extends ArrayAdapter<SeriesItem> {
    int textViewResourceId;
    ArrayList<SeriesItem> allItems;
    ArrayList<SeriesItem> matchingItems;
    ArrayList<SeriesItem> items;
    Context context;
    int resourceId;

    /**
     * allItems is copied so that clearing the shown list during filtering does not lose the full
     * set.
     */
    public TeamSearchAdapter(Context context, int resource, int textViewResourceId, ArrayList<SeriesItem> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
        this.resourceId = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = objects;
        allItems = new ArrayList<>(items);
        matchingItems = new ArrayList<>();
    }


    /**
     * Reuses the recycled view when one is given and otherwise inflates the row layout. A null
     * item or a layout without text1 leaves the row as inflated.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.layout_custom_edit, parent, false);
        }
        SeriesItem item = items.get(position);
        if (item != null) {
            TextView nameText = rowView.findViewById(R.id.text1);
            if (nameText != null) {
                nameText.setText(item.getSeriesName());
            }
        }
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((SeriesItem) resultValue).getSeriesName();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint == null) {
                filterResults = new FilterResults();
            } else {
                // Each call fills a new matchingItems, which is the object published as values, so
                // a later pass cannot change a list that publishResults is still reading.
                matchingItems = new ArrayList<>();
                for (SeriesItem item : allItems) {
                    if (item.getSeriesName()
                            .toLowerCase().contains(constraint.toString().toLowerCase())){
                        matchingItems.add(item);}
                }
                filterResults = new FilterResults();
                filterResults.values = matchingItems;
                filterResults.count = matchingItems.size();
            }
            return filterResults;
        }


        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // When a pass finds at least one match, the list is emptied and refilled with the
            // matches, with a change notice after each add. With zero matches nothing changes, so
            // the previous suggestions stay shown.
            ArrayList<SeriesItem> filteredList = (ArrayList<SeriesItem>) results.values;
            if (results != null && results.count > 0) {
                clear();
                for (SeriesItem item : filteredList) {
                    add(item);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
