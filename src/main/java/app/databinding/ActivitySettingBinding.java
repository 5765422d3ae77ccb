/*
 * Holds the setting screen's views, each looked up by id once in the constructor; SettingActivity
 * wires the three tone buttons and writes into titleText.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valvirix.selcuklu.ringtone.R;

public class ActivitySettingBinding extends LayoutBinding {
    public final ProgressBar loadingView;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final Button ringtoneButton;
    public final Button alarmButton;
    public final Button notificationButton;

    public ActivitySettingBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each field is null if the layout has no view with that id.
        loadingView = root.findViewById(R.id.loading_view);
        contentLayout = root.findViewById(R.id.content_layout);
        titleText = root.findViewById(R.id.title_text);
        // Pressing ringtone, alarm or notification calls SettingActivity.setTone with 0, 1 or 2.
        ringtoneButton = root.findViewById(R.id.ringtone_button);
        alarmButton = root.findViewById(R.id.alarm_button);
        notificationButton = root.findViewById(R.id.notification_button);
    }
}
