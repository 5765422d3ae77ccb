/*
 * Accessibility command that moves a bottom sheet behavior to a state fixed at construction; the
 * view and arguments passed to perform are ignored.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Moves the bottom sheet to the stored state when the command is performed.
 */
public class SheetStateListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        behavior.setState(state);
        // Returning true tells the accessibility framework that the command was handled.
        return true;
    }
}
