/*
 * Ties a native ad helper's cleanup to a dialog: when the CustomDialog is dismissed, the helper's
 * release is called.
 */
package com.example.gemdungeon.utils

import com.example.gemdungeon.gromore.feed.AdNativeUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

class CoinDialogLifecycle(private val adNative: AdNativeUtils) : DialogLifecycleCallback<CustomDialog>() {
    override fun onDismiss(dialog: CustomDialog?) {
        adNative.release()
    }
}
