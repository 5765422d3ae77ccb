/*
 * Main screen showing the ringtone list, a bottom player bar and a navigation drawer. It starts
 * and binds the music service. When the connection arrives it takes the service's player and
 * notification and attaches a UiPlaybackListener that keeps the seek bar, title and play/pause
 * icon in step. Tone clicks pass through a shared-preferences counter: on values divisible by 8 an
 * interstitial ad is shown in place of playback if one is ready. audioPlayer stays null until
 * onServiceConnected runs, so the player methods here depend on that connection, and failures in
 * several of them are swallowed.
 */
package com.valvirix.selcuklu.ringtone;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.valvirix.selcuklu.ringtone.activity.RingtoneAlertActivity;
import com.valvirix.selcuklu.ringtone.activity.SettingActivity;
import com.valvirix.selcuklu.ringtone.services.MusicService;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import audio.AudioPlayer;

import model.RingtoneItem;
import app.playback.MusicPlayer;
import app.playback.PlayerNotification;
import app.playback.PlaybackListener;
import app.ringtone.ui.CallbackDispatcher;
import app.ringtone.ui.ForegroundNotifier;
import app.ringtone.ui.ImageResourceSetter;
import app.ringtone.ui.MainClickListener;
import app.ringtone.ui.SeekBarListener;
import app.ui.CounterHolder;
import app.ui.FacebookAdManager;
import app.ui2.ToneListActivity;
import ringtone.viewmodel.RingtoneListViewModel;

