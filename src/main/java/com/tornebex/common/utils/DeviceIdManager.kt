/*
 * Supplies a device id that is kept in AppSettings and mirrored to a file under external storage.
 * getDeviceId returns the stored id, or fills it with a new random id or through syncDeviceId.
 * syncDeviceId reconciles the stored value with the file, and the file wins when they differ. The
 * file is used only below Android 10 and with storage permission granted. Otherwise file reads
 * give null, writes give false, and the stored value is all there is.
 */
package com.tornebex.common.utils

import android.os.Build
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.Permission
import com.tornebex.common.utils.DirectoryHelper
import java.io.File
import java.util.UUID

object DeviceIdManager {

    const val DEVICES_DIR = "devices"
    const val DEVICE_FILE = ".device"

    /**
     * isCreateNew chooses a random id over the file and device lookup. Either way the result is
     * read back from AppSettings, and it comes back empty if nothing was stored.
     */
    fun getDeviceId(isCreateNew: Boolean = false): String {
        val deviceId = AppSettings.keyCalDeviceId
        if (!deviceId.isNullOrBlank()) {
            return deviceId
        }

        if (isCreateNew) {
            createNewDeviceId()
        } else {
            syncDeviceId()
        }
        return AppSettings.keyCalDeviceId.orEmpty()
    }

    fun createNewDeviceId() {
        // 生成新的 deviceId
        val newDeviceId = UUID.randomUUID().toString().replace("-", "")
        AppSettings.keyCalDeviceId = newDeviceId
    }

    fun syncDeviceId() {
        // 先检查本地存储中是否有 deviceId
        val deviceIdBySp = AppSettings.keyCalDeviceId
        // This branch runs only when syncDeviceId is called directly, because getDeviceId calls it
        // only after finding no stored id.
        if (!deviceIdBySp.isNullOrBlank()) {
            val deviceIdBySd = readDeviceIdFromFile()
            LogUtils.d("alderwyn", "deviceIdBySd:$deviceIdBySd")

            when {
                deviceIdBySd.isNullOrBlank() -> {
                    writeDeviceIdToFile(deviceIdBySp)
                }

                deviceIdBySd != deviceIdBySp -> {
                    // 以文件里面存储的deviceId为准
                    saveDeviceId(deviceIdBySd)
                }
            }
            return
        }

        // 从文件读取 deviceId，为空则重新获取
        var deviceId = readDeviceIdFromFile()
        if (deviceId.isNullOrBlank()) {
            // Falls back to the library's unique device id when the file gives nothing.
            deviceId = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()
        }

        deviceId ?: return

        // 将deviceId存储到存储中
        saveDeviceId(deviceId)
        // 如果内部存储和外部存储中都没有deviceId，则将它存储到外部存储中以供下次查阅
        writeDeviceIdToFile(deviceId)
    }

    @Suppress("DEPRECATION")
    fun getDeviceFile(): File? {
        // Both conditions must hold. From Android 10 on, or without storage permission, null is
        // returned and callers skip the file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && PermissionHelper.isGranted(*Permission.Group.STORAGE)
        ) {
            // 创建设备文件夹
            var filesDir = PathUtils.getExternalStoragePath()
            // Uses the app's external files directory when the shared storage path is blank.
            if (filesDir.isNullOrBlank()) {
                filesDir = Utils.getApp().getExternalFilesDir(null)?.absolutePath
            }
            val directory = DirectoryHelper.ensureDirectory(File(filesDir, DEVICES_DIR))

            val file = File(directory, DEVICE_FILE)
            LogUtils.d("alderwyn", "z=============:${file.absolutePath}")
            return file
        }

        return null
    }

    fun readDeviceIdFromFile(): String? {
        val deviceFile = getDeviceFile()
        if (deviceFile == null) {
            return null
        }

        return FileIOUtils.readFile2String(deviceFile)
    }

    fun writeDeviceIdToFile(deviceId: String): Boolean {
        val deviceFile = getDeviceFile()
        if (deviceFile == null) {
            return false
        }

        val isSuccess = FileIOUtils.writeFileFromString(deviceFile, deviceId)
        LogUtils.d("alderwyn", "设备标识码文件保存${if (isSuccess) "成功" else "失败"}~")
        return isSuccess
    }

    fun saveDeviceId(deviceId: String) {
        AppSettings.keyCalDeviceId = deviceId
    }
}
