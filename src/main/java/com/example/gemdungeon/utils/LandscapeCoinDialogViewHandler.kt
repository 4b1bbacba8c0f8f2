/*
 * Drives a landscape coin dialog the same way the confirm handler does, but binds
 * DialogLandscapeCoinBinding. It sets the title and message, lets non-empty labels replace the
 * button text, and wires the cancel and ensure buttons. Cancel always dismisses before running
 * cancelCallback. Ensure dismisses only if ensureCallback returns true, so a false result keeps
 * the dialog open for another tap.
 */
package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogLandscapeCoinBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.dismissDialog
import com.welsalix.fly.base.dialog.DialogContent
import ext.setOnSingleClickListener

class LandscapeCoinDialogViewHandler(
    private val titleText: String,
    private val messageText: String,
    private val cancelText: String,
    private val ensureText: String,
    private val cancelCallback: () -> Unit,
    private val ensureCallback: () -> Boolean,
) : DialogContent {
    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        // Turned off before binding, so even a null bind leaves the dialog not cancelable.
        dialog.isCancelable = false
        DataBindingUtil.bind<DialogLandscapeCoinBinding>(contentView)?.run {
            tvTitle.text = titleText
            tvMessage.text = messageText
            if (cancelText.isNotEmpty()) {
                tvCancel.text = cancelText
            }
            tvCancel.setOnSingleClickListener {
                dismissDialog(dialog)
                // Runs after dismissDialog(dialog), the reverse of the order GiftDialogViewHandler uses.
                cancelCallback.invoke()
            }
            // With ensureText empty, tvEnsure keeps the label defined in the layout.
            if (ensureText.isNotEmpty()) {
                tvEnsure.text = ensureText
            }
            // The dialog is only dismissed when the ensure callback allows it
            tvEnsure.setOnSingleClickListener {
                val result = ensureCallback.invoke()
                if (result) {
                    dismissDialog(dialog)
                }
            }
        }
    }

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun getLayoutId(): Int = R.layout.dialog_landscape_coin
}
