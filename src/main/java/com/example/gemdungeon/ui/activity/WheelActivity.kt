/*
 * Runs the lucky-wheel screen. On start it loads the saved countdown and the draw count, and each
 * spin passes a chain of checks before the server is asked for a prize. The wheel then turns, and
 * the draw is settled through a rewarded video or, when none loads, as a failed view. Server
 * answers arrive through the request callback classes, which call back into the public members and
 * fields here, so those act as shared state. isDrawing allows one draw at a time; here it is
 * cleared by the reward ad's fail and close listeners and by handleRewardResult.
 */
package com.example.gemdungeon.ui.activity

import android.view.View
import ad.init.AdConfig
import app.user.UserCache
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.RaffleStatisticsBean
import com.example.gemdungeon.bean.UserLotteryBean
import com.example.gemdungeon.bean.UserStatisticsResultBean
import com.example.gemdungeon.databinding.ActivityWheelBinding
import com.example.gemdungeon.domain.request.WheelViewModel
import com.example.gemdungeon.gromore.banner.AdBannerUtils
import com.example.gemdungeon.gromore.insert.AdInsertUtils
import com.example.gemdungeon.gromore.reward.AdRewardUtils
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.utils.AppSettings
import com.example.gemdungeon.utils.DeviceInfo
import com.example.gemdungeon.utils.DialogHelper
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.tornebex.common.data.bean.ResultResponse
import com.tornebex.common.ext.stringCallback
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.http.callback.StringCallback
import com.welsalix.fly.integration.gson.GsonFactory
import ext.observe
import ext.onClick
import listener.CountDownTimerListener
import net.security.device.api.SecurityDevice
import thread.TaskRunner
import timer.SpinCountDownTimer

/**
 * 幸运转盘：剩余次数、下次免费抽奖倒计时；抽奖时风控检查，clickLottery 后转盘停在 lottery_key，
 * 设备信息上报，播放激励视频，raffleStatistics（无广告时 raffleStatisticsFail）后弹出奖励弹窗。
 * The request callbacks are the small classes of this package (InitWheelUiCallback,
 * LuckyNumResultCallback, CheckRiskCallback, UserLotteryResultCallback, ...).
 */
class WheelActivity : BaseActivity() {

    val dataBinding: ActivityWheelBinding by lazyDataBinding(DataBindingCallback)
    val viewModel by lazy { LazyWheelViewModel(this).invoke() as WheelViewModel }
    val adBanner: AdBannerUtils by lazy(AdBannerFactory())
    private val adInsert: AdInsertUtils by lazy(AdInsertFactory())
    val adReward: AdRewardUtils by lazy(AdRewardFactory())

