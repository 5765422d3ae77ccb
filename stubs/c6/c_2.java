// Stand-in for kotlinx.coroutines' internal Symbol: a named marker value.
package c6;

public final class c_2 {
    public final String symbol;

    public c_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
