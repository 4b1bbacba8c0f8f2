/*
 * Unlike the SDK, which uploads batched events to its server by itself, nothing here leaves the
 * process. Queued events wait until flush, sendPending or commitData moves them into
 * StandInEventLog. The upload listeners, load callbacks and response handlers are stored, but
 * nothing in this class ever calls them.
 */
package app.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;
import com.bytedance.applog.StandInEventLog;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;
import com.bytedance.bdtracker.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.abtest.AbTestProvider;
import app.log.api.AppParams;
import app.log.api.EventListener;
import app.log.api.HeaderProvider;
import app.log.api.JsonCallback;
import app.log.api.LevelParamsProvider;
import app.log.api.LogHandler;
import app.log.api.MessageListener;
import app.log.api.ResponseHandler;
import app.log.api.ResultCallback;
import app.log.api.UploadListener;
import app.log.config.AppConfig;
import app.log.extension.Extension;
import app.log.extension.InitCallback;
import app.log.report.Reporter;
import app.logger.LogDispatcher;

/**
 * Stand-in for the RangersAppLog SDK's default instance (the SDK is not served here): a plain
 * stand-in that keeps what the app sets, queues the events it reports and, on flush, records them
 * in com.bytedance.applog.StandInEventLog instead of sending them. There is no analytics server:
 * the device id is a locally generated id, install id and ssid stay empty, and A/B tests, id
 * requests and event verification have nothing behind them.
 */
public class DefaultAppLogInstance extends AppInstance {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile Context context;
    private volatile AppParams appParams;
    private volatile AppConfig configOptions;
    private volatile int sdkType;
    private volatile boolean initialized;
    private volatile boolean running;
    private volatile boolean firstLaunch;
    private volatile long startTime;
    private volatile String channel;
    private volatile String appName;
    private volatile String region;
    private volatile String language;
    private volatile String tenantId;
    private volatile String sessionId;
    private volatile String launchTag;
    private volatile String userAgent;
    private volatile String tag;
    private volatile Long userId;
    private volatile String userUniqueId;
    private volatile Account account;
    private volatile String deviceId;
    private volatile String installId = "";
    private volatile String ssid = "";
    private volatile String[] args;
    private volatile boolean autoTrack = true;
    private volatile boolean dataEncryption;
    private volatile boolean logEnabled;
    private volatile boolean debugMode;
    private volatile boolean debugLog;
    private volatile String debugUrl;

    private final JSONObject header = new JSONObject();
    private final Map<String, Object> customHeader = new ConcurrentHashMap<>();
    private final Map<String, Object> customParams = new ConcurrentHashMap<>();
    private final Map<String, String> userProperties = new ConcurrentHashMap<>();
    private volatile JSONObject globalParams;
    private volatile JSONObject eventParams;
    private volatile JSONObject extraParams;
    private volatile JSONObject commonParams;
    private volatile List<String> blockedFields = Collections.emptyList();

    private volatile HeaderProvider headerProvider;
    private volatile LevelParamsProvider paramsProvider;
    private volatile JsonCallback jsonCallback;
    private volatile LogHandler logHandler;
    private volatile ReportMarker messageListener;
    private volatile InitCallback initCallback;
    private volatile ViewTypeJudgeRule viewTypeJudgeRule;
    private final CompositeEventListener resultCallbacks = new CompositeEventListener();
    private final Set<UploadListener> uploadListeners = new CopyOnWriteArraySet<>();
    private final Set<MessageListener> loadCallbacks = new CopyOnWriteArraySet<>();
    private final Map<Integer, ResponseHandler> responseHandlers = new ConcurrentHashMap<>();
    private final Map<String, Extension> extensions = new ConcurrentHashMap<>();

