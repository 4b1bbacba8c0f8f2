/*
 * Supplies a LoadSir Transport, which LoadSir calls with a state page's view so the view can be
 * adjusted before it is shown.
 */
package com.tornebex.common.ext

import android.content.Context
import android.view.View
import com.kingja.loadsir.core.Transport

/**
 * The LoadSir Transport the common pages use when switching to a state page: the page shows as
 * it was inflated, made clickable so touches do not reach the content below it.
 */
class CommonLoadSirCallback : Transport {
    override fun order(context: Context, view: View) {
        view.isClickable = true
    }
}
