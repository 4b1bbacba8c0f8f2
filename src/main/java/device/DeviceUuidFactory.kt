package device

import android.content.Context
import android.provider.Settings
import com.blankj.utilcode.util.Utils
import java.util.UUID

/**
 * A stable id for this install, sent as deviceInfo at login. The first call derives it from
 * ANDROID_ID (a random id when there is none) and keeps it in the app's preferences; later calls
 * read it back. A null context uses the application.
 */
class DeviceUuidFactory(context: Context?) {

    val uuid: UUID

    init {
        val app = context?.applicationContext ?: Utils.getApp()
        val prefs = app.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        uuid = synchronized(DeviceUuidFactory::class.java) {
            val saved = prefs.getString(PREFS_DEVICE_ID, null)
            if (saved != null) {
                UUID.fromString(saved)
            } else {
                val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
                val id = if (androidId.isNullOrEmpty()) UUID.randomUUID()
                else UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
                prefs.edit().putString(PREFS_DEVICE_ID, id.toString()).apply()
                id
            }
        }
    }

    private companion object {
        const val PREFS_FILE = "device_id"
        const val PREFS_DEVICE_ID = "device_id"
    }
}
