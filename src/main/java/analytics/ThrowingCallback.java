package analytics;

import java.util.Objects;

import events.Event;
import events.EventListener;

/**
 * Always ends in a NullPointerException when an event arrives.
 */
public final class ThrowingCallback implements EventListener {

    public static final ThrowingCallback INSTANCE = new ThrowingCallback();

    @Override
    public final void onEvent(Event event) {
        // A null event fails here; any other event fails on the next line.
        Objects.requireNonNull(event);
        Objects.requireNonNull(null);
        throw null;
    }
}
