// Stand-in for the transport library's work initializer: a store of contexts and a scheduler.
package l2;

import f2.r_2;

public class l_2 {
    public final Store b;
    public final Scheduler c;

    public l_2(Store store, Scheduler scheduler) {
        this.b = store;
        this.c = scheduler;
    }

    public interface Store {
        Iterable<r_2> V();
    }

    public interface Scheduler {
        void a(r_2 context, int attempt);
    }
}
