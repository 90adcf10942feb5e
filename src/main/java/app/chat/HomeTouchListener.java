/*
 * Touch listener that keeps nothing and returns false, so every touch still reaches the WebView.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

public class HomeTouchListener implements View.OnTouchListener {

    public HomeTouchListener(HomeFragment fragment) {


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
