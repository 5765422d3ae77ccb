package app.ringtone.ui;

import com.valvirix.selcuklu.ringtone.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** Sets the given image resource on the player image of the main screen. */
public final class ImageResourceSetter implements Runnable {

    public final MainActivity activity;
    public final int resId;

    public ImageResourceSetter(MainActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // This touches a view, so it must run on the thread that owns the views. resId must be a
        // drawable resource.
        activity.getBinding().includeContentMain.musicControls.playPauseButton.setImageResource(resId);
    }
}
