package types

/** Gson's TypeToken under the name LoginFragment subclasses. */
typealias TypeHolder<T> = com.google.gson.reflect.TypeToken<T>
