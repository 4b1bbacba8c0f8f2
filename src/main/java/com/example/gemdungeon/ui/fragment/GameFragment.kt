/*
 * Hosts a web game in an embedded AgentWeb view and runs a timed free-draw reward loop around it.
 * initView reads the game settings from sharedViewModel, loads the page, registers a JavaScript
 * bridge and fetches the stored next-draw time. Unless the device is already blacklisted, it then
 * runs a background risk check; a clean result loads the remaining-draw count and prepares the
 * rewarded ad. showLotteryDialog then does one of three things: reports that no draws are left,
 * shows a countdown to countDownEnd, or starts a draw that saves a new countDownEnd and later
 * reports the ad outcome. Rewards come back as coin dialogs whose buttons pass the amount and the
 * remaining draws to the page, while remainingDraws, drawsExhausted, countDownEnd and userLottery
 * carry state between these steps.
 */
package com.example.gemdungeon.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tornebex.common.data.bean.ResultResponse
import com.tornebex.common.ext.createStringCallback
import com.blankj.utilcode.util.LogUtils
import com.bytedance.msdk.api.GMAdEcpmInfo
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.LuckyNumBean
import com.example.gemdungeon.bean.NextTimeBean
import com.example.gemdungeon.bean.RaffleStatisticsBean
import com.example.gemdungeon.bean.RiskResponseBean
import com.example.gemdungeon.bean.UserLotteryBean
import com.example.gemdungeon.bean.UserStatisticsResultBean
import com.example.gemdungeon.databinding.FragmentGameBinding
import com.example.gemdungeon.gromore.reward.AdRewardUtils
import com.example.gemdungeon.ui.base.BaseFragment
import com.example.gemdungeon.ui.activity.reportLuckyAppInfo
import com.example.gemdungeon.utils.AppSettings
import com.example.gemdungeon.utils.DeviceInfo
import com.example.gemdungeon.utils.DialogHelper
import com.example.gemdungeon.utils.EventTracker
import com.example.gemdungeon.utils.repository.DataRepository
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.welsalix.databinding.delegate.fragmentDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.gson.GsonFactory
import ad.init.AdConfig
import com.google.gson.reflect.TypeToken
import listener.CountdownListener
import net.security.device.api.SecurityDevice
import org.json.JSONObject
import thread.TaskRunner
import timer.CountdownTimer
import app.user.UserCache
import app.web.JsBridge

/**
 * des:游戏页
 */
class GameFragment : BaseFragment() {

    // 声明成员变量
    private var countDownDialog: MessageDialog? = null
    /**
     * Null until initView builds it; every lifecycle forward uses a safe call, so calls made
     * before then do nothing.
     */
    private var agentWeb: AgentWeb? = null
    private var gameId: Long = 0L//游戏ID
    /**
     * Written by the ad verify listener with the info of the ad that just paid out.
     */
    private var adEcpmInfo: GMAdEcpmInfo? = null

    /**
     * onResume below forwards the same call, so the page is resumed through both the base-class
     * hook and the platform callback.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        agentWeb?.webLifeCycle?.onResume()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        agentWeb?.webLifeCycle?.onPause()
    }

    /**
     * The binding for this layout supplies the webContainer that initView attaches the web view
     * to.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_game)
    }

    /**
     * Points into the countdown dialog; it is replaced each time that dialog binds, and onTick
     * writes into it.
     */
    private var nextTimeView: TextView? = null
    /**
     * showLotteryDialog stops and replaces this before starting a new one, and onDestroy stops it.
     */
    private var countDownTimer: CountdownTimer? = null
    private val dataBinding by fragmentDataBinding<FragmentGameBinding> { }

    private var gameUrl = ""//游戏链接地址
    private var adIncentiveVideoCodeId = ""//激励视频广告位id
    /**
     * Created on first use, so no ad object exists until adRewardInit or a draw path touches it.
     */
    private val adReward by lazy { AdRewardUtils() }
    /**
     * Holds the result of the last successful draw; requestRewarded reads its lottery_key and
     * lottery_name, which are the UserLotteryBean defaults before any draw.
     */
    private var userLottery: UserLotteryBean = UserLotteryBean()
    private var minCountDownMinutes = 0//下次福利间隔下限（分钟），star_countdown
    private var maxCountDownMinutes = 0//下次福利间隔上限（分钟），over_countdown
    /**
     * Written by requestLotteryStatisticsNum and by each draw; the countdown text and returnCoin
     * both show it.
     */
    private var remainingDraws = 0//剩余福利次数
    private var drawsExhausted = false//今日免费福利已用完
    private var countDownEnd = 0L//下次免费福利的时间（毫秒时间戳）
    private var countDownDuration = 0L//距下次免费福利的毫秒数

