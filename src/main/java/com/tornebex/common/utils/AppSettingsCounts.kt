/*
 * Exposes AppSettings' stored counters as Kotlin properties. Each read or write forwards to
 * AppSettings' own getter or setter, so the values live wherever AppSettings keeps them. Only
 * initCount is read-only, and it is read straight from KeyValueStore.
 */
package com.tornebex.common.utils

/**
 * <pre>
 *     desc   : AppSettings 中各广告计数的属性写法（CommonReportHelper.countAction 使用）
 * </pre>
 */

private const val INIT_COUNT_KEY = "INIT_COUNT"

/** 调用 init 接口的次数，0 until stored under [INIT_COUNT_KEY]. */
val AppSettings.initCount: Int
    get() = KeyValueStore.getInt(INIT_COUNT_KEY)

/**
 * The counters come in request, show and click groups for each kind. They are plain Ints with no
 * range check, so an increment such as insertShowCount += 1 is one read followed by one write.
 */
var AppSettings.insertRequestCount: Int
    get() = getInsertRequestCount()
    set(value) = setInsertRequestCount(value)

var AppSettings.insertShowCount: Int
    get() = getInsertShowCount()
    set(value) = setInsertShowCount(value)

var AppSettings.insertClickCount: Int
    get() = getInsertClickCount()
    set(value) = setInsertClickCount(value)

var AppSettings.nativeRequestCount: Int
    get() = getNativeRequestCount()
    set(value) = setNativeRequestCount(value)

var AppSettings.nativeShowCount: Int
    get() = getNativeShowCount()
    set(value) = setNativeShowCount(value)

var AppSettings.nativeClickCount: Int
    get() = getNativeClickCount()
    set(value) = setNativeClickCount(value)

var AppSettings.bannerRequestCount: Int
    get() = getBannerRequestCount()
    set(value) = setBannerRequestCount(value)

var AppSettings.bannerShowCount: Int
    get() = getBannerShowCount()
    set(value) = setBannerShowCount(value)

var AppSettings.bannerClickCount: Int
    get() = getBannerClickCount()
    set(value) = setBannerClickCount(value)

var AppSettings.rewardRequestCount: Int
    get() = getRewardRequestCount()
    set(value) = setRewardRequestCount(value)

var AppSettings.rewardShowCount: Int
    get() = getRewardShowCount()
    set(value) = setRewardShowCount(value)

var AppSettings.rewardClickCount: Int
    get() = getRewardClickCount()
    set(value) = setRewardClickCount(value)

/**
 * The splash group forwards unchanged, just like the groups above it.
 */
var AppSettings.splashRequestCount: Int
    get() = getSplashRequestCount()
    set(value) = setSplashRequestCount(value)

var AppSettings.splashShowCount: Int
    get() = getSplashShowCount()
    set(value) = setSplashShowCount(value)

var AppSettings.splashClickCount: Int
    get() = getSplashClickCount()
    set(value) = setSplashClickCount(value)
