package com.welsalix.fly.base.dialog

/**
 * 关闭对话框
 */
fun OooO0O0(dialog: BaseFlyDialogFragment) {
    dialog.OooO0O0()
}
