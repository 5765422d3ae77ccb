/*
 * Lazily builds one shared PackageQuery under a lock on the holder instance and gives that same
 * object to every later caller.
 */
package app.support;

import android.content.Context;

public class PackageQueryHolder {
    public static PackageQueryHolder instance = new PackageQueryHolder();
    public PackageQuery helper = null;

    /**
     * The context from the first call wins, and the contexts of later calls are ignored. The
     * application context is stored when available, so the cached object holds the
     * application-wide context rather than the caller's. If getApplicationContext returns null,
     * the given context is used instead.
     */
    public static PackageQuery getPackageQuery(Context context) {
        PackageQueryHolder holder = instance;
        synchronized (holder) {
            if (holder.helper == null) {
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                holder.helper = new PackageQuery(context);
            }
            return holder.helper;
        }
    }
}
