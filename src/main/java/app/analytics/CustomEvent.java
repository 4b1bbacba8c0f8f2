/*
 * An event holding a caller-given category and a params object kept as a JSON string. Each
 * persistence path (cursor reading, column list, content values and JSON) first calls the base
 * class and then adds params and category. toEventJson builds the upload payload from base fields
 * and merges valid params into its top level.
 */
package app.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends BaseEvent {

    public String params;
    public String category;


    public CustomEvent(@NonNull String category, JSONObject params) {
        this.category = category;
        // With null params the field stays null, and toEventJson later skips the merge.
        if (params != null) {
            this.params = params.toString();
        }
        this.eventType = 0;
    }

    public CustomEvent() {
        super();
    }


    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        super.readFromCursor(cursor);
        // own columns follow the 14 base columns
        params = cursor.getString(14);
        category = cursor.getString(15);
        return 16;
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        super.readFromJson(json);
        // The null default makes missing keys come back as null, not as an empty string.
        params = json.optString("params", null);
        category = json.optString("category", null);
        return this;
    }

    @Override
    public List<String> getColumns() {
        List<String> baseColumns = super.getColumns();
        List<String> ret = new ArrayList<>(baseColumns.size());
        ret.addAll(baseColumns);
        // The list alternates column name and SQL type, so each column adds two entries.
        ret.addAll(Arrays.asList("params", "varchar", "category", "varchar"));
        return ret;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        super.fillContentValues(values);
        values.put("params", params);
        values.put("category", category);
    }

    @Override
    public void writeToJson(@NonNull JSONObject json) throws JSONException {
        super.writeToJson(json);
        json.put("params", params);
        json.put("category", category);
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("param:").append(params)
                .append(" category:").append(category);
        return sb.toString();
    }

    @NonNull
    @Override
    public String getEventName() {
        return "custom_event";
    }


    @Override
    public JSONObject toEventJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("local_time_ms", this.localTimeMs);
        data.put("tea_event_index", this.eventIndex);
        data.put("session_id", this.sessionId);
        // user_id is written only when positive, while user_unique_id is always present, as JSON
        // null when empty.
        if (userId > 0L) {
            data.put("user_id", userId);
        }
        data.put("user_unique_id", TextUtils.isEmpty(userUniqueId) ? JSONObject.NULL : userUniqueId);
        if (!TextUtils.isEmpty(userUniqueIdType)) {
            data.put("$user_unique_id_type", userUniqueIdType);
        }
        if (!TextUtils.isEmpty(ssid)) {
            data.put("ssid", ssid);
        }
        // Params that the validator rejects are left out, and the event still carries its base
        // fields.
        if (JsonValidator.isValid(params)) {
            // custom params are merged into the top level; duplicates overwrite
            try {
                JSONObject customParams = new JSONObject(params);
                Iterator<String> keys = customParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = customParams.get(key);
                    // opt returns null only for an absent key, so the warning is logged just for a
                    // real clash.
                    if (data.opt(key) != null) {
                        this.getLogger().warnTyped(Log.INFO, "\u81ea\u5b9a\u4e49\u4e8b\u4ef6\u5b58\u5728\u91cd\u590d\u7684key");
                    }
                    data.put(key, value);
                }
            } catch (Exception e) {
                // Keys merged before a failure stay in the payload; the event is returned anyway.
                this.getLogger().errorTypedThrowable(Log.INFO, "\u89e3\u6790\u4e8b\u4ef6\u53c2\u6570\u5931\u8d25", e);
            }
        }


        return data;
    }
}
