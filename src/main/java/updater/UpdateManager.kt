package updater

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.example.gemdungeon.update.model.DownloadInfo
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * Offers a newer version (its name and log; a forced update can't be dismissed), downloads it with the
 * downloader AppInitializer.initDownloader sets up, checks the file against the given MD5 and hands it to
 * the package installer.
 */
class UpdateManager private constructor() {
    companion object {
        private val INSTANCE by lazy { UpdateManager() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    /** The last downloaded package that matched its MD5, for the installer. */
    var downloadedFile: File? = null
        private set

    fun startUpdate(info: DownloadInfo) {
        if (info.versionCode <= AppUtils.getAppVersionCode() || info.downloadUrl.isBlank()) return
        val dialog = MessageDialog.show(
            "发现新版本 " + info.versionName,
            info.updateLog,
            "立即更新",
            if (info.isForceUpdate) null else "以后再说"
        ).setOkButtonClickListener { _, _ ->
            download(info)
            false
        }
        dialog.setCancelable(!info.isForceUpdate)
    }

    fun download(info: DownloadInfo) {
        val file = File(Utils.getApp().externalCacheDir ?: Utils.getApp().cacheDir, "update-" + info.versionCode + ".apk")
        FileDownloader.getImpl().create(info.downloadUrl).setPath(file.absolutePath).setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
            override fun warn(task: BaseDownloadTask) {}

            override fun completed(task: BaseDownloadTask) = onDownloaded(file, info)

            override fun error(task: BaseDownloadTask, e: Throwable) {
                LogUtils.eTag("UpdateManager", e)
                PopTip.show("下载失败")
            }
        }).start()
    }

    fun onDownloaded(file: File, info: DownloadInfo) {
        if (!FileUtils.getFileMD5ToString(file).equals(info.md5, ignoreCase = true)) {
            file.delete()
            PopTip.show("安装包校验失败")
            return
        }
        downloadedFile = file
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(android.net.Uri.fromFile(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        (ActivityUtils.getTopActivity() ?: Utils.getApp()).startActivity(intent)
    }
}
