package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both constructors leave enabled false; the two-argument form also leaves forced false.
 */
public abstract class InfoProvider {

    public boolean cacheable;
    public boolean enabled;
    public boolean forced;
    public boolean persistent;

    public InfoProvider(boolean paramBoolean1, boolean paramBoolean2) {
        this.cacheable = paramBoolean1;
        this.persistent = paramBoolean2;
        this.forced = false;
    }

    public InfoProvider(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
        this.cacheable = paramBoolean1;
        this.persistent = paramBoolean2;
        this.forced = paramBoolean3;
    }

    public abstract String getName();

    /**
     * Adds this provider's fields to the given object; returns whether that succeeded.
     */
    public abstract boolean populate(JSONObject paramJSONObject) throws JSONException;
}