    /**
     * Stopping the timer here ensures that no further ticks write into the dialog after the
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
        countDownTimer?.stop()
    }

    override fun onPause() {
        super.onPause()
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb?.webLifeCycle?.onResume()
    }

    /**
     * Does nothing; the web view is torn down in onDestroy instead.
     */
    override fun onViewDestroyed() {
    }

    /**
     * The !! reads throw a NullPointerException if gameInfo, its id, star_countdown or
     * over_countdown is null, so sharedViewModel must hold the game before this view is created.
     * game_url and ad_incentive_video_code_id go through toString, so a null there becomes the
     * text "null" rather than an error.
     */
    override fun initView(view: View?) {
        super.initView(view)
        gameUrl = sharedViewModel.gameInfo?.value?.game_url.toString()
        gameId = sharedViewModel.gameInfo?.value?.id!!
        adIncentiveVideoCodeId = sharedViewModel.gameInfo?.value?.ad_incentive_video_code_id.toString()
        minCountDownMinutes = sharedViewModel.gameInfo?.value?.star_countdown!!
        maxCountDownMinutes = sharedViewModel.gameInfo?.value?.over_countdown!!

        // Fills webContainer with the web view, shows the default progress indicator, asks before
        // opening pages in other apps, intercepts unknown URL schemes and loads gameUrl.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(dataBinding.webContainer, LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(gameUrl)
        // Page scripts reach the bridge under the name "android"; it receives the context, the web
        // instance and this fragment.
        agentWeb?.jsInterfaceHolder?.addJavaObject(
            "android",
            JsBridge(requireContext(), agentWeb!!, this)
        )

        // The request is asynchronous: if showLotteryDialog runs before it answers, countDownEnd
        // is still 0 and the free-draw path is taken.
        DataRepository.instance.getCountDown(createStringCallback {
            onResult = {
                if (it.isSuccess) {
                    val bean = parseJson<NextTimeBean>(it.data)
                    // Sets the absolute time at which the next free draw opens; data that is
                    // missing or fails to parse leaves it unset.
                    if (bean != null) countDownEnd = bean.countdown
                }
            }
        })

        // A device that is already flagged skips the risk check, so neither the draw count nor the
        // ad is set up; showLotteryDialog blocks draws with its own check.
        if (AppSettings.isBlackList) {
            PopTip.show("检测到您设备存在风险，请退出重试")
        } else {
            postCheckRisk()
        }
    }

    /**
     * Calls the page's returnCoin function with two strings, for example ("0.01", "3") for a 0.01
     * reward with three draws left.
     */
    private fun returnCoin(money: String) {
        agentWeb?.jsAccessEntrace?.quickCallJs(
            "returnCoin", money, remainingDraws.toString()
        )
    }

    //广告相关初始化
    private fun adRewardInit() {
        // Runs only when rewards are enabled and the device is not blacklisted. The loader is
        // initialized with the activity before any loadAd call.
        if (AdConfig.isRewardEnabled() && !AppSettings.isBlackList) {
            adReward.initListener(
                verifyListener = { info ->
                    this.adEcpmInfo = info; requestRewarded(info, false)
                }
            )
            adReward.initLoader(requireActivity())
            DataRepository.instance.getCountDown(createStringCallback {
                onResult = {
                    if (it.isSuccess) {
                        val bean = parseJson<NextTimeBean>(it.data)
                        //判断是否到广告刷新时间以及是否已经加载了广告，如果到时间开始加载广告
                        // Data that is missing or fails to parse counts as no countdown.
                        val nextTime = bean?.countdown ?: 0L
                        // A stored time already past or absent gives a difference of 0 or less and
                        // loads an ad if none is ready; a time 10 minutes ahead loads nothing, and
                        // the timer's onFinish loads it later.
                        if (nextTime - System.currentTimeMillis() <= 0L && !adReward.isAdReady() && !AppSettings.isBlackList) {
                            adReward.loadAd()
                        }
                    }
                }
            })
        }
    }

