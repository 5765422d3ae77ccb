/*
 * Runs three small Robolectric checks: that MainHandlerFactory makes main-looper handlers whose
 * messages are asynchronous only when asked, that SheetStateListener's perform moves a
 * BottomSheetBehavior to its configured state, and that ThrowingCallback throws
 * NullPointerException for any event, null included.
 */
package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.ThrowingCallback;
import events.Event;
import ui.sheet.SheetStateListener;

@RunWith(RobolectricTestRunner.class)
public class AndroidPiecesTest {

    @Test
    public void createHandlerGivesAnAsyncMainLooperHandler() {
        Handler async = MainHandlerFactory.INSTANCE.createHandler(Looper.getMainLooper(), true);
        assertSame(Looper.getMainLooper(), async.getLooper());
        // A Handler marks a message asynchronous when it enqueues it, so isAsynchronous is checked
        // only after sendMessage.
        Message message = Message.obtain(async, () -> { });
        async.sendMessage(message);
        assertTrue(message.isAsynchronous());

        Handler plain = MainHandlerFactory.INSTANCE.createHandler(Looper.getMainLooper(), false);
        Message plainMessage = Message.obtain(plain, () -> { });
        plain.sendMessage(plainMessage);
        assertFalse(plainMessage.isAsynchronous());
    }

    @Test
    public void sheetStateListenerMovesTheSheetToItsState() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        SheetStateListener listener = new SheetStateListener(behavior, BottomSheetBehavior.STATE_EXPANDED);
        // perform accepts a plain View from the Robolectric application and a null second
        // argument, returns true, and leaves the behavior in STATE_EXPANDED.
        assertTrue(listener.perform(new View(RuntimeEnvironment.getApplication()), null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void throwingCallbackThrows() {
        assertThrows(NullPointerException.class, () -> ThrowingCallback.INSTANCE.onEvent(new Event()));
        assertThrows(NullPointerException.class, () -> ThrowingCallback.INSTANCE.onEvent(null));
    }
}
