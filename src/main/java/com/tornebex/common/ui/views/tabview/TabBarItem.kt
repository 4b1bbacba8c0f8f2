/*
 * Builds a tab cell in code: a FrameLayout holding a centered vertical LinearLayout with an icon,
 * a text or both, arranged by tabType. The init block reads styled attributes into the fields
 * first, because buildLayout sizes, fills and orders the child views from them. Selection drives
 * appearance: setSelected routes through setSelectedStatus to updateTextColor and updateIconState,
 * which swap colors and drawables. The public setters store new values and then reapply them for
 * the current state. For icon resources and for colors passed to the setters, -1 means unset.
 */
package com.tornebex.common.ui.views.tabview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.tornebex.common.R
import com.tornebex.common.ext.loadImage
import com.tornebex.common.ext.pt2pxInt

class TabBarItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * icon文字显示类型
         */
        const val TYPE_ICON_TEXT = 0

        /**
         * 文字icon显示类型
         */
        const val TYPE_TEXT_ICON = 1

        /**
         * 只有icon显示类型
         */
        const val TYPE_ICON_ONLY = 2

        /**
         * 只有文字显示类型
         */
        const val TYPE_TEXT_ONLY = 3
    }

    var textView: AppCompatTextView? = null
    var iconView: AppCompatImageView? = null

    /**
     * -1 is the unset marker here, so a color whose int is -1 (opaque white) is treated as unset
     * by updateIconState.
     */
    var iconNormal: Int = -1
    var iconSelected: Int = -1
    var iconNormalColor: Int = -1
    var iconSelectedColor: Int = -1
    /**
     * These are placeholders: init replaces the icon size and text size with attribute values that
     * default to pt2pxInt(12).
     */
    var iconWidth: Int = 12
    var iconHeight: Int = 12

    var textSize: Float = 12f
    var textNormalColor: Int = -1
    var textSelectedColor: Int = -1
    var tabPosition = -1

    var text: String? = null
    var textBold = false

    var drawablePadding = 0

    var initiallySelected: Boolean = false //设置初始化时是否是选中状态

    var tabType: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBarItem)

        iconNormal = typedArray.getResourceId(R.styleable.TabBarItem_tbi_iconNormal, -1)
        iconNormalColor = typedArray.getColor(R.styleable.TabBarItem_tbi_iconNormalColor, -1)

        iconSelected = typedArray.getResourceId(R.styleable.TabBarItem_tbi_iconSelected, -1)
        iconSelectedColor = typedArray.getColor(R.styleable.TabBarItem_tbi_iconSelectedColor, -1)

        iconWidth =
            typedArray.getDimensionPixelSize(R.styleable.TabBarItem_tbi_iconWidth, pt2pxInt(12))
        iconHeight =
            typedArray.getDimensionPixelSize(R.styleable.TabBarItem_tbi_iconHeight, pt2pxInt(12))

        text = typedArray.getString(R.styleable.TabBarItem_tbi_text)
        textSize = typedArray.getDimensionPixelSize(R.styleable.TabBarItem_tbi_textSize, pt2pxInt(12)).toFloat()

        // Unlike the icon colors, text colors default to real colors rather than -1, and
        // updateTextColor applies them without any -1 check.
        textNormalColor = typedArray.getColor(R.styleable.TabBarItem_tbi_textNormalColor, Color.GRAY)
        textSelectedColor = typedArray.getColor(R.styleable.TabBarItem_tbi_textSelectedColor, Color.WHITE)
        textBold = typedArray.getBoolean(R.styleable.TabBarItem_tbi_textBold, false)

        drawablePadding = typedArray.getDimensionPixelSize(R.styleable.TabBarItem_tbi_drawablePadding, 0)

        initiallySelected = typedArray.getBoolean(R.styleable.TabBarItem_tbi_selected, false)
        // 0 is TYPE_ICON_TEXT; a value outside 0..3 leaves the content layout empty.
        tabType = typedArray.getInt(R.styleable.TabBarItem_tbi_type, 0)

        typedArray.recycle()

        buildLayout(context)
    }

    /**
     * Each part is left untouched when its field is -1, so a missing selected icon keeps whatever
     * drawable and tint were last applied.
     */
    fun updateIconState(selected: Boolean = this.isSelected) {
        if (selected) {
            if (iconSelected != -1) {
                iconView?.loadImage(iconSelected)
            }

            if (iconSelectedColor != -1) {
                iconView?.setColorFilter(iconSelectedColor)
            }
        } else {
            if (iconNormal != -1) {
                iconView?.loadImage(iconNormal)
            }

            if (iconNormalColor != -1) {
                iconView?.setColorFilter(iconNormalColor)
            }
        }
    }

    fun buildLayout(context: Context) {
        val contentLayout = LinearLayout(context)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER

        val contentLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        contentLayoutParams.gravity = Gravity.CENTER
        contentLayout.layoutParams = contentLayoutParams


        //ImageView
        val imageView = AppCompatImageView(context)
        // LayoutParams here resolves to FrameLayout.LayoutParams. When the view is added to the
        // LinearLayout, ViewGroup converts them to LinearLayout params and keeps the margins.
        imageView.layoutParams = LayoutParams(iconWidth, iconHeight)

        if (iconNormal != -1) {
            imageView.loadImage(iconNormal)
        }

        iconView = imageView


        //TextView
        val textView = AppCompatTextView(context)
        val textParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        textView.layoutParams = textParams
        textView.text = text
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        //via xml attr default normal textColor
        if (textNormalColor != -1) {
            textView.setTextColor(textNormalColor)
        }

        if (textBold) {
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        this.textView = textView

        when (tabType) {
            TYPE_ICON_TEXT -> {
                //ICON_TEXT
                contentLayout.addView(iconView)
                contentLayout.addView(this.textView)

                (this.textView?.layoutParams as? MarginLayoutParams)?.run {
                    topMargin = drawablePadding

                    this@TabBarItem.textView?.layoutParams = this
                }
            }

            TYPE_TEXT_ICON -> {
                //TEXT_ICON
                contentLayout.addView(this.textView)
                contentLayout.addView(iconView)

                (iconView?.layoutParams as? MarginLayoutParams)?.run {
                    topMargin = drawablePadding

                    iconView?.layoutParams = this
                }
            }

            TYPE_ICON_ONLY -> {
                //只有icon
                contentLayout.addView(iconView)
            }

            TYPE_TEXT_ONLY -> {
                //只有text
                contentLayout.addView(this.textView)
            }
        }

        this.addView(contentLayout)

        // This always goes through the overridden setSelected, even when the value is unchanged,
        // so the initial colors and icons are applied here.
        this.isSelected = this.initiallySelected
    }


    //---------------------------utils fun start---------------------------

    fun configureIcon(block: (AppCompatImageView) -> Unit) = apply {
        this@TabBarItem.iconView?.let {
            block.invoke(it)
        }
    }

    /**
     * A -1 argument keeps the stored resource; the refresh then shows the icon for the current
     * selection state.
     */
    fun setIconResources(
        @DrawableRes normalRes: Int = -1,
        @DrawableRes selectedRes: Int = -1
    ) {
        if (normalRes != -1) {
            this@TabBarItem.iconNormal = normalRes
        }
        if (selectedRes != -1) {
            this@TabBarItem.iconSelected = selectedRes
        }
        this@TabBarItem.updateIconState()
    }

    /**
     * Text counterpart of configureIcon, also returning this item for chaining.
     */
    fun configureText(block: (AppCompatTextView) -> Unit) = apply {
        this@TabBarItem.textView?.let {
            block.invoke(it)
        }
    }

    /**
     * -1 keeps the stored color, so -1 itself cannot be set through this method.
     */
    fun setTextColors(
        @ColorInt normalColor: Int = -1,
        @ColorInt selectedColor: Int = -1
    ) {
        if (normalColor != -1) {
            this@TabBarItem.textNormalColor = normalColor
        }

        if (selectedColor != -1) {
            this@TabBarItem.textSelectedColor = selectedColor
        }

        this@TabBarItem.updateTextColor()
    }

    fun updateTextColor(selected: Boolean = this.isSelected) {
        if (selected) {
            this@TabBarItem.textView?.setTextColor(this@TabBarItem.textSelectedColor)
        } else {
            this@TabBarItem.textView?.setTextColor(this@TabBarItem.textNormalColor)
        }
    }

    override fun setSelected(selected: Boolean) {
        // Visuals update before super.setSelected, so the argument is passed on explicitly rather
        // than through the isSelected defaults, which would still hold the old value.
        this.setSelectedStatus(selected)
        super.setSelected(selected)
    }

    //---------------------------utils fun end---------------------------
    fun setSelectedStatus(selected: Boolean) {

        updateTextColor(selected)
        updateIconState(selected)
    }
}