    /**
     * Checks run in a fixed order: blacklist, draws used up, countdown still running, and only
     * then the free draw.
     */
    fun showLotteryDialog() {
        if (AppSettings.isBlackList) {
            PopTip.show("检测到您设备存在风险，请退出重试")
            return
        }
        // 没有免费抽奖机会了
        if (drawsExhausted) {
            // drawsExhausted is the "no free draws left" flag, set when the server count reaches 0.
            val message = getString(R.string.today_lucky_hint)
            showMessageDialog(message)
            return
        }
        // countDownEnd is an absolute epoch time in milliseconds; while it is still in the future,
        // only the countdown is shown.
        if (countDownEnd > System.currentTimeMillis()) {
            // Kept in a field so the timer's onFinish can dismiss it when the wait ends.
            countDownDialog = MessageDialog.show(
                getString(R.string.sweet_hint),
                "",
                getString(R.string.ok)
            ).setCustomView(object : OnBindView<MessageDialog?>(R.layout.dialog_next_time) {
                // Tells the page returnMessage "1" as soon as the dialog binds, the same call
                // showMessageDialog makes from its OK button.
                override fun onBind(dialog: MessageDialog?, v: View?) {
                    //在这里实现页面的绑定与事件绑定
                    agentWeb?.jsAccessEntrace?.quickCallJs(
                        "returnMessage", "1"
                    )
                    nextTimeView = v?.findViewById(R.id.next_time)
                    // Remaining time in milliseconds, for example countDownEnd 90000 ms ahead shows
                    // 01:30.
                    countDownDuration = countDownEnd - System.currentTimeMillis()
                    // Stopping and clearing the old timer first means a reopened dialog has only
                    // one timer updating its text.
                    countDownTimer?.stop()
                    countDownTimer = null
                    // Ticks once per second over the remaining wait.
                    countDownTimer = CountdownTimer(countDownDuration, 1000L)
                    setupCountDownListener()
                    countDownTimer?.start()
                }
            })
            //倒计时在抽奖时间到之前
            return
        }
        // 已经到免费开启的时间了，执行一次免费抽奖操作
        DialogHelper.showGiftDialog(requireActivity(), watchAd = {
            // 展示激励视频广告
            showRewardAdOrRetry()
            reportLuckyAppInfo(requireContext())
        })
    }

    /**
     * Does nothing when no user is cached. The blacklist flag is set only on a success with code
     * 200, after which showLotteryDialog and adRewardInit refuse to proceed.
     */
    private fun banUser() {
        val userInfo = UserCache.getUserInfo()
        userInfo?.let {
            val userId = userInfo.user_id
            DataRepository.instance.banUser(userId.toString(), createStringCallback {
                onResult = {
                    if (it.isSuccess && it.code == 200) {
                        AppSettings.isBlackList = true
                        PopTip.show("检测到您设备存在风险，请退出重试")
                    }
                }
            })
        }
    }

    /**
     * 检测系统风险
     */
    private fun checkRisk() {
        // Sends the device token and network type to the server. mark_code 1 bans the user; any
        // other success, including data that fails to parse, loads the draw count and sets up the
        // ad. A failed request does neither, which leaves remainingDraws at 0 with drawsExhausted
        // still false.
        val networkType = DeviceInfo().getNetworkType(requireContext())
        val deviceToken = SecurityDevice.getInstance().deviceToken
        val token = deviceToken.token
        DataRepository.instance.checkRiskIdentification(
            token,
            networkType, createStringCallback {
                onResult = {
                    if (it.isSuccess) {
                        val bean = parseJson<RiskResponseBean>(it.data)
                        if (bean != null && bean.mark_code == 1) {//表示被风控
                            banUser()
                        } else {//表示没被风控
                            // 调用请求抽奖统计接口
                            requestLotteryStatisticsNum()
                            // 广告
                            adRewardInit()
                        }
                    }
                }
            })
    }

    /**
     * Runs checkRisk through TaskRunner's background runner instead of on the calling thread.
     */
    private fun postCheckRisk() = TaskRunner.runInBackground {
        checkRisk()
    }

    /**
     * The OK button also sends returnMessage "1" to the page.
     */
    private fun showMessageDialog(message: String) {
        MessageDialog.show(
            getString(R.string.sweet_hint),
            message,
            getString(R.string.ok)
        ).setOkButtonClickListener { _: MessageDialog, _: View ->
            agentWeb?.jsAccessEntrace?.quickCallJs(
                "returnMessage", "1"
            )
            false
        }
    }