    private final Set<Class<?>> ignoredClasses = Collections.synchronizedSet(new HashSet<Class<?>>());
    private final Set<Class<?>> allowedClasses = Collections.synchronizedSet(new HashSet<Class<?>>());
    private final Map<Object, JSONObject> objectProperties = Collections.synchronizedMap(new WeakHashMap<Object, JSONObject>());
    private final Map<Object, String> boundTags = Collections.synchronizedMap(new WeakHashMap<Object, String>());
    private final Set<View> ignoredViews = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<View, Boolean>()));
    private final ViewExposureManager exposureManager = new ViewExposureManager();
    private final AbTestProvider abTestProvider = new AbTestProvider();
    private final EventTracker tracker = new EventTracker(this);

    private long eventIndex;

    // ---- init and state

    @Override
    public void init(@NonNull Context context, @NonNull AppParams option) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appParams = option;
        this.appId = option.getAppId();
        if (channel == null) {
            channel = option.getChannel();
        }
        if (appName == null) {
            appName = option.getAppName();
        }
        app.analytics.AppConfig config = new app.analytics.AppConfig(this.context, appId);
        engine = new Engine(this, config);
        logger.setAppId(appId);
        firstLaunch = !config.sharedPreferences.contains("cdid");
        if (deviceId == null) {
            deviceId = DeviceIdProvider.deviceIdProvider.getValue(config.sharedPreferences);
        }
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        if (this.context instanceof Application) {
            ActivityTracker.install((Application) this.context);
        }
        if (logHandler != null) {
            installLogHandler();
        }
        if (!instances.contains(this)) {
            instances.add(this);
        }
        initialized = true;
        start();
        logger.info("AppLog stand-in initialised for app {}", appId);
        InitCallback callback = initCallback;
        if (callback != null) {
            callback.onInitComplete();
        }
        try {
            // The result callbacks fire once, synchronously at the end of init, with the locally
            // made device id. Nothing later calls them again with other ids.
            resultCallbacks.onResult(firstLaunch, deviceId, installId, ssid, "", "", userUniqueId);
        } catch (JSONException e) {
            logger.errorThrowable("Result callback failed.", e);
        }
    }

    @Override
    public void initWithActivity(@NonNull Context context, @NonNull AppParams option, Activity activity) {
        init(context, option);
        if (activity != null) {
            onPageResume(activity);
        }
    }

    /**
     * Debug switch, log level and extra header params, without starting an instance.
     */
    @Override
    public void initWithParams(Context context, Map<String, String> extendParams, boolean debug, Level logLevel) {
        attachContext(context);
        debugMode = debug;
        logEnabled = debug || logLevel == Level.VERBOSE || logLevel == Level.DEBUG;
        if (extendParams != null) {
            customHeader.putAll(extendParams);
        }
    }

    @Override public void start() { running = true; sessionTracker.active = true; }
    @Override public void stop() { running = false; sessionTracker.active = false; }
    @Override public boolean isInitialized() { return initialized; }
    @Override public boolean isRunning() { return running; }
    @Override public boolean isEnabled() { return !isDisabled(); }
    @Override public boolean isAutoRun() { return initialized; }
    @Override public boolean isFirstLaunch() { return firstLaunch; }
    @Override public int getSdkType() { return sdkType; }
    @Override public void setSdkType(int sdkType) { this.sdkType = sdkType; }
    @Override public AppParams getAppConfig() { return appParams; }
    @Override public EventTracker getTracker() { return tracker; }
    @Override public void setConfig(AppConfig config) { this.configOptions = config; }
    @Override public AppConfig getConfigOptions() { return configOptions; }
    @Override public void setArgs(String[] args) { this.args = args; }

    // ---- events

    @Override
    public void onEventV3(@NonNull String eventName, @Nullable JSONObject params) {
        sendEvent(eventName, params, 0);
    }

    /**
     * Global, common, event and extra params first, the event's own params last (they win).
     */
    @Override
    public void sendEvent(@NonNull String eventName, @Nullable JSONObject eventData, int eventType) {
        if (isDisabled()) {
            logger.warn("Event {} dropped: instance not initialised or disabled", eventName);
            return;
        }
        JSONObject params = new JSONObject();
        merge(params, globalParams);
        merge(params, commonParams);
        merge(params, eventParams);
        merge(params, extraParams);
        merge(params, eventData);
        for (String field : blockedFields) {
            params.remove(field);
        }
        CustomEvent event = new CustomEvent(eventName, params);
        event.eventType = eventType;
        synchronized (this) {
            event.eventIndex = ++eventIndex;
        }
        dispatch(event);
        JsonCallback callback = jsonCallback;
        if (callback != null) {
            callback.onPayload(params);
        }
    }

    @Override public void trackCustom(String event, JSONObject eventData) { onEventV3(event, eventData); }
    @Override public void trackBusiness(@NonNull String eventName, @Nullable JSONObject params) { onEventV3(eventName, params); }
    @Override public void trackBundleEvent(@NonNull String eventName, @Nullable Bundle params) { onEventV3(eventName, toJson(params)); }

    @Override
    public void trackDelayedEvent(@NonNull final String eventName, @Nullable final Bundle params, int delay) {
        final JSONObject json = toJson(params);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                onEventV3(eventName, json);
            }
        }, delay);
    }

    /**
     * The view's key, category and tag ride along with the given properties.
     */
    @Override
    public void trackViewEvent(View view, JSONObject properties) {
        JSONObject params = new JSONObject();
        merge(params, getViewProperties(view));
        merge(params, properties);
        onEventV3("view_event", params);
    }

    @Override
    public void trackLocation(float longitude, float latitude, String coorType) {
        JSONObject params = new JSONObject();
        put(params, "longitude", longitude);
        put(params, "latitude", latitude);
        put(params, "coor_type", coorType);
        onEventV3("location", params);
    }

    @Override
    public void trackDialog(Dialog dialog, String dialogName) {
        JSONObject params = new JSONObject();
        put(params, "dialog_name", dialogName);
        onEventV3("dialog_show", params);
    }

    /**
     * Moves every queued event into StandInEventLog, oldest first.
     */
    @Override
    public void flush() {
        ArrayList<BaseEvent> events = new ArrayList<>();
        eventQueue.drainEvents(events);
        for (BaseEvent event : events) {
            try {
                StandInEventLog.record(nameOf(event), event.toEventJson());
            } catch (JSONException e) {
                logger.errorThrowable("Event to JSON failed.", e);
            }
        }
        logger.debug("Flushed {} events", events.size());
    }

    @Override public void sendPending() { flush(); }
    @Override public void commitData() { flush(); }

    /**
     * Drops queued events and this instance's stored ids and settings.
     */
    @Override
    public void clearData() {
        eventQueue.drainEvents(new ArrayList<BaseEvent>());
        app.analytics.AppConfig config = getConfig();
        if (config != null) {
            config.sharedPreferences.edit().clear().apply();
            config.settings.edit().clear().apply();
        }
    }

    @Override
    public void handleDeepLink(Uri data) {
        logger.debug("Deep link not handled (no analytics server): {}", data);
    }

    @Override
    public void onPageResume(Activity activity) {
        ActivityTracker tracker = ActivityTracker.instance;
        if (tracker != null) {
            tracker.startPage(activity, activity.hashCode());
        }
    }

    @Override
    public void recordActivity(Activity activity, int event) {
        logger.debug("Activity {} event {}", activity.getClass().getName(), event);
    }

    @Override public void addEventListener(EventListener eventListener) { eventListeners.addListener(eventListener); }
    @Override public void removeEventListener(EventListener listener) { eventListeners.removeListener(listener); }

    // ---- header and params

    /**
     * The ids and settings of this instance, the providers' fields, then the custom header.
     */
    @Nullable
    @Override
    public JSONObject getHeader() {
        JSONObject result = new JSONObject();
        merge(result, header);
        put(result, "aid", appId);
        put(result, "app_name", appName);
        put(result, "channel", channel);
        put(result, "device_id", deviceId);
        put(result, "user_unique_id", userUniqueId);
        put(result, "region", region);
        put(result, "language", language);
        put(result, "tenant_id", tenantId);
        put(result, "user_agent", userAgent);
        Context ctx = context;
        app.analytics.AppConfig config = getConfig();
        if (ctx != null && config != null) {
            for (InfoProvider provider : Arrays.asList(new AppKeyProvider(ctx), new SimCountryProvider(ctx),
                    new SigHashHeader(this, ctx), new ServerIdHeader(ctx, config, new JsonUtils()))) {
                try {
                    provider.populate(result);
                } catch (JSONException e) {
                    logger.errorThrowable("Header provider {} failed.", e, provider.getName());
                }
            }
        }
        for (Map.Entry<String, Object> entry : customHeader.entrySet()) {
            put(result, entry.getKey(), entry.getValue());
        }
        return result;
    }

    @Override public JSONObject getConfigHeader() { return getHeader(); }

    @Override
    public void setHeader(JSONObject jsonHeader) {
        synchronized (header) {
            merge(header, jsonHeader);
        }
    }

    @Override public void addHeader(String headerKey, String headerValue) { customHeader.put(headerKey, headerValue); }
    @Override public void setCustomHeader(HashMap<String, Object> header) { if (header != null) customHeader.putAll(header); }
    @Override public void setCustomParam(String key, Object value) { if (value == null) customParams.remove(key); else customParams.put(key, value); }
    @Override public void setStringParam(String key, String value) { setCustomParam(key, value); }
    @Override public void setHeaderProvider(HeaderProvider headerProvider) { this.headerProvider = headerProvider; }
    @Override public HeaderProvider getHeaderProvider() { return headerProvider; }

    /**
     * Custom params, user properties, then the header provider's params.
     */
    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : customParams.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        params.putAll(userProperties);
        HeaderProvider provider = headerProvider;
        if (provider != null && provider.getParams() != null) {
            params.putAll(provider.getParams());
        }
        return params;
    }

    @Override public void setGlobalParams(JSONObject globalParamsJson) { this.globalParams = globalParamsJson; }
    @Override public void setEventParams(JSONObject parameterJson) { this.eventParams = parameterJson; }
    @Override public void setExtraParams(JSONObject parameterJson) { this.extraParams = parameterJson; }
    @Override public void setCommonParams(JSONObject parameterJson) { this.commonParams = parameterJson; }
    @Override public void setBlockedFields(List<String> blockedFields, boolean global) { this.blockedFields = blockedFields != null ? new ArrayList<>(blockedFields) : Collections.<String>emptyList(); }
    @Override public void setParamsProvider(LevelParamsProvider levelParamsProvider) { this.paramsProvider = levelParamsProvider; }
    @Override public void setStartTime(long startTime) { this.startTime = startTime; }
    /**
     * Only stored and reported back by isDataEncryptionEnabled; nothing is encrypted, since no
     * payload is ever sent.
     */
    @Override public void setDataEncryption(boolean enableEncryption) { this.dataEncryption = enableEncryption; }
    @Override public boolean isDataEncryptionEnabled() { return dataEncryption; }

    // ---- identity

    @Override public void setAppName(String appName) { this.appName = appName; }
    @Override public void setChannel(String channel) { this.channel = channel; }
    @Override public void setRegion(String region) { this.region = region; }
    @Override public void setLanguage(String language) { this.language = language; }
    @Override public void setTenantId(String tenantId) { this.tenantId = tenantId; }
    @Override public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    @Override public void setUserId(Long userId) { this.userId = userId; }
    @Override public void setUserUniqueID(String uniqueID) { this.userUniqueId = uniqueID; }
    @Override public void setAccount(Account account) { this.account = account; }
    @Override public void setDeviceId(String uuid) { this.deviceId = uuid; }
    @Override public void setLaunchTag(String launchTag) { this.launchTag = launchTag; }
    @Override public void setTag(@NonNull String tag) { this.tag = tag; }
    @Override public void setUserAgent(String userAgent) { this.userAgent = userAgent; }

    @Override
    public void setUserProperties(Map<String, String> properties) {
        if (properties != null) {
            userProperties.putAll(properties);
        }
    }

    @Deprecated @Override public String getAid() { return appId; }
    @Override public String getAppId() { return appId; }
    @Override public String getDid() { return deviceId; }
    @Override public String getUserID() { return userId != null ? String.valueOf(userId) : null; }
    @Override public String getUserUniqueId() { return userUniqueId; }
    @Override public String getSessionId() { return sessionId; }
    @Override public String getChannel() { return channel; }
    @Override public String getInstallId() { return installId; }
    @Override public String getTenantId() { return tenantId; }
    @Override public String getSdkVersion() { return app.logger.AppLogConstants.VERSION_NAME; }

    @Override
    public String getAppVersion() {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        try {
            return PackageUtils.getPackageInfo(ctx, ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override public String getOaid() { Context ctx = context; return ctx != null ? ads.IdentifierHelper.getOaid(ctx) : null; }
    @Override public String getDeviceInfo() { JSONObject h = getHeader(); return h != null ? h.toString() : null; }
    @Override public InternalContext getDeviceId_Internal() { return new InternalContext(deviceId, installId, ssid); }

    /**
     * The one id is the device id here.
     */
    @Override
    public String getOneId(Context context, String myAppId, boolean debug, Level level) {
        return deviceId;
    }

    /**
     * The ids go into the header params; with no id server the bind succeeds locally.
     */
    @Override
    public void bindId(Map<String, String> ids, IDBindCallback idBindCallback) {
        setUserProperties(ids);
        if (idBindCallback != null) {
            idBindCallback.onSuccess();
        }
    }

    // ---- contexts

    @Override public Context getContext() { return context; }
    @Override public void attachContext(Context context) { if (this.context == null) this.context = context; }
    @Override public void setNetworkContext(Context networkContext) { attachContext(networkContext); }
    @Override public void setApplicationContext(Context context) { this.context = context; }

    // ---- callbacks and listeners

    @Override public void setLoadCallback(@Nullable MessageListener callback) { loadCallbacks.clear(); if (callback != null) loadCallbacks.add(callback); }
    @Override public void registerLoadCallback(@Nullable MessageListener callback) { if (callback != null) loadCallbacks.add(callback); }
    @Override public void setUploadListener(UploadListener listener) { if (listener != null) uploadListeners.add(listener); }
    @Override public void removeUploadListener(UploadListener listener) { uploadListeners.remove(listener); }
    @Override public void setSendCallback(ResultCallback sendCallback) { resultCallbacks.addListener(sendCallback); }
    @Override public void setResultCallback(ResultCallback resultCallback) { resultCallbacks.addListener(resultCallback); }
    @Override public JsonCallback getJsonCallback() { return jsonCallback; }
    @Override public void setJsonCallback(JsonCallback jsonCallback) { this.jsonCallback = jsonCallback; }
    @Override public void setMessageListener(ReportMarker listener) { this.messageListener = listener; }
    @Override public void setResponseCallback(int requestCode, ResponseHandler handler) { if (handler == null) responseHandlers.remove(requestCode); else responseHandlers.put(requestCode, handler); }
    @Override public InitCallback getInitCallback() { return initCallback; }
    @Override public void setInitCallback(InitCallback initCallback) { this.initCallback = initCallback; }
    @Override public void setViewTypeJudgeRule(ViewTypeJudgeRule rule) { this.viewTypeJudgeRule = rule; }

    @Override
    public Extension getExtension(@NonNull String userId) {
        return extensions.computeIfAbsent(userId, Extension::new);
    }

    // ---- log and debug

    @Override public void setLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; }
    @Override public boolean isLogEnabled() { return logEnabled; }
    @Override public void setDebugLog(boolean sDebug) { this.debugLog = sDebug; }
    @Override public void setDebugTag(boolean sDebug, String sDebugUrl) { this.debugMode = sDebug; this.debugUrl = sDebugUrl; }
    @Override public boolean isDebugMode() { return debugMode; }

    /**
     * While the log is enabled, each log line of this instance goes to the handler.
     */
    @Override
    public void setLogCallback(LogHandler logCallback) {
        this.logHandler = logCallback;
        if (appId != null) {
            installLogHandler();
        }
    }

    private void installLogHandler() {
        LogDispatcher.registerAppListener(appId, new app.logger.LogListener() {
            @Override
            public void onLog(app.logger.LogEvent event) {
                LogHandler handler = logHandler;
                if (handler != null && logEnabled) {
                    handler.log(event.getLine());
                }
            }
        });
    }

    // ---- settings

    /**
     * A stored setting, or the default when the key is absent.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> T getSetting(String key, T defVal) {
        Object value = settingValue(key);
        return value != null ? (T) value : defVal;
    }

    @Override
    public <T> T getSettingAs(String key, T defValue, Class<T> tClass) {
        Object value = settingValue(key);
        return tClass.isInstance(value) ? tClass.cast(value) : defValue;
    }

    private Object settingValue(String key) {
        app.analytics.AppConfig config = getConfig();
        return config != null ? config.settings.getAll().get(key) : null;
    }

    // ---- auto track, views and pages

    @Deprecated @Override public void setAutoTrack(boolean autoTrack) { this.autoTrack = autoTrack; }
    @Deprecated @Override public boolean isAutoTrackEnabled() { return autoTrack; }
    @Override public void registerObject(Object appObject) { objectProperties.putIfAbsent(appObject, new JSONObject()); }
    @Override public void ignoreClasses(Class<?>... classes) { ignoredClasses.addAll(Arrays.asList(classes)); }
    @Override public void allowClasses(Class<?>... classes) { allowedClasses.addAll(Arrays.asList(classes)); }

    /**
     * Ignored when listed by ignoreClasses, or when allowClasses was used and did not list it.
     */
    @Override
    public boolean isIgnored(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        return ignoredClasses.contains(cls) || (!allowedClasses.isEmpty() && !allowedClasses.contains(cls));
    }

    @Override public void setActivityProperties(Activity activity, JSONObject properties) { ActivityInfo.setPageProperties(activity, properties); }
    @Override public void setObjectProperties(Object object, JSONObject properties) { objectProperties.put(object, properties); }
    @Override public void setViewProperties(View view, JSONObject properties) { objectProperties.put(view, properties); }
    @Override public void bindTag(Object object, String tag) { boundTags.put(object, tag); }
    @Override public void ignoreView(View view) { ignoredViews.add(view); }
    @Override public boolean isViewIgnored(View view) { return ignoredViews.contains(view); }
    @Override public void setViewExposure(final View view) { exposureManager.observe(view); }
    @Override public ViewExposureManager getExposureManager() { return exposureManager; }
    @Override public void setViewKey(final View view, final String viewKey) { viewProperty(view, "view_key", viewKey); }
    @Override public void setViewCategory(View view, String category) { viewProperty(view, "view_category", category); }
    @Override public void setViewTag(View view, String tag) { viewProperty(view, "view_tag", tag); }

    /**
     * The properties set for the view, with its key, category and tag; null when none were set.
     */
    @Override
    public JSONObject getViewProperties(View view) {
        return objectProperties.get(view);
    }

    private void viewProperty(View view, String key, String value) {
        synchronized (objectProperties) {
            JSONObject properties = objectProperties.get(view);
            if (properties == null) {
                properties = new JSONObject();
                objectProperties.put(view, properties);
            }
            put(properties, key, value);
        }
    }

    // ---- A/B tests and requests

    @Override public void setAbTestParams(JSONObject abTestParams) { abTestProvider.params = abTestParams; }
    @Override public void setAbTestKey(String abTestKey) { abTestProvider.key = abTestKey; }
    @Override public AbTestProvider getAbTestProvider() { return abTestProvider; }

    /**
     * No experiments without the vendor's server.
     */
    @Override
    public String getAbSdkVersion() {
        return "";
    }

    @Override
    public void requestIds(JSONObject args, Reporter reporter) {
        logger.debug("Id request not made (no analytics server): {}", args);
    }

    @Override
    public void requestAbTest(JSONObject args, Reporter reporter) {
        logger.debug("A/B test request not made (no analytics server): {}", args);
    }

    // ---- helpers

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(into, key, from.opt(key));
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                put(json, key, JSONObject.wrap(bundle.get(key)));
            }
        }
        return json;
    }
}
