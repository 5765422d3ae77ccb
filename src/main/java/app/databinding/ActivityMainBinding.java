/*
 * Holds the main screen's views, each found once in the constructor; the included content layout
 * gets a nested ContentMainBinding built over its own view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.valvirix.selcuklu.ringtone.R;

public class ActivityMainBinding extends LayoutBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final ContentMainBinding includeContentMain;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Throws ClassCastException unless the layout's root view is a DrawerLayout.
        drawerLayout = (DrawerLayout) root;
        navView = root.findViewById(R.id.nav_view);
        includeContentMain = new ContentMainBinding(component, root.findViewById(R.id.include_content_main));
    }
}
