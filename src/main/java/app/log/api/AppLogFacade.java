/*
 * Exposes one shared analytics instance through static methods, almost all of which pass their
 * arguments unchanged to that instance and return its result, so the real behaviour lives in the
 * AppLogInstance implementation. The instance is built when the class loads but is set up later by
 * init or initWithActivity. Both take the class lock and check and set the volatile initialized
 * flag, which decides whether a call goes ahead. initWithParams and setDebugMode bypass that flag.
 * Callers who need a second, independent instance get it from newInstance and manage it
 * themselves.
 */
package app.log.api;

import app.analytics.DebugFlags;
import app.analytics.DefaultAppLogInstance;
import app.analytics.JsonValidator;
import app.analytics.ReportMarker;

import app.log.config.AppConfig;

import app.log.extension.Extension;
import app.log.extension.InitCallback;

import app.log.abtest.AbTestProvider;

import app.log.report.Reporter;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLogFacade {
    /**
     * Built during class initialization through newInstance, so it exists before any init call.
     * Every forwarder reads this one object, and because the field is final it cannot be replaced
     * by another instance later.
     */
    public static final AppLogInstance instance = newInstance();

    /**
     * 用于判断默认实例是否已初始化
     */
    public static volatile boolean initialized = false;

    /**
     * Each call returns a new DefaultAppLogInstance, distinct from the instance field. The
     * initialized flag does not track it, so it has to be initialized through its own methods
     * rather than through this class.
     */
    public static AppLogInstance newInstance() { return new DefaultAppLogInstance(); }
    /**
     * Returns the same object on every call, for code that needs an AppLogInstance reference
     * rather than these static forwarders.
     */
    public static AppLogInstance getInstance() { return instance; }

    @Deprecated public static void setAutoTrack(boolean autoTrack) { instance.setAutoTrack(autoTrack); }
    @Deprecated public static boolean isAutoTrackEnabled() { return instance.isAutoTrackEnabled(); }

    public static void setLoadCallback(@Nullable MessageListener callback) { instance.setLoadCallback(callback); }
    @AnyThread
    public static void registerLoadCallback(@Nullable MessageListener callback) { instance.registerLoadCallback(callback); }
    public static String getOneId(Context context, String myAppId, boolean debug, Level level) { return instance.getOneId(context, myAppId, debug, level); }

    public static void bindId(Map<String, String> ids, final IDBindCallback idBindCallback) { instance.bindId(ids, idBindCallback); }
    /**
     * Public names here do not always match the instance method. This one calls trackDialog, and
     * the same holds for registerAppObject, ignoreAutoTrackClasses, allowAutoTrackClasses,
     * getAutoTrackViewProperty, the view setters whose names begin with setAutoTrack, and
     * setLevelParamsProvider.
     */
    public static void autoTrackDialog(Dialog dialog, String dialogName) { instance.trackDialog(dialog, dialogName); }
    /**
     * setDebugLog goes to the instance, while setDebugMode further down writes a static flag, so
     * the two are separate settings at this level.
     */
    public static void setDebugLog(boolean debug) { instance.setDebugLog(debug); }
    public static void setUploadListener(UploadListener listener) { instance.setUploadListener(listener); }
    public static void removeUploadListener(UploadListener listener) { instance.removeUploadListener(listener); }

    public static void addEventListener(EventListener listener) { instance.addEventListener(listener); }
    public static void removeEventListener(EventListener listener) { instance.removeEventListener(listener); }

    public static void registerAppObject(Object appObject) { instance.registerObject(appObject); }
    /**
     * The varargs array reaches ignoreClasses as is. allowAutoTrackClasses passes its array to
     * allowClasses, and isIgnored later asks the instance about a single class.
     */
    public static void ignoreAutoTrackClasses(Class<?>... classes) { instance.ignoreClasses(classes); }
    public static void setLaunchTag(String launchTag) { instance.setLaunchTag(launchTag); }

    public static void allowAutoTrackClasses(Class<?>... classes) { instance.allowClasses(classes); }
    public static void setAutoTrackViewProperty(View view, JSONObject properties) { instance.setViewProperties(view, properties); }
    public static JSONObject getAutoTrackViewProperty(View view) { return instance.getViewProperties(view); }
    public static void setObjectProperties(Object object, JSONObject properties) { instance.setObjectProperties(object, properties); }
    public static void setActivityProperties(Activity activity, JSONObject properties) { instance.setActivityProperties(activity, properties); }
    public static void setBlockedFields(List<String> blockedFields, boolean global) { instance.setBlockedFields(blockedFields, global); }
    public static void setUserAgent(String userAgent) { instance.setUserAgent(userAgent); }

    public static void setAutoTrackViewKey(View view, String viewKey) { instance.setViewKey(view, viewKey); }
    public static void bindTag(Object object, String tag) { instance.bindTag(object, tag); }
    public static void setAutoTrackCategory(View view, String category) { instance.setViewCategory(view, category); }
    public static void setAutoTrackTag(View view, String tag) { instance.setViewTag(view, tag); }
    public static void ignoreView(View view) { instance.ignoreView(view); }
    public static void setViewExposure(View view) { instance.setViewExposure(view); }
    public static ViewExposureManager getExposureManager() { return instance.getExposureManager(); }
    public static boolean isViewIgnored(View view) { return instance.isViewIgnored(view); }
    public static void onPageResume(Activity activity) { instance.onPageResume(activity); }
    public static void recordActivity(Activity activity, int event) { instance.recordActivity(activity, event); }

    public static void setAbTestParams(JSONObject abTestParams) { instance.setAbTestParams(abTestParams); }
    public static void setAbTestKey(String abTestKey) { instance.setAbTestKey(abTestKey); }
    public static String getAbSdkVersion() { return instance.getAbSdkVersion(); }
    public static void setStringParam(String key, String value) { instance.setStringParam(key, value); }

    public static void setCustomHeader(HashMap<String, Object> header) { instance.setCustomHeader(header); }
    public static void setCustomParam(String key, Object value){ instance.setCustomParam(key, value); }

    public static String getChannel() { return instance.getChannel(); }
    public static void setAppName(String appName) { instance.setAppName(appName); }
    public static void setChannel(String channel) { instance.setChannel(channel); }
    public static void setSessionId(String sessionId) { instance.setSessionId(sessionId); }
    public static void setLanguage(String language) { instance.setLanguage(language); }
    public static void setRegion(String region) { instance.setRegion(region); }

    /** 获取did **/
    public static String getDid() { return instance.getDid(); }
    /**
     * The boxed Long is handed over without unboxing, so a null argument reaches the instance
     * unchanged.
     */
    public static void setUserId(Long userid) { instance.setUserId(userid); }
    /** 获取UserId **/
    public static String getUserID() {return instance.getUserID(); }
    /**
     * Both this method and setCustomTag below call the instance's setUserUniqueID with their
     * argument; setCustomTag has no instance method of its own.
     */
    public static void setUserUniqueID(String uniqueID) { instance.setUserUniqueID(uniqueID); }
    /** Tags events with the user; null (on logout) clears it. **/
    public static void setCustomTag(String tag) { instance.setUserUniqueID(tag); }
    public static void setAccount(Account account) { instance.setAccount(account); }
    public static String getUserUniqueId() { return instance.getUserUniqueId(); }
    public static void setDeviceId(String uuid) { instance.setDeviceId(uuid); }
    public static void setUserProperties(Map<String, String> userProperties) { instance.setUserProperties(userProperties); }

    /**
     * Returns the instance's AppParams, the type passed to init. AppConfig objects go in through
     * setConfig, and getConfig below yields a ReportMarker instead.
     */
    public static AppParams getAppConfig() { return instance.getAppConfig(); }
    public static Context getContext() { return instance.getContext(); }
    public static ReportMarker getConfig() { return instance.getConfig(); }
    public static AbTestProvider getAbTestProvider() { return instance.getAbTestProvider(); }
    public static JSONObject getConfigHeader() { return instance.getConfigHeader(); }
    public static void setHeaderProvider(HeaderProvider headerProvider) { instance.setHeaderProvider(headerProvider); }
    public static HeaderProvider getHeaderProvider() { return instance.getHeaderProvider(); }

    /**
     * setNetworkContext and attachContext forward separate Context values; neither updates
     * initialized or stands in for init.
     */
    public static void setNetworkContext(Context networkContext) { instance.setNetworkContext(networkContext); }
    public static void attachContext(Context context) { instance.attachContext(context); }
    public static void setStartTime(long startTime) { instance.setStartTime(startTime); }

    public static void setEventParams(JSONObject parameterJson) { instance.setEventParams(parameterJson); }
    public static void setExtraParams(JSONObject parameterJson) { instance.setExtraParams(parameterJson); }
    public static void setCommonParams(JSONObject parameterJson) { instance.setCommonParams(parameterJson); }
    public static void setHeader(JSONObject jsonHeader) { instance.setHeader(jsonHeader); }
    @Nullable
    public static JSONObject getHeader() { return instance.getHeader(); }
    public static Map<String, String> getHeaderParams() { return instance.getHeaderParams(); }
    public static void setGlobalParams(JSONObject globalParamsJson) { instance.setGlobalParams(globalParamsJson); }
    public static void setResultCallback(ResultCallback resultCallback) { instance.setResultCallback(resultCallback); }
    public static void setSendCallback(ResultCallback sendCallback) { instance.setSendCallback(sendCallback); }
    public static void sendPending() { instance.sendPending(); }
    public static void flush() { instance.flush(); }
    public static JsonCallback getJsonCallback() { return instance.getJsonCallback(); }
    public static void setJsonCallback(JsonCallback jsonCallback) { instance.setJsonCallback(jsonCallback); }
    public static void setDataEncryption(boolean enableEncryption) { instance.setDataEncryption(enableEncryption); }
    public static void setResponseCallback(int requestCode, ResponseHandler handler) { instance.setResponseCallback(requestCode, handler); }

    public static boolean isIgnored(Class<?> cls) { return instance.isIgnored(cls); }

    /**
     * Declares the instance method's five checked exceptions and lets them propagate unwrapped, so
     * every caller must catch or declare them.
     */
    public static void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException { instance.handleDeepLink(uri); }

    /**
     * The track and send methods below forward unchanged with no check of initialized, so events
     * sent before init reach the instance as they are and its implementation decides what happens
     * to them.
     */
    public static void trackCustom(String event, JSONObject eventData) { instance.trackCustom(event, eventData); }
    public static void trackViewEvent(View view, JSONObject properties) { instance.trackViewEvent(view, properties); }
    public static void trackBundleEvent(@NonNull String eventName, @Nullable Bundle params) { instance.trackBundleEvent(eventName, params); }
    public static void trackDelayedEvent(@NonNull String eventName, @Nullable Bundle params, int delay) { instance.trackDelayedEvent(eventName, params, delay); }
    public static void sendEvent(@NonNull String eventName, @Nullable JSONObject eventData, int eventType) { instance.sendEvent(eventName, eventData, eventType); }
    public static void onEventV3(@NonNull String eventName, @Nullable JSONObject params) { instance.onEventV3(eventName, params); }
    public static void trackBusiness(@NonNull String eventName, @Nullable JSONObject params) { instance.trackBusiness(eventName, params); }
    public static void trackLocation(float longitude, float latitude, String coorType) { instance.trackLocation(longitude, latitude, coorType); }

    public static void requestIds(JSONObject args, Reporter reporter) { instance.requestIds(args, reporter); }
    public static void requestAbTest(JSONObject args, Reporter reporter) { instance.requestAbTest(args, reporter); }

    public static String getInstallId() { return instance.getInstallId(); }
    public static void clearData() { instance.clearData(); }

    public static void setTenantId(String tenantId) { instance.setTenantId(tenantId); }
    public static void setDebugTag(boolean debug, String debugUrl) { instance.setDebugTag(debug, debugUrl); }
    public static void setLogEnabled(boolean logEnabled) { instance.setLogEnabled(logEnabled); }

    public static void setLogCallback(LogHandler logCallback) { instance.setLogCallback(logCallback); }

    /**
     * T is inferred from defVal and not checked here; getSettingAs below also passes an explicit
     * Class<T> to the instance.
     */
    @Nullable
    public static <T> T getSetting(String key, T defVal) { return instance.getSetting(key, defVal); }
    public static <T> T getSettingAs(String key, T defValue, Class<T> tClass) { return instance.getSettingAs(key, defValue, tClass); }

    public static void setInitCallback(InitCallback initCallback) { instance.setInitCallback(initCallback); }
    public static Extension getExtension(@NonNull String userId) { return instance.getExtension(userId); }

    /**
     * start, stop and commitData forward directly with no check of initialized, so their ordering
     * against init is left to the instance.
     */
    public static void start() { instance.start(); }
    public static void stop() { instance.stop(); }
    public static void commitData() { instance.commitData(); }

    @Deprecated
    public static String getAid() { return instance.getAid(); }
    public static boolean isAutoRun() { return instance.isAutoRun(); }
    public static String getAppId() { return instance.getAppId(); }
    public static String getAppVersion() { return instance.getAppVersion(); }
    public static String getTenantId() { return instance.getTenantId(); }
    public static String getSdkVersion() { return instance.getSdkVersion(); }
    public static String getSessionId() { return instance.getSessionId(); }
    public static String getOaid() { return instance.getOaid(); }
    public static boolean isEnabled() { return instance.isEnabled(); }
    public static boolean isRunning() { return instance.isRunning(); }
    /**
     * Asks the instance for its own state, which is separate from this class's initialized field.
     * That field turns true as soon as init or initWithActivity gets past its check.
     */
    public static boolean isInitialized() { return instance.isInitialized(); }
    public static boolean isDebugMode() { return instance.isDebugMode(); }
    public static boolean isFirstLaunch() { return instance.isFirstLaunch(); }
    public static boolean isLogEnabled() { return instance.isLogEnabled(); }
    public static void setConfig(AppConfig config) { instance.setConfig(config); }
    public static void setLevelParamsProvider(LevelParamsProvider levelParamsProvider) { instance.setParamsProvider(levelParamsProvider); }
    public static void setTag(@NonNull String tag) { instance.setTag(tag); }
    public static void setMessageListener(ReportMarker listener) { instance.setMessageListener(listener); }

    /**
     * Synchronized on AppLogFacade.class, the same lock initWithActivity takes, so reading and
     * setting initialized cannot interleave between the two entry points. When
     * JsonValidator.warnIfInitialized returns true for the current flag, the call returns without
     * touching the instance.
     */
    public synchronized static void init(@NonNull Context context, @NonNull AppParams option){
        if (JsonValidator.warnIfInitialized(initialized, "Default AppLog is initialized, please create another instance by `AppLog.newInstance()`")) {
            return;
        }
        // Set before delegating, so the flag stays true even if instance.init throws, and later
        // guarded calls pass true to warnIfInitialized.
        initialized = true;

        // TextUtils.isEmpty is true for both null and an empty string, so either one gets the
        // default name. The name is written into the caller's AppParams before it is handed on;
        // for example, if getAppName() returns null, instance.init sees applog_stats.
        if(TextUtils.isEmpty(option.getAppName())){
            option.setAppName("applog_stats");
        }
        instance.init(context, option);
    }

    /**
     * Writes the static DebugFlags.debug field directly instead of delegating, so it is not tied
     * to the default instance and does not touch initialized.
     */
    public static void setDebugMode(boolean debug) {
        DebugFlags.debug = debug;
    }

    /**
     * Runs the same guarded sequence as init, but in a synchronized block on AppLogFacade.class
     * rather than a synchronized method. The lock is the same, so the two entry points exclude
     * each other, and the Activity is passed to the instance unchanged.
     */
    public static void initWithActivity(@NonNull Context context, @NonNull AppParams option, Activity activity) {
        synchronized (AppLogFacade.class) {
            if (JsonValidator.warnIfInitialized(initialized, "Default AppLog is initialized, please create another instance by `new AppLogInstance()`")) {
                return;
            }
            initialized = true;
            if (TextUtils.isEmpty(option.getAppName())) {
                option.setAppName("applog_stats");
            }
            instance.initWithActivity(context, option, activity);
        }
    }

    /**
     * Unlike init and initWithActivity, this takes no lock and neither checks nor sets
     * initialized. It can therefore run on the default instance after either of them, and it does
     * not stop them from running later.
     */
    public static void initWithParams(Context context, Map<String, String> extendParams, boolean debug, Level logLevel) {
        instance.initWithParams(context, extendParams, debug, logLevel);
    }
}
