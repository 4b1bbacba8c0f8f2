package com.welsalix.fly.base.dialog

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

/**
 * [BaseFlyDialogFragment] 的内容：布局、样式和视图初始化
 */
interface DialogContent {

    /** 内容布局 */
    @LayoutRes
    fun getLayoutId(): Int

    /** 对话框样式 */
    @StyleRes
    fun getStyleId(): Int

    /** 内容视图创建之后初始化 */
    fun initView(dialog: BaseFlyDialogFragment, contentView: View)
}
