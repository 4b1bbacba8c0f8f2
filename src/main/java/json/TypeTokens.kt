package json

/*
 * Gson's TypeToken under the names the screens subclass to capture a generic type.
 */

typealias TypeHolder<T> = com.google.gson.reflect.TypeToken<T>

typealias JsonTypeToken<T> = com.google.gson.reflect.TypeToken<T>
