/*
 * Lists quotes in a RecyclerView by reusing the squads row layout. Each SquadMember's getName goes
 * into the header view and its getRole into the team-name view, in list order.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

/**
 * One row per quote: the quote (name) over its context (role).
 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteHolder> {

    ArrayList<SquadMember> items;
    Activity activity;

    public QuoteAdapter(Activity act, ArrayList<SquadMember> list) {
        activity = act;
        items = list;
    }

    public class QuoteHolder extends RecyclerView.ViewHolder {

        TextView quoteText, contextText;

        public QuoteHolder(View itemView) {
            super(itemView);

            // The squads layout's tvHeader and tvTeamName views serve as the quote and context
            // fields.
            quoteText = itemView.findViewById(R.id.tvHeader);
            contextText = itemView.findViewById(R.id.tvTeamName);
        }
    }

    @Override
    public QuoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_squads, parent, false));
    }

    @Override
    public void onBindViewHolder(QuoteHolder holder, int position) {
        // position indexes items directly, so the list order is the row order, and an empty list
        // gives no rows.
        holder.quoteText.setText(items.get(position).getName());
        holder.contextText.setText(items.get(position).getRole());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
