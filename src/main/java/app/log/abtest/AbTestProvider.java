/*
 * Both fields are volatile, so writes are visible across threads, but the two are not updated
 * together.
 */
package app.log.abtest;

import org.json.JSONObject;

/**
 * The A/B test params and key the app set on an instance.
 */
public class AbTestProvider {
    public volatile JSONObject params;
    public volatile String key;
}
