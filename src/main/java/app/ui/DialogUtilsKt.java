/*
 * Builds the app's dialogs and runs platform checks. showPermissionDialog shows a bottom sheet
 * whose allow button hands the context and dialog to ToneActionClickListener. showSuccessDialog
 * shows a titled success dialog whose done and close controls both dismiss it through
 * DialogDismissClickListener. The two boolean helpers report the SDK level and whether system
 * settings may be written.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.DialogDismissClickListener;
import ui.tone.ToneActionClickListener;

import com.valvirix.selcuklu.ringtone.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogUtilsKt {

    public static final void showPermissionDialog(Context context) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        // The no-title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_permission);

        // findViewById returns null if the inflated layout lacks this id, and the next line would
        // then throw.
        Button yesBtn = dialog.findViewById(R.id.allowPermission);

        yesBtn.setOnClickListener(
                new ToneActionClickListener(context, dialog));

        dialog.show();
    }


    public static final void showSuccessDialog(Context ctx, String title) {


        Dialog dialog = new Dialog(ctx);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();

        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_success);

        TextView dialogHeader = dialog.findViewById(R.id.titleName);
        dialogHeader.setText(title);

        ImageView imageView = dialog.findViewById(R.id.image_tone);
        imageView.setImageResource(R.drawable.ic_ringtone);

        Button yesBtn = dialog.findViewById(R.id.btn_done);
        // The done button and the close icon share one listener class and differ only by the int
        // passed to it.
        yesBtn.setOnClickListener(new DialogDismissClickListener(dialog, 3));


        ImageView cancel = dialog.findViewById(R.id.cancelDialog);
        cancel.setOnClickListener(new DialogDismissClickListener(dialog, 4));

        dialog.show();
    }


    /**
     * Checks if app is running on Android version M and above
     **/
    public static final boolean isMarshmallorOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Checks if we can Write Settings
     **/
    public static final boolean canWriteSettings(Context context) {
        // Settings.System.canWrite was added in API 23, the level that isMarshmallorOrLater tests.
        return Settings.System.canWrite(context.getApplicationContext());
    }
}
