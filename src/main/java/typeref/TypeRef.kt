package typeref

/** Gson's TypeToken under the name the exchange screen subclasses. */
typealias TypeRef<T> = com.google.gson.reflect.TypeToken<T>
