// Stand-in for the transport library's synchronization guard.
package n2;

public interface b_2 {
    /** Work run under the guard. */
    interface a_2 {
        Object e();
    }
}
