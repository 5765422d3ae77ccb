/*
 * Holds the main content's toolbar, list, buttons and containers, found by id in the constructor,
 * and nests a MusicControlsBinding for the player controls. ActivityMainBinding builds it over its
 * include_content_main view, so each lookup searches only that subtree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.selcuklu.ringtone.R;

public class ContentMainBinding extends LayoutBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button listButton;
    public final LinearLayout adsContainer;
    public final ProgressBar loadingView;
    public final FrameLayout tonesLayout;
    public final MusicControlsBinding musicControls;

    public ContentMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
        listButton = root.findViewById(R.id.list_button);
        adsContainer = root.findViewById(R.id.ads_container);
        loadingView = root.findViewById(R.id.loading_view);
        tonesLayout = root.findViewById(R.id.tones_layout);
        // Without a music_controls view the nested constructor gets null and throws
        // NullPointerException at its first findViewById.
        musicControls = new MusicControlsBinding(component, root.findViewById(R.id.music_controls));
    }
}
