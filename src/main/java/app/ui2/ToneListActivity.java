/*
 * Abstract base screen that inflates activity_main through data binding, installs its toolbar as
 * the action bar, and shows a ToneAdapter in a vertical RecyclerView. The activity registers
 * itself as both the ToneListener and the ToneActionListener on the adapter. Subclasses supply
 * those callbacks.
 */
package app.ui2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirix.selcuklu.ringtone.R;

import app.databinding.ActivityMainBinding;
import ui.tone.ToneAdapter;

import kotlin.jvm.internal.Intrinsics;

public abstract class ToneListActivity extends AppCompatActivity
        implements ToneAdapter.ToneListener, ToneAdapter.ToneActionListener {
    public ActivityMainBinding binding;

    public ToneAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityMainBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        Intrinsics.checkNotNullExpressionValue(dataBinding, "setContentView(this, R.layout.activity_main)");

        // The binding must be stored before getBinding is used below, otherwise getBinding throws.
        this.binding = dataBinding;

        Toolbar toolbar = this.getBinding().includeContentMain.toolbar;

        // Set a Toolbar to replace the ActionBar.
        getDelegate().setSupportActionBar(toolbar);

        this.adapter = new ToneAdapter();
        // The adapter reports item events back to this activity, so they are handled by the
        // subclass's listener methods.
        adapter.toneListener = this;
        adapter.actionListener = this;

        RecyclerView recyclerView = this.getBinding().includeContentMain.recyclerView;
        recyclerView.setAdapter(this.adapter);
        // With reverseLayout false, items run top to bottom in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Returns the binding stored in onCreate. Calling it before onCreate has set the binding
     * throws an uninitialized-property exception instead of returning null.
     */
    public final ActivityMainBinding getBinding() {
        ActivityMainBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
