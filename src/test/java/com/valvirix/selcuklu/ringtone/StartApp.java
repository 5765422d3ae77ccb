/*
 * Runs the launch path end to end and prints each screen's visible text. Tone durations come from
 * the audio files themselves, and the launcher activity is resolved from the manifest and built by
 * class name. The main looper is then advanced five seconds so the splash timer starts
 * MainActivity, whose list is waited for and laid out before printing. Printing walks each decor
 * view depth first, adding one space of indent per level.
 */
package com.valvirix.selcuklu.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.time.Duration;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host (README): resolves the launcher activity from the manifest, starts it,
 * lets the splash timer run and prints what each screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The media framework's part: each tone's duration, read from its file.
        Tones.giveDurations(id -> {
            try (AudioInputStream audio = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(app.getResources().openRawResource(id)))) {
                // Duration in ms is frames times 1000 divided by frames per second, so 88200
                // frames at 44100 per second give 2000; any failure to read a file as audio yields
                // -1.
                return (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
            } catch (Exception e) {
                return -1;
            }
        });
        Tones.bindableService();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // The resolved class name is set on the intent so that start can load that class.
        show(start(launch.setClassName(app, launcher.activityInfo.name)));

        // Five seconds is the splash timer's delay, so MainActivity has been started by the time
        // the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity main = (MainActivity) start(shadowOf(app).getNextStartedActivity());
        // The result is not checked: the screen is printed in whatever state it reached.
        Tones.waitFor(() -> main.adapter.getItemCount() > 0);
        RecyclerView list = main.getBinding().includeContentMain.recyclerView;
        Tones.layOut(list);
        show(main);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Views that are GONE or INVISIBLE are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out, so only text that is actually shown gets printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + " ");
        }
    }
}
