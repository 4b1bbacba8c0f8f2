/*
 * Stores strings in SharedPreferences. The key "device_id" goes to a separate file when the
 * two-name constructor supplied one, and every other key goes to the default file. openPreferences
 * moves each file to device-protected storage on Android O and later before opening it. Writes go
 * through writeString, whose allowEmpty flag decides whether empty values are dropped or null is
 * stored as an empty string. String arrays are stored as one newline-joined string.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.net.SocketException;
import java.util.Collections;

import app.logger.LeveledLogger;

public class PreferenceCache extends KeyValueStorage {
    public final SharedPreferences defaultPrefs;
    public SharedPreferences deviceIdPrefs;
    /**
     * Only the constructor with a boolean sets this; the two-name constructor leaves it false, so
     * empty writes are dropped there.
     */
    public boolean allowEmpty = false;
    
    public PreferenceCache(Context context, String prefName, boolean allowEmpty) {
        this.defaultPrefs = openPreferences(context, prefName, Context.MODE_PRIVATE);
        this.allowEmpty = allowEmpty;
    }
    
    public PreferenceCache(Context context, String defaultName, String deviceIdName) {
        this.defaultPrefs = openPreferences(context, defaultName, Context.MODE_PRIVATE);
        this.deviceIdPrefs = openPreferences(context, deviceIdName, Context.MODE_PRIVATE);
    }
    
    public static PreferenceCache instance;
    
    /**
     * The shared instance uses "_global_cache" with allowEmpty true; the context from the first
     * call is the one kept.
     */
    public static synchronized PreferenceCache getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceCache(context, "_global_cache", true);
        }
        return instance;
    }
    
    public static SharedPreferences openPreferences(Context context, String name, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // If creating the protected context throws, the outer catch logs the error and the
                // original context is used. A move that fails or throws still switches to the
                // protected context.
                Context protectedContext = context.createDeviceProtectedStorageContext();
                try {
                    boolean migrated = protectedContext.moveSharedPreferencesFrom(context, name);
                    if (!migrated) {
                        LeveledLogger.getGlobal().warnTagged(
                            Collections.singletonList("SharedPreferenceCacheHelper"), 
                            "Failed to migrate shared preferences.");
                    }
                } catch (Throwable e) {
                    LeveledLogger.getGlobal().errorTaggedThrowable(
                        Collections.singletonList("SharedPreferenceCacheHelper"), 
                        "Create protected storage context failed", e);
                }
                context = protectedContext;
            } catch (Throwable e) {
                LeveledLogger.getGlobal().errorTaggedThrowable(
                    Collections.singletonList("SharedPreferenceCacheHelper"), 
                    "Create protected storage context failed", e);
            }
        }
        return context.getSharedPreferences(name, mode);
    }
    
    @Override
    public String getString(String key) {
        return selectPreferences(key).getString(key, null);
    }
    
    @Override
    public String[] getStringArray(String key) {
        String values = selectPreferences(key).getString(key, null);
        if (TextUtils.isEmpty(values)) {
            return null;
        }
        // Example: a stored "a\nb" gives {"a", "b"}, and an empty or missing value gives null.
        // split drops trailing empty entries, so {"a", ""} reads back as {"a"}.
        return values.split("\n");
    }
    
    public interface ValueSupplier {
        String get() throws SocketException;
    }
    
    /**
     * Synchronized so two callers cannot both miss the key and each run the supplier; a
     * SocketException from the supplier propagates with nothing written.
     */
    public synchronized String getOrCreate(String key, ValueSupplier supplier) throws SocketException {
        SharedPreferences prefs = selectPreferences(key);
        if (prefs.contains(key)) {
            return readString(key);
        } else {
            // A null supplier or a null result goes to writeString, which skips it when allowEmpty
            // is false, so the next call asks the supplier again.
            String value = supplier != null ? supplier.get() : null;
            writeString(key, value);
            return value;
        }
    }
    
    @Override
    public void remove(String key) {
        SharedPreferences prefs = selectPreferences(key);
        // The key is removed from the chosen file before the parent storage also drops it.
        if (prefs != null && prefs.contains(key)) {
            selectPreferences(key).edit().remove(key).apply();
        }
        super.remove(key);
    }
    
    @Override
    public void putString(String key, String value) {
        writeString(key, value);
    }
    
    @Override
    public void putStringArray(String key, String[] values) {
        // A null key or array writes nothing; entries that contain a newline split into extra
        // elements when read back.
        if (key != null && values != null) {
            String joined = TextUtils.join("\n", values);
            writeString(key, joined);
        }
    }
    
    public SharedPreferences selectPreferences(String key) {
        if ("device_id".equals(key) && deviceIdPrefs != null) {
            return deviceIdPrefs;
        }
        return defaultPrefs;
    }
    
    public String readString(String key) {
        return selectPreferences(key).getString(key, null);
    }
    
    public void writeString(String key, String value) {
        if (!allowEmpty && TextUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences.Editor editor = selectPreferences(key).edit();
        // With allowEmpty, null becomes "" so the key exists, and getOrCreate will not call its
        // supplier again.
        if (allowEmpty && value == null) {
            value = "";
        }
        editor.putString(key, value);
        editor.apply();
    }
}
