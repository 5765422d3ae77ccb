// Stand-in for the script engine's callable value.
package h3;

import java.util.List;

import p.d_2;

public abstract class h_2 implements n_2 {
    public abstract n_2 b(d_2 context, List<n_2> args);

    @Override
    public Boolean g() {
        return true;
    }
}
