/*
 * Hosts the two-tab main screen and runs the startup checks. After the base class calls initView,
 * the bottom navigation is wired to the home and mine fragments, an update check is scheduled for
 * three seconds later, and the permission flow starts at once. That flow asks for usage access
 * first and then for the runtime permissions handled by GMMediationAdSdk, with onActivityResult
 * joining the two steps when the user comes back from the settings screen. banIfRiskyEnvironment
 * sends the cached user to the server's ban call on rooted or emulated devices and stores the
 * blacklist flag locally once the server confirms.
 */
package com.example.gemdungeon.ui.activity

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import app.user.UserCache
import com.tornebex.common.app.CommonApp
import com.tornebex.common.app.CommonConfig
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.DeviceUtils
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.UpdateBean
import com.example.gemdungeon.databinding.ActivityHomeBinding
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.ui.base.BaseFragment
import com.example.gemdungeon.ui.fragment.HomeFragment
import com.example.gemdungeon.ui.fragment.MineFragment
import com.example.gemdungeon.update.model.DownloadInfo
import com.example.gemdungeon.utils.AppSettings
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.MessageDialog
import com.welsalix.databinding.delegate.activityDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.gson.GsonFactory
import com.google.gson.reflect.TypeToken
import thread.TaskRunner
import updater.UpdateManager

class HomeActivity : BaseActivity() {
    /**
     * The binding comes from the activityDataBinding delegate with an empty setup block, and in
     * this class it is used only to reach navigationBar.
     */
    val dataBinding: ActivityHomeBinding by activityDataBinding { _: ActivityHomeBinding -> }

    /**
     * Request code for the usage access settings screen; onActivityResult matches it to continue
     * with requestRequiredPermissions.
     */
    private val usageAccessRequestCode = 1024

    /**
     * The three checks are independent: any one that is true calls banUser, and a device matching
     * more than one condition calls it once per match.
     */
    override fun banIfRiskyEnvironment() {
        if (AppUtils.isAppRoot()) {
            banUser()
        }
        if (DeviceUtils.isDeviceRooted()) {
            banUser()
        }
        if (DeviceUtils.isEmulator()) {
            banUser()
        }
    }

