/*
 * Listener for tracked events, with one callback for the category-and-tag form and one for the
 * name-plus-JSON form.
 */
package app.log.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventListener {

    void onEvent(@NonNull String category, @NonNull String tag, String label, long expTag, long ver, String abTestVersions);

    void onEventV3(@NonNull String event, @Nullable JSONObject params);

}
