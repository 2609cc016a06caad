/*
 * Pager adapter that hands every page the same match list together with that page's own index, so
 * each MatchCardFragment picks its match from the shared list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Gives one MatchCardFragment page per match; getCount() returns the list size as the page count.
 */
public class MatchPagerAdapter extends FragmentPagerAdapter {
	// Context Instance variable
	protected Context context;
	ArrayList<Match> matches=new ArrayList<>();
	
	public MatchPagerAdapter(FragmentManager fm, Context context, ArrayList<Match> matches) {
		super(fm);
		this.context = context;
		this.matches=matches;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new MatchCardFragment();
		Bundle args = new Bundle();
		args.putInt("page_position", position);
		// The whole list, not one match, goes into every page's arguments; page 2, for example,
		// then shows matches.get(2).
		args.putSerializable("mData",matches);
        
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public int getCount() {
		return matches.size();
	}

}
