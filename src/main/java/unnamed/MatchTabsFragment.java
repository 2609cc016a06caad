/*
 * Shows a two-page swipeable pager with a tab strip above it. onCreateView inflates the layout and
 * then calls setupViewPager. That method attaches the adapter to the pager, links the tab strip to
 * the pager, and then gives each tab an inflated custom title view. tabTitles sets both the page
 * count and the tab labels, so the two stay in step. Position 0 builds the live-match page and
 * every other position builds the recent-matches page.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import qualaria.cricketworldcup.livestream.smile.R;

public class MatchTabsFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Its length sets the page count, the offscreen limit and the number of tabs, and its order
     * must match getItem, where index 0 is the live page.
     */
    public static String[] tabTitles = new String[]{"LIVE","RECENT"};
    View rootView;
    TabPagerAdapter pagerAdapter;

    public static MatchTabsFragment newInstance() {
        MatchTabsFragment fragment = new MatchTabsFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragement_matches, container, false);
        setupViewPager();
        return rootView;
    }


    public void setupViewPager() {
        viewPager = rootView.findViewById(R.id.viewpager);
        // A limit equal to the page count (2 here) keeps both pages alive when swiping instead of
        // rebuilding them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = rootView.findViewById(R.id.tabs);
        if(tabLayout != null){
            // setupWithViewPager makes one tab per adapter page, so the loop below runs getCount()
            // times and gives tab i the title tabTitles[i].
            tabLayout.setupWithViewPager(viewPager);
            for(int i=0;i<tabLayout.getTabCount();i++){
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if(tab !=null){
                    tab.setCustomView(pagerAdapter.createTabView(i));

                }

            }
            // The custom views replace the default tab labels, so the first tab's view is marked
            // selected here to show its selected look at start.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);

        }

    }



    /**
     * Built with the child fragment manager, so the pages are nested inside this fragment.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {

            // Any position other than 0 yields the recent page, so a third title would show a
            // second recent page.
            if (position == 0)
                return  new LiveMatchFragment();
            else return  new RecentMatchesFragment();



        }

        public View createTabView(final int position){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            TextView textView = view.findViewById(R.id.tvTitle);
            textView.setText(tabTitles[position]);

            return view;
        }

        @Override
        public int getCount() {
            return tabTitles.length;

        }


    }
}
