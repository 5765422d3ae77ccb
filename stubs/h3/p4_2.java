// Stand-in for the serializable supplier wrapper that asks its delegate once and keeps the answer.
package h3;

import java.io.Serializable;

public class p4_2<T> extends q4_2<T> implements Serializable {
    public p4_2(o4_2<T> delegate) {
        super(delegate);
    }
}
