/*
 * A FrameLayout title bar that creates its back button in code and adds it in the constructor.
 * Children from layout XML are added after it, so they draw above it.
 */
package com.tornebex.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.tornebex.common.R

/**
 * 标题栏：左侧为返回按钮 [ivLeft]，其余内容由布局中的子视图提供
 */
class TitleBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val ivLeft: ImageView = AppCompatImageView(context).apply {
        val size = resources.getDimensionPixelSize(R.dimen.common_title_bar_icon_size)
        layoutParams = LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL)
        // CENTER_INSIDE keeps the icon at its own size when it is smaller than the view.
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(R.drawable.common_ic_back)
    }

    init {
        addView(ivLeft)
    }

    /** Configures the left button, e.g. its click action. */
    fun setIvLeft(block: ImageView.() -> Unit) {
        ivLeft.block()
    }
}
