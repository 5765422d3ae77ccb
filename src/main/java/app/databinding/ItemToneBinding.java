package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** item_tone's binding: ToneAdapter reads the row's views itself. */
public class ItemToneBinding extends LayoutBinding {

    public ItemToneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
