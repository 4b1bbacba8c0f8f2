package reflect

/*
 * Gson's TypeToken under the names the screens subclass to capture a generic type.
 */

typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>

typealias TypeHolder<T> = com.google.gson.reflect.TypeToken<T>

typealias TypeCapture<T> = com.google.gson.reflect.TypeToken<T>

typealias TypeReference<T> = com.google.gson.reflect.TypeToken<T>
