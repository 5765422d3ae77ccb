// Stand-in for the transport library's event store.
package m2;

import java.util.Objects;

public final class n_2 {
    /** A function applied to a query result. */
    public interface b_2 {
        Object a(Object argument);
    }

    /** One metadata entry of an event: a name and its value. */
    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value, Object unused) {
            this.a = name;
            this.b = value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof c_2 && Objects.equals(a, ((c_2) other).a) && Objects.equals(b, ((c_2) other).b);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b);
        }
    }
}
