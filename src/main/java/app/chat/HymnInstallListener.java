/*
 * Ties the shared store-page button behaviour to one fixed package, so the dialog needs nothing
 * more.
 */
package app.chat;

import com.miderel.stationofthecross.MainActivity;

/**
 * "Yes, Get It" of the Catholic Hymn dialog: opens that app's store page.
 */
public class HymnInstallListener extends StorePageListener {

    public HymnInstallListener(MainActivity activity) {
        super(activity, "com.miderel.catholichymn");
    }
}
