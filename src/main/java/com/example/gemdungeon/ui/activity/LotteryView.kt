/*
 * Spins by turning the whole view through its rotation property; the view draws no pointer, so one
 * placed above it stays still. At rotation 0 sector 0 sits at the top, and startRotate animates
 * from the current angle to the rotation that brings the chosen sector there.
 */
package com.example.gemdungeon.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The wheel of WheelActivity: [SECTORS] numbered sectors in solid colours. [setLuckyNum] picks the
 * sector (the 1-based lottery_key) that [startRotate] stops on under the pointer at the top; the
 * rotate-end listener runs when the wheel stops.
 */
class LotteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val oval = RectF()
    /**
     * 1-based; startRotate reads it when a spin begins, so set it first.
     */
    private var luckyNum = 1
    private var onRotateEnd: (() -> Unit)? = null
    private var animator: ValueAnimator? = null

    fun setLuckyNum(num: Int) {
        luckyNum = num
    }

    fun setOnRotateEndListener(listener: () -> Unit) {
        onRotateEnd = listener
    }

    fun isRotating(): Boolean = animator?.isRunning == true

    /**
     * Turns [ROUNDS] full rounds and stops with sector [luckyNum] centred under the pointer; a
     * number outside 1..[SECTORS] wraps around.
     */
    fun startRotate() {
        if (isRotating()) return
        val sweep = 360f / SECTORS
        // floorMod keeps the index in 0..7 for any number: luckyNum 0 gives 7, and 9 gives 0.
        val index = Math.floorMod(luckyNum - 1, SECTORS)
        // Sector i is centred (i + 0.5) * sweep clockwise from the top; turning the view clockwise
        // by the rest of the circle brings that centre to the top.
        val target = ROUNDS * 360f + (360f - (index + 0.5f) * sweep)
        // Starting below 360 with the end five rounds up means every spin turns at least four full
        // rounds.
        animator = ValueAnimator.ofFloat(rotation % 360f, target).apply {
            duration = DURATION
            interpolator = DecelerateInterpolator()
            addUpdateListener { rotation = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    rotation = target % 360f
                    onRotateEnd?.invoke()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The wheel is the largest centred circle: a 400 by 300 view gives a 300 square from x 50
        // to 350.
        val size = min(width, height).toFloat()
        oval.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val sweep = 360f / SECTORS
        textPaint.textSize = size / 10
        for (i in 0 until SECTORS) {
            // Four colours repeat over eight sectors, so sectors four apart, opposite each other,
            // share a colour.
            sectorPaint.color = COLORS[i % COLORS.size]
            // Canvas angles start at three o'clock, so -90 puts sector 0 at the top.
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, sectorPaint)
            val angle = Math.toRadians((-90f + (i + 0.5f) * sweep).toDouble())
            val radius = size * 0.33f
            // Adding a third of the text size lowers the baseline so each number sits about
            // centred on its point.
            canvas.drawText(
                (i + 1).toString(),
                oval.centerX() + (radius * cos(angle)).toFloat(),
                oval.centerY() + (radius * sin(angle)).toFloat() + textPaint.textSize / 3,
                textPaint
            )
        }
    }

    override fun onDetachedFromWindow() {
        // No end callback for a wheel whose screen is gone.
        animator?.removeAllListeners()
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SECTORS = 8
        const val ROUNDS = 5
        const val DURATION = 4000L
        val COLORS = intArrayOf(
            Color.parseColor("#FFE53935"), Color.parseColor("#FFFB8C00"),
            Color.parseColor("#FF43A047"), Color.parseColor("#FF1E88E5"),
        )
    }
}