    /**
     * Supplies R.layout.activity_home as the layout for the base class's data binding setup.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_home)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Titles, icon arrays and fragments are matched by index, so tab 0 pairs HomeFragment with
        // the game icons and tab 1 pairs MineFragment with the user icons; all four lists must
        // keep the same length and order.
        val tabArray = arrayOf("首页", "我的")
        val fragmentList = listOf<BaseFragment>(HomeFragment(), MineFragment())

        dataBinding.navigationBar
            .titleItems(tabArray)
            .normalIconItems(
                intArrayOf(
                    R.mipmap.icon_bottom_uncheck_game,
                    R.mipmap.icon_bottom_uncheck_user
                )
            )
            .selectIconItems(
                intArrayOf(
                    R.mipmap.icon_bottom_check_game,
                    R.mipmap.icon_bottom_check_user
                )
            )
            .iconSize(24)
            .fragmentList(fragmentList)
            .fragmentManager(supportFragmentManager)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .navigationHeight(48)
            .navigationBackground(Color.parseColor("#FFFFFF"))
            .hasPadding(true)
            .smoothScroll(true)
            .lineColor(Color.TRANSPARENT)
            .build()

        // The update check runs 3000 ms after view setup, while the usage access check below
        // starts immediately.
        postDelayed({ checkUpdate() }, 3000)
        showUsageAccessDialog()
    }

    /**
     * Reads the GET_USAGE_STATS app op for this process's uid and the package name from
     * CommonConfig. Only MODE_ALLOWED counts as granted, so MODE_IGNORED, MODE_ERRORED or
     * MODE_DEFAULT all return false; a user who never changed the setting is treated as not
     * granted.
     */
    fun hasUsageStatsPermission(): Boolean {
        var hasPermission = false
        val appOpsManager = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Up to KitKat the check is skipped and access counts as granted
        var mode = AppOpsManager.MODE_ALLOWED
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), CommonConfig.packageName
            )
        }
        if (mode == AppOpsManager.MODE_ALLOWED) {
            hasPermission = true
        }
        return hasPermission
    }

    /**
     * Every path ends in requestRequiredPermissions: directly when access is already granted or
     * when the user taps cancel, and through onActivityResult after the settings screen when the
     * user taps OK. The dialog is not cancelable, so one of its two buttons has to be used.
     */
    fun showUsageAccessDialog() {
        val hasPermission = hasUsageStatsPermission()
        if (!hasPermission) {
            MessageDialog.show(
                resources.getString(R.string.sweet_hint),
                "应用分析需要您赋予\"使用情况访问权限\",点击\"确定\"跳转页面后,找到\"" +
                        getString(R.string.app_name) + "\"->开启权限即可",
                resources.getString(R.string.ok),
                getString(R.string.cancel)
            )
                .setOkButtonClickListener { _: MessageDialog?, _: View? ->
                    startActivityForResult(
                        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                        usageAccessRequestCode
                    )
                    false
                }
                .setCancelButtonClickListener { _: MessageDialog?, _: View? ->
                    requestRequiredPermissions(); false
                }
                .setCancelable(false)
        } else {
            requestRequiredPermissions()
        }
    }

    /**
     * The prompt appears if any one of the four permissions is missing, and nothing happens when
     * all are granted. Tapping OK hands the request to
     * GMMediationAdSdk.requestPermissionIfNecessary; no cancel listener is set here.
     */
    fun requestRequiredPermissions() {
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) ||
            !PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
            !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            MessageDialog.show(
                getString(R.string.sweet_hint),
                getString(R.string.gromore_permisson_hint),
                getString(R.string.ok),
                getString(R.string.cancel)
            )
                .setOkButtonClickListener { _: MessageDialog?, _: View? ->
                    GMMediationAdSdk.requestPermissionIfNecessary(this); false
                }
                .setCancelable(false)
        }
    }

    /**
     * The version request is started from a background task, keyed by this app's package name from
     * AppUtils.
     */
    fun checkUpdate() {
        TaskRunner.runInBackground {
            DataRepository.getInstance()
                .getVersion(
                    AppUtils.getAppInfo()?.packageName!!,
                    stringCallback(this@HomeActivity) {
                        // Only a successful result whose non-null data parses into an UpdateBean
                        // leads to an update; a parse exception is printed and then treated the
                        // same as having no update.
                        onResult = { result ->
                            if (result.isSuccess) {
                                val data = result.data
                                val updateBean: UpdateBean? =
                                    if (data != null) {
                                        try {
                                            GsonFactory.getGson().fromJson<UpdateBean?>(
                                                data,
                                                object : TypeToken<UpdateBean>() {}.type
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                    } else null

                                if (updateBean != null) {
                                    // The DownloadInfo is built and handed to UpdateManager on the
                                    // main thread, carrying the server's url, version code and
                                    // name, force flag, size, md5 and log as received.
                                    TaskRunner.runOnMain {
                                        DownloadInfo()
                                            .setDownloadUrl(updateBean.down_url)
                                            .setVersionCode(updateBean.version_code)
                                            .setVersionName(updateBean.version_name)
                                            .setForceUpdate(updateBean.is_force_update)
                                            .setFileSize(updateBean.size)
                                            .setMd5(updateBean.md5)
                                            .setUpdateLog(updateBean.update_log).also { downloadInfo ->
                                                UpdateManager.getInstance().startUpdate(downloadInfo)
                                            }
                                    }
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Does nothing when no user is cached. The local blacklist flag is set only when the call
     * succeeds with code 200; any other outcome leaves it unchanged.
     */
    fun banUser() {
        UserCache.getUserInfo()?.apply {
            DataRepository.getInstance()
                .banUser(user_id.toString(), stringCallback(this@HomeActivity) {
                    onResult = {
                        if (it.isSuccess && it.code == 200) {
                            AppSettings.setBlackList(true)
                        }
                    }
                })
        }
    }

    /**
     * Any return from the usage access screen, whether access was granted or not, moves on to the
     * runtime permission prompt, since resultCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == usageAccessRequestCode) {
            requestRequiredPermissions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending callback and message on the shared global handler, not
        // only those this activity posted.
        CommonApp.globalHandler.removeCallbacksAndMessages(null)
    }
}
