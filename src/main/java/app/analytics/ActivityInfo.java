/*
 * Reads a page's title and subtitle straight from the activity, and keeps caller-set properties
 * per activity in a shared, synchronized map.
 */
package app.analytics;

import android.app.ActionBar;
import android.app.Activity;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * What a page event says about its activity.
 */
public final class ActivityInfo {

    /**
     * Weak keys let an entry go once nothing else references its activity.
     */
    private static final Map<Activity, JSONObject> PROPERTIES = new WeakHashMap<>();

    private ActivityInfo() {
    }

    public static synchronized void setPageProperties(Activity activity, JSONObject properties) {
        // A second call for the same activity replaces the earlier properties.
        PROPERTIES.put(activity, properties);
    }

    /**
     * Null when none were set.
     */
    public static synchronized JSONObject getPageProperties(Activity activity) {
        return PROPERTIES.get(activity);
    }

    public static String getPageTitle(Activity activity) {
        CharSequence title = activity.getTitle();
        // A null title reads as an empty string.
        return title != null ? title.toString() : "";
    }

    /**
     * The platform action bar's subtitle, or "" without one.
     */
    public static String getPageSubTitle(Activity activity) {
        ActionBar bar = activity.getActionBar();
        CharSequence subtitle = bar != null ? bar.getSubtitle() : null;
        return subtitle != null ? subtitle.toString() : "";
    }
}
