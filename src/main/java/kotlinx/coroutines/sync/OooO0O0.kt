package kotlinx.coroutines.sync

class OooO0O0(@JvmField val locked: Any) {
    override fun toString(): String = "Empty[$locked]"
}
