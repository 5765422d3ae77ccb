/*
 * Binds a list of ringtone items to RecyclerView rows, showing the title, a formatted duration and
 * a one-based row number. Each bind attaches two click listeners that reach back into this
 * adapter. The next button goes through ToneItemClickListener to actionListener along with the
 * position, and the whole row goes through ToneActionClickListener to toneListener. Callers fill
 * tones and set the listeners, and either listener may stay null.
 */
package ui.tone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.selcuklu.ringtone.R;

import java.util.ArrayList;

import model.RingtoneItem;
import kotlin.jvm.internal.Intrinsics;

public final class ToneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backs both getItemCount and onBindViewHolder; changes to it are not shown until the
     * RecyclerView is notified.
     */
    public ArrayList<RingtoneItem> tones = new ArrayList<>();
    /**
     * Both listeners are read when a click happens rather than at bind time, so they can be set or
     * replaced after rows exist.
     */
    public ToneActionListener actionListener;
    public ToneListener toneListener;

    @Override
    public int getItemCount() {
        return tones.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView; the parent
        // supplies only the layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tone, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(viewGroup.context).…m_tone, viewGroup, false)");
        return new ToneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds ToneViewHolder, so this
        // cast holds.
        ToneViewHolder toneViewHolder = (ToneViewHolder) holder;
        Intrinsics.checkNotNullParameter(toneViewHolder, "viewHolder");
        // Throws if position is outside tones.
        RingtoneItem ringtoneItem = tones.get(position);
        Intrinsics.checkNotNullExpressionValue(ringtoneItem, "toneList[position]");
        toneViewHolder.titleView.setText(ringtoneItem.title);
        TextView textView = toneViewHolder.durationView;
        // Duration is in milliseconds and integer division truncates it, so 65999 ms gives 65 s.
        // Since 65 % 60 is 5, a single digit, the result is "0" + 1 + ":0" + 5, which is 01:05.
        int seconds = ringtoneItem.duration / 1000;
        // Under a minute shows 00:ss. Otherwise it shows minutes padded to two digits, a colon and
        // zero-padded seconds, so 125 s gives 02:05.
        String durationText = seconds < 59 ? seconds > 9 ? "00:" + seconds : "00:0" + seconds : seconds % 60 > 9 ? (seconds < 600 ? "0" : "") + (seconds / 60) + ':' + (seconds % 60) : (seconds < 600 ? "0" : "") + (seconds / 60) + ":0" + (seconds % 60);
        textView.setText(durationText);
        // The row number is one-based, so position 0 shows 1.
        toneViewHolder.countView.setText(String.valueOf(position + 1));
        // New listeners are made on every bind and capture this position and item. A row that
        // moves without being rebound keeps its old position.
        toneViewHolder.nextButton.setOnClickListener(new ToneItemClickListener(this, position, ringtoneItem));
        toneViewHolder.toneRow.setOnClickListener(new ToneActionClickListener(this, ringtoneItem));
    }

    public interface ToneActionListener {
         void onNextClick(int position, RingtoneItem tone);
    }

    public interface ToneListener {
         void onToneClick(RingtoneItem tone);
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. It looks its views up once,
     * and construction throws if the layout lacks any of the ids.
     */
    public final class ToneViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout toneRow;
        public final TextView durationView;
        public final ImageView nextButton;
        public final TextView countView;
        public final TextView titleView;

        public ToneViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title_song);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tv_title_song)");
            countView = view.findViewById(R.id.iv_item_count);
            Intrinsics.checkNotNullExpressionValue(countView, "itemView.findViewById(R.id.iv_item_count)");
            durationView = view.findViewById(R.id.tv_duration_song);
            Intrinsics.checkNotNullExpressionValue(durationView, "itemView.findViewById(R.id.tv_duration_song)");
            nextButton = view.findViewById(R.id.btn_next_setting);
            Intrinsics.checkNotNullExpressionValue(nextButton, "itemView.findViewById(R.id.btn_next_setting)");
            toneRow = view.findViewById(R.id.item_tone);
            Intrinsics.checkNotNullExpressionValue(toneRow, "itemView.findViewById(R.id.item_tone)");
        }
    }
}
