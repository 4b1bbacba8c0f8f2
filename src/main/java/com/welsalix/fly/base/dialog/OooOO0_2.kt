package com.welsalix.fly.base.dialog

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * [BaseFlyDialogFragment] 的内容：布局、样式和视图初始化
 */
interface OooOO0_2 {

    /** 内容布局 */
    @LayoutRes
    fun OooO00o(): Int

    /** 对话框样式 */
    @StyleRes
    fun OooO0O0(): Int

    /** 内容视图创建之后初始化 */
    fun OooO0o(dialog: BaseFlyDialogFragment, contentView: View)
}
