/*
 * Holds one value of any type and prints it as Empty[value].
 */
package kotlinx.coroutines.sync

class Empty(@JvmField val locked: Any) {
    override fun toString(): String = "Empty[$locked]"
}
