// Stand-in for the transport library's transport context.
package f2;

public class r_2 {
}
