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
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MusicService musicService = activity.musicService;
                Intrinsics.checkNotNull(musicService);
                // If the service is not in the foreground, nothing happens, so a repeated stop
                // does nothing.
                if (musicService.isForeground) {
                    // false keeps the notification. It is then re-posted under the same id so it
                    // stays visible after leaving the foreground.
                    musicService.stopForeground(false);
                    PlayerNotification playerNotification = musicService.playerNotification;
                    Intrinsics.checkNotNull(playerNotification);
                    NotificationManager notificationManager = playerNotification.notificationManager;
                    NotificationCompat.Builder notificationBuilder = playerNotification.builder;
                    Intrinsics.checkNotNull(notificationBuilder);
                    notificationManager.notify(PlayerNotification.NOTIFICATION_ID, notificationBuilder.build());
                    // The flag is cleared only after the notification has been re-posted.
                    musicService.isForeground = false;
                }
                break;
            }
        }
    }
}
