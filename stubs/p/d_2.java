// Stand-in for the script engine's evaluation context: values evaluate to themselves.
package p;

import h3.n_2;

public class d_2 {
    public n_2 f(n_2 argument) {
        return argument;
    }
}
