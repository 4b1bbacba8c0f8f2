/*
 * LoadSir empty-state view; onReloadEvent returns true, so a tap never reaches the reload
 * listener.
 */
package com.tornebex.common.ui.loadsir

import android.content.Context
import android.view.View
import com.tornebex.common.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.view_loadsir_empty

    override fun onReloadEvent(context: Context, view: View): Boolean = true
}
