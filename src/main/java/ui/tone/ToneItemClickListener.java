/*
 * Click handler for a row's next button. It keeps the adapter, the bind-time position and the
 * tone, and on click passes the last two to the adapter's actionListener. That listener is read at
 * click time, so one set after binding is still used, and a null listener means nothing happens.
 */
package ui.tone;

import android.view.View;

import model.RingtoneItem;
import kotlin.jvm.internal.Intrinsics;

public final class ToneItemClickListener implements View.OnClickListener {
    public final ToneAdapter adapter;
    public final int position;
    public final RingtoneItem tone;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(tone, "$tone");
        ToneAdapter.ToneActionListener actionListener = adapter.actionListener;
        if (actionListener != null) {
            actionListener.onNextClick(position, tone);
        }
    }

    public ToneItemClickListener(ToneAdapter adapter, int position, RingtoneItem tone) {
        this.adapter = adapter;
        this.position = position;
        this.tone = tone;
    }
}
