/*
 * Small helpers for getting a directory on disk and the location service.
 */
package com.tornebex.common.utils

import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.Utils
import java.io.File

object DirectoryHelper {

    /** [dir], created with its parents when missing; null when it cannot be created. */
    fun ensureDirectory(dir: File): File? {
        // An existing directory is returned as it is. mkdirs returns false when the directory
        // cannot be created, for example when a plain file already holds that path.
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }

    /** The system location service, or null where the device has none. */
    fun getLocationManager(): LocationManager? {
        return Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }
}
