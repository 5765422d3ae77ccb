/*
 * Holds one process-wide static int counter, which starts at zero.
 */
package app.ui;

public final class CounterHolder {

    public static int count;
}