public final class MainActivity extends ToneListActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_PROGRESS = 0;

    // --- Properties ---
    public FacebookAdManager facebookAdsUtils;
    /**
     * Its ringtones list is the playlist handed to the player by playTone and togglePlayback.
     */
    public RingtoneListViewModel ringtoneViewModel;
    public MusicService musicService;
    /**
     * While true, progress callbacks leave the seek bar alone, so the thumb is not moved out from
     * under the user's drag.
     */
    public boolean userSeeking;
    public UiPlaybackListener playbackListener;
    public PlayerNotification notificationController;
    public AudioPlayer audioPlayer;
    /**
     * Boxed Boolean, set to true by startAndBindMusicService and back to false after onPause
     * unbinds.
     */
    public Boolean serviceBound;

    // Increments the stored counter and resets it once it passes 1000
    public final void incrementLaunchCounter() {
        // Example: with nothing stored the default 1 becomes 2; a stored 1000 becomes 1001, which
        // is saved and then overwritten with 0 by the second apply.
        int counterValue = getSharedPreferences("counterPrefs", MODE_PRIVATE).getInt("counterValue", 1) + 1;

        SharedPreferences.Editor editor = getSharedPreferences("counterPrefs", MODE_PRIVATE).edit();
        editor.putInt("counterValue", counterValue);
        editor.apply();

        if (counterValue > 1000) {
            SharedPreferences.Editor resetEditor = getSharedPreferences("counterPrefs", MODE_PRIVATE).edit();
            resetEditor.putInt("counterValue", 0);
            resetEditor.apply();
        }
    }

    // --- Music Service Lifecycle ---
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast holds only for the local binder returned by MusicService, which hands back
            // the service object itself.
            MusicService.LocalBinder binder = (MusicService.LocalBinder) iBinder;
            musicService = binder.getService();
            audioPlayer = musicService.musicPlayer;
            notificationController = musicService.playerNotification;

            // The listener is created and attached only on the first connection of this activity
            // instance; later reconnects from onResume reuse it and do not call setCallback again.
            if (playbackListener == null) {
                playbackListener = new UiPlaybackListener();
                audioPlayer.setCallback(playbackListener);
            }

            // If the service was already playing, for example after returning to the screen, the
            // seek bar and title are brought up to date at once.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                syncPlayerState();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only musicService is cleared; audioPlayer and notificationController keep their old
            // references.
            musicService = null;
        }
    };

    public final void togglePlayback() {
        try {
            // With no prepared player it starts the first tone, passing the whole list as the
            // playlist; an empty list does nothing. A null audioPlayer before the connection
            // throws here and is swallowed below.
            if (isPlayerPrepared()) {
                audioPlayer.togglePlayPause();
            } else {
                if (!ringtoneViewModel.ringtones.isEmpty()) {
                    RingtoneItem firstTone = ringtoneViewModel.ringtones.get(0);
                    playTone(firstTone, ringtoneViewModel.ringtones);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public final void updatePlayerUi(boolean updateProgressFlag, boolean setupImages) {
        // When setupImages is true the underlying MediaPlayer is started, if there is one, and a
        // ForegroundNotifier with mode 0 is posted 200 ms later.
        if (setupImages) {
            MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ForegroundNotifier(this, 0), 200L);
        }

        RingtoneItem track = audioPlayer.getCurrentTone();
        // With no current tone the title is cleared.
        getBinding().includeContentMain.musicControls.titleText.setText(track != null ? track.title : null);

        // Sync Seek Bar
        int duration = track != null ? track.duration : 0;
        // The seek bar's range is the tone's duration, or 0 with no tone, so progress values come
        // from the same units as duration.
        SeekBar seekBar = getBinding().includeContentMain.musicControls.seekBar;
        seekBar.setMax(duration);

        // Progress, icon and the mode-1 notifier are updated only when the caller asks, as
        // syncPlayerState does.
        if (updateProgressFlag) {
            seekBar.setProgress(audioPlayer.getPosition());
            updatePlayPauseIcon();
            new Handler(Looper.getMainLooper()).postDelayed(new ForegroundNotifier(this, 1), 200L);
        }
    }

    @Override
    public void onToneClick(RingtoneItem item) {
        // The counter is read here and advanced only at the end. Example: a fresh install reads
        // the default 1 and plays; the eighth click reads 8 and checks for an ad; after a reset to
        // 0 the next click checks too, since 0 % 8 is 0.
        int counterValue = getSharedPreferences("counterPrefs", MODE_PRIVATE).getInt("counterValue", 1);
        if (counterValue % 8 == 0) {
            boolean ready = facebookAdsUtils.isInterstitialReady();
            if (ready) {
                facebookAdsUtils.showInterstitial();
                // The clicked tone is not played on this path; playback is paused while the ad
                // shows.
                stopPlaybackIfPlaying();
            } else {
                playTone(item, ringtoneViewModel.ringtones);
            }
        }else {
            playTone(item, ringtoneViewModel.ringtones);
        }
        // Runs on every click, whichever branch was taken.
        incrementLaunchCounter();
    } 

    @Override
    public void onNextClick(int position, RingtoneItem item) {
        stopPlaybackIfPlaying();
        // The list position is left in the shared static field before the settings screen starts.
        CounterHolder.count = position;
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_feedback:
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
 
                // The recipient comes from a string resource, and the message/rfc822 type limits
                // the chooser to mail apps.
                email.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.app_email) });
                email.putExtra(Intent.EXTRA_SUBJECT, "Selcuklu Ringtone Feedback");
                email.putExtra(Intent.EXTRA_TEXT, "Feedback...");
                
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_alert:
                startActivity(new Intent(this, RingtoneAlertActivity.class));
                break;
            case R.id.nav_rate_us:
                // Opens the store page for this package; unlike the email case, this start is not
                // guarded.
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.nav_share_app:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                break;
            case R.id.nav_about_us:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.about_link))));
                break;
            case R.id.nav_privacy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.privacy_link))));
                break;
        }
        // Every item, including ids not handled above, closes the drawer and returns true to mark
        // the selection handled.
        getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = getBinding().drawerLayout;
        // An open drawer is closed first, so Back leaves the screen only when the drawer is
        // already shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            getBinding().drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationView navView = getBinding().navView;
        View headerView = navView.getHeaderView(0);
        TextView headerVersionName = headerView.findViewById(R.id.headerVersionName);
        headerVersionName.setText("V " + "1.6");
        // A null tint list makes the drawer icons show their own colours.
        getBinding().navView.setItemIconTintList(null);
        getBinding().navView.setNavigationItemSelectedListener(this);
        // A failure to start or bind the service is ignored so the rest of the screen still gets
        // set up.
        try {
            startAndBindMusicService();
        } catch (Exception e) {
            // Ignore
        }
        getBinding().includeContentMain.musicControls.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Each button shares one listener class, told apart by the index passed in.
        getBinding().includeContentMain.listButton.setOnClickListener(new MainClickListener(this, 0));
        getBinding().includeContentMain.musicControls.playPauseButton.setOnClickListener(new MainClickListener(this, 1));
        getBinding().includeContentMain.musicControls.nextButton.setOnClickListener(new MainClickListener(this, 2));
        getBinding().includeContentMain.musicControls.previousButton.setOnClickListener(new MainClickListener(this, 3));

        // === Facebook Ads ===
        facebookAdsUtils = new FacebookAdManager(this);
        
        // The interstitial is loaded once here; onToneClick later asks whether it is ready.
        InterstitialAd interstitialAd = facebookAdsUtils.interstitialAd;
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig().withAdListener(facebookAdsUtils.primaryListener).build()
        );

        final LinearLayout adContainer =
                getBinding().includeContentMain.adsContainer;
        // The banner is added to its container before it loads.
        adContainer.addView(facebookAdsUtils.bannerAdView);
        facebookAdsUtils.bannerAdView.loadAd();

        // === ViewModels ===
        ringtoneViewModel = new ViewModelProvider(this).get(RingtoneListViewModel.class);
        ringtoneViewModel.loadAllRingtones(this);

        // === Observers ===
        ringtoneViewModel.loading.observe(this, new CallbackDispatcher(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The flag keeps unbindService from being called on a connection that is not bound,
            // which throws IllegalArgumentException.
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
            // Progress updates stop while the screen is hidden; the player inside the service is
            // left running.
            if (audioPlayer != null && audioPlayer.hasPlayer()) {
                audioPlayer.stopProgressUpdates();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public final void playTone(RingtoneItem item, List<RingtoneItem> list) {
            // The seek bar is enabled before the first playback so the user can drag it.
            if (!getBinding().includeContentMain.musicControls.seekBar.isEnabled()) {
                getBinding().includeContentMain.musicControls.seekBar.setEnabled(true);
            }
        try {
            // The playlist and current tone must be set before preparing; errors are printed, not
            // rethrown.
            audioPlayer.setTones(item, list);
            audioPlayer.prepareAndPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void syncPlayerState() {
        SeekBar bar = getBinding().includeContentMain.musicControls.seekBar;
        // The seek bar is usable only while a player exists.
        bar.setEnabled(audioPlayer.hasPlayer());
        if (audioPlayer != null && audioPlayer.hasPlayer()) {
            audioPlayer.start();
            updatePlayerUi(true, false);
        }
    }

    public final void stopPlaybackIfPlaying() {
        try {
            // Pauses only a prepared player that is playing; togglePlayPause flips the state, so
            // calling it in any other state would start playback.
            if (isPlayerPrepared() && audioPlayer.isPlaying()) {
                audioPlayer.togglePlayPause();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public final void updatePlayPauseIcon() {
        // The paused state shows the play icon and any other state shows pause. Posting to the
        // button runs the change on the UI thread.
        int iconRes = (audioPlayer.getState() != MusicPlayer.STATE_PAUSED) ? R.drawable.ic_pause : R.drawable.ic_play;
        getBinding().includeContentMain.musicControls.playPauseButton.post(new ImageResourceSetter(this, iconRes));
    }

    /**
     * Receives callbacks from the service's player and reflects them in this activity's views.
     */
    public final class UiPlaybackListener extends PlaybackListener {

        public UiPlaybackListener() {
            super();
        }

        @Override
        public void onTrackCompleted() {

        }
        @Override
        public void onPlaybackProgressChanged(int progress) {
            // Progress pushes are dropped while the user is dragging, as flagged by userSeeking.
            if (!userSeeking) {
                getBinding().includeContentMain.musicControls.seekBar.setProgress(progress);
            }
        }

        @Override
        public void onStateChanged(int state) {
            updatePlayPauseIcon();
            // Any state other than paused also starts the MediaPlayer and posts the mode-0
            // notifier through updatePlayerUi.
            if (audioPlayer.getState() != MusicPlayer.STATE_PAUSED) {
                updatePlayerUi(false, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The service outlives this screen, so its player lets go of this screen's listener.
        if (audioPlayer != null) {
            audioPlayer.setCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onPause unbinds, so each resume binds again and resyncs the UI if playback is still
            // running.
            startAndBindMusicService();
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                syncPlayerState();
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Throws NullPointerException while audioPlayer is null; the callers shown here wrap it in try
     * blocks.
     */
    public final boolean isPlayerPrepared() {
        return audioPlayer.hasPlayer();
    }

    public final void startAndBindMusicService() {
        Intent intent = new Intent(this, MusicService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // The flag is set without checking bindService's boolean result.
        serviceBound = true;
        Intent startIntent = new Intent(this, MusicService.class);
        // Starting the service as well as binding it keeps it running after onPause unbinds.
        startService(startIntent);
    }
}
