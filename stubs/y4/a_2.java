// Stand-in for the crash reporter's native component.
package y4;

public interface a_2 {
}
