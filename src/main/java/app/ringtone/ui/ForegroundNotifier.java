package app.ringtone.ui;

import android.app.NotificationManager;
import android.app.Service;

import app.playback.PlayerNotification;
import com.valvirix.selcuklu.ringtone.MainActivity;
import com.valvirix.selcuklu.ringtone.services.MusicService;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

/** Moves the music service into or out of the foreground; {@code mode} 0 starts it, others stop it. */
public final class ForegroundNotifier implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public ForegroundNotifier(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Service service = activity.musicService;
                Intrinsics.checkNotNull(service);
                PlayerNotification pn = activity.notificationController;
                Intrinsics.checkNotNull(pn);
                // The stop branch uses the same id. Reusing it updates one notification instead of
                // posting a second.
                service.startForeground(PlayerNotification.NOTIFICATION_ID, pn.buildNotification());
                activity.musicService.isForeground = true;
                break;
            }
            default: {
                MainActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                MusicService musicService = activity4.musicService;
                Intrinsics.checkNotNull(musicService);
                // If the service is not in the foreground, nothing happens, so a repeated stop
                // does nothing.
                if (musicService.isForeground) {
                    MusicService musicService2 = activity4.musicService;
                    Intrinsics.checkNotNull(musicService2);
                    // false keeps the notification. It is then re-posted under the same id so it
                    // stays visible after leaving the foreground.
                    musicService2.stopForeground(false);
                    MusicService musicService3 = activity4.musicService;
                    Intrinsics.checkNotNull(musicService3);
                    PlayerNotification playerNotification = musicService3.playerNotification;
                    Intrinsics.checkNotNull(playerNotification);
                    NotificationManager notificationManager = playerNotification.notificationManager;
                    MusicService musicService4 = activity4.musicService;
                    Intrinsics.checkNotNull(musicService4);
                    PlayerNotification playerNotification2 = musicService4.playerNotification;
                    Intrinsics.checkNotNull(playerNotification2);
                    NotificationCompat.Builder notificationBuilder = playerNotification2.builder;
                    Intrinsics.checkNotNull(notificationBuilder);
                    notificationManager.notify(PlayerNotification.NOTIFICATION_ID, notificationBuilder.build());
                    MusicService musicService5 = activity4.musicService;
                    Intrinsics.checkNotNull(musicService5);
                    // The flag is cleared only after the notification has been re-posted.
                    musicService5.isForeground = false;
                    break;
                }
                break;
            }
        }
    }
}
