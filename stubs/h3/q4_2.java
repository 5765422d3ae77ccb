// Stand-in for a supplier wrapper that asks its delegate once and keeps the answer.
package h3;

public class q4_2<T> implements o4_2<T> {
    private final o4_2<T> delegate;
    private boolean done;
    private T value;

    public q4_2(o4_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized T a() {
        if (!done) {
            value = delegate.a();
            done = true;
        }
        return value;
    }
}
