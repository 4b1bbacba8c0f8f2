/*
 * Bundles default app start-up steps as interface methods that an implementing class can override.
 * initAll is the entry point: it sets the WebView data directory suffix, initialises Patrons, then
 * runs initSequence. initSequence adds network setup only in the main process, then installs the
 * crash handler and enables logging.
 */
package app.init

import android.app.Application
import android.os.Build
import android.webkit.WebView
import androidx.annotation.CallSuper
import com.alibaba.android.patronus.Patrons
import com.tornebex.common.utils.CrashHandler
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ProcessUtils
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import util.AppDirs

interface Initializer {

    /**
     * =======================================
     * 常用初始化
     * =======================================
     */

    /** 非默认进程时为 WebView 设置数据目录后缀 */
    fun setWebViewSuffix() {
        // Both APIs used here need API 28, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (Utils.getApp().packageName != processName) { //判断不等于默认进程名称
                // setDataDirectorySuffix throws if WebView is already in use in this process;
                // runCatching drops that error.
                runCatching {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }
    }

    fun initCrashReport() {
        CrashHandler.install()
    }

    fun initLog(enable: Boolean = true) {
        LogUtils.getConfig()
            .setLogSwitch(enable)
            .setConsoleSwitch(enable)
    }

    fun initStorage() {
        // MMKV files sit in an mmkv folder under the app root directory, and ReLinker loads the
        // native library MMKV asks for.
        val rootDir = AppDirs.getInstance().getRootDir().absolutePath + "/mmkv"
        MMKV.initialize(Utils.getApp(), rootDir) { libName -> ReLinker.loadLibrary(Utils.getApp(), libName) }
    }

    fun initPatronus() {
        Patrons.init(Utils.getApp(), null)
    }

    fun initNetwork() {}

    @CallSuper
    fun initSequence(enable: Boolean) {
        if (enable) {
            initNetwork()
        }
        initCrashReport()
        initLog()
    }

    @CallSuper
    fun initAll() {
        setWebViewSuffix()
        initPatronus()
        initSequence(ProcessUtils.isMainProcess())
    }
}
