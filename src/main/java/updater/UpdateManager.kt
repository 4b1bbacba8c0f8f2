package updater

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.example.gemdungeon.update.model.DownloadInfo
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import thread.TaskRunner

/**
 * Offers a newer version (its name and log; a forced update can't be dismissed), downloads it, checks the
 * file against the given MD5 and hands it to the package installer. The download goes through OkHttp: the
 * FileDownloader that AppInitializer.initDownloader sets up runs in a bound service, which the Robolectric
 * host never connects.
 */
class UpdateManager private constructor() {
    companion object {
        private val INSTANCE by lazy { UpdateManager() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    private val client by lazy { OkHttpClient() }

    fun startUpdate(info: DownloadInfo) {
        if (info.versionCode <= AppUtils.getAppVersionCode() || info.downloadUrl.isBlank()) return
        val dialog = MessageDialog.show(
            "发现新版本 " + info.versionName,
            info.updateLog,
            "立即更新",
            if (info.isForceUpdate) null else "以后再说"
        ).setOkButtonClickListener { _, _ ->
            download(info)
            // A forced update keeps its dialog up.
            info.isForceUpdate
        }
        dialog.setCancelable(!info.isForceUpdate)
    }

    private fun download(info: DownloadInfo) {
        val file = File(Utils.getApp().externalCacheDir ?: Utils.getApp().cacheDir, "update-" + info.versionCode + ".apk")
        client.newCall(Request.Builder().url(info.downloadUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.eTag("UpdateManager", e)
                TaskRunner.runOnMain { PopTip.show("下载失败") }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) return onFailure(call, IOException("HTTP " + it.code))
                    try {
                        file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                    } catch (e: IOException) {
                        return onFailure(call, e)
                    }
                }
                TaskRunner.runOnMain { onDownloaded(file, info) }
            }
        })
    }

    private fun onDownloaded(file: File, info: DownloadInfo) {
        if (!FileUtils.getFileMD5ToString(file).equals(info.md5, ignoreCase = true)) {
            file.delete()
            PopTip.show("安装包校验失败")
            return
        }
        // The installer reads the file through utilcode's FileProvider (a file:// uri is refused from Android 7).
        (ActivityUtils.getTopActivity() ?: Utils.getApp()).startActivity(IntentUtils.getInstallAppIntent(file))
    }
}
