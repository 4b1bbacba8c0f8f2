/*
 * Shows an alert listing the denied permissions, with a go-to-settings button and a cancel button.
 * Each button dismisses the dialog before running its callback. Both callbacks default to no-ops,
 * and the dialog does not open settings itself; that is left to onPositiveAction.
 */
package com.tornebex.common.utils.permissions

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.tornebex.common.R

object PermissionDialog {

    fun showPermissionDialog(
        context: Context,
        deniedList: List<String>,
        onNegativeAction: () -> Unit = {},
        onPositiveAction: () -> Unit = {}
    ) {
        // The list is spread as varargs into PermissionMessages, which builds the message text.
        val message = PermissionMessages.format(context, *deniedList.toTypedArray())
        // Not cancelable, so back presses and outside taps do not close it, and the user has to
        // pick a button.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.common_permission_alert)
            .setMessage(message)
            .setPositiveButton(R.string.common_permission_goto_setting_page) { dialog, _ ->
                // 1. 关闭弹窗
                dialog.dismiss()
                onPositiveAction()
            }
            .setNegativeButton(R.string.common_permission_cancel) { dialog, _ ->
                // 1. 关闭弹窗
                dialog.dismiss()
                onNegativeAction()
            }
            .show()
    }
}
