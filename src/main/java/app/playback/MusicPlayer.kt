/*
 * Plays a list of resource tones through one reused MediaPlayer for MusicService, moving on at
 * each completion and wrapping at either end of the list. setTones must come before prepareAndPlay
 * or skip, since both dereference the list and the current tone. Once the player reports it is
 * prepared, onPrepared starts the one-second progress task and play(). play() starts the player
 * and puts the service in the foreground with PlayerNotification's notification. State changes
 * reach the callback through setState, notification buttons and audio-route broadcasts arrive
 * through ControlReceiver, and focus changes set the volume through AudioFocusListener.
 */
package app.playback

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import app.ui.StringLookupKt
import audio.AudioPlayer
import com.valvirix.selcuklu.ringtone.services.MusicService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import model.RingtoneItem

class MusicPlayer(
    private val service: MusicService
) : AudioPlayer, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private val context = service.applicationContext

    /**
     * Created by the first prepareAndPlay and reused afterwards. Most methods dereference it with
     * !!, so they need that call to have run.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var executor: ScheduledExecutorService? = null
    private var progressTask: Runnable? = null
    /**
     * Set by setTones. skip indexes into it, and prepareAndPlay uses its size to cap retries.
     */
    private var toneList: MutableList<RingtoneItem?>? = null
    private var receiver: ControlReceiver? = null
    private var callback: PlaybackListener? = null
    private var notifier: PlayerNotification? = null

    private var state = STATE_READY
    private var started = false
    private var audioFocusState = 0
    // tones that failed to load one after another
    private var failedTones = 0
    //audio focus listener to update focus state
    private val focusListener: AudioFocusListener = AudioFocusListener(this)


    //tone object of the selected list item.
    private var currentTone: RingtoneItem? = null

    /**
     * Listeners hear COMPLETED before skip(true) prepares the next tone, so a list plays through
     * and returns to its first tone after the last. The state field itself is not set to COMPLETED
     * here.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        callback?.let {
            it.onStateChanged(STATE_COMPLETED)
            it.onTrackCompleted()
        }

        skip(true)
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        startProgressUpdates()
        play()
    }

    /**
     * Moves one step from the current tone's index, which is found with indexOf. An out-of-range
     * target wraps: in a three-tone list, forward from index 2 asks for 3, and because the index
     * is not 0 the first tone is taken; backward from index 0 asks for -1 and gets the last. A
     * tone missing from the list has index -1, so both directions land on index 0.
     */
    override fun skip(forward: Boolean) {
        val list = toneList!!
        val currentIndex = list.indexOf(currentTone)
        val targetIndex = if (forward) currentIndex + 1 else currentIndex - 1

        try {
            currentTone = list[targetIndex]
        } catch (ex: IndexOutOfBoundsException) {
            currentTone = if (currentIndex == 0) list[list.size - 1] else list[0]
            ex.printStackTrace()
        }

        prepareAndPlay()
    }

    override fun getMediaPlayer(): MediaPlayer? {
        return mediaPlayer
    }

    override fun seekTo(time: Int) {
        if (hasPlayer()) mediaPlayer!!.seekTo(time)
    }

    override fun getPosition(): Int {
        return mediaPlayer!!.currentPosition
    }

    override fun togglePlayPause() {
        if (isPlaying()) pause() else play()
    }


    /**
     * Within the first 5000 ms the previous tone is loaded; later, the current one restarts. For
     * example, at 3200 ms skip(false) runs, while at 12000 ms the player seeks to 0 and plays on.
     */
    override fun playPrevious() {
        if (hasPlayer()) {
            val ply = mediaPlayer!!
            if (ply.currentPosition < 5000) skip(false) else {
                ply.seekTo(0)
                ply.start()
                setState(STATE_PLAYING)
            }
        }
    }

    override fun isPlaying(): Boolean {
        return hasPlayer() && mediaPlayer!!.isPlaying
    }

    override fun getState(): Int {
        return state
    }

    override fun getCurrentTone(): RingtoneItem? {
        return currentTone
    }

    override fun hasPlayer(): Boolean {
        return mediaPlayer != null
    }

    /**
     * tone should be an element of toneList, because skip locates it by equality to find its
     * neighbours.
     */
    override fun setTones(tone: RingtoneItem, toneList: MutableList<RingtoneItem?>) {
        this.currentTone = tone
        this.toneList = toneList
    }

    override fun setCallback(callback: PlaybackListener?) {
        this.callback = callback
    }

    override fun start() {
        startProgressUpdates()
    }

    /**
     * Creates the player once, with listeners, a partial wake lock, media attributes and the
     * notifier. Later calls reset and reuse it. A failure moves on to the next tone, until every
     * tone of the list has failed in a row.
     */
    override fun prepareAndPlay() {
        //Initialize the player if not already.

        try {

            // reset returns a reused player to idle so that a new data source can be set on it.
            if (mediaPlayer != null) {
                mediaPlayer!!.reset()
            } else {
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.setOnPreparedListener(this)
                mediaPlayer!!.setOnCompletionListener(this)
                mediaPlayer!!.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)

                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()

                mediaPlayer!!.setAudioAttributes(audioAttributes)

                notifier = service.playerNotification
            }

            //Set the focus
            audioFocusState = if (audioManager.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            ) AUDIO_FOCUSED
            else
                AUDIO_NO_FOCUS_NO_DUCK


            val resId = currentTone!!.resId
            val resources = context.resources
            val uriString =
                "android.resource://" + resources.getResourcePackageName(resId) + '/' + resources.getResourceTypeName(
                    resId
                ) + '/' + resources.getResourceEntryName(resId)

            // duration in milliseconds
            val duration: String = try {
                // The fallback is used when the lookup returns null or throws. The value is only
                // logged below, and nothing else reads it.
                StringLookupKt.lookup(context, uriString) ?: "29074"
            } catch (e: Exception) {
                "29074"
            }

            Log.i("myInformation", duration)
            val mp = mediaPlayer!!
            mp.setDataSource(context, Uri.parse(uriString))
            // prepare blocks the calling thread until the tone is loaded. Reaching the next line
            // means it succeeded, so the failure run is reset.
            mp.prepare()
            failedTones = 0
        } catch (e: Exception) {
            e.printStackTrace()
            // Each failure skips forward, and skip calls this method again, so retries recurse.
            // With four tones, the fourth failure in a row makes the count equal the list size, so
            // retrying stops and the count returns to 0.
            if (++failedTones < toneList!!.size) skip(true) else failedTones = 0
        }
    }

    fun setState(state: Int) {
        this.state = state
        if (callback != null) callback!!.onStateChanged(state)
    }

    /**
     * The executor is made once and then reused. The task runs at once and then every 1000 ms on
     * the executor's own thread, so the callback receives positions off the main thread.
     */
    fun startProgressUpdates() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor()
        }

        if (progressTask == null) {
            progressTask = Runnable {
                callback?.onPlaybackProgressChanged(mediaPlayer!!.currentPosition)
            }
        }

        executor!!.scheduleAtFixedRate(progressTask, 0, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * shutdownNow cancels the repeating task. Clearing both fields lets the next
     * startProgressUpdates build a new executor and task.
     */
    override fun stopProgressUpdates() {
        if (executor != null) {
            executor!!.shutdownNow()
            executor = null
            progressTask = null
        }
    }


    /**
     * Registering makes a new receiver on each call. Unregistering catches the
     * IllegalArgumentException thrown for a receiver that is not registered; the field is kept, so
     * a second unregister lands in that catch.
     */
    fun setReceiverRegistered(register: Boolean) {
        if (register) {
            receiver = ControlReceiver()
            val filter = IntentFilter()
            filter.addAction(PlayerNotification.ACTION_PREV)
            filter.addAction(PlayerNotification.ACTION_PLAY_PAUSE)
            filter.addAction(PlayerNotification.ACTION_NEXT)

            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            filter.addAction(Intent.ACTION_HEADSET_PLUG)
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            service.registerReceiver(receiver, filter)
        } else {
            //Unregister the receivers
            if (receiver != null) {
                try {
                    service.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * This class listens for changes to the audio focus
     */
    private class AudioFocusListener(private val player: MusicPlayer) : AudioManager.OnAudioFocusChangeListener {
        /**
         * Only GAIN, LOSS/LOSS_TRANSIENT and LOSS_TRANSIENT_CAN_DUCK change the state. Other focus
         * changes keep the previous one. Focus loss does not pause playback here.
         */
        override fun onAudioFocusChange(focusChange: Int) {
            //Determine action dependant on focus change
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> player.audioFocusState = AUDIO_FOCUSED
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> run { player.audioFocusState = AUDIO_NO_FOCUS_NO_DUCK }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> player.audioFocusState = AUDIO_NO_FOCUS_CAN_DUCK
            }

            // Only ducking lowers the volume, to 0.2 on both channels. Every other state,
            // including full loss, sets the volume back to 1.
            if (player.hasPlayer()) {
                val ply = player.mediaPlayer!!
                //Execute the relevant action
                if (player.audioFocusState == AUDIO_NO_FOCUS_CAN_DUCK)
                    ply.setVolume(.2f, .2f)
                else
                    ply.setVolume(1f, 1f)
            }
        }

    }

    inner class ControlReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                PlayerNotification.ACTION_PREV -> this@MusicPlayer.playPrevious()

                PlayerNotification.ACTION_PLAY_PAUSE -> this@MusicPlayer.togglePlayPause()

                PlayerNotification.ACTION_NEXT -> this@MusicPlayer.skip(true)

                // A Bluetooth connection resumes playback only if a tone has been chosen and
                // nothing is playing; a disconnection pauses it.
                BluetoothDevice.ACTION_ACL_CONNECTED -> run {
                    if (currentTone != null && isPlaying().not()) {
                        this@MusicPlayer.play()
                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    if (currentTone != null) {
                        this@MusicPlayer.pause()
                    }
                }

                Intent.ACTION_HEADSET_PLUG -> run {
                    currentTone ?: return@run

                    // The state extra is 1 when a headset is plugged in and 0 when it is removed.
                    // A missing extra gives -1, which matches neither branch.
                    when (intent.getIntExtra("state", -1)) {
                        1 -> if (isPlaying().not()) this@MusicPlayer.play()
                        0 -> this@MusicPlayer.pause()
                    }
                }

                AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
                    if (isPlaying()) {
                        this@MusicPlayer.pause()
                    }
                }
            }
        }
    }

    /**
     * The state is set before the player pauses, so the rebuilt notification shows the play icon.
     * Any exception, such as a missing player or notifier, is swallowed, and the steps after it
     * are skipped.
     */
    fun pause() {
        try {
            setState(STATE_PAUSED)
            mediaPlayer!!.pause()

            // leave the foreground state but keep the notification
            service.stopForeground(false)

            //Notify
            val manager = notifier!!.notificationManager
            val notification = notifier!!.buildNotification()
            manager.notify(PlayerNotification.NOTIFICATION_ID, notification)
        } catch (ignored: Exception) {

        }

    }

    //start playback
    fun play() {
        try {
            // Does nothing while already playing. STATE_PLAYING is set before the notification is
            // built, so it shows the pause icon. startForeground reuses NOTIFICATION_ID and so
            // replaces the paused notification.
            if (!isPlaying()) {
                mediaPlayer!!.start()

                setState(STATE_PLAYING)

                service.startForeground(
                    PlayerNotification.NOTIFICATION_ID,
                    notifier!!.buildNotification()
                )
            }
        } catch (ignored: Exception) {

        }
    }

    companion object {
        const val STATE_READY = 0
        const val STATE_PAUSED = 1
        const val STATE_COMPLETED = 2
        const val STATE_PLAYING = 3

        const val AUDIO_NO_FOCUS_NO_DUCK = 0
        const val AUDIO_NO_FOCUS_CAN_DUCK = 1
        const val AUDIO_FOCUSED = 2
    }
}