    /**
     * 无广告情况接口调用
     */
    private fun requestNoAdLotteryStatistics() {
        // 检查是否已经登录账号，若未登录则不进行抽奖
        if (!UserCache.isLoggedIn()) {
            hideLoading()
            return
        }
        DataRepository.instance.clickLottery(createStringCallback {
            onResult = {
                hideLoading()
                if (it.isSuccess && TextUtils.equals(it.msg, "点击成功")) {
                    userLottery = parseJson<UserLotteryBean>(it.data)!!
                    userLottery?.let {
                        // 检查是否还有剩余的福利次数
                        if (userLottery.lottery_num == 0) {
                            // drawsExhausted is only ever set to true, never cleared.
                            this@GameFragment.drawsExhausted = true
                        }
                        remainingDraws = userLottery.lottery_num
                        // 在两个倒计时（分钟）之间随机取下次间隔（毫秒）
                        countDownDuration = (minCountDownMinutes * 60000..maxCountDownMinutes * 60000).random().toLong()
                        countDownEnd = System.currentTimeMillis() + countDownDuration
                        // Saving the time on the server lets getCountDown in initView restore the
                        // wait the next time the game opens.
                        DataRepository.instance.setCountDown(countDownEnd, createStringCallback {
                            onResult = {}
                        })
                    }
                } else {
                    PopTip.show(it.msg)
                }
            }
        })
        requestRewarded(null, true)
    }

