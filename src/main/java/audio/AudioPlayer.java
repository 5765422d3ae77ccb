/*
 * Declares the playback operations as an interface only, with no state or code of its own. Tones
 * arrive as one current RingtoneItem plus the whole list, and reports go out through the
 * PlaybackListener given to setCallback.
 */
package audio;

import android.media.MediaPlayer;

import java.util.List;

import app.playback.PlaybackListener;
import model.RingtoneItem;

/** The player the main screen drives; MusicPlayer implements it. */
public interface AudioPlayer {

    void setCallback(PlaybackListener callback);

    void setTones(RingtoneItem tone, List<RingtoneItem> toneList);

    void prepareAndPlay();

    void togglePlayPause();

    void start();

    void stopProgressUpdates();

    void skip(boolean forward);

    void playPrevious();

    void seekTo(int time);

    int getPosition();

    int getState();

    boolean isPlaying();

    boolean hasPlayer();

    RingtoneItem getCurrentTone();

    MediaPlayer getMediaPlayer();
}
