/*
 * Declares a logging contract: log an event with an Object label or a Bundle, or open a tagged
 * session given a callback.
 */
package analytics;

import android.os.Bundle;

public interface EventLogger {

    void logEvent(String category, String action, Object label);

    void logEventWithBundle(String category, String action, Bundle bundle);

    EventSession openSession(String sessionTag, EventCallback callback);

    interface EventCallback {

    }

    interface EventSession {

    }
}
