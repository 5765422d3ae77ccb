// Stand-in for a supplier that may throw SecurityException.
package h3;

public interface y3_2<V> {
    V a();
}
