/*
 * Counts down from a set interval in whole seconds and reports progress through optional start,
 * tick and finish callbacks. start builds a TimerCallbacks from the caller's lambda, stores it,
 * resets millisLeft and hands tick to a RepeatTimer. Each tick reports the time left and then
 * removes one second until none remains, which stops the timer. format and splitTime read the
 * shared millisLeft, and cancel leaves it unchanged, so both still show the time left after
 * stopping.
 */
package com.tornebex.common.utils

class CountDownTimer {

    /** 间隔时间(毫秒) **/
    private var intervalMillis = 60 * 1000L

    /** 间隔剩余时间(毫秒) **/
    private var millisLeft = 0L

    /** 是否正在计时 **/
    private var isRunning = false

    /** 回调 **/
    private var callbacks: TimerCallbacks? = null

    /** 底层计时实现 **/
    private val countDownService by lazy { RepeatTimer() }

    init {
        setIntervalSeconds(60)
    }

    /**
     *设置时间间隔
     *
     * @param seconds
     */
    fun setIntervalSeconds(seconds: Long) {
        // Changing the interval stops any running countdown; the new value is used only by the
        // next start.
        intervalMillis = seconds * 1000
        cancel()
    }

    /**
     * 启动倒计时
     *
     * @param callback 倒计时回调 TimerCallbacks
     */
    fun start(callback: TimerCallbacks.() -> Unit = {}) {
        // The callbacks are swapped in before the running check, so calling start while counting
        // replaces the listeners without restarting or firing onStart.
        val callbacks = TimerCallbacks().apply(callback)
        this.callbacks = callbacks

        if (isCounting()) {
            //一个循环内只执行一次,已存在,退出
            return
        }
        millisLeft = intervalMillis
        callbacks.onStart?.invoke()
        countDownService.start({ tick() })
    }

    /**
     * 每次触发扣减1s
     */
    private fun tick() {
        // Seconds are reported before subtracting, so a 60 second interval reports 60, 59, ..., 0
        // and finishes on the call after 0, when millisLeft drops to -1000; that makes 61 onTick
        // calls.
        callbacks?.onTick?.invoke((millisLeft / 1000L).toInt())
        millisLeft -= 1000L
        if (millisLeft < 0L) {
            // Nothing is left once finished, so later formatting shows zero.
            millisLeft = 0L
            cancel()
            callbacks?.onFinish?.invoke()
        }
    }

    /**
     * 取消计数
     */
    fun cancel() {
        isRunning = false
        countDownService.stop()
    }

    /**
     * 是否正在计数
     * @return Boolean
     */
    fun isCounting(): Boolean {
        // Reads the running state of the RepeatTimer, not the isRunning field.
        return countDownService.isRunning
    }

    /**
     * 格式化秒数，或按时:分:秒格式化剩余时间
     */
    fun format(
        sec: Int,
        isHms: Boolean = false,
        isPaddingZero: Boolean = true
    ): String {
        if (!isHms) {
            // Only 1 to 9 are padded, so 0 gives "0" and 12 gives "12".
            return if (isPaddingZero && sec < 10 && sec > 0) {
                "0$sec"
            } else {
                "$sec"
            }

        }
        // In h:m:s mode sec is not used and the text comes from millisLeft, e.g. 3,725,000 ms
        // gives 1 h, 2 min, 5 s and "01:02:05".
        val mHours = millisLeft / (1000 * 60 * 60)
        val mMinutes = (millisLeft - mHours * (1000 * 60 * 60)) / (1000 * 60)
        val mSeconds = (millisLeft / 1000) % 60
        val hours = if (isPaddingZero && mHours < 10) {
            "0$mHours"
        } else {
            "$mHours"
        }
        val minutes = if (isPaddingZero && mMinutes < 10) {
            "0$mMinutes"
        } else {
            "$mMinutes"
        }
        val seconds = if (isPaddingZero && mSeconds < 10) {
            "0$mSeconds"
        } else {
            "$mSeconds"
        }
        return "$hours:$minutes:$seconds"
    }

    /**
     * 剩余时间拆分为补零的时、分、秒
     */
    fun splitTime() :  Array<String>{
        // Same split as the h:m:s mode of format but always padded, returned as hours, minutes,
        // seconds.
        val mHours = millisLeft / (1000 * 60 * 60)
        val mMinutes = (millisLeft - mHours * (1000 * 60 * 60)) / (1000 * 60)
        val mSeconds = (millisLeft / 1000) % 60
        val hours =  if (mHours < 10) "0$mHours" else "$mHours"
        val minutes =  if (mMinutes < 10) "0$mMinutes" else  "$mMinutes"
        val seconds =  if ( mSeconds < 10) "0$mSeconds" else "$mSeconds"
        return arrayOf(hours,minutes,seconds)
    }

    class TimerCallbacks {
        var onStart: (() -> Unit)? = null
        var onTick: ((Int) -> Unit)? = null
        var onFinish: (() -> Unit)? = null

        fun onStart(onStart: () -> Unit) {
            this.onStart = onStart
        }

        fun onTick(onTick: (Int) -> Unit) {
            this.onTick = onTick
        }

        fun onFinish(onFinish: () -> Unit) {
            this.onFinish = onFinish
        }
    }

}
