/*
 * Shows a dialog in the FragmentActivity behind its host context, using the dialog's class name as
 * the fragment tag.
 */
package com.welsalix.fly.base.dialog

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * 显示和关闭 [BaseFlyDialogFragment]
 */
object DialogManager {

    /** 在 [BaseFlyDialogFragment.setup] 设置的上下文所属的 FragmentActivity 中显示对话框 */
    fun show(dialog: BaseFlyDialogFragment) {
        val activity = findActivity(dialog.hostContext)
            ?: error("dialog context is not a FragmentActivity")
        dialog.show(activity.supportFragmentManager, dialog.javaClass.name)
    }

    /** 关闭对话框 */
    fun dismiss(dialog: BaseFlyDialogFragment) {
        dialog.dismissIfAdded()
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper around the activity, until it
     * reaches a FragmentActivity; any other context yields null.
     */
    private tailrec fun findActivity(context: Context?): FragmentActivity? = when (context) {
        is FragmentActivity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
