/*
 * Holds compile-time constants describing a release, non-debug build of the navigation library.
 */
package config.navigation;

public final class NavigationConfig {
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE = "com.welsalix.navigation";
    public static final boolean DEBUG = false;
}
