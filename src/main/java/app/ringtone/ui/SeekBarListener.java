/*
 * Seeks the main activity's player once, when the user lifts a finger from the seek bar.
 * onStartTrackingTouch raises the activity's userSeeking flag, onProgressChanged keeps only
 * progress the user made, and onStopTrackingTouch clears the flag and seeks to the stored value if
 * a player exists.
 */
package app.ringtone.ui;

import android.widget.SeekBar;

import com.valvirix.selcuklu.ringtone.MainActivity;
import audio.AudioPlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * SeekBar progress/touch listener; seeks the player when the user releases the bar.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Starts at 0 and keeps the last user-made value, so a touch with no drag seeks to the
     * previous value, or to 0 at first.
     */
    public int progress;
    public final MainActivity activity;

    public SeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        if (fromUser) {
            this.progress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // The flag lives on the activity, so code outside this listener can see that a drag is
        // under way.
        activity.userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // The seek happens only for a drag this listener saw start, and the flag is cleared first
        // even when there is no player.
        if (activity.userSeeking) {
            activity.userSeeking = false;
            AudioPlayer audioPlayer = activity.audioPlayer;
            if (audioPlayer != null) {
                audioPlayer.seekTo(progress);
            }
        }
    }
}
