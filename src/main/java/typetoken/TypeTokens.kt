package typetoken

/*
 * Gson's TypeToken under the names the screens subclass to capture a generic type.
 */

typealias TypeReference<T> = com.google.gson.reflect.TypeToken<T>

typealias GenericTypeToken<T> = com.google.gson.reflect.TypeToken<T>
