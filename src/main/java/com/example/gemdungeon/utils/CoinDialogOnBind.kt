/*
 * Fills in the coin dialog layout by setting the message text, optionally loading a native ad into
 * a container, and wiring up the confirm button. A tap on confirm first calls ensureCallback and
 * dismisses the dialog only when it returns true, so the caller can keep the dialog open.
 */
package com.example.gemdungeon.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ad.init.AdConfig
import com.example.gemdungeon.R
import com.example.gemdungeon.gromore.feed.AdNativeUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class CoinDialogOnBind(
    private val text: String,
    private val adNative: AdNativeUtils,
    private val activity: Activity,
    private val ensureCallback: () -> Boolean
) : OnBindView<CustomDialog>(R.layout.dialog_coin) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.findViewById<TextView>(R.id.coin_tvContent)?.text = text
        val container = v?.findViewById<FrameLayout>(R.id.coin_native)
        // When native ads are disabled, the container's visibility is left as the layout declares
        // it.
        if (AdConfig.isNativeAdEnabled()) {
            container?.visibility = View.VISIBLE
            adNative.loadNative(activity) {
                container?.let { adNative.showNative(it) }
            }
        }
        v?.findViewById<TextView>(R.id.coin_tvEnsure)?.setOnClickListener {
            if (ensureCallback() && dialog != null) {
                dialog.dismiss()
            }
        }
    }
}
