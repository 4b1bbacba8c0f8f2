/*
 * Base of every analytics event: the shared fields and how they move between a database row,
 * ContentValues and JSON. All directions use the same names, with networkType kept as nt and
 * background as is_background. Subclasses add their own columns after the base fourteen and supply
 * the event name and report JSON.
 */
package app.analytics;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.logger.AbstractLogger;
import app.logger.LeveledLogger;
import app.logger.Logger;

/**
 * One analytics event with the 14 columns every event stores.
 */
public abstract class BaseEvent implements Cloneable {

    public long dbId;
    /**
     * Set when the object is made; readFromCursor, readFromJson and PageEvent.setTimestamp
     * overwrite it.
     */
    public long localTimeMs = System.currentTimeMillis();
    public long eventIndex;
    public String sessionId;
    public long userId;
    public String userUniqueId;
    public String userUniqueIdType;
    public String ssid;
    public String appId;
    public int eventType;
    public String abSdkVersion;
    public int networkType;
    public int userType;
    public boolean background;

    /**
     * Reads the base columns in getColumns order; returns the index of the first subclass column.
     */
    public int readFromCursor(@NonNull Cursor cursor) {
        // The indexes follow getColumns, so a cursor must select columns in that order. Changing
        // one list without the other shifts every value.
        dbId = cursor.getLong(0);
        localTimeMs = cursor.getLong(1);
        eventIndex = cursor.getLong(2);
        sessionId = cursor.getString(3);
        userId = cursor.getLong(4);
        userUniqueId = cursor.getString(5);
        userUniqueIdType = cursor.getString(6);
        ssid = cursor.getString(7);
        appId = cursor.getString(8);
        eventType = cursor.getInt(9);
        abSdkVersion = cursor.getString(10);
        networkType = cursor.getInt(11);
        userType = cursor.getInt(12);
        // Stored as 1 or 0, so any other stored value reads as false.
        background = cursor.getInt(13) == 1;
        // A subclass reads its own columns starting from this index.
        return 14;
    }

    public BaseEvent readFromJson(@NonNull JSONObject json) {
        // Missing keys give 0, false or null rather than failing, and dbId is left as it was.
        localTimeMs = json.optLong("local_time_ms");
        eventIndex = json.optLong("tea_event_index");
        sessionId = json.optString("session_id", null);
        userId = json.optLong("user_id");
        userUniqueId = json.optString("user_unique_id", null);
        userUniqueIdType = json.optString("user_unique_id_type", null);
        ssid = json.optString("ssid", null);
        appId = json.optString("app_id", null);
        eventType = json.optInt("event_type");
        abSdkVersion = json.optString("ab_sdk_version", null);
        networkType = json.optInt("nt");
        userType = json.optInt("user_type");
        background = json.optBoolean("is_background");
        return this;
    }

    /**
     * Column name and SQL type, alternating.
     */
    public List<String> getColumns() {
        // A fresh mutable list on each call, so a subclass can append its own name and type pairs
        // after these.
        return new ArrayList<>(Arrays.asList(
                "_id", "integer primary key autoincrement",
                "local_time_ms", "integer",
                "tea_event_index", "integer",
                "session_id", "varchar",
                "user_id", "integer",
                "user_unique_id", "varchar",
                "user_unique_id_type", "varchar",
                "ssid", "varchar",
                "app_id", "varchar",
                "event_type", "integer",
                "ab_sdk_version", "varchar",
                "nt", "integer",
                "user_type", "integer",
                "is_background", "integer"));
    }

    /**
     * Every base column but _id, which the database assigns.
     */
    public void fillContentValues(@NonNull ContentValues values) {
        // A null string value is stored as SQL NULL.
        values.put("local_time_ms", localTimeMs);
        values.put("tea_event_index", eventIndex);
        values.put("session_id", sessionId);
        values.put("user_id", userId);
        values.put("user_unique_id", userUniqueId);
        values.put("user_unique_id_type", userUniqueIdType);
        values.put("ssid", ssid);
        values.put("app_id", appId);
        values.put("event_type", eventType);
        values.put("ab_sdk_version", abSdkVersion);
        values.put("nt", networkType);
        values.put("user_type", userType);
        // Matches readFromCursor's test for 1.
        values.put("is_background", background ? 1 : 0);
    }

    public void writeToJson(@NonNull JSONObject json) throws JSONException {
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        // org.json's put drops the key for a null value, so a null id is absent from the JSON, and
        // readFromJson turns it back into null.
        json.put("session_id", sessionId);
        json.put("user_id", userId);
        json.put("user_unique_id", userUniqueId);
        json.put("user_unique_id_type", userUniqueIdType);
        json.put("ssid", ssid);
        json.put("app_id", appId);
        json.put("event_type", eventType);
        json.put("ab_sdk_version", abSdkVersion);
        json.put("nt", networkType);
        json.put("user_type", userType);
        // Written as a JSON boolean, unlike the 1 or 0 kept in the database.
        json.put("is_background", background);
    }

    public String describe() {
        // Subclasses may override this to add detail; AppInstance logs it when queueing.
        return getEventName();
    }

    @NonNull
    public abstract String getEventName();

    /**
     * The event as reported.
     */
    public abstract JSONObject toEventJson() throws JSONException;

    /**
     * The logger bound to this event's app id, else the global one.
     */
    public Logger getLogger() {
        Logger logger = appId != null ? AbstractLogger.getLogger(appId) : null;
        // Falls back to the global logger when the app id is null or no logger is registered for
        // it.
        return logger != null ? logger : LeveledLogger.getGlobal();
    }

    @Override
    public BaseEvent clone() {
        try {
            // A shallow copy: the fields are copied, but the objects they point to are shared.
            return (BaseEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
