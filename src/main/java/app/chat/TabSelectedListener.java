package app.chat;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener implements TabLayout.c_2 {

    public final StationFragment fragment;

    public TabSelectedListener(StationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both a and b load the station for the tab, while c does nothing.
     */
    @Override
    public void a(TabLayout.f tab) {
        StationFragment.loadStation(fragment, tab.d);
    }

    @Override
    public void c(TabLayout.f tab) {

    }

    @Override
    public void b(TabLayout.f tab) {
        StationFragment.loadStation(fragment, tab.d);
    }
}
