/*
 * Declares the full contract of an analytics instance. It covers tracking calls that take an event
 * name plus JSON or Bundle data, and setters and getters for identity, header and parameter state.
 * It also covers auto-track and exposure controls for views, activities and dialogs, callbacks and
 * listeners, and lifecycle calls such as init, start, stop and flush. The static facade forwards
 * to one implementation, and newInstance creates more. Methods such as addHeader, getTracker,
 * setArgs and setViewTypeJudgeRule are not forwarded by the facade and are reachable only through
 * an instance reference.
 */
package app.log.api;

import app.log.config.AppConfig;

import app.log.extension.Extension;
import app.log.extension.InitCallback;

import app.log.abtest.AbTestProvider;

import app.log.report.Reporter;

import app.analytics.EventTracker;
import app.analytics.InternalContext;
import app.analytics.ReportMarker;
import app.analytics.ViewTypeJudgeRule;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

public interface AppLogInstance {
    int getSdkType();
    void setSdkType(int sdkType);
    AppParams getAppConfig();
    EventTracker getTracker();
    // init
    void init(@NonNull Context context, @NonNull AppParams option);
    // track
    void trackCustom(String event, JSONObject eventData);
    /**
     * Track methods take either JSONObject or Bundle data; trackDelayedEvent adds an int delay
     * whose unit the interface does not state.
     */
    void trackViewEvent(View view, JSONObject properties);
    void sendEvent(@NonNull String eventName, @Nullable JSONObject eventData, int eventType);
    void trackBundleEvent(@NonNull String eventName, @Nullable Bundle params);
    void trackDelayedEvent(@NonNull String eventName, @Nullable Bundle params, int delay);
    void trackBusiness(@NonNull String eventName, @Nullable JSONObject params);
    void trackLocation(float longitude, float latitude, String coorType);

    /**
     * Has the same signature as EventListener.onEventV3, the listener type registered through
     * addEventListener.
     */
    void onEventV3(@NonNull String eventName, @Nullable JSONObject params);

    void setHeader(JSONObject jsonHeader);
    void setStartTime(long startTime);
    @Nullable
    JSONObject getHeader();
    void setGlobalParams(JSONObject globalParamsJson);
    void setEventParams(JSONObject parameterJson);
    void setExtraParams(JSONObject parameterJson);
    void setCommonParams(JSONObject parameterJson);
    void setSessionId(String sessionId);
    void setHeaderProvider(HeaderProvider headerProvider);
    HeaderProvider getHeaderProvider();
    /**
     * Returns the same Map<String, String> shape that HeaderProvider.getParams supplies.
     */
    Map<String, String> getHeaderParams();
    void setCustomHeader(HashMap<String, Object> header);
    void setCustomParam(String key, Object value);
    void setStringParam(String key, String value);
    void setDataEncryption(boolean enableEncryption);
    /**
     * The facade forwards setDataEncryption but not this query, so reading the setting needs an
     * instance reference.
     */
    boolean isDataEncryptionEnabled();
    void setNetworkContext(Context networkContext);
    /**
     * One of three context setters, alongside setNetworkContext and attachContext; the facade
     * forwards only the other two.
     */
    void setApplicationContext(Context context);
    void setBlockedFields(List<String> blockedFields, boolean global);
    void setAppName(String appName);

    void setChannel(String channel);
    void setRegion(String region);
    void setLanguage(String language);
    void setTenantId(String tenantId);
    void setConfig(AppConfig config);
    void setUserId(Long userId);
    void setUserUniqueID(String uniqueID);
    void setUserProperties(Map<String, String> userProperties);
    void setAccount(Account account);
    void setDeviceId(String uuid);

    @Deprecated
    String getAid();
    String getAppId();
    String getDid();
    String getSdkVersion();
    String getTenantId();
    String getUserID();
    String getUserUniqueId();
    String getSessionId();
    String getChannel();
    String getInstallId();
    String getAppVersion();
    String getOaid();
    ReportMarker getConfig();
    /**
     * Typed as the AppConfig that setConfig accepts, while getConfig returns a ReportMarker; the
     * facade forwards only getConfig.
     */
    AppConfig getConfigOptions();
    AbTestProvider getAbTestProvider();

