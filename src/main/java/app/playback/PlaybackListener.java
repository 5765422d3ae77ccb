package app.playback;

/** Receives MusicPlayer's state, completion and progress reports. */
public abstract class PlaybackListener {

    public abstract void onStateChanged(int state);

    public abstract void onTrackCompleted();

    public abstract void onPlaybackProgressChanged(int progress);
}
