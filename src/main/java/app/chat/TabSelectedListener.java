/*
 * Connects the station tabs to StationFragment.loadStation, passing each tab's position as the
 * station index.
 */
package app.chat;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final StationFragment fragment;

    public TabSelectedListener(StationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Selecting and reselecting load the station for the tab, while unselecting does nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        StationFragment.loadStation(fragment, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselection is what loads station 0 when onCreateView selects an already selected tab,
        // and tapping the current tab reloads its page and, with audio on, restarts the track from
        // the beginning.
        StationFragment.loadStation(fragment, tab.getPosition());
    }
}
