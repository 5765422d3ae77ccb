// Stand-in for a transport store operation that answers a value.
package m2;

public interface c_2 {
    Object j();
}
