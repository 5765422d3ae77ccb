// Stand-in for the script engine's failed or absent value.
package h3;

public class f_2 implements n_2 {
    @Override
    public Boolean g() {
        return false;
    }
}
