package helper

import com.blankj.utilcode.util.Utils
import java.io.File

object FileHelper {

    /**
     * The file [fileName] in folder [dirName] of the app's external files dir, or of its internal
     * files dir when there is no external storage. Neither the folder nor the file is created.
     */
    fun getFile(dirName: String, fileName: String): File {
        val app = Utils.getApp()
        return File(File(app.getExternalFilesDir(null) ?: app.filesDir, dirName), fileName)
    }
}
