package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogConfirmBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.OooO0O0
import com.welsalix.fly.base.dialog.OooOO0_2
import ext.setOnSingleClickListener

class ConfirmDialogViewHandler(
    private val titleText: String,
    private val messageText: String,
    private val cancelText: String,
    private val ensureText: String,
    private val cancelCallback: () -> Unit,
    private val ensureCallback: () -> Boolean,
) : OooOO0_2 {
    /**
     * Fills the bound views and wires both buttons each time this is called for a dialog.
     */
    override fun OooO0o(dialog: BaseFlyDialogFragment, contentView: View) {
        // Back presses and outside touches will not cancel the dialog, so the buttons are the only
        // exits wired here.
        dialog.isCancelable = false
        // A null binding skips everything below, leaving texts and listeners unset.
        DataBindingUtil.bind<DialogConfirmBinding>(contentView)?.run {
            tvTitle.text = titleText
            tvMessage.text = messageText
            // An empty string leaves the button's existing text unchanged.
            if (cancelText.isNotEmpty()) {
                confirmTvCancel.text = cancelText
            }
            confirmTvCancel.setOnSingleClickListener {
                OooO0O0(dialog)
                // Runs after OooO0O0(dialog), so it is not reached if that call throws.
                cancelCallback.invoke()
            }
            if (ensureText.isNotEmpty()) {
                confirmTvEnsure.text = ensureText
            }
            // The dialog is only dismissed when the ensure callback allows it
            confirmTvEnsure.setOnSingleClickListener {
                val result = ensureCallback.invoke()
                if (result) {
                    OooO0O0(dialog)
                }
            }
        }
    }

    override fun OooO0O0(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun OooO00o(): Int = R.layout.dialog_confirm
}
