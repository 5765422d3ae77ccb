/*
 * Dialog button listener that, for any button, asks the system to grant SettingActivity both
 * external storage write and read permissions in one request.
 */
package app.ui2;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.valvirix.selcuklu.ringtone.activity.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public StoragePermissionClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        // Both permissions go in a single request, so the user sees one prompt. The result returns
        // to the activity's permission callback tagged with request code 3.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Request storage permissions with request code 3
        ActivityCompat.requestPermissions(activity, permissions, 3);
    }
}
