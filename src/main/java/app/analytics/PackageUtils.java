/*
 * A one-call wrapper around the PackageManager lookup of a package's info.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package manager lookups.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package by that name is installed.
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
