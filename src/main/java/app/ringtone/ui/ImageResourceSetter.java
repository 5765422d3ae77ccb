package app.ringtone.ui;

import com.valvirix.selcuklu.ringtone.MainActivity;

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
        MainActivity activity = this.activity;
        int resId = this.resId;
        u.d_2.e(activity, "this$0");
        // This touches a view, so it must run on the thread that owns the views. resId must be a
        // drawable resource.
        activity.getBinding().mainLayout.contentLayout.playPauseImage.setImageResource(resId);
    }
}
