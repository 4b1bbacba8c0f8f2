/*
 * Runs the launch screen. It starts requests for game info, user info and the IP location, and
 * after a 1.5-second delay it shows either the privacy dialog or a splash ad before it moves on.
 * The game-info reply fills AdConfig, which decides whether a splash ad is tried. The user-info
 * reply sets isSuccess, which picks HomeActivity or MainActivity. Every route to the next screen
 * goes through navigate, which the navigated and isShowingAd flags gate. SDK setup runs on an IO
 * coroutine, and the isInitSdk flag in KeyValueStore keeps the base SDK step to a single run.
 */
package com.example.gemdungeon.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.tornebex.common.ext.clearCacheIfChanged
import com.tornebex.common.ext.getDrawableFromRes
import com.tornebex.common.ext.loadImage
import com.tornebex.common.ext.stringCallback
import com.tornebex.common.utils.KeyValueStore
import com.blankj.utilcode.util.AppUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.IpLocationBean
import com.example.gemdungeon.gromore.splash.AdSplashUtils
import com.example.gemdungeon.info.GameInfo
import com.example.gemdungeon.info.UserInfo
import com.example.gemdungeon.ui.base.AppInitializer
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.utils.AppSettings
import com.example.gemdungeon.utils.DialogHelper
import com.example.gemdungeon.utils.repository.DataRepository
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.gson.GsonFactory
import app.user.UserCache
import ad.init.AdConfig
import threads.launchIO
import com.example.gemdungeon.databinding.ActivityLaunchBinding
import com.welsalix.databinding.delegate.lazyDataBinding

class LaunchActivity : BaseActivity() {
    private val dataBinding by lazyDataBinding<ActivityLaunchBinding>()
    private val splashAd by lazy { AdSplashUtils() }

    /**
     * Set by the first navigate call that gets through, so later calls from the timer, the ad
     * callbacks or the privacy dialog do nothing.
     */
    private var navigated = false
    /**
     * True from ad load or display until the ad is dismissed, skipped or fails to show. While it
     * is set, navigate returns early, so the fallback timer cannot cut the ad short.
     */
    private var isShowingAd = false
    /** 请求成功为 true，跳 HomeActivity；否则 false，跳 MainActivity */
    private var isSuccess = false

