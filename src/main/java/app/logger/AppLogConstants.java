package app.logger;

/**
 * Constants
 *
 */
public final class AppLogConstants {

    /**
     * is it in debug
     */
    public static final boolean DEBUG = false;

    /**
     * lib package
     */
    public static final String LOG_PACKAGE = "com.bytedance.applog.log";

    /**
     * old package name
     */
    @Deprecated
    public static final String LOG_PACKAGE_DEPRECATED = "com.bytedance.applog.log";

    /**
     * build type , debug or release
     */
    public static final String BUILD_TYPE = "release";

    /**
     * version code
     */
    public static final int VERSION_CODE = 1000590;

    /**
     * version suffix
     */
    public static final String SUFFIX = "";

    /**
     * version name
     */
    public static final String VERSION_NAME = "1.0.5";
}
