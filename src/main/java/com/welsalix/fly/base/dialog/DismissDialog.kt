/*
 * Same as DialogManager.dismiss: closes the dialog only when it is added.
 */
package com.welsalix.fly.base.dialog

/**
 * 关闭对话框
 */
fun dismissDialog(dialog: BaseFlyDialogFragment) {
    dialog.dismissIfAdded()
}
