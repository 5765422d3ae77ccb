/*
 * Holds the player controls' title, seek bar and buttons, found by id once at construction;
 * ContentMainBinding builds it over its music_controls view, so ids resolve inside that include.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valvirix.selcuklu.ringtone.R;

public class MusicControlsBinding extends LayoutBinding {
    public final TextView titleText;
    public final SeekBar seekBar;
    /**
     * Typed ImageView, unlike the ImageButton fields below; findViewById is generic, so the
     * declared type decides the cast.
     */
    public final ImageView playPauseButton;
    public final ImageButton nextButton;
    public final ImageButton previousButton;

    public MusicControlsBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.title_text);
        seekBar = root.findViewById(R.id.seek_bar);
        playPauseButton = root.findViewById(R.id.play_pause_button);
        nextButton = root.findViewById(R.id.next_button);
        previousButton = root.findViewById(R.id.previous_button);
    }
}
