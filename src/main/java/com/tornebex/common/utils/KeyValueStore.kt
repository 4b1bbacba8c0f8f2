/*
 * Reads and writes typed values and Gson-serialized objects in a single private SharedPreferences
 * file of the application.
 */
package com.tornebex.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParseException
import com.welsalix.fly.integration.gson.GsonFactory

/**
 * 应用的键值存储，保存在 SharedPreferences 文件 [FILE_NAME] 中。
 *
 * Every write is committed before it returns, so a value is on disk as soon as it is put and a
 * new process reads it back. Objects (beans) are stored as their Gson JSON; Strings, Booleans,
 * Ints and Longs in their own type. Reading a key with another type than it was written with
 * throws ClassCastException, as SharedPreferences does.
 */
object KeyValueStore {

    const val FILE_NAME = "key_value_store"

    /**
     * Looked up on every access. The framework caches SharedPreferences by name, so every lookup
     * returns the same instance.
     */
    private val preferences: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String? = null): String? = preferences.getString(key, defaultValue)

    /** A null value removes the key. */
    fun putString(key: String, value: String?) {
        // commit blocks until the write is on disk, so a call on the main thread waits for that
        // I/O.
        preferences.edit().putString(key, value).commit()
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).commit()
    }

    fun getInt(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).commit()
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).commit()
    }

    /** Stores a String, Boolean, Int or Long in its own type and any other value as JSON. */
    fun put(key: String, value: Any) {
        // Int and Long are kept apart, so 5L stays a Long and must be read back with getLong.
        when (value) {
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            else -> putString(key, GsonFactory.getGson().toJson(value))
        }
    }

    /** The stored value as it was put (a bean as its JSON), or null when the key is absent. */
    fun get(key: String): Any? = preferences.all[key]

    /** The bean stored under [key] by [put], or null when it is absent or not valid JSON for [clazz]. */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        // A missing key returns null before Gson runs.
        val json = getString(key) ?: return null
        return try {
            // Gson reports malformed text with JsonSyntaxException, a subclass of
            // JsonParseException, so such JSON also gives null.
            GsonFactory.getGson().fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }

    /** Stored as JSON like [put]; a null value removes the key. */
    fun putParcelable(key: String, value: Any?) {
        // A null value is passed on as null, which putString turns into a removal.
        putString(key, value?.let { GsonFactory.getGson().toJson(it) })
    }

    /**
     * Reads what putParcelable wrote, through getObject.
     */
    fun <T> getParcelable(key: String, clazz: Class<T>): T? = getObject(key, clazz)

    /** A flag that is false until set. */
    fun getValue(key: String): Boolean = getBoolean(key)

    /**
     * Writes with putBoolean, so getBoolean and getValue both read this key back.
     */
    fun setValue(key: String, value: Boolean) = putBoolean(key, value)
}
