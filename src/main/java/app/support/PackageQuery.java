/*
 * Answers package-manager questions for one stored context. The two lookups pass straight through
 * to the context's PackageManager and let NameNotFoundException reach the caller.
 * isInstantAppCaller inspects the binder caller. When the caller is this process, it reuses the
 * cached answer from ParcelUtils.isInstantApp. Otherwise it resolves the caller's uid to a package
 * name and asks whether that package is an instant app.
 */
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageQuery {
    public final Context context;

    public PackageQuery(Context context) {
        this.context = context;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isInstantAppCaller() {
        if (Binder.getCallingUid() == android.os.Process.myUid())
            return ParcelUtils.isInstantApp(context);
        // PackageManager.isInstantApp(String) exists only from Android O, so on older releases a
        // caller from another process is reported as not instant.
        if (PlatformVersion.isAtLeastO()) {
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid returns null for a uid with no package, and that case falls through to
            // false.
            if (packageName != null)
                return context.getPackageManager().isInstantApp(packageName);
        }

        return false;
    }
}
