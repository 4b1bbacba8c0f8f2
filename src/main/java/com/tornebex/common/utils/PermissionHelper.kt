/*
 * Runs Android runtime permission requests through XXPermissions for an Activity or Fragment and
 * reports one combined result. PermissionHelper.with creates a Builder, addPermissions collects
 * names, and request starts the system request. Each XXPermissions callback adds to shared granted
 * and denied lists, and onPermissionResult decides whether to wait for another callback, report
 * the result, or send the user to the settings page. The companion's isRequesting flag is shared
 * by every Builder; it is set when a request starts and cleared when a result is reported or no
 * context is found.
 */
package com.tornebex.common.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tornebex.common.ext.getContext
import com.tornebex.common.utils.permissions.PermissionDialog
import com.tornebex.common.utils.permissions.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.welsalix.fly.integration.gson.GsonFactory

/**
 * 权限申请帮助类。
 *   支持 Fragment、Activity 权限申请
 */
class PermissionHelper {

    companion object {
        /**
         * Global to the process, so a second request clears it as soon as either request finishes.
         */
        var isRequesting = false

        const val REQUEST_CODE = 0x401

        /**
         * Checks against the application from Utils.getApp(), so it works without any Activity or
         * Fragment.
         */
        fun isGranted(vararg permission: String): Boolean {
            return XXPermissions.isGranted(
                Utils.getApp(),
                permission
            )
        }

        fun with(owner: LifecycleOwner): Builder {
            return Builder(owner)
        }
    }

    /**
     * Only stores optional lambdas: each setter function assigns its field, and every field starts
     * as null.
     */
    class Callbacks {
        var onResult: ((granted: List<String>, denied: List<String>, allGranted: Boolean, doNotAskAgain: Boolean) -> Boolean)? =
            null

        var onDeniedAskPositive: ((list: List<String>, doNotAskAgain: Boolean) -> Boolean)? = null
        var onDeniedAskNegative: ((list: List<String>, doNotAskAgain: Boolean) -> Unit)? = null

        fun onResult(onResult: (granted: List<String>, denied: List<String>, allGranted: Boolean, doNotAskAgain: Boolean) -> Boolean) {
            this.onResult = onResult
        }

        fun onDeniedAskPositive(onDeniedAskPositive: (list: List<String>, doNotAskAgain: Boolean) -> Boolean) {
            this.onDeniedAskPositive = onDeniedAskPositive
        }

        fun onDeniedAskNegative(onDeniedAskNegative: (list: List<String>, doNotAskAgain: Boolean) -> Unit) {
            this.onDeniedAskNegative = onDeniedAskNegative
        }
    }

    class Builder(private val owner: LifecycleOwner) {
        private var onForwardToSettings: (() -> Boolean)? = null

        /**
         * Collects names across addPermissions calls in order and keeps duplicates.
         */
        private val permissionList: MutableList<String> by lazy { ArrayList<String>() }

        /**
         * Read only once a final result is ready; the settings dialog is shown only if this
         * returns true.
         */
        fun setOnForwardToSettings(onForwardToSettings: () -> Boolean): Builder {
            this.onForwardToSettings = onForwardToSettings
            return this
        }

        fun addPermissions(vararg permission: String): Builder {
            permissionList.addAll(permission)
            return this
        }

