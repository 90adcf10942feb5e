/*
 * Swaps the fragment in a container for a new one in a single committed transaction, with enter
 * and exit animations from a Transition value.
 */
package app.chat.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Puts a fragment into a container of an activity.
 */
public class FragmentNavigator {

    /**
     * Pairs an enter and an exit animation resource; FADE_IN uses the platform's fade in and fade
     * out.
     */
    public enum Transition {
        FADE_IN(android.R.anim.fade_in, android.R.anim.fade_out);

        public final int enter;
        public final int exit;

        Transition(int enter, int exit) {
            this.enter = enter;
            this.exit = exit;
        }
    }

    public static void replaceFragment(int containerId, Fragment fragment, FragmentActivity activity, String tag, Transition transition) {
        // setCustomAnimations must come before replace to apply to it. commit schedules the change
        // on the main thread rather than running it at once.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(transition.enter, transition.exit)
                .replace(containerId, fragment, tag)
                .commit();
    }
}
