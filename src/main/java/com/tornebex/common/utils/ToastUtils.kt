/*
 * Shows short toasts using the application context.
 */
package com.tornebex.common.utils

import android.widget.Toast
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils

/**
 * 短时 Toast 提示
 */
object ToastUtils {

    /** Shows [text] on the main thread, from any thread; null or empty text shows nothing. */
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        // runOnUiThread runs the block at once when already on the main thread, and posts it
        // otherwise.
        ThreadUtils.runOnUiThread {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()
        }
    }
}
