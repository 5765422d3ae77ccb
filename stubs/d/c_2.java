// Stand-in for the library's argument checks and logging helpers.
package d;

import android.util.Log;

import java.util.List;

public final class c_2 {
    /** Throws unless args holds at least n values. */
    public static void G(String name, int n, List<?> args) {
        if (args.size() < n) {
            throw new IllegalArgumentException(name + " requires at least " + n + " arguments");
        }
    }

    /** Throws unless args holds at most n values. */
    public static void I(String name, int n, List<?> args) {
        if (args.size() > n) {
            throw new IllegalArgumentException(name + " accepts at most " + n + " arguments");
        }
    }

    public static void a(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void c(String tag, String message, Throwable thrown) {
        Log.e(tag, message, thrown);
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }
}
