/*
 * Opens the game's dialogs from one Kotlin object. Most methods build a new BaseFlyDialogFragment,
 * set it up with a context and a handler object that carries the caller's lambdas, and pass it to
 * DialogManager.show. The coin-exchange dialog instead goes through DialogX as a bottom-aligned
 * CustomDialog. Two public flags stop the password-login and register dialogs from opening twice.
 * A shared Handler, counter and button reference drive a resend countdown: a caller registers a
 * button with setCountDownButton and then posts countDownRunnable, which reschedules itself every
 * second.
 */
package com.example.gemdungeon.utils

import android.app.Activity
import android.os.Handler
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LifecycleOwner
import com.tornebex.common.ext.context
import com.example.gemdungeon.gromore.feed.AdNativeUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogManager

object DialogHelper {

    /**
     * owner.context!! throws NullPointerException when the owner yields no context, here and in
     * every other method that takes a LifecycleOwner.
     */
    fun modifyLoginPwd(
        owner: LifecycleOwner,
        modifySuccess: () -> Unit = { },
    ) {
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                ModifyLoginPwdDialogCallback(owner, modifySuccess),
            )
        )
    }

    /**
     * Only set to true within this object, so once pwdLoginDialog has run, later calls return
     * early until this public property is set back to false.
     */
    var isPwdLoginShowing = false
    fun pwdLoginDialog(owner: LifecycleOwner, loginSuccessCallback: () -> Unit = { }) {
        if (isPwdLoginShowing) return
        isPwdLoginShowing = true
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                PwdLoginDialogListener(owner, loginSuccessCallback),
            )
        )

    }

    /**
     * The same one-way guard as isPwdLoginShowing, applied to registerDialog.
     */
    var isRegisterShowing = false
    fun registerDialog(owner: LifecycleOwner,
                       loginSuccessCallback: () -> Unit = { }) {
        if (isRegisterShowing) return
        isRegisterShowing = true
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                RegisterDialogCallback(owner, loginSuccessCallback),
            )
        )
    }

    /**
     * RealNameDialogListener is built without arguments, so no caller callback reaches this
     * dialog.
     */
    fun realNameDialog(owner: LifecycleOwner) {
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                RealNameDialogListener(),
            )
        )
    }

    /**
     * 金币兑换
     */
    fun showCoinDialog(
        owner: Activity,
        content: String,
        ensureCallback: () -> Boolean = { true },
    ) {
        // CoinDialogOnBind receives the text, AdNativeUtils, the activity and ensureCallback. The
        // dialog sits at the bottom with automatic safe-area padding turned off.
        val dialog = CustomDialog.build()
            .setCustomView(
                CoinDialogOnBind(
                    content,
                    AdNativeUtils,
                    owner,
                    ensureCallback,
                )
            )
            .setAutoUnsafePlacePadding(false)
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setCancelable(false) // 设置提示框不可取消
            .show()
        // The lifecycle callback is attached to the instance that show() returns, after the dialog
        // is already showing.
        dialog.setDialogLifecycleCallback(CoinDialogLifecycle(AdNativeUtils))
    }


    /**
     * The title, the button labels and both callbacks are passed unchanged to
     * ConfirmDialogViewHandler, including empty label strings. ensureCallback returns a Boolean.
     */
    fun showConfirmDialog(
        owner: LifecycleOwner,
        title: String = "温馨提示",
        content: String,
        cancel: String = "",
        ensure: String = "",
        cancelCallback: () -> Unit = { },
        ensureCallback: () -> Boolean = { true },
    ) {
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                ConfirmDialogViewHandler(
                    title,
                    content,
                    cancel,
                    ensure,
                    cancelCallback,
                    ensureCallback,
                ),
            )
        )

    }

    /**
     * 隐私协议
     */
    fun showPrivacy(
        owner: LifecycleOwner,
        denyCallback: () -> Unit = { }, // 不同意callback
        agreeCallback: () -> Unit = { }, //同意callback
        showDeny: Boolean = true,
        showAgree: Boolean = true,
        cancelable: Boolean = false,
    ) {
        // PrivacyDialogCallback takes cancelable first, then showDeny and showAgree, then the deny
        // and agree callbacks, which differs from this method's parameter order.
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                PrivacyDialogCallback(cancelable, showDeny, showAgree, denyCallback, agreeCallback),
            )
        )
    }

    /**
     * 礼包
     */
    fun showGiftDialog(
        owner: LifecycleOwner,
        watchAd: () -> Unit = { },
    ) {
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                GiftDialogViewHandler(watchAd),
            )
        )
    }

    /**
     * 横屏金币兑换
     */
    fun showLandscapeCoinDialog(
        owner: Activity,
        title: String = "温馨提示",
        content: String,
        cancel: String = "",
        ensure: String = "",
        cancelCallback: () -> Unit = { },
        ensureCallback: () -> Boolean = { true },
    ) {
        // The activity itself serves as the context, so no !! is needed here.
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner,
                LandscapeCoinDialogViewHandler(title, content, cancel, ensure, cancelCallback, ensureCallback),
            )
        )
    }

    /**
     * 复活
     */
    fun showReviveDialog(
        owner: LifecycleOwner,
        watchAd: () -> Unit = { },
    ) {
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                ReviveDialogCallback(watchAd),
            )
        )
    }

    /**
     * 抽奖奖励
     */
    fun wheelRewardDialog(
        owner: LifecycleOwner,
        reward: String,
        rewardCallback: () -> Unit
    ) {
        // rewardCallback has no default value, so every caller must supply one.
        val dialog = BaseFlyDialogFragment()
        DialogManager.show(
            dialog.setup(
                owner.context!!,
                WheelRewardDialogCallback(reward, rewardCallback)
            )
        )

    }

    /**
     * The button the countdown updates. When it is null the safe calls skip the view changes, but
     * the countdown still ticks.
     */
    private var countDownButton: AppCompatButton? = null
    /**
     * Seconds left. It is set back to 60 when a countdown finishes, so the next countdown starts
     * full.
     */
    private var countDown = 60 // 60s
    val handler = Handler()

    fun setCountDownButton(button: AppCompatButton?) {
        countDownButton = button
    }

    val countDownRunnable = object : Runnable {
        override fun run() {
            if (countDown == 0) {
                countDown = 60
                countDownButton?.text = "获取"
                countDownButton?.isEnabled = true
                // Removes every pending callback and message on the shared handler, not only this
                // runnable.
                handler.removeCallbacksAndMessages(null)
            } else {
                // The value is decremented before display: from 60 the first run shows "(59s)",
                // the 60th shows "(0s)", and the 61st run, about a minute after start, hits 0,
                // restores the label and re-enables the button.
                countDownButton?.text = "(" + --countDown + "s)"
                handler.postDelayed(this, 1000L)
            }
        }
    }
}
