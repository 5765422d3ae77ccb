/*
 * Dismisses the held Dialog when a view is clicked. The mode value only picks between identical
 * branches: cases 0 to 3 and any other value, such as 7, all run the same null check and dismiss.
 */
package app.ui2;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns after dismissing, so the statements after the switch run only for
        // modes outside 0 to 3.
        switch (this.mode) {
            case 0: {
                // Throws a NullPointerException before dismiss if the listener was built with a
                // null dialog.
                Intrinsics.checkNotNullParameter(dialog, "$mDialog");
                dialog.dismiss();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dialog, "$mDialog");
                dialog.dismiss();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(dialog, "$mDialog");
                dialog.dismiss();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(dialog, "$mDialog");
                dialog.dismiss();
                return;
            }
        }

        Intrinsics.checkNotNullParameter(dialog, "$mDialog");
        dialog.dismiss();
    }
}
