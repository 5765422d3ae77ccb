// Stand-in for the script engine's value type: every value has a truthiness.
package h3;

public interface n_2 {
    Boolean g();
}
