/*
 * Mutable settings for one ad request, held in public fields with getters and chainable setters,
 * each of which returns this so calls can be strung together. Defaults are maxItems 20, batchSize
 * 10, loadTimeout 300, preloadEnabled true and showLoading true; every other field starts at the
 * Java default of null, 0 or false. No setter checks its argument, and because the fields are
 * public they can also be changed without going through a setter.
 */
package ad.config;

import java.util.Map;

import filedownloader.util.DownloadUtils;

public class AdRequestConfig {
    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    /**
     * Same value as TYPE_3, so a switch cannot use both as case labels, and comparing against
     * either matches the other.
     */
    public final static int TYPE_3_ALT = 3;
    public final static int TYPE_4_ALT = 4;
    /**
     * Shares the value 4 with TYPE_4_ALT above, so the two cannot be told apart.
     */
    public final static int TYPE_4 = 4;
    public Map<String, Object> localExtra;
    public String slotId;
    public Class activityClass;
    /**
     * Holds whatever ConnectionCreator the caller passes in, stored as is with no null check.
     */
    public DownloadUtils.ConnectionCreator listener;
    public int maxItems = 20;
    public Object userData;
    public int batchSize = 10;
    /**
     * Stays 0 until setRequestCount is called, unlike maxItems and batchSize, which have non-zero
     * defaults.
     */
    public int requestCount;
    public Map<String, Object> extraData;
    public boolean allowSkip;
    /**
     * A default of 300 applies unless setLoadTimeout replaces it; the field carries no unit.
     */
    public int loadTimeout = 300;
    public boolean enabled;
    public boolean preloadEnabled = true;

    public boolean showLoading = true;

    public Map<String, Object> getLocalExtra() {
        return localExtra;
    }

    public String getSlotId() {
        return slotId;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public DownloadUtils.ConnectionCreator getListener() {
        return listener;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public Object getUserData() {
        return userData;
    }

    public int getBatchSize() {
        return batchSize;
    }


    public int getRequestCount() {
        return requestCount;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isAllowSkip() {
        return allowSkip;
    }

    /**
     * Returning this enables chains such as new AdRequestConfig().setSlotId(id).setEnabled(true).
     */
    public AdRequestConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdRequestConfig setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public AdRequestConfig setListener(DownloadUtils.ConnectionCreator userListener) {
        this.listener = userListener;
        return this;
    }


    public AdRequestConfig setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    public AdRequestConfig setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    public AdRequestConfig setRequestCount(int requestCount) {
        this.requestCount = requestCount;
        return this;

    }

    public AdRequestConfig setMaxItems(int maxItems) {
        this.maxItems = maxItems;
        return this;

    }

    public AdRequestConfig setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
        return this;
    }


    public AdRequestConfig setUserData(Object userData) {
        this.userData = userData;
        return this;
    }

    public AdRequestConfig setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
        return this;
    }

    /**
     * Only the map reference is stored, so later changes the caller makes to that map are seen
     * through getLocalExtra.
     */
    public AdRequestConfig setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
        return this;
    }


    public AdRequestConfig setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData;
        return this;

    }


    public AdRequestConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public AdRequestConfig setLoadTimeout(int loadTimeout) {
        this.loadTimeout = loadTimeout;
        return this;
    }
}
