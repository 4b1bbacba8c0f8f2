/*
 * Prepends a fixed marker to a name, so create("Gson") yields "Keep=Gson".
 */
package app.di.cache

/**
 * Keys for the framework's own entries in the AppComponent cache; the prefix keeps them apart from
 * keys other code puts there.
 */
object CacheKeyFactory {

    private const val PREFIX = "Keep="

    fun create(name: String): String = PREFIX + name
}
