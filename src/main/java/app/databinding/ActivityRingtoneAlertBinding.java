/*
 * Keeps the alert screen's action button, looked up by id once at construction; the field is null
 * when the layout lacks that id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.valvirix.selcuklu.ringtone.R;

public class ActivityRingtoneAlertBinding extends LayoutBinding {
    public final Button actionButton;

    public ActivityRingtoneAlertBinding(DataBindingComponent component, View root) {
        super(component, root);
        actionButton = root.findViewById(R.id.action_button);
    }
}
