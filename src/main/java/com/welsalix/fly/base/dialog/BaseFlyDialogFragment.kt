package com.welsalix.fly.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * 框架的对话框：样式、布局和视图初始化来自 [OooOO0_2]，由 [Ooooo0o] 设置，[OooO_2.OooO0Oo] 显示
 */
open class BaseFlyDialogFragment : DialogFragment() {

    internal var hostContext: Context? = null
        private set
    private var content: OooOO0_2? = null

    /**
     * 设置宿主上下文和内容
     *
     * @return 本对话框
     */
    fun Ooooo0o(context: Context, content: OooOO0_2): BaseFlyDialogFragment {
        hostContext = context
        this.content = content
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = content
        if (content == null) {
            // Content is not saved with the state: a dialog the system restores has none, so it closes.
            dismissAllowingStateLoss()
            return
        }
        setStyle(STYLE_NORMAL, content.OooO0O0())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return content?.let { inflater.inflate(it.OooO00o(), container, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content?.OooO0o(this, view)
    }

    /** 关闭对话框 */
    fun OooO0O0() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
