package timer

/** countdown.CountDownTimer under the name GameFragment uses. */
typealias CountdownTimer = countdown.CountDownTimer

/** countdown.CountDownTimer under the name the wheel screen uses. */
typealias SpinCountDownTimer = countdown.CountDownTimer
