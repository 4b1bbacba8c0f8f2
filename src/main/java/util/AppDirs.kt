package util

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * The app's root directory for its own files.
 */
class AppDirs private constructor() {
    companion object {
        private val INSTANCE by lazy { AppDirs() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    fun getRootDir(): File = Utils.getApp().filesDir
}
