// Stand-in for the script engine's array value: a list whose unset indexes are holes.
package h3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class d_2 implements n_2 {
    private final List<n_2> elements = new ArrayList<>();

    /** Every index below the length, holes included. */
    public Iterator<Integer> s() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) indexes.add(i);
        return indexes.iterator();
    }

    public boolean w(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) != null;
    }

    public n_2 q(int index) {
        return w(index) ? elements.get(index) : new f_2();
    }

    public void v(int index, n_2 value) {
        while (elements.size() <= index) elements.add(null);
        elements.set(index, value);
    }

    public int o() {
        return elements.size();
    }

    @Override
    public Boolean g() {
        return true;
    }
}
