package app.ui2;

import android.content.DialogInterface;

import com.valvirix.selcuklu.ringtone.activity.SettingActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no state, so one shared instance serves every dialog.
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int initialState = SettingActivity.INITIAL_STATE;
        // The pressed button is ignored, and any button just closes the dialog.
        dialogInterface.dismiss();
    }
}
