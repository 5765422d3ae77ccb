/*
 * Packs two click behaviors into one class: the constructor that is used fixes kind and fills
 * target and payload, and onClick casts them back to the types that constructor took. Adapter rows
 * and a dialog each create their own instance, so no subclasses are needed.
 */
package ui.tone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import model.RingtoneItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 forwards a row click to the adapter's tone listener,
 * kind 1 opens the system screen for the write-settings permission.
 */
public final class ToneActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final ToneAdapter adapter = (ToneAdapter) target;
                final RingtoneItem tone = (RingtoneItem) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(tone, "$tone");
                ToneAdapter.ToneListener toneListener = adapter.toneListener;
                // With no tone listener set, the click is dropped without any effect.
                if (toneListener != null) {
                    toneListener.onToneClick(tone);
                }
                break;
            }
            // Any kind other than 0 lands here, and only the context-and-dialog constructor sets
            // such a kind, so the casts below match the stored objects.
            default: {
                final Context mContext = (Context) target;
                final Dialog mDialog = (Dialog) payload;
                Intrinsics.checkNotNullParameter(mContext, "$mContext");
                Intrinsics.checkNotNullParameter(mDialog, "$mDialog");
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI names this app, so the settings screen opens for it alone
                // instead of listing every app.
                intent.setData(Uri.parse("package:" + mContext.getApplicationContext().getPackageName()));
                // NEW_TASK lets startActivity succeed when the context is not an Activity, such as
                // the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // The dialog is closed only after the settings screen has been launched.
                mDialog.dismiss();
                break;
            }
        }
    }

    public ToneActionClickListener(Context mContext, Dialog mDialog) {
        kind = 1;
        target = mContext;
        payload = mDialog;
    }

    public ToneActionClickListener(ToneAdapter adapter, RingtoneItem tone) {
        kind = 0;
        target = adapter;
        payload = tone;
    }
}
