/*
 * Holds the fields of one network event and turns them into a JSON object when asked for a value.
 */
package app.analytics;

import app.logger.EventDispatcher;
import org.json.JSONObject;

/**
 * 将事件参数组装为 JSON
 * */
public class EventPayload implements EventDispatcher.ValueProvider {
    public final AppContext appContext;
    public final String eventId;
    public final String url;
    public final JSONObject data;
    public final JSONObject header;
    public final byte method;
    public final long time;

    public EventPayload(AppContext appContext, String eventId, String url, JSONObject data, JSONObject header, byte method, long time) {
        this.appContext = appContext;
        this.eventId = eventId;
        this.url = url;
        this.data = data;
        this.header = header;
        this.method = method;
        this.time = time;
    }

    /**
     * Builds a new JSON object on each call and reads the appId from the instance at that moment.
     */
    @Override
    public Object provide() {
        JSONObject json = new JSONObject();
        // Any failure is swallowed, so the caller may get a partly filled object. With org.json, a
        // null value removes its key, so a null url, data or header leaves that key absent.
        try {
            json.put("appId", this.appContext.app.appId);
            json.put("nid", this.eventId);
            json.put("url", this.url);
            json.put("data", this.data);
            json.put("header", this.header);
            json.put("method", this.method);
            json.put("time", this.time);
        } catch (Throwable ignored) {
        }
        return json;
    }
}
