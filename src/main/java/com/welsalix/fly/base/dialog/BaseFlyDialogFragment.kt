/*
 * Dialog fragment whose style, layout and view setup come from a DialogContent held in memory.
 * setup must run before the dialog is shown, and DialogManager.show reads hostContext to find the
 * activity.
 */
package com.welsalix.fly.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * 框架的对话框：样式、布局和视图初始化来自 [DialogContent]，由 [setup] 设置，[DialogManager.show] 显示
 */
open class BaseFlyDialogFragment : DialogFragment() {

    internal var hostContext: Context? = null
        private set
    private var content: DialogContent? = null

    /**
     * 设置宿主上下文和内容
     *
     * @return 本对话框
     */
    fun setup(context: Context, content: DialogContent): BaseFlyDialogFragment {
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
        // setStyle has to run in onCreate, before the dialog and its view are created, to take
        // effect.
        setStyle(STYLE_NORMAL, content.getStyleId())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without content no view is created, so onViewCreated and initView are not called.
        return content?.let { inflater.inflate(it.getLayoutId(), container, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        content?.initView(this, view)
    }

    /** 关闭对话框 */
    fun dismissIfAdded() {
        // isAdded guards against dismissing a dialog that was never shown or has already been
        // removed.
        if (isAdded) dismissAllowingStateLoss()
    }
}