    boolean isAutoRun();
    boolean isEnabled();
    boolean isInitialized();
    boolean isRunning();
    boolean isFirstLaunch();

    void setLaunchTag(String launchTag);

    // header
    void addHeader(String headerKey, String headerValue);


    JSONObject getConfigHeader();

    void setLoadCallback(@Nullable MessageListener callback);
    @AnyThread
    void registerLoadCallback(@Nullable MessageListener callback);

    void bindId(Map<String, String> ids, final IDBindCallback idBindCallback);
    String getOneId(Context context, String myAppId, boolean debug, Level level);

    void setDebugTag(boolean debug, String debugUrl);
    void setDebugLog(boolean debug);
    // pending
    void clearData();
    void sendPending();

    @Deprecated void setAutoTrack(boolean autoTrack);
    @Deprecated boolean isAutoTrackEnabled();

    void setLogEnabled(boolean logEnabled);
    boolean isLogEnabled();
    void setLogCallback(LogHandler logCallback);
    void setUploadListener(UploadListener listener);
    void removeUploadListener(UploadListener listener);
    void setSendCallback(ResultCallback sendCallback);
    void setResultCallback(ResultCallback resultCallback);
    JsonCallback getJsonCallback();
    void setJsonCallback(JsonCallback jsonCallback);

    @Nullable <T> T getSetting(String key, T defVal);
    <T> T getSettingAs(String key, T defValue, Class<T> tClass);

    /**
     * Takes a ReportMarker, the type getConfig returns, not a MessageListener. MessageListener
     * objects go to setLoadCallback and registerLoadCallback instead.
     */
    void setMessageListener(ReportMarker listener);

    void setResponseCallback(int requestCode, ResponseHandler handler);
    void flush();

    void setParamsProvider(LevelParamsProvider levelParamsProvider);

    // Tag
    void setTag(@NonNull String tag);

    /**
     * Lifecycle calls; the facade forwards all three with no initialization check of its own.
     */
    void stop();
    void start();
    void commitData();

    /** deeplink **/
    void handleDeepLink(Uri data) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    void onPageResume(Activity activity);

    void addEventListener(EventListener eventListener);
    void removeEventListener(EventListener listener);

    void setUserAgent(String userAgent);
    void setActivityProperties(Activity activity, JSONObject properties);

    void attachContext(Context context);

    Context getContext();
    void registerObject(Object appObject);
    void recordActivity(Activity activity, int event);

    void ignoreClasses(Class<?>... classes);
    void allowClasses(Class<?>... classes);
    boolean isIgnored(Class<?> cls);
    void setViewExposure(final View view);
    ViewExposureManager getExposureManager();

    void setAbTestParams(JSONObject abTestParams);
    void setAbTestKey(String abTestKey);
    void setViewProperties(View view, JSONObject properties);

    void setObjectProperties(Object object, JSONObject properties);
    JSONObject getViewProperties(View view);

    void bindTag(Object object, String tag);
    void ignoreView(View view);

    void setViewKey(final View view, final String viewKey);
    void setViewCategory(View view, String category);

    void setViewTag(View view, String tag);
    void trackDialog(Dialog dialog, String dialogName);

    boolean isDebugMode();
    boolean isViewIgnored(View view);

    void requestIds(JSONObject args, Reporter reporter);
    void requestAbTest(JSONObject args, Reporter reporter);

    /**
     * Not forwarded by the facade, which exposes only setInitCallback.
     */
    InitCallback getInitCallback();
    void setInitCallback(InitCallback initCallback);
    Extension getExtension(@NonNull String userId);

    String getDeviceInfo();

    void setArgs(String[] args);

    String getAbSdkVersion();

    InternalContext getDeviceId_Internal();

    void setViewTypeJudgeRule(ViewTypeJudgeRule rule);

    /**
     * Both alternative entry points. The facade guards initWithActivity with its initialized flag
     * and lock, but calls initWithParams without either.
     */
    void initWithParams(Context context, Map<String, String> extendParams, boolean debug, Level logLevel);

    void initWithActivity(@NonNull Context context, @NonNull AppParams option, Activity activity);
}
