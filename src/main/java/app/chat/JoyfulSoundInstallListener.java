/*
 * Ties the shared store-page button behaviour to one fixed package, so the dialog needs no further
 * setup.
 */
package app.chat;

import com.miderel.stationofthecross.MainActivity;

/**
 * "Yes, Get It" of the Joyful Sound dialog: opens that app's store page.
 */
public class JoyfulSoundInstallListener extends StorePageListener {

    public JoyfulSoundInstallListener(MainActivity activity) {
        super(activity, "com.miderel.joyfulsound");
    }
}
