package app.ringtone.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valvirix.selcuklu.ringtone.MainActivity;
import audio.AudioPlayer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the main screen; {@code mode} selects the action:
 * 0 opens the navigation drawer, the others drive the player and may show an interstitial ad.
 */
public final class MainClickListener implements View.OnClickListener {

    /**
     * Mode 0 opens the drawer, 1 toggles playback, 2 plays the next tone, and 3 or any other
     * value plays the previous one.
     */
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                DrawerLayout drawerLayout = activity.getBinding().drawerLayout;
                // The lookup must find a drawer for this gravity, or the click throws instead of
                // opening anything.
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            }

            case 1: {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("counterPrefs", android.content.Context.MODE_PRIVATE);
                // An unsaved counter reads as 1, so the first click never shows the ad. The ad is
                // due at 8, 16, 24 and so on.
                int launchCounter = sharedPreferences.getInt("counterValue", 1);

                // Her 8 tıklamada bir geçiş reklamı göster
                if (launchCounter % 8 == 0 && activity.facebookAdsUtils.isInterstitialReady()) {
                    activity.facebookAdsUtils.showInterstitial();
                    // While an ad shows, the click's own action is skipped and any playback is
                    // stopped.
                    activity.stopPlaybackIfPlaying();
                } else {
                    activity.togglePlayback();
                }
                // The counter moves on every click, whether or not an ad was shown.
                activity.incrementLaunchCounter();
                return;
            }

            case 2: {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("counterPrefs", android.content.Context.MODE_PRIVATE);
                int launchCounter = sharedPreferences.getInt("counterValue", 1);

                // Her 8 tıklamada bir geçiş reklamı göster
                if (launchCounter % 8 == 0 && activity.facebookAdsUtils.isInterstitialReady()) {
                    activity.facebookAdsUtils.showInterstitial();
                    activity.stopPlaybackIfPlaying();
                } else {
                    try {
                        // When the player is not prepared, the click only advances the counter.
                        if (activity.isPlayerPrepared()) {
                            AudioPlayer audioPlayer = activity.audioPlayer;
                            Intrinsics.checkNotNull(audioPlayer);
                            audioPlayer.skip(true);
                        }
                    } catch (Exception e) {
                        // Exceptions from the player are ignored
                    }
                }
                activity.incrementLaunchCounter();
                return;
            }

            case 3:
            // Any mode other than 0 to 2 falls through to "previous".
            default: {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("counterPrefs", android.content.Context.MODE_PRIVATE);
                int launchCounter = sharedPreferences.getInt("counterValue", 1);

                // Her 8 tıklamada bir geçiş reklamı göster
                if (launchCounter % 8 == 0 && activity.facebookAdsUtils.isInterstitialReady()) {
                    activity.facebookAdsUtils.showInterstitial();
                    activity.stopPlaybackIfPlaying();
                } else {
                    try {
                        if (activity.isPlayerPrepared()) {
                            AudioPlayer audioPlayer = activity.audioPlayer;
                            Intrinsics.checkNotNull(audioPlayer);
                            audioPlayer.playPrevious();
                        }
                    } catch (Exception e) {
                        // Exceptions from the player are ignored
                    }
                }
                activity.incrementLaunchCounter();
                return;
            }
        }
    }
}
