/*
 * Robolectric tests of playback driven from the main screen and observed in MusicService. Setup
 * gives every tone 30000 ms, keeps the service returned by Tones.bindableService, builds
 * MainActivity, waits until the adapter holds 62 tones and lays the list out so rows can be
 * tapped. Tests then tap rows, click the music controls, feed the seek bar's listener, fire the
 * foreground notification's action intents and a headset broadcast, and advance the main looper's
 * clock with idle, so posted and delayed work runs before the player, the controls and the
 * notification are checked.
 */
package com.valvirix.selcuklu.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.MusicControlsBinding;
import app.playback.MusicPlayer;
import app.playback.PlayerNotification;
import com.valvirix.selcuklu.ringtone.services.MusicService;
import model.RingtoneItem;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * All four fields are rebuilt for every test by openMainScreen, so no state carries over
     * between tests through them.
     */
    private MusicService service;
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    private MusicControlsBinding controls;

    @Before
    public void openMainScreen() throws Exception {
        Tones.giveDurations(id -> 30000);
        service = Tones.bindableService();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        controls = activity.getBinding().includeContentMain.musicControls;
        // No row is tapped before the adapter holds all 62 tones; tone(position) and the wrap from
        // row 0 to row 61 rely on that count.
        assertTrue(Tones.waitFor(() -> activity.adapter.getItemCount() == 62));
        // RecyclerView creates view holders only during layout; without this step,
        // findViewHolderForAdapterPosition in tapRow would return null.
        Tones.layOut(activity.getBinding().includeContentMain.recyclerView);
    }

    @Test
    public void tappingARowPlaysThatToneInTheForeground() {
        tapRow(2);
        // 300 ms of clock lets delayed updates run before the notification and controls are read.
        idle(300);

        assertSame(tone(2), service.musicPlayer.getCurrentTone());
        assertTrue(service.musicPlayer.isPlaying());
        assertEquals(tone(2).title, controls.titleText.getText().toString());
        // The seek bar's maximum is the tone's duration in ms, here the 30000 given in setup.
        assertEquals(30000, controls.seekBar.getMax());
        assertEquals(R.drawable.ic_pause, shown(controls.playPauseButton));
        assertTrue(service.isForeground);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(tone(2).title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // As the later tests show, action 0 is previous, 1 is play/pause and 2 is next.
        assertEquals(3, notification.actions.length);
        assertTrue(notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION));
    }

    @Test
    public void playPauseButtonPausesAndResumes() {
        tapRow(0);
        click(controls.playPauseButton);
        assertFalse(service.musicPlayer.isPlaying());
        assertEquals(MusicPlayer.STATE_PAUSED, service.musicPlayer.getState());
        assertEquals(R.drawable.ic_play, shown(controls.playPauseButton));

        click(controls.playPauseButton);
        assertTrue(service.musicPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shown(controls.playPauseButton));
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndWrap() {
        tapRow(0);
        // Previous on the first row wraps to the last of 62 (index 61), and next from there wraps
        // back to index 0.
        click(controls.previousButton);
        assertSame(tone(61), service.musicPlayer.getCurrentTone());
        click(controls.nextButton);
        assertSame(tone(0), service.musicPlayer.getCurrentTone());
        click(controls.nextButton);
        assertSame(tone(1), service.musicPlayer.getCurrentTone());
        assertTrue(service.musicPlayer.isPlaying());
    }

    @Test
    public void seekingMovesThePosition() {
        tapRow(0);
        SeekBar bar = controls.seekBar;
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is called the way a drag would call it: start, a user change to 12000 ms,
        // stop; afterwards userSeeking must be false and the player must be at 12000 ms.
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, 12000, true);
        listener.onStopTrackingTouch(bar);
        idle(0);

        assertFalse(activity.userSeeking);
        assertEquals(12000, service.musicPlayer.getPosition());
    }

    @Test
    public void notificationActionsAndUnpluggedHeadsetActOnThePlayer() throws Exception {
        tapRow(0);
        idle(300);
        Notification.Action[] actions = shadowOf(service).getLastForegroundNotification().actions;

        // send() fires the PendingIntent and idle(0) delivers it; a second send of the same action
        // resumes, so the action toggles.
        actions[1].actionIntent.send();
        idle(0);
        assertFalse(service.musicPlayer.isPlaying());
        actions[1].actionIntent.send();
        idle(0);
        assertTrue(service.musicPlayer.isPlaying());
        actions[2].actionIntent.send();
        idle(0);
        assertSame(tone(1), service.musicPlayer.getCurrentTone());
        actions[0].actionIntent.send();
        idle(0);
        assertSame(tone(0), service.musicPlayer.getCurrentTone());

        // A headset-plug broadcast with state 0 means unplugged, and playback is expected to
        // pause.
        service.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertFalse(service.musicPlayer.isPlaying());
        assertEquals(PlayerNotification.ACTION_PLAY_PAUSE, actions[1].title.toString());
    }

    @Test
    public void aFinishedToneMovesToTheNextInTheSameMediaSession() {
        tapRow(0);
        idle(300);
        Object session = shadowOf(service).getLastForegroundNotification().extras.get(Notification.EXTRA_MEDIA_SESSION);
        // 31000 ms passes the 30000 ms duration, so tone 0 ends and the next begins; the
        // notification must still carry the same media session object.
        idle(31000);
        assertSame(tone(1), service.musicPlayer.getCurrentTone());
        assertTrue(service.musicPlayer.isPlaying());
        assertEquals(session, shadowOf(service).getLastForegroundNotification().extras.get(Notification.EXTRA_MEDIA_SESSION));
    }

    @Test
    public void aClosedScreenGetsNoMoreReportsAndTheNextToneStillPlays() {
        tapRow(0);
        idle(300);
        // Once the screen is destroyed the service still advances to the next tone, while the
        // title keeps showing tone 0 because no later report reaches the destroyed screen's
        // controls.
        screen.pause().stop().destroy();
        idle(31000);
        assertSame(tone(1), service.musicPlayer.getCurrentTone());
        assertTrue(service.musicPlayer.isPlaying());
        assertEquals(tone(0).title, controls.titleText.getText().toString());
    }

    @Test
    public void tonesThatAllFailToLoadLeaveThePlayerStopped() {
        // Drawables have no media to play.
        List<RingtoneItem> broken = Arrays.asList(
                new RingtoneItem("a", 1000, R.drawable.ic_play, 0), new RingtoneItem("b", 1000, R.drawable.ic_pause, 0));
        // Both items point at drawables, so neither has anything to play; the player must end up
        // not playing.
        activity.playTone(broken.get(0), broken);
        assertFalse(service.musicPlayer.isPlaying());
    }

    @Test
    public void aStateReportWithNoToneKeepsTheScreenAndPostsTheNotification() {
        // A ready state with no current tone leaves the seek bar's maximum at 0, yet it still puts
        // the service in the foreground with a media session.
        service.musicPlayer.setState(MusicPlayer.STATE_READY);
        idle(300);
        assertEquals(0, controls.seekBar.getMax());
        assertTrue(service.isForeground);
        assertTrue(shadowOf(service).getLastForegroundNotification().extras.containsKey(Notification.EXTRA_MEDIA_SESSION));
    }

    @Test
    public void eighthSelectionShowsTheLoadedInterstitialAndStopsPlayback() {
        // Row 0 is played first so that there is playback for the ad to stop.
        tapRow(0);
        // Seven selections have been made.
        activity.getSharedPreferences("counterPrefs", 0).edit().putInt("counterValue", 8).apply();
        // With counterValue at 8 in counterPrefs, this tap shows the interstitial dialog and row 3
        // is not started, so playback stops and tone 0 stays current.
        tapRow(3);

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(service.musicPlayer.isPlaying());
        assertSame(tone(0), service.musicPlayer.getCurrentTone());
    }

    private RingtoneItem tone(int position) {
        return activity.ringtoneViewModel.ringtones.get(position);
    }

    private void tapRow(int position) {
        click(activity.getBinding().includeContentMain.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void click(View view) {
        view.performClick();
        // idle(0) runs the tasks already due without moving the clock, so delayed work stays
        // pending.
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int shown(ImageView view) {
        // Robolectric records which resource a drawable was created from, so icons are compared by
        // resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
