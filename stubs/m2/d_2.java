// Stand-in for a transport store operation that answers a value.
package m2;

public interface d_2 {
    Object f();
}
