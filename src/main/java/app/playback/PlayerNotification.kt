/*
 * Builds the media-style notification MusicService shows for the player, with previous, play/pause
 * and next buttons that broadcast the action strings MusicPlayer's ControlReceiver listens for.
 * Each buildNotification call starts a new builder and creates the channel on Android O and later
 * if it is missing. It also refreshes the media session's title from the player's current tone and
 * picks the play or pause icon from the player's state. MusicPlayer calls it from play and pause,
 * so the icon follows each state change.
 */
package app.playback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.session.MediaSessionManager
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.valvirix.selcuklu.ringtone.MainActivity
import com.valvirix.selcuklu.ringtone.R
import com.valvirix.selcuklu.ringtone.services.MusicService
import model.RingtoneItem

class PlayerNotification(private val service: MusicService) {
    private val context = service.baseContext
    /**
     * Used as the request code of every PendingIntent here; notifications are posted under
     * NOTIFICATION_ID instead.
     */
    private val notificationId = 100
    @JvmField
    val notificationManager =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val channelId = CHANNEL_ID
    /**
     * Replaced by a new builder on each buildNotification call.
     */
    @JvmField
    var builder: NotificationCompat.Builder? = null
    private var mediaSession: MediaSessionCompat? = null


    fun buildNotification(): Notification {
        val player = service.musicPlayer
        val tone = player?.getCurrentTone()

        builder = NotificationCompat.Builder(service, channelId)

        // The channel is created once, and later calls find it and skip this block. It has low
        // importance and no lights, vibration or badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(
                channelId
            ) == null
        ) {
            val notificationChannel = NotificationChannel(
                channelId, service.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.description = service.getString(R.string.app_name)
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setShowBadge(false)

            notificationManager.createNotificationChannel(notificationChannel)
        }

        val intent = Intent(service, MainActivity::class.java)
        // Together these flags bring back an existing MainActivity, clearing activities above it,
        // and reuse that instance instead of creating a new one.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        val contentIntent = PendingIntent.getActivity(
            service, notificationId,
            intent, 0
        )

        val title: String? = tone?.title

        // A null tone gives the session no title.
        try {
            // Session errors are swallowed here, but the style below dereferences mediaSession, so
            // it must have been created by this call or an earlier one.
            updateSession(tone)
        } catch (ignored: Exception) {

        }

        // The compact view indices 0, 1 and 2 refer to the actions in the order they are added:
        // previous, play/pause, next.
        builder!!
            .setShowWhen(false)
            .setSmallIcon(R.drawable.ic_music_player)
            .setLargeIcon(drawableToBitmap(R.drawable.app_icon))
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(title)
            .setContentIntent(contentIntent)
            .addAction(createAction(ACTION_PREV))
            .addAction(createAction(ACTION_PLAY_PAUSE))
            .addAction(createAction(ACTION_NEXT))
            // displaying the controls on the lock screen
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(
                MediaStyle()
                    .setMediaSession(mediaSession!!.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )

        return builder!!.build()
    }



    /**
     * The drawable must be a BitmapDrawable; a null or other kind of drawable throws.
     */
    private fun drawableToBitmap(@DrawableRes drawable: Int): Bitmap? {
        val d = ContextCompat.getDrawable(context, drawable)
        return (d as BitmapDrawable?)!!.bitmap
    }

    /**
     * Creating a pending associated with the action that has been supplied
     * So that we have a unique pending intent associated with an action
     *
     *
     * This is what actually defines an action
     */
    private fun createAction(action: String): NotificationCompat.Action {
        val musicPlayer = service.musicPlayer
        // A missing player counts as not paused, so the pause icon is shown.
        val isPaused = musicPlayer != null && musicPlayer.getState() == MusicPlayer.STATE_PAUSED

        val icon: Int
        when (action) {
            ACTION_PLAY_PAUSE -> icon = if (isPaused) {
                R.drawable.ic_play_notification
            } else {
                R.drawable.ic_pause_notification
            }
            ACTION_NEXT -> icon = R.drawable.ic_skip_next_notification
            ACTION_PREV -> icon = R.drawable.ic_skip_previous_notification
            else -> icon = R.drawable.ic_skip_previous_notification
        }

        val intent = Intent()
        intent.action = action

        // All three intents share one request code. They stay distinct because PendingIntent
        // matching compares the intent action, and FLAG_UPDATE_CURRENT refreshes an existing one.
        val pendingIntent = PendingIntent.getBroadcast(service, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        return NotificationCompat.Action.Builder(
                icon,
                action, pendingIntent
            ).build()
    }

    /**
     * The first call makes mediaSession, an active session, and later calls reuse it. Its metadata
     * holds the app icon as art and the tone title.
     */
    private fun updateSession(tone: RingtoneItem?) {
        (context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager).also {
            mediaSession = mediaSession ?: MediaSessionCompat(context, "AudioPlayer")
            mediaSession!!.apply {
                controller.transportControls
                setActive(true)
                setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
                setMetadata(
                    MediaMetadataCompat.Builder()
                        .putBitmap(
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                            drawableToBitmap(R.drawable.app_icon)
                        )
                        .putString(
                            MediaMetadataCompat.METADATA_KEY_TITLE,
                            tone?.title
                        )
                        .build()
                )
            }

        }

    }

    /**
     * The action strings are also the IntentFilter actions that MusicPlayer registers for.
     */
    companion object {
        const val ACTION_PLAY_PAUSE = "action.PLAYPAUSE"
        const val ACTION_NEXT = "action.NEXT"
        const val ACTION_PREV = "action.PREV"
        const val NOTIFICATION_ID = 101
        const val CHANNEL_ID = "action.CHANNEL_ID"
    }
}
