package com.valvirix.selcuklu.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntUnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.StringLookupKt;
import com.valvirix.selcuklu.ringtone.services.MusicService;

/** Gives Robolectric's media shadows the tones' durations, and waits for the main looper. */
public final class Tones {

    /** Gives every raw tone the duration msFor answers for it; a negative one leaves it without. */
    public static void giveDurations(IntUnaryOperator msFor) throws IllegalAccessException {
        Context context = RuntimeEnvironment.getApplication();
        for (Field field : R.raw.class.getFields()) {
            int resId = field.getInt(null);
            int ms = msFor.applyAsInt(resId);
            DataSource source = DataSource.toDataSource(context, Uri.parse(StringLookupKt.keyFor(context, resId)));
            if (ms >= 0) {
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(ms, 0));
            }
        }
    }

    /** Creates MusicService and hands its binder to the activities that bind it. */
    public static MusicService bindableService() {
        MusicService service = Robolectric.setupService(MusicService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        return service;
    }

    /** Lays the list out on a 480 x 800 screen, so that its first rows are bound. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Runs the main looper, its clock too, until condition holds, for at most five seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
