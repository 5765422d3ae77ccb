// Stand-in for the encoder's failure.
package n5;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
