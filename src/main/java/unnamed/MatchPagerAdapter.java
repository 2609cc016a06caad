package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Gives one MatchCardFragment page per match; b() returns the list size as the page count.
 */
public class MatchPagerAdapter extends hd {
	// Context Instance variable
	protected Context context;
	ArrayList<Match> matches=new ArrayList<>();
	
	public MatchPagerAdapter(gz fm, Context context, ArrayList<Match> matches) {
		super(fm);
		this.context = context;
		this.matches=matches;
	}

	/**
	 * Every page gets the whole list plus its own index.
	 */
	@Override
	public gu a(int position) {
		gu fragment = new MatchCardFragment();
		Bundle args = new Bundle();
		args.putInt("page_position", position);
		args.putSerializable("mData",matches);
        
		fragment.g(args);
		
		return fragment;
	}

	@Override
	public int b() {
		return matches.size();
	}

}
