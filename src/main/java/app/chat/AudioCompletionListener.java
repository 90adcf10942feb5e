package app.chat;

import android.media.MediaPlayer;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final StationFragment fragment;

    public AudioCompletionListener(StationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.currentStation++;
        // Stations run from 0 to 14. Selecting the next tab loads and plays it; after 14, playback
        // stops and the player is released, and a new idle one takes its place.
        if (fragment.currentStation <= 14) {
            fragment.tabs.getTabAt(fragment.currentStation).select();
        } else {
            fragment.mediaPlayer.stop();
            fragment.mediaPlayer.release();
            fragment.mediaPlayer = new MediaPlayer();
        }
    }
}
