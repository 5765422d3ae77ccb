// Stand-in for a supplier of one value.
package h3;

public interface o4_2<T> {
    T a();
}
