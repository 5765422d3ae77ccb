/*
 * Robolectric tests of the settings screen that sets a tone as a system default. The screen is
 * reached from a row's settings button on the main screen, or built directly by open, which first
 * sets CounterHolder.count to the wanted row and then waits for the content to show. The tests
 * cover the storage-permission dialog, the write-settings bottom sheet and, once permissions are
 * in place, the copy of the tone's raw resource to myMusicFilePath; that copy becomes the
 * ringtone, alarm or notification default, and a success dialog follows.
 */
package com.valvirix.selcuklu.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valvirix.selcuklu.ringtone.activity.SettingActivity;

import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ui.CounterHolder;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void giveDurations() throws Exception {
        // Every tone reports 30000 ms; only the first test also calls bindableService, since it
        // alone opens the main screen.
        Tones.giveDurations(id -> 30000);
    }

    @Test
    public void settingButtonOfARowOpensThatTone() throws Exception {
        Tones.bindableService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Tones.waitFor(() -> main.adapter.getItemCount() == 62));
        Tones.layOut(main.getBinding().includeContentMain.recyclerView);
        // The settings button is tapped on row 4, and the screen built from the recorded intent
        // must show that row's title.
        main.getBinding().includeContentMain.recyclerView.findViewHolderForAdapterPosition(4)
                .itemView.findViewById(R.id.btn_next_setting).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        // The content appears once loading is done, and the loading view is gone by then.
        assertTrue(Tones.waitFor(() -> setting.binding.contentLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, setting.binding.loadingView.getVisibility());
        assertEquals(main.ringtoneViewModel.ringtones.get(4).title, setting.binding.titleText.getText().toString());
    }

    @Test
    public void withoutStoragePermissionTheDialogAsksForIt() throws Exception {
        SettingActivity setting = open(0);
        // No storage permission is granted in this test, so the ringtone button shows the alert
        // dialog.
        setting.binding.ringtoneButton.performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the button click posted, so the permission request is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(setting).getLastRequestedPermission();
        // Request code 3 asks for write and read storage together, in that order.
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void withoutWriteSettingsPermissionTheSheetOpensItsSettingsScreen() throws Exception {
        SettingActivity setting = open(0);
        // Storage permission is granted so the storage dialog is skipped; the write-settings app
        // op is then set to errored for this uid and package, which sends the alarm button to the
        // bottom sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(setting.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), setting.getPackageName(), AppOpsManager.MODE_ERRORED);
        setting.binding.alarmButton.performClick();

        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The allow button must open the system screen for managing write settings, scoped by a
        // package: URI, and close the sheet.
        sheet.findViewById(R.id.allowPermission).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", intent.getAction());
        assertEquals(Uri.parse("package:" + setting.getPackageName()), intent.getData());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void eachControlSetsTheMatchingDefaultToTheTonesCopy() throws Exception {
        // Row 7 is chosen through CounterHolder.count, and only storage permission is granted
        // here.
        SettingActivity setting = open(7);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Button[] controls = {setting.binding.ringtoneButton, setting.binding.alarmButton, setting.binding.notificationButton};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        String[] messages = {"Ringtone is Successfully set as your Call Ringtone!",
                "Ringtone is Successfully set as your Alarm Ringtone",
                "Ringtone is Successfully set as your Notification Ringtone!"};
        // The alarm's success dialog is closed with cancelDialog, the other two with btn_done.
        int[] closers = {R.id.btn_done, R.id.cancelDialog, R.id.btn_done};

        // Index i ties each control to its RingtoneManager type, its success message and its
        // closing view.
        for (int i = 0; i < 3; i++) {
            controls[i].performClick();
            byte[] tone;
            // The selected tone's raw resource is read whole, so the file copy can be compared
            // byte for byte.
            try (InputStream raw = setting.getResources().openRawResource(setting.selectedTone().resId)) {
                tone = raw.readAllBytes();
            }
            assertArrayEquals(tone, Files.readAllBytes(setting.myMusicFilePath.toPath()));
            // The default for the matching type must be the file URI of that copy.
            assertEquals(Uri.fromFile(setting.myMusicFilePath), RingtoneManager.getActualDefaultRingtoneUri(setting, types[i]));
            Dialog success = ShadowDialog.getLatestDialog();
            assertEquals(messages[i], ((TextView) success.findViewById(R.id.titleName)).getText().toString());
            success.findViewById(closers[i]).performClick();
            assertFalse(success.isShowing());
        }
    }

    private static SettingActivity open(int row) throws InterruptedException {
        // CounterHolder.count is static and must be set before the activity is built; each test
        // sets it itself, so no earlier value is relied on.
        CounterHolder.count = row;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(Tones.waitFor(() -> setting.binding.contentLayout.getVisibility() == View.VISIBLE));
        return setting;
    }
}
