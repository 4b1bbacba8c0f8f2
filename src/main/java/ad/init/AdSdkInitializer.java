/*
 * Builds a GMAdConfig from the channel, login state and AdConfig ids, then passes it to
 * GMMediationAdSdk.initialize at most once per process. The static initialized flag guards this,
 * and initAds and init both lead into the same guarded call. buildAdConfig reads shared singletons
 * (Config, UserCache, AdConfig), so their state when init first runs decides the config the SDK
 * keeps.
 */
package ad.init;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.example.gemdungeon.config.Config;
import com.example.gemdungeon.R;

import java.util.HashMap;
import java.util.Map;

import app.user.UserCache;

/**
 * 广告SDK初始化器
 */
public class AdSdkInitializer {

    /**
     * Set only after initialize returns; if initialize throws, it stays false and the next init
     * call tries again.
     */
    public static boolean initialized = false;

    public static GMAdConfig buildAdConfig(Context context) {

        String channel = Config.INSTANCE.getChannel();
        // An empty channel becomes "channel", which makes the default user id "msdk-channel".
        if (StringUtils.isEmpty(channel)) {
            channel = "channel";
        }
        String userId = "msdk-" + channel;
        // A logged-in user replaces that default with the numeric id as text, so user_id 42 gives
        // "42".
        if (UserCache.INSTANCE.isLoggedIn()) {
            userId = "" + UserCache.INSTANCE.getUserInfo().getUser_id();
        }
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId(userId);
        userInfoForSegment.setGender("unknown");
        userInfoForSegment.setChannel("toutiao");
        userInfoForSegment.setSubChannel("toutiao");
        userInfoForSegment.setAge(20);
        // The value group receives the resolved channel, while channel and sub-channel are fixed
        // strings.
        userInfoForSegment.setUserValueGroup(channel);
        Map<String, String> customInfos = new HashMap<>();
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfoForSegment.setCustomInfos(customInfos);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("1111", "22222");
        localExtra.put("22222", "33333");
        localExtra.put("44444", "5555");
        String appId = AdConfig.INSTANCE.getGameId();
        // An empty game id falls back to "123", so the builder always receives a non-empty app id.
        if (appId == null || StringUtils.isEmpty(appId)) {
            appId = "123";
        }
        String appName = AdConfig.INSTANCE.getGameKey();
        // Without a game key, the app_name string resource is used as the app name.
        if (appName == null || StringUtils.isEmpty(appName)) {
            appName = StringUtils.getString(R.string.app_name);
        }

        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(appName)
                .setDebug(false)                 // 是否为debug模式
                .setPublisherDid(getAndroidId(context))   // 设置发布者DID
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()    // Pangle(穿山甲)选项
                        .setIsPaid(false)                        // 是否是付费用户
                        .setTitleBarTheme(1)                     // 落地页主题
                        .setAllowShowNotify(true)                // 是否允许sdk展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true)    // 是否在锁屏场景支持展示广告落地页
                        .setDirectDownloadNetworkType(4, 3, 5)   // 允许直接下载的网络状态集合
                        .setIsUseTextureView(true)               // 使用TextureView控件播放视频
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                })
                .setLocalExtra(localExtra)
                .build();
    }

    /**
     * After the first successful call, later calls do nothing, even if the context or user state
     * has changed.
     */
    public static void init(@NonNull Context context) {
        if (!initialized) {
            GMMediationAdSdk.initialize(context, buildAdConfig(context));
            initialized = true;
        }
    }

    /**
     * Any exception from the lookup is printed and swallowed, and the method then returns ""
     * instead of propagating it.
     */
    public static String getAndroidId(Context context) {
        String androidID = "";
        try {
            androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }


    /**
     * Only delegates to init, so it keeps the same run-once behaviour.
     */
    public static void initAds(Context context) {

        init(context);
    }
}
