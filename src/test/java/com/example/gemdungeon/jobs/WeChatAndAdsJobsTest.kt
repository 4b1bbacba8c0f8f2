/*
 * Drives the WeChat entry activity with SendAuth responses delivered the way the SDK delivers
 * them, and runs a rewarded ad through a failed load, a good load, show and close. weChatDelivers
 * puts the app id and secret into the shared Configurator and has MMessageActV2 send the response
 * to WXEntryActivity. It then takes the intent Robolectric recorded and adds the token extra. Each
 * sign-in test builds the activity from that intent. Results are read from ShadowLog or from
 * callbacks collected in a list, and AppTestSupport.waitFor polls until the asynchronous work has
 * landed.
 */
package com.example.gemdungeon.jobs

import ad.init.AdConfig
import ad.init.AdSdkInitializer
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import com.example.gemdungeon.AppTestSupport
import com.example.gemdungeon.config.Configurator
import com.example.gemdungeon.gromore.reward.AdRewardUtils
import com.example.gemdungeon.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** J23 WeChat sign-in callback and J24 rewarded ads through the GroMore stand-in. */
@RunWith(RobolectricTestRunner::class)
class WeChatAndAdsJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The intent WeChat sends to the app's entry activity with a SendAuth response: the SDK's message and WeChat's token key. */
    private fun weChatDelivers(resp: SendAuth.Resp): Intent {
        // Uses the same app id that appears in the content URI below, so the configuration and the
        // delivered message agree.
        Configurator.getInstance().setWxAppId("wx0test").setWxSecret("secret")
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp?appid=wx0test"
            token = "com.tencent.mm.openapi.token"
            bundle = Bundle().also { resp.toBundle(it) }
        }
        MMessageActV2.send(app, args)
        // MMessageActV2.send starts an activity instead of returning an intent, so the intent is
        // taken from the shadow application's queue of started activities. nextStartedActivity
        // also removes it from that queue.
        return shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    }

    @Test
    fun authCodeLeadsToUserInfo() {
        // The test server must be running before the activity is built, because the OK response's
        // code is exchanged as soon as the entry activity handles it.
        AppTestSupport.server()
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "code-1" }
        Robolectric.buildActivity(WXEntryActivity::class.java, weChatDelivers(resp)).setup()
        // Waits for the logged nickname line, then checks that the city from the same user-info
        // answer was logged too.
        AppTestSupport.waitFor { ShadowLog.getLogs().any { it.msg.contains("微信名称: 微信用户") } }
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("微信city: Shenzhen") })
    }

    @Test
    fun tokenRequestWithoutNetworkLogsNothing() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A null active network makes the device look offline to any code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "code-2" }
        Robolectric.buildActivity(WXEntryActivity::class.java, weChatDelivers(resp)).setup()
        // The request fails (no body): the screen stays, with nothing parsed.
        AppTestSupport.advance(500)
        // Half a second of clock is enough for the failed request to settle, and no user-info line
        // may appear.
        assertFalse(ShadowLog.getLogs().any { it.msg.contains("微信名称") })
    }

    @Test
    fun cancelledSignInCloses() {
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, weChatDelivers(resp)).setup().get()
        // A cancelled response finishes the activity within setup, so there is nothing to wait
        // for.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rewardedAdRewardsOrFails() {
        // The SDK is initialised first so that the loader built below has an initialised SDK
        // behind it.
        AdSdkInitializer.init(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val ad = AdRewardUtils()
        ad.initListener(verifyListener = { events += "reward " + it.adNetworkRitId }, closeListener = { events += "closed" })
        ad.initLoader(activity, loadFailCallback = { events += "failed" }, loadCachedCallback = { events += "cached" })

        // An empty reward id makes the load fail. The same AdRewardUtils instance is then reused
        // with a real id, so the listeners set once serve both loads.
        AdConfig.setRewardId("")
        ad.loadAd()
        AppTestSupport.waitFor { "failed" in events }

        AdConfig.setRewardId("rw1")
        ad.loadAd()
        AppTestSupport.waitFor { "cached" in events }
        // Shows the ad only after the cached callback, which marks a loaded ad.
        ad.showAd(activity)
        AppTestSupport.waitFor { "closed" in events }
        // The reward callback reports the slot id the ad was loaded with, so "reward rw1" proves
        // the second id was used. events.toString() as the message prints the whole sequence on
        // failure.
        assertTrue(events.toString(), "reward rw1" in events)
    }
}