    private fun setupCountDownListener() {
        countDownTimer?.setOnCountDownTimerListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 90500 ms with 3 draws left shows the draw line and then "01:30",
                // since 90500 / 60000 is 1 and 90500 / 1000 % 60 is 30.
                nextTimeView?.text =
                    "剩余福利: " + remainingDraws + "次" + "\n" + "福利倒计时: " + "${
                        // Minutes are not cut at 60, so a wait of an hour or more shows in full.
                        "%02d:%02d".format(millisUntilFinished / 60000, millisUntilFinished / 1000 % 60)
                    }"
            }

            // 下次倒计时结束
            override fun onFinish() {
                // Resetting countDownEnd to 0 sends the next showLotteryDialog call down the
                // free-draw path. An ad is preloaded for it.
                countDownDialog?.dismiss()
                // Resetting countDownEnd to 0 sends the next showLotteryDialog call down the
                // free-draw path, and the ad is preloaded for it.
                this@GameFragment.countDownEnd = 0L
                if (!adReward.isAdReady()) {
                    adReward.loadAd()
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Called 3 seconds after a load attempt: a ready ad goes through the ad draw, otherwise a tip
     * is shown and the no-ad draw runs, which reports a failure.
     */
    private fun tryShowRewardAd() {
        if (adReward.isAdReady()) {
            requestUserLotteryStatistics()
        } else {
            PopTip.show("网络开小差了！")
            requestNoAdLotteryStatistics()
        }
    }

    /**
     * With an ad ready the draw starts at once; otherwise loading is shown while the ad loads, and
     * both draw paths hide it again, including when the user is not logged in.
     */
    private fun showRewardAdOrRetry() {
        if (!adReward.isAdReady()) {
            //loading -> 缓冲
            showLoading()
            adReward.loadAd()
            postDelayed({ tryShowRewardAd() }, 3000L)
        } else {
            requestUserLotteryStatistics()
        }
    }

    /**
     * 有广告情况的接口调用
     */
    private fun requestUserLotteryStatistics() {
        // 检查是否已经登录账号，若未登录则不进行抽奖
        if (!UserCache.isLoggedIn()) { hideLoading(); return }
        DataRepository.instance.clickLottery(createStringCallback {
            onResult = {
                hideLoading()
                if (it.isSuccess && TextUtils.equals(it.msg, "点击成功")) {
                    userLottery = parseJson<UserLotteryBean>(it.data)!!

                    userLottery?.let {
                        // 检查是否还有剩余的福利次数
                        if (userLottery.lottery_num == 0) {
                            this@GameFragment.drawsExhausted = true
                        }
                        remainingDraws = userLottery.lottery_num
                        // 在两个倒计时（分钟）之间随机取下次间隔（毫秒）
                        countDownDuration = (minCountDownMinutes * 60000..maxCountDownMinutes * 60000).random().toLong()
                        countDownEnd = System.currentTimeMillis() + countDownDuration
                        DataRepository.instance.setCountDown(countDownEnd, createStringCallback {
                            onResult = {}
                        })
                        // The ad is shown from the main thread, whatever thread delivers this
                        // callback.
                        TaskRunner.runOnMainThread {
                            adReward.showAd(requireActivity())
                        }
                    }
                } else {
                    PopTip.show(it.msg)
                }
            }
        })
    }

    /**
     * 上报抽奖统计，获取奖励结果
     */
    private fun requestRewarded(ecpmInfo: GMAdEcpmInfo?, isFail: Boolean) {
        val networkStatus: String = DeviceInfo().getNetworkType(requireContext())
        val preEcpm = ecpmInfo?.preEcpm?.toDoubleOrNull() ?: if (isFail) 30000.0 else 35000.0
        var userStatisticsBody: RaffleStatisticsBean? = null
        ecpmInfo?.let {
            userStatisticsBody = RaffleStatisticsBean(
                userLottery.lottery_key,
                userLottery.lottery_name,
                "1",
                it.adNetworkPlatformName,
                it.adNetworkRitId,
                it.requestId,
                it.reqBiddingType,
                preEcpm,
                networkStatus
            )
        }
        if (!isFail) {
            userStatisticsBody?.let {
                DataRepository.instance.raffleStatistics(it, createStringCallback {
                    onResult = {
                        handleRewardResponse(it)
                    }
                })
            }
        } else {
            DataRepository.instance.raffleStatisticsFail(networkStatus, createStringCallback {
                onResult = {
                    handleRewardResponse(it)
                }
            })
        }
    }

    /**
     * A price above 0 reports a coin event and shows that price; a null bean or a price of 0 shows
     * 0.01 instead. is_landscape 1 selects the landscape dialog, in which both buttons call
     * returnCoin, so the page receives the amount either way.
     */
    private fun handleRewardResponse(userStatisticsResult: ResultResponse) {
        if (userStatisticsResult.isSuccess) {
            val statisticsBean =
                parseJson<UserStatisticsResultBean>(userStatisticsResult.data)
            if (statisticsBean != null && statisticsBean.price > 0) {
                //输出转化事件
                EventTracker.reportCoinEarn(coin_add_num = statisticsBean.price.toInt())
                val gameInfo = sharedViewModel.gameInfo?.value
                if (gameInfo != null && gameInfo.is_landscape == 1) {
                    DialogHelper.showLandscapeCoinDialog(
                        requireActivity(),
                        title = "金币到账",
                        ensure = "确定",
                        content = "恭喜你获得金币${statisticsBean.price}",
                        cancel = "取消",
                        cancelCallback = { returnCoin(statisticsBean.price.toString()) },
                        ensureCallback = {
                            returnCoin(statisticsBean.price.toString())
                            true
                        }
                    )
                } else {
                    DialogHelper.showCoinDialog(
                        requireActivity(),
                        content = "恭喜你获得金币${statisticsBean.price}",
                        ensureCallback = {
                            returnCoin(statisticsBean.price.toString())
                            true
                        }
                    )
                }
            } else {
                val gameInfo = sharedViewModel.gameInfo?.value
                if (gameInfo != null && gameInfo.is_landscape == 1) {
                    DialogHelper.showLandscapeCoinDialog(
                        requireActivity(),
                        title = "金币到账",
                        ensure = "确定",
                        content = "恭喜你获得金币0.01",
                        cancel = "取消",
                        cancelCallback = { returnCoin("0.01") },
                        ensureCallback = {
                            returnCoin("0.01")
                            true
                        }
                    )
                } else {
                    DialogHelper.showCoinDialog(
                        requireActivity(),
                        content = "恭喜你获得金币0.01",
                        ensureCallback = {
                            returnCoin("0.01")
                            true
                        }
                    )
                }
            }
            // Only logs the flag; errors from building the JSON are swallowed.
            if (statisticsBean != null && statisticsBean.game_addiction_enable == 1) {
                LogUtils.dTag(
                    "dev",
                    "激励视频是否达标：" + statisticsBean.game_addiction_enable
                )
                val gameAddictionJson = JSONObject()
                try {
                    gameAddictionJson.put(
                        "game_addiction_user_info",
                        UserCache.getUserInfo()?.username
                    )
                } catch (e: Throwable) {
                }
            }
        } else {
            // Shows the server's code and msg so the failed reward can be traced.
            PopTip.show(
                "网络开小差了，金币不见了。 Error: ${userStatisticsResult.code},Info: ${userStatisticsResult.msg}"
            )
        }
    }

    /**
     * 请求抽奖统计数字
     */
    private fun requestLotteryStatisticsNum() {
        // A failed request leaves remainingDraws and drawsExhausted unchanged; a count of 0 marks
        // draws as used up.
        DataRepository.instance.getRaffleStatisticsNum(createStringCallback {
            onResult = {
                if (it.isSuccess) {
                    val luckyNum = parseJson<LuckyNumBean>(it.data)!!
                    //页面控制个数
                    remainingDraws = luckyNum.available_num
                    if (remainingDraws == 0) {
                        this@GameFragment.drawsExhausted = true
                    }
                }
            }
        })
    }

    /**
     * 解析接口返回的 JSON，数据为空或解析失败时返回 null
     */
    private inline fun <reified T> parseJson(json: String?): T? {
        if (json == null) return null
        return try {
            val type = object : TypeToken<T>() {}.type
            GsonFactory.getGson().fromJson<T>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
