package loading

import android.os.Handler
import android.os.Looper
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * The app's one loading indicator: a DialogX wait dialog over the current activity. May be called
 * from any thread; the dialog is handled on the main thread.
 */
object LoadingManager {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val show = Runnable { WaitDialog.show("加载中...") }

    /** Shows the indicator after [delayMills] ms unless hideLoading comes first. */
    fun showLoading(delayMills: Long = 0L) {
        handler.removeCallbacks(show)
        handler.postDelayed(show, delayMills)
    }

    /** Drops a pending show and closes the indicator if it is up. */
    fun hideLoading() {
        handler.removeCallbacks(show)
        handler.post { WaitDialog.dismiss() }
    }
}