    /** Epoch ms at which the next free draw opens; 0 or past means a draw is open now. */
    var countDownEnd = 0L
    /** Ms from now to [countDownEnd] when the countdown was started. */
    var countDownDuration = 0L
    /**
     * The running countdown, if any; startCountDown stops the old one before replacing it, and
     * onDestroy stops and drops it.
     */
    var countDownTimer: SpinCountDownTimer? = null
    /** True until the first spin's risk check has answered; later spins draw at once. */
    var firstSpin = true
    /** A draw is under way (from the request until its reward is settled); spins are refused. */
    var isDrawing = false
    /** The server counted no draws left today. */
    var drawsExhausted = false
    /**
     * Draws left as last reported; spin refuses at zero or below, and updateDrawCount must be
     * called after a change for the label to follow.
     */
    var remainingDraws = 0
    /**
     * requestRewarded reads this, and Kotlin throws UninitializedPropertyAccessException if it is
     * read before being assigned, so a draw's prize must be stored here first.
     */
    lateinit var lotteryBean: UserLotteryBean

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_wheel)

    override fun initView(view: View?) {
        super.initView(view)
        fillStatus(dataBinding.wheelTop)
        updateDrawCount()
        dataBinding.lotteryView.setOnRotateEndListener(RotateEndCallback(this))
        dataBinding.wheelBack.onClick { finish() }
        dataBinding.wheelStart.onClick { spin() }
        // A true value from the ban LiveData disables the start button; false or null enables it.
        observe(viewModel.getBanUserLiveData()) { dataBinding.wheelStart.isEnabled = it != true }
        initAds()

        // The saved countdown and the draw count are requested in parallel, and their callbacks
        // update the screen in whatever order the answers arrive.
        DataRepository.getInstance().getCountDown(stringCallback { onResult(InitWheelUiCallback(this@WheelActivity)) })
        DataRepository.getInstance().getRaffleStatisticsNum(stringCallback { onResult(LuckyNumResultCallback(this@WheelActivity)) })
        // A blacklisted device only gets a tip; otherwise the risk check runs at once, whatever
        // firstSpin holds.
        if (AppSettings.isBlackList()) {
            PopTip.show("检测到您设备存在风险，请退出重试")
        } else {
            checkRisk(stringCallback(false, CheckRiskedCallback(this)))
        }
    }

    private fun initAds() {
        if (AdConfig.isRewardEnabled()) {
            // A failed show and a closed video both clear isDrawing so the wheel can spin again;
            // only a verified view settles the draw through requestRewarded.
            adReward.initListener(
                showFailListener = { isDrawing = false },
                closeListener = { isDrawing = false },
                verifyListener = { info -> requestRewarded(info) }
            )
            adReward.initLoader(this)
            // Preloads the reward video once the countdown has passed.
            DataRepository.getInstance().getCountDown(stringCallback(false) { onResult(AdRewardInitCallback(this@WheelActivity)) })
        }
        if (AdConfig.isInsertEnabled()) {
            adInsert.initListener()
            adInsert.initLoader(this)
            adInsert.requestAdIfNeeded()
        }
        if (AdConfig.isBannerEnabled()) {
            adBanner.initListener()
            adBanner.initLoader(this, loadSuccessCallback = { adBanner.showAd(dataBinding.wheelBanner) })
        }
        (if (AdConfig.isBannerEnabled()) AdBannerInitRequest(this) else AdBannerInitNoOp).invoke()
    }

    /**
     * The checks run in this order and the first match wins: blacklisted device, a draw under way
     * or a turning wheel (ignored silently), no draws left, an unfinished countdown, the first
     * spin (risk check), no ready video, then a normal draw. With countDownEnd 30 s ahead and 3
     * draws left, the countdown tip shows; with isDrawing set, a tap does nothing even when no
     * draws are left.
     */
    private fun spin() {
        when {
            AppSettings.isBlackList() -> PopTip.show("检测到您设备存在风险，请退出重试")
            isDrawing || dataBinding.lotteryView.isRotating() -> return
            drawsExhausted || remainingDraws <= 0 -> PopTip.show("今日抽奖次数已用完，请明天再来")
            countDownEnd > System.currentTimeMillis() -> PopTip.show("下次抽奖时间未到，请稍后再来")
            firstSpin -> checkRisk(stringCallback { onResult(CheckRiskCallback(this@WheelActivity)) })
            !adReward.isAdReady() -> drawWithoutReadyAd(true)
            else -> requestUserLotteryStatistics()
        }
    }

    /** Sends the device token and network type to the risk check; the token is read off the main thread. */
    private fun checkRisk(callback: StringCallback) {
        TaskRunner.runInBackground {
            val token = SecurityDevice.getInstance().deviceToken.token
            DataRepository.getInstance().checkRiskIdentification(token, DeviceInfo().getNetworkType(this), callback)
        }
    }

    fun banUser() {
        // With no cached user nothing is sent.
        val userInfo = UserCache.getUserInfo() ?: return
        DataRepository.getInstance().banUser(userInfo.user_id.toString(), stringCallback { onResult(BanUserCallback(this@WheelActivity)) })
    }

    /**
     * No reward video is ready. With [retry] it gets 3 s to load and the draw goes on with it if it
     * did; otherwise the draw is made without a video and settled as a failed view.
     */
    fun drawWithoutReadyAd(retry: Boolean) {
        // Set before the 3 s wait so that spin refuses further taps while the video loads.
        isDrawing = true
        if (retry) {
            showLoading()
            adReward.loadAd()
            // After 3000 ms the video is checked once more; a second miss falls into the no-video
            // branch, so there is at most one retry.
            postDelayed({
                hideLoading()
                if (adReward.isAdReady()) requestUserLotteryStatistics() else drawWithoutReadyAd(false)
            }, 3000L)
            return
        }
        PopTip.show("网络开小差了！")
        // The draw request and the failed-view report are sent together, with no order between
        // their answers.
        DataRepository.getInstance().clickLottery(stringCallback(requestCallback = RaffleCallbackSetup(this)))
        DataRepository.getInstance().raffleStatisticsFail(DeviceInfo().getNetworkType(this), stringCallback {
            onResult(RewardedStatusCallback(this@WheelActivity))
        })
    }

    /** Draws with a ready reward video: UserLotteryResultCallback turns the wheel to the prize. */
    fun requestUserLotteryStatistics() {
        // Marked before the request so a second tap cannot start another draw; nothing in this
        // method hides the loading again.
        isDrawing = true
        showLoading()
        DataRepository.getInstance().clickLottery(stringCallback { onResult(UserLotteryResultCallback(this@WheelActivity)) })
    }

    /**
     * Stores the next free-draw time (a random gap between the game's two countdowns, in minutes),
     * starts its countdown and turns the wheel; when it stops the reward video shows.
     */
    fun startLottery() {
        val gameInfo = sharedViewModel.gameInfo.value
        val from = (gameInfo?.star_countdown ?: 0) * 60000L
        // The gap is a random whole number of ms in from..max(from, over). Star 5 and over 10
        // minutes give 300000..600000. Over 3 with star 5 collapses the range to exactly 300000.
        // Missing game info gives 0, so startCountDown starts no timer.
        val gap = (from..maxOf(from, (gameInfo?.over_countdown ?: 0) * 60000L)).random()
        countDownEnd = System.currentTimeMillis() + gap
        DataRepository.getInstance().setCountDown(countDownEnd, stringCallback(false, LuckyTimeCallback()))
        startCountDown()
        dataBinding.lotteryView.startRotate()
    }

    private fun startCountDown() {
        // Stopping first keeps two timers from writing the label at once.
        countDownTimer?.stop()
        countDownDuration = countDownEnd - System.currentTimeMillis()
        // A countdown already past starts no timer and leaves the layout as it is.
        if (countDownDuration <= 0L) return
        countDownTimer = SpinCountDownTimer(countDownDuration, 1000L)
        dataBinding.countDownLayout.visibility = View.VISIBLE
        // The listener is attached before start so that the first tick is shown.
        setCountDownListener()
        countDownTimer?.start()
    }

    fun setCountDownListener() {
        countDownTimer?.setOnCountDownTimerListener(object : CountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // Minutes are not wrapped at 60: 125000 ms shows 02:05 and 3900000 ms shows 65:00.
                val left = "%02d:%02d".format(millisUntilFinished / 60000, millisUntilFinished / 1000 % 60)
                dataBinding.wheelCountDown.text = getString(R.string.screens_wheel_countdown, left)
            }

            override fun onFinish() {
                dataBinding.countDownLayout.visibility = View.GONE
                // The next free draw is open: preload its reward video.
                if (!adReward.isAdReady() && !AppSettings.isBlackList()) adReward.loadAd()
            }

            override fun onCancel() {}
        })
    }

    fun startDeviceReport() {
        reportLuckyAppInfo(this)
    }

    fun updateDrawCount() {
        dataBinding.wheelDrawCount.text = getString(R.string.screens_wheel_draws, remainingDraws)
    }

    /** The reward video was watched: the draw is settled with the ad's ecpm info. */
    private fun requestRewarded(info: GMAdEcpmInfo) {
        // A missing or non-numeric preEcpm is sent as the fixed 35000.0.
        val bean = RaffleStatisticsBean(
            lotteryBean.lottery_key,
            lotteryBean.lottery_name,
            "1",
            info.adNetworkPlatformName,
            info.adNetworkRitId,
            info.requestId,
            info.reqBiddingType,
            info.preEcpm?.toDoubleOrNull() ?: 35000.0,
            DeviceInfo().getNetworkType(this)
        )
        DataRepository.getInstance().raffleStatistics(bean, stringCallback { onResult(RewardedResultCallback(this@WheelActivity)) })
    }

    /** The settled draw: the coins won show in the wheel reward dialog (a missing or non-positive price shows 0.01). */
    fun handleRewardResult(result: ResultResponse) {
        // Cleared first, so a failed settlement also frees the wheel for another spin.
        isDrawing = false
        if (!result.isSuccess) {
            PopTip.show("网络开小差了，金币不见了。 Error: ${result.code},Info: ${result.msg}")
            return
        }
        // Null data and JSON that Gson cannot parse both leave bean null instead of ending the
        // method.
        val bean = result.data?.let {
            try {
                GsonFactory.getGson().fromJson<UserStatisticsResultBean>(it, UserStatisticsTypeToken().type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // A positive price is shown by its toString; zero, a negative or null price, or no bean
        // shows 0.01.
        val price = bean?.price?.takeIf { it > 0 }?.toString() ?: "0.01"
        DialogHelper.wheelRewardDialog(this, "恭喜获得金币$price") {
            // The interstitial is shown from the dialog's callback, and only when interstitials
            // are enabled.
            if (AdConfig.isInsertEnabled()) adInsert.showAd(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is stopped so it no longer writes to the binding; then each ad helper is
        // released.
        countDownTimer?.stop()
        countDownTimer = null
        adReward.release()
        adInsert.releaseAd()
        adBanner.destroy()
    }
}
