/*
 * Extension helpers for org.json: copy builds a shallow copy of an object's top-level keys, merge
 * writes another object's keys into the receiver and returns it for chaining, and the parse
 * helpers return null on malformed input.
 */
package com.bytedance.applog.aggregation

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.copy(): JSONObject {
    val result = JSONObject()
    try {
        val iterator = this@copy.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // Shallow: nested objects and arrays are shared with the source.
            result.put(key, this@copy.opt(key))
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return result
}

fun JSONObject.merge(from: JSONObject?): JSONObject {
    from?.let {
        try {
            val iterator = it.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // A key already present in the receiver takes the value from the other object.
                this@merge.put(key, it.opt(key))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    return this
}

internal fun String.parseJsonArray(): JSONArray? {
    return try {
        JSONArray(this)
    } catch (e: Exception) {
        null
    }
}

internal fun String.parseJsonObject(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: Exception) {
        null
    }
}
