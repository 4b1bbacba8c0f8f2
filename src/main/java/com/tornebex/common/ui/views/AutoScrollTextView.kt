/*
 * A TextSwitcher that cycles through a list of texts and shows one at a time. startAutoScroll
 * shows the next text, reports its index to the callback, then posts a shared Runnable that reruns
 * startAutoScroll with the last callback after duration milliseconds. stopAutoScroll and detaching
 * from the window remove that post. setTextList replaces the list and resets the index so the next
 * start begins at the first text. Text size, color and delay come from XML attributes read at
 * construction, and makeView builds each child TextView from them.
 */
package com.tornebex.common.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.tornebex.common.R

class AutoScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {

    private var textSize: Float = 12f
    private var textColor: Int = Color.WHITE
    private var duration: Long = 0
    /**
     * Starts at -1 so the first increment shows index 0.
     */
    private var position = -1
    private val textList = ArrayList<CharSequence>()
    private var mStartScrollCallback: (Int) -> Unit = {}
    /**
     * The Runnable reads mStartScrollCallback when it runs, so it always uses the callback from
     * the latest startAutoScroll call.
     */
    private val mStartScrollRunnable by lazy {
        Runnable {
            startAutoScroll(mStartScrollCallback)
        }
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AutoScrollTextView)
        // When the attribute is missing, the size defaults to 12 pixels.
        textSize = typedArray.getDimensionPixelSize(
            R.styleable.AutoScrollTextView_astv_textSize,
            12
        ).toFloat()
        textColor = typedArray.getColor(R.styleable.AutoScrollTextView_astv_textColor, textColor)
        // When the attribute is missing, the delay defaults to 1000 ms.
        duration =
            typedArray.getInt(R.styleable.AutoScrollTextView_astv_duration, 1000).toLong()
        typedArray.recycle()

        // Must come after the attributes are read, because setFactory builds both child views
        // through makeView right away.
        setFactory(this)
    }

    @Suppress("unused")
    fun setAnimationDurations(inDuration: Long, outDuration: Long) {
        // Animations are set only when more than one text is loaded, so call this after
        // setTextList. The slide distance in pixels equals the duration: 300 ms slides in from 300
        // px below.
        if (textList.size > 1) {
            inAnimation = TranslateAnimation(0f, 0f, inDuration.toFloat(), 0f).apply {
                duration = inDuration
            }
            outAnimation = TranslateAnimation(0f, 0f, 0f, -outDuration.toFloat()).apply {
                duration = outDuration
            }
        }
    }

    fun startAutoScroll(callback: (Int) -> Unit = {}) {
        mStartScrollCallback = callback

        if (textList.size > 0) {
            ++position
            // Example: with 3 texts, position runs 0, 1, 2, 3, so the texts shown are 0, 1, 2, 0.
            val currentPosition = position % textList.size
            setText(textList[currentPosition])
            callback(currentPosition)
        }

        // Schedule the next switch only when there is more than one text
        if (textList.size > 1) {
            // Any pending post is removed first so only one switch is ever queued.
            stopAutoScroll()
            postDelayed(mStartScrollRunnable, duration)
        }
    }

    fun stopAutoScroll() {
        removeCallbacks(mStartScrollRunnable)
    }

    override fun makeView(): View {
        val textView = TextView(context)
        textView.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        textView.gravity = Gravity.CENTER
        textView.maxLines = 1
        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        return textView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * The text goes into the hidden child, and showNext then swaps it in with the animations.
     */
    override fun setText(text: CharSequence) {
        (nextView as? TextView)?.text = text
        showNext()
    }

    fun setTextList(titles: List<CharSequence>) {
        if (textList.isNotEmpty()) {
            textList.clear()
        }
        textList.addAll(titles)
        // A scroll that is already running keeps posting and continues with the new list from its
        // first text.
        position = -1
    }
}