        /**
         * Sets isRequesting before anything else, so the flag reads true even when the request
         * stops at once for lack of a context.
         */
        fun request(
            onResult: (granted: List<String>, denied: List<String>, allGranted: Boolean, doNotAskAgain: Boolean) -> Unit
        ) {
            isRequesting = true

            val grantedList = ArrayList<String>() // 有权限
            val deniedList = ArrayList<String>() // 无权限
            var allGranted = false // 所有权限都被授予
            var doNotAskAgain = false // 权限被永久拒绝
            var isFirstResult = true // 首次回调

            // Without a context nothing is requested, onResult is never called and the request
            // counts as over.
            val context = owner.getContext() ?: run { isRequesting = false; return }

            // 复制一份申请的权限列表
            val originList =
                permissionList
                    .let {
                        // A Gson round trip builds a separate list; if toJson gives null or
                        // parsing throws, the fallback is permissionList itself.
                        GsonFactory.toJson(it)?.let { json ->
                            try {
                                val type = object : com.google.gson.reflect.TypeToken<List<String>>() {}.type
                                GsonFactory.getGson().fromJson<List<String>>(json, type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } ?: permissionList
                    }.also {
                        // Changes here affect the size that each callback is checked against and
                        // the list reported as granted after the settings page, but not the
                        // permissions actually requested.
                        PermissionUtils.removeUnusedPermission(it)
                    }

            // Both XXPermissions callbacks end here. Example: three permissions with two granted.
            // onGranted comes with two (2 != 3 on the first call, so it waits), then onDenied
            // comes with one and the result is reported.
            fun onPermissionResult(permissions: List<String>) {
                // Calls itself again while permissions stay denied after the settings page, so the
                // dialog keeps coming back until they are granted or the user leaves the dialog.
                fun showSettingDialog(
                    deniedList: List<String>,
                    onRequestAgain: () -> Unit
                ) {
                    PermissionDialog.showPermissionDialog(
                        context, deniedList,
                        onPositiveAction = {
                            val listener = object : OnPermissionPageCallback {
                                override fun onDenied() {
                                    // Re-checks only the permissions shown last time, so each
                                    // repeat dialog lists only those still denied.
                                    val newDeniedList =
                                        XXPermissions.getDenied(context, deniedList)

                                    showSettingDialog(
                                        newDeniedList,
                                        onRequestAgain
                                    )
                                }

                                override fun onGranted() {
                                    onRequestAgain()
                                }
                            }

                            when (owner) {
                                is Activity -> {
                                    // Activity and Fragment need separate overloads; any other
                                    // owner opens no settings page.
                                    XXPermissions.startPermissionActivity(
                                        owner,
                                        deniedList,
                                        listener
                                    )
                                }
                                is Fragment -> {
                                    XXPermissions.startPermissionActivity(
                                        owner,
                                        deniedList,
                                        listener
                                    )
                                }
                            }
                        })
                }

                // 首次回调未包含全部权限时，等待下一次回调
                if (isFirstResult && permissions.size != originList.size) {
                    // Consumes the partial first callback; a later callback is never treated as
                    // first.
                    isFirstResult = false
                    return
                }
                // Reports right away unless all three hold: forwarding was approved, the last
                // denial was permanent, and something was denied.
                if (onForwardToSettings?.invoke() != true ||
                    !doNotAskAgain || deniedList.isEmpty()
                ) {
                    isRequesting = false
                    onResult(grantedList, deniedList, allGranted, doNotAskAgain)
                    return
                }

                // 若权限被永久拒绝，则引导用户到应用权限设置页授予权限
                showSettingDialog(deniedList) {
                    isRequesting = false
                    // After the settings page grants everything, the copied list is reported as
                    // fully granted, with no denials and doNotAskAgain false.
                    onResult(originList, emptyList(), true, false)
                }
            }

            // Requests permissionList, not the copy, so the copy's contents only shape the result
            // handling.
            XXPermissions.with(context)
                .permission(permissionList)
                .request(object : OnPermissionCallback {
                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        // Holds the flag from the latest onDenied call, which the settings
                        // decision reads.
                        doNotAskAgain = never
                        deniedList.addAll(permissions)

                        onPermissionResult(permissions)
                    }

                    override fun onGranted(
                        permissions: MutableList<String>,
                        all: Boolean
                    ) {
                        allGranted = all
                        grantedList.addAll(permissions)

                        onPermissionResult(permissions)
                    }
                })
        }
    }
}
