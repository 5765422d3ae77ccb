// Stand-in for the crash reporter's report sender.
package b5;

public class l0_2 {
}
