/*
 * Sets the audio file at SettingActivity.myMusicFilePath as a system default sound, with type
 * choosing the slot: 0 ringtone, 1 alarm, any other value notification. Each path builds a file
 * Uri and logs it. If isMarshmallorOrLater is false it goes straight on. If it is true,
 * canWriteSettings must also be true; otherwise the permission dialog is shown and the run ends.
 * On success it writes the default through RingtoneManager and shows a success dialog naming the
 * slot. The three paths differ only in the RingtoneManager type and message.
 */
package app.ui2;

import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.valvirix.selcuklu.ringtone.activity.SettingActivity;

import app.ui.DialogUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RingtoneSetterRunnable implements Runnable {
    public final int type;
    public final SettingActivity activity;

    public RingtoneSetterRunnable(SettingActivity settingActivity, int type) {
        this.type = type;
        this.activity = settingActivity;
    }

    @Override
    public final void run() {
        // This is the log text used when the version check is true and the settings permission is
        // present; it is replaced when isMarshmallorOrLater is false.
        String info = "On a marshmallow or above device but app has the permission to edit system settings";
        switch (type) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Create Uri
                Uri uri = Uri.fromFile(activity.myMusicFilePath);
                Intrinsics.checkNotNullExpressionValue(uri, "fromFile(myMusicFilePath)");

                String message = "Setting Ringtone to: " + uri;

                Log.i("RingtoneUtils", message);

                // There are three outcomes. If the version check is false, the text is replaced
                // and the sound is set. If it is true and canWriteSettings is true, neither branch
                // is taken and the sound is set with the default text. If it is true and
                // canWriteSettings is false, the else-if branch returns.
                if (!DialogUtilsKt.isMarshmallorOrLater()) {
                    info = "On a Lollipop or below device, so go ahead and change device ringtone";
                } else if (
                        !DialogUtilsKt.isMarshmallorOrLater()
                                || !DialogUtilsKt.canWriteSettings(activity)
                ) {
                    // This is reached when canWriteSettings reported no permission. The dialog is
                    // shown, and the return below ends this run without changing any default
                    // sound.
                    if (DialogUtilsKt.isMarshmallorOrLater()
                            && !DialogUtilsKt.canWriteSettings(activity)) {
                        Log.i(
                                "RingtoneUtils",
                                "On android Marshmallow and above but app does not have permission to edit system settings. Opening the manage write settings activity..."
                        );
                        DialogUtilsKt.showPermissionDialog(activity);
                    }

                    return;
                }

                Log.i("RingtoneUtils", info);

                // This line is reached only when the permission branch did not return; it replaces
                // the device's default ringtone with the chosen file.
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);

                String ringtone = "Ringtone is Successfully set as your Call Ringtone!";

                DialogUtilsKt.showSuccessDialog(activity, ringtone);

                return;
            }

            // The flow is the same as case 0, but it targets TYPE_ALARM and shows the alarm
            // success message.
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");

                Uri uri = Uri.fromFile(activity.myMusicFilePath);
                Intrinsics.checkNotNullExpressionValue(uri, "fromFile(myMusicFilePath)");

                String formatted = "Setting Ringtone to: " + uri;

                Log.i("RingtoneUtils", formatted);

                if (!DialogUtilsKt.isMarshmallorOrLater()) {
                    info = "On a Lollipop or below device, so go ahead and change device ringtone";
                } else if (
                        !DialogUtilsKt.isMarshmallorOrLater()
                                || !DialogUtilsKt.canWriteSettings(activity)
                ) {
                    if (
                            DialogUtilsKt.isMarshmallorOrLater()
                                    && !DialogUtilsKt.canWriteSettings(activity)
                    ) {
                        Log.i(
                                "RingtoneUtils",
                                "On android Marshmallow and above but app does not have permission to edit system settings. Opening the manage write settings activity..."
                        );
                        DialogUtilsKt.showPermissionDialog(activity);
                    }

                    return;

                }

                Log.i("RingtoneUtils", info);
                // Writes the alarm default; other sound slots are left unchanged.
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, uri);

                String ringtoneToBeShown = "Ringtone is Successfully set as your Alarm Ringtone";

                DialogUtilsKt.showSuccessDialog(activity, ringtoneToBeShown);

                return;
            }
        }

        // Reached for any type other than 0 or 1, for example 2, and sets the notification sound
        // through the same permission flow.
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Create Uri
        Uri uri = Uri.fromFile(activity.myMusicFilePath);
        Intrinsics.checkNotNullExpressionValue(uri, "fromFile(myMusicFilePath)");

        String formatted = "Setting Ringtone to: " + uri;

        Log.i("RingtoneUtils", formatted);

        if (!DialogUtilsKt.isMarshmallorOrLater()) {
            info = "On a Lollipop or below device, so go ahead and change device ringtone";
        } else if (
                !DialogUtilsKt.isMarshmallorOrLater() || !DialogUtilsKt.canWriteSettings(activity)
        ) {
            if (
                    DialogUtilsKt.isMarshmallorOrLater()
                            && !DialogUtilsKt.canWriteSettings(activity)
            ) {
                Log.i(
                        "RingtoneUtils",
                        "On android Marshmallow and above but app does not have permission to edit system settings. Opening the manage write settings activity..."
                );
                DialogUtilsKt.showPermissionDialog(activity);
            }

            return;

        }

        Log.i("RingtoneUtils", info);

        // Writes the notification default only; the ringtone and alarm defaults are untouched.
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION, uri);

        String notificationMessage = "Ringtone is Successfully set as your Notification Ringtone!";

        DialogUtilsKt.showSuccessDialog(activity, notificationMessage);
    }
}
