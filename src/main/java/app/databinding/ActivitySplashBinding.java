/*
 * Keeps the splash screen's action button and the frame with id native_ad_container, both found
 * once in the constructor and null if the layout lacks them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.valvirix.selcuklu.ringtone.R;

public class ActivitySplashBinding extends LayoutBinding {
    public final Button actionButton;
    public final FrameLayout nativeAdContainer;

    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        actionButton = root.findViewById(R.id.action_button);
        nativeAdContainer = root.findViewById(R.id.native_ad_container);
    }
}
