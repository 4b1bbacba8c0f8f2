/*
 * LoadSir error view; onReloadEvent returns true, so a tap never reaches the reload listener.
 */
package com.tornebex.common.ui.loadsir

import android.content.Context
import android.view.View
import com.tornebex.common.R
import com.kingja.loadsir.callback.Callback

class ErrorCallback : Callback() {
    override fun onCreateView() = R.layout.view_loadsir_error

    override fun onReloadEvent(context: Context, view: View) = true
}
