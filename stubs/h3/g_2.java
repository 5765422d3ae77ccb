// Stand-in for the script engine's number value.
package h3;

public class g_2 implements n_2 {
    public final double value;

    public g_2(double value) {
        this.value = value;
    }

    @Override
    public Boolean g() {
        return value != 0 && !Double.isNaN(value);
    }
}
