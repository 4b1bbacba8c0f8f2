/*
 * Runs the lucky wheel end to end against the test server. Each test signs in, loads the launch
 * screen until it has stored the reward slot id, opens WheelActivity and waits for a draw count to
 * show. The server object keeps per-phone user state: draws left, coins, ad rewards, risk flag,
 * device report and countdown. Tests read that state back after driving the UI. Every test uses
 * its own phone number so users never share state; setAdStatus takes no phone, so its test
 * restores it in finally. Timers move only when advance or idle runs them.
 */
package com.example.gemdungeon.jobs

import ad.init.AdConfig
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.gemdungeon.AppTestSupport
import com.example.gemdungeon.AppTestSupport.advance
import com.example.gemdungeon.AppTestSupport.findText
import com.example.gemdungeon.AppTestSupport.idle
import com.example.gemdungeon.R
import com.example.gemdungeon.ui.activity.InitWheelUiCallback
import com.example.gemdungeon.ui.activity.LaunchActivity
import com.example.gemdungeon.ui.activity.LotteryView
import com.example.gemdungeon.ui.activity.LuckyNumResultCallback
import com.example.gemdungeon.ui.activity.WheelActivity
import com.example.gemdungeon.ui.base.AppInitializer
import com.example.gemdungeon.utils.AppSettings
import com.tornebex.common.data.bean.ResultResponse
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** J10 lucky wheel: spin, the server's prize, device report, reward video, reward dialog; refusals. */
@RunWith(RobolectricTestRunner::class)
class WheelJobsTest {
    private val server = AppTestSupport.server()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A start after the privacy dialog was agreed to: MyApp starts the SDKs (ads, device security, DialogX).
        AppSettings.setShowPrivacy(false)
        AppInitializer.initOptionalSdk(app)
        AppInitializer.initSecurityDevice(app)
        AppInitializer.initDialogX(app)
    }

    /**
     * Signed in, the launch screen loads the game (ad slots, countdown bounds); then the intent MineFragment's lucky
     * entry starts. (Home is left out: on a host with /usr/bin/su, HomeActivity bans every user as rooted.)
     */
    private fun openWheel(phone: String): WheelActivity {
        AppTestSupport.signIn(phone)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // A non-empty reward id in AdConfig marks that the launch screen has finished writing its
        // ad slots.
        AppTestSupport.waitFor { !AdConfig.getRewardId().isNullOrEmpty() }
        val wheel = Robolectric.buildActivity(WheelActivity::class.java, Intent(app, WheelActivity::class.java)).setup().get()
        // drawsShown stays null until the activity has a count, either a positive remainingDraws
        // or drawsExhausted, so this waits for the wheel's first data.
        AppTestSupport.waitFor { drawsShown(wheel) != null }
        return wheel
    }

    @Test
    fun spinLandsOnServerPrizeAndShowsReward() {
        val phone = "13800050001"
        val wheel = openWheel(phone)
        assertEquals("10", drawsShown(wheel))
        // Waits for a ready reward video and a filled banner, so the spin takes the watched-video
        // path and not the no-video path tested below.
        AppTestSupport.waitFor { wheel.adReward.isAdReady() && wheel.requireViewById<ViewGroup>(R.id.wheel_banner).childCount > 0 }

        click(wheel.requireViewById(R.id.wheel_start))
        // Each poll moves the clock 500 ms so the spin animation and the video timers run. The
        // reward dialog appears only once the draw has settled.
        AppTestSupport.waitFor { advance(500); rewardDialog(wheel) != null }
        val user = server.user(phone)
        assertEquals(9, user.drawsLeft)
        assertEquals("9", drawsShown(wheel))
        // The wheel stopped with the server's prize under the pointer at the top (8 sectors, key 1 first).
        val key = wheel.lotteryBean.lottery_key.toInt()
        val rotation = wheel.requireViewById<LotteryView>(R.id.lottery_view).rotation
        // Each of the 8 sectors spans 45 degrees. Take a rotation of 3555: 360 - 3555 = -3195,
        // floorMod gives 45, and 45 / 45 + 1 = 2, so key 2 is under the pointer.
        assertEquals(key, Math.floorMod(Math.round(360 - rotation), 360) / 45 + 1)
        // The reward video was watched, so the prize (key n pays the n-th prize's coins) was credited and shown.
        assertEquals(1, user.adRewards)
        // Key n reads entry n - 1, so key 3 gives 5.0 coins.
        val coins = doubleArrayOf(1.0, 2.0, 5.0, 10.0, 20.0, 50.0)[key - 1]
        assertEquals(coins, user.coin, 0.001)
        val dialog = rewardDialog(wheel)!!
        assertEquals("恭喜获得金币$coins", dialog.requireViewById<TextView>(R.id.wheel_reward_title).text)
        // The spin also sent a device report carrying the build model and an installed-app list.
        assertEquals(android.os.Build.MODEL, user.report["model"])
        assertNotNull(user.report["app_list"])
        // The next free draw waits for the countdown the app stored at the server.
        assertTrue(user.countdown > System.currentTimeMillis())
        assertEquals(View.VISIBLE, wheel.requireViewById<View>(R.id.count_down_layout).visibility)
        // Taking the reward shows the interstitial.
        click(dialog.requireViewById(R.id.wheel_reward_bg))
        // The interstitial's show is seen only as a log line under the tag "phh".
        AppTestSupport.waitFor { ShadowLog.getLogsForTag("phh").any { it.msg.contains("插屏广告show") } }
    }

    @Test
    fun noDrawsLeftRefusesSpin() {
        val phone = "13800050002"
        AppTestSupport.signIn(phone)
        // Setting draws to 0 before the wheel opens makes its first count answer 0.
        server.setDrawsLeft(phone, 0)
        val wheel = openWheel(phone)
        assertEquals("0", drawsShown(wheel))

        click(wheel.requireViewById(R.id.wheel_start))
        // Five seconds is past any spin, so a draw that had started would have finished. The
        // refusal text must show, and the user keeps 0 coins.
        advance(5000)
        assertNotNull(findText(wheel.window.decorView, "今日抽奖次数已用完，请明天再来"))
        assertFalse(wheel.isDrawing)
        assertEquals(0.0, server.user(phone).coin, 0.0)
    }

    @Test
    fun riskyDeviceIsBannedAtSpinAndGetsNoDraw() {
        val phone = "13800050003"
        val wheel = openWheel(phone)
        // Risk is set after the wheel has opened, so the ban comes from the check made at spin
        // time, not from loading.
        server.setRisky(phone, true)
        click(wheel.requireViewById(R.id.wheel_start))
        AppTestSupport.waitFor { server.user(phone).blacklisted && AppSettings.isBlackList() }
        advance(5000)
        assertFalse(wheel.requireViewById<View>(R.id.wheel_start).isEnabled)
        // The user still has all 10 draws, so the ban stopped the spin before any draw was made.
        assertEquals(10, server.user(phone).drawsLeft)
        assertFalse(wheel.isDrawing)
    }

    @Test
    fun withoutRewardVideoTheDrawSettlesAsFailedView() {
        val phone = "13800050004"
        // Status 0 turns ads off for every user on the server, which is why finally puts it back
        // to 1.
        server.setAdStatus(0)
        try {
            val wheel = openWheel(phone)
            click(wheel.requireViewById(R.id.wheel_start))
            // The video gets 3 s to load; none comes, so the draw is made and settled without it.
            AppTestSupport.waitFor { advance(500); rewardDialog(wheel) != null }
            // Without a video the draw settles at 0.01 coins, whatever the key, and no ad reward
            // is counted.
            assertEquals("恭喜获得金币0.01", rewardDialog(wheel)!!.requireViewById<TextView>(R.id.wheel_reward_title).text)
            val user = server.user(phone)
            assertEquals(9, user.drawsLeft)
            assertEquals(0, user.adRewards)
            assertEquals(0.01, user.coin, 0.0)
            assertFalse(wheel.isDrawing)
        } finally {
            server.setAdStatus(1)
        }
    }

    @Test
    fun successAnswersWithoutDataKeepTheDrawCount() {
        val wheel = openWheel("13800050005")
        // The code is 200 but data is the JSON literal null. Both callbacks are called directly,
        // and neither may change the count from its initial 10.
        val noData = ResultResponse(code = 200, data = "null")
        InitWheelUiCallback(wheel)(noData)
        LuckyNumResultCallback(wheel)(noData)
        assertEquals(10, wheel.remainingDraws)
    }

    /**
     * Takes the first run of digits from the count label, so a label containing 10 gives "10".
     * Before the activity has a count it returns null.
     */
    private fun drawsShown(wheel: WheelActivity): String? =
        Regex("\\d+").find(wheel.requireViewById<TextView>(R.id.wheel_draw_count).text)?.value
            .takeIf { wheel.remainingDraws > 0 || wheel.drawsExhausted }

    /**
     * The first dialog fragment's view, or null while no reward dialog is showing.
     */
    private fun rewardDialog(wheel: WheelActivity): View? =
        wheel.supportFragmentManager.fragments.filterIsInstance<BaseFlyDialogFragment>().firstOrNull()?.view

    private fun click(view: View) {
        // idle runs the work the click posted before the test goes on.
        view.performClick()
        idle()
    }
}
