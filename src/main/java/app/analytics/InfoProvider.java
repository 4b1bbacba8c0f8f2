/*
 * Base for providers that write named fields into a JSON object, carrying flags for caching,
 * persistence and forced inclusion.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InfoProvider {

    public boolean cacheable;
    /**
     * Not set by either constructor, so it starts false.
     */
    public boolean enabled;
    public boolean forced;
    public boolean persistent;

    public InfoProvider(boolean cacheable, boolean persistent) {
        this.cacheable = cacheable;
        this.persistent = persistent;
        this.forced = false;
    }

    public InfoProvider(boolean cacheable, boolean persistent, boolean forced) {
        this.cacheable = cacheable;
        this.persistent = persistent;
        this.forced = forced;
    }

    public abstract String getName();

    /**
     * The shown subclasses return true even when no field is written.
     */
    public abstract boolean populate(JSONObject json) throws JSONException;
}
