/*
 * Runs repeating tasks for activities. The extension functions register this singleton as the
 * caller's lifecycle observer and lazily create one RepeatTimer per task kind. Each timer is
 * started with the same seconds value for both arguments. Both timers are shared by every
 * activity.
 */
package com.tornebex.common.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ad.init.AdConfig
import com.tornebex.common.ui.activities.CommonActivity
import java.util.concurrent.TimeUnit

object RefreshTaskHelper : DefaultLifecycleObserver {

    private var nativeAdTimer: RepeatTimer? = null
    private var userInfoTimer: RepeatTimer? = null

    /**
     * 原生广告刷新任务
     */
    fun CommonActivity.refreshNativeAdTask(
        delayS: Int,
        callback: () -> Unit = {}
    ) {
        lifecycle.addObserver(this@RefreshTaskHelper)
        // The observer is added before this return, so a non-positive delay or disabled ads still
        // registers it without starting a timer.
        if (delayS <= 0 || !AdConfig.isAdEnabled()) return

        if (nativeAdTimer == null) {
            nativeAdTimer = RepeatTimer()
        }

        nativeAdTimer?.start(
            { callback() },
            delayS.toLong(),
            delayS.toLong(),
            TimeUnit.SECONDS
        )
    }

    /**
     * 更新获取用户信息的任务
     */
    fun CommonActivity.refreshUserInfoTask(
        delayS: Long = 180,
        refreshAction: () -> Unit = {}
    ) {
        lifecycle.addObserver(this@RefreshTaskHelper)
        if (userInfoTimer == null) {
            userInfoTimer = RepeatTimer()
        }

        userInfoTimer?.start(
            {
                refreshAction()
            },
            delayS,
            delayS,
            TimeUnit.SECONDS
        )
    }


    /**
     * This removes only the destroyed owner, but it stops both shared timers, even ones another
     * activity started.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        nativeAdTimer?.stop()
        userInfoTimer?.stop()
    }

}
