/*
 * One page visit event: which page it is, its titles, and which page led to it, plus caller
 * properties. toEventJson flattens all of these into the report.
 */
package app.analytics;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page enter (duration -1) or leave (duration set) event.
 */
public class PageEvent extends BaseEvent {
    public Class<?> pageClass;
    public String pageName;
    public long enterTime;
    public long duration;
    public String previousPageName;
    public String pageTitle;
    public String previousPageTitle;
    public String pageSubTitle;
    public String previousPageSubTitle;
    public JSONObject properties;
    public boolean isApp;
    public int backFlag;
    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Keeps the base local time in step, so both the report and the stored row use this time.
        this.localTimeMs = timestamp;
    }

    @NonNull
    @Override
    public String getEventName() {
        // The sign of duration picks the name: -1 gives page_enter, and 0 or more gives
        // page_leave.
        return duration < 0 ? "page_enter" : "page_leave";
    }

    /**
     * The page fields, then its properties (which win on a clash).
     */
    @Override
    public JSONObject toEventJson() throws JSONException {
        // Only the local time and the session id come from the base fields; the other ids are not
        // in this object.
        JSONObject data = new JSONObject();
        data.put("local_time_ms", localTimeMs);
        data.put("session_id", sessionId);
        data.put("page_key", pageName);
        data.put("page_title", pageTitle);
        data.put("page_sub_title", pageSubTitle);
        data.put("refer_page_key", previousPageName);
        data.put("refer_page_title", previousPageTitle);
        data.put("refer_page_sub_title", previousPageSubTitle);
        data.put("is_back", backFlag);
        // Only a leave event reports a duration.
        if (duration >= 0) {
            data.put("duration", duration);
        }
        if (properties != null) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A property named page_key, for example, replaces the page's own key.
                data.put(key, properties.opt(key));
            }
        }
        return data;
    }
}