    override fun beforeInit(savedInstanceState: Bundle?): Boolean {
        if (!super.beforeInit(savedInstanceState)) return false
        // When the task already has another root and this instance came from a launcher tap, it is
        // an extra copy, so it closes and returns false instead of running the launch flow again.
        if (!isTaskRoot) {
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                finish()
                return false
            }
        }
        clearCacheIfChanged()
        return true
    }

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_launch)

    override fun initView(view: View?) {
        dataBinding.launchYear.loadImage(R.mipmap.icon_old_year_sixteen)
        dataBinding.launchLayout.background = R.color.black.getDrawableFromRes()
        // The requests below run while this delay counts down. Only the results that have arrived
        // by the time navigate runs count, so a user-info reply that comes after navigation leaves
        // the target at MainActivity.
        postDelayed({
            routeNext()
        }, SPLASH_DELAY)
        requestGameInfo()
        requestUserInfo()
    }

    private fun setAdShowing(value: Boolean) {
        isShowingAd = value
    }

    private fun setSuccess(value: Boolean) {
        isSuccess = value
    }

    private fun navigate() {
        // Either flag stops the call. The dismiss, skip and show-failure callbacks clear
        // isShowingAd and then call this again.
        if (isShowingAd || navigated) return
        navigated = true
        if (isSuccess){
            startActivity(Intent(this, HomeActivity::class.java))
        }else{
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    private fun initBaseSdksInBackground() {
        launchIO {
            initBaseSdks()
        }
    }

    private fun initBaseSdks() {
        AppInitializer.initOptionalSdk(this)
        AppInitializer.initAppLog(this)
    }

    /**
     * Called only from startSdkInit, after the user agrees. The agree callback clears the privacy
     * flag first, so the check below can pass on that first agreement.
     */
    private fun initSdks() {
        AppInitializer.initUmeng(this)
        AppInitializer.initSecurityDevice(this)
        AppInitializer.initDialogX(this)
        AppInitializer.initDownloader(application)

        // 仅首次且隐私协议已同意时初始化其余 SDK
        if (!KeyValueStore.getValue("isInitSdk") && !AppSettings.isShowPrivacy()) {
            KeyValueStore.setValue("isInitSdk", true)
            initBaseSdksInBackground()
        }
    }

    private fun routeNext() {
        if (AppSettings.isShowPrivacy()) {
            showPrivacy()
        } else {
            showAd()
        }
    }

    private fun showPrivacy() {
        // Denying keeps the user on the launch screen and shows only a tip. Agreeing clears the
        // privacy flag before SDK init, whose check depends on it, and then navigates without
        // waiting for init to finish.
        DialogHelper.showPrivacy(this, denyCallback = {
            // DialogX otherwise starts only with the SDKs after agreement; the tip needs it now.
            AppInitializer.initDialogX(this)
            PopTip.show("不同意将无法使用我们的服务")
        }, agreeCallback = {
            AppSettings.setShowPrivacy(false)
            startSdkInit()
            navigate()
        })
    }

    private fun applyAdConfig(gameInfo: GameInfo) {
        gameInfo.apply {
            // Each status field turns its slot on only when it equals 1, and any other value turns
            // it off. IDs have their surrounding whitespace trimmed. The full-screen video fields
            // feed the native slot.
            AdConfig.setAdEnabled(ad_status == 1)
            AdConfig.setGameId(game_ad_app_id.trim())
            AdConfig.setGameKey(game_app_name.trim())
            AdConfig.setRewardEnabled(ad_incentive_video_status == 1)
            AdConfig.setRewardId(ad_incentive_video_code_id.trim())
            AdConfig.setSplashEnabled(ad_open_screen_video_status == 1)
            AdConfig.setSplashId(ad_open_screen_video_code_id.trim())
            AdConfig.setInsertEnabled(ad_plaque_status == 1)
            AdConfig.setInsertId(ad_plaque_code_id.trim())
            AdConfig.setBannerEnabled(ad_banner_status == 1)
            AdConfig.setBannerId(ad_banner_code_id.trim())
            AdConfig.setNativeEnabled(ad_full_screen_video_status == 1)
            AdConfig.setNativeId(ad_full_screen_video_code_id.trim())
        }
    }

    private fun requestGameInfo() {
        DataRepository.getInstance().getGame(
            AppUtils.getAppInfo()?.packageName!!,
            stringCallback {
                onResult {
                    // A failed response or unparsable data returns early and leaves AdConfig and
                    // gameInfo untouched.
                    if (!it.isSuccess) return@onResult
                    val gameInfo = it.data?.let { data ->
                        try {
                            GsonFactory.getGson().fromJson<GameInfo>(data, GameInfoTypeToken().type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return@onResult
                    getDefaultViewModelProvider().gameInfo.value = gameInfo
                    applyAdConfig(gameInfo)
                    // Same once-only check as in initSdks. With privacy already accepted, the base
                    // SDKs start from whichever path reaches this check first: agreement or this
                    // response.
                    if (!KeyValueStore.getValue("isInitSdk") && !AppSettings.isShowPrivacy()) {
                        KeyValueStore.setValue("isInitSdk", true)
                        initBaseSdksInBackground()
                    }
                }
            }
        )
    }

    private fun showAd() {
        // AdConfig holds whatever the game info had set before this point. When splash is off,
        // routing goes on at once.
        if (!AdConfig.isSplashEnabled()) {
            navigate()
            return
        }
        splashAd.initListener(
            showListener = { setAdShowing(true) },
            dismissListener = {
                setAdShowing(false)
                navigate() },
            skipListener = {
                setAdShowing(false)
                navigate() },
            showFailListener = {
                setAdShowing(false)
                navigate() },
        )
        splashAd.initLoader(
            activity = this,
            timeout = AD_TIMEOUT.toInt(),
            failCallback = { navigate() },
            successCallback = {
                setAdShowing(true)
                if (!navigated) {
                    // If the fallback timer has already navigated, the loaded ad is never shown.
                    val container = dataBinding.launchAdContainer
                    container.visibility = View.VISIBLE
                    splashAd.showAd(container)
                }
            }
        )
        splashAd.reloadAd()
        // Fallback: if no ad is showing after AD_TIMEOUT, move on. For example, if a load takes
        // 2000 ms, this 1500 ms timer fires first, navigated becomes true, and the success
        // callback then skips showing the ad.
        postDelayed({
            navigate()
        }, AD_TIMEOUT)
    }

    private fun startSdkInit() {
        launchIO {
            initSdks()
        }
    }

    /**
     * Success is recognised only by an exact match on the message text, not by a status field.
     */
    private fun requestUserInfo() {
        DataRepository.getInstance().getUserInfo(stringCallback {
            onResult {
                //请求成功
                if (TextUtils.equals(it.msg,"获取成功")){
                    // Unparsable data still counts as success. The cache gets null, and the
                    // blacklist flag is false because a null can_lottery does not equal 0.
                    val userInfo = it.data?.let { data ->
                        try {
                            GsonFactory.getGson().fromJson<UserInfo>(data, UserInfoTypeToken().type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                    UserCache.setUserInfo(userInfo)
                    AppSettings.setBlackList(userInfo?.can_lottery==0)
                    setSuccess(true)
                }else{//请求失败
                    UserCache.clearSession()
                    setSuccess(false)
                }
            }
        })
        // 在子线程查询 IP 位置
        Thread {
            fetchIpLocation()
        }.start()
    }

    private fun fetchIpLocation() {
        val currentIp = getIpAddress()

        // 未缓存或 IP 已变更时重新查询
        val noCachedIp = UserCache.getIpLocation()?.origipquery == null
        // A request is made only when nothing is cached or the cached query IP differs from the
        // current one. A cached match skips the lookup.
        val ipChanged = UserCache.getIpLocation()?.origipquery.let { it != null && it != currentIp }
        if (noCachedIp or ipChanged) {
            DataRepository.getInstance().getIpInfo(currentIp.toString(), stringCallback {
                onResult {
                    // An empty or missing list leaves the cache as it is.
                    val lists: List<IpLocationBean>? = Gson().fromJson(it.data, IpLocationListTypeToken().type)
                    lists?.firstOrNull()?.let { ip -> UserCache.setIpLocation(ip) }
                }
            })
        }
    }

    override fun statusBarConfig(block: ImmersionBar.() -> Unit) {
        // The passed block is not used. This always asks the parent configuration for dark
        // status-bar font.
        super.statusBarConfig {
            statusBarDarkFont(true)
        }
    }

    /**
     * Left empty, so this screen runs no code for touches outside the keyboard.
     */
    override fun hideKeyboardOnTouchOutside() {
    }

    override fun onDestroy() {
        super.onDestroy()
        splashAd.destroy()
        hideSoftInput()
    }

    private companion object {
        private const val SPLASH_DELAY = 1500L
        /**
         * Used both as the loader timeout, converted to Int, and as the fallback navigation delay
         * in showAd.
         */
        private const val AD_TIMEOUT = 1500L
    }
}
