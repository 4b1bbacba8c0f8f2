/*
 * Binds a gift dialog layout and wires its two buttons: watch runs the watchAd callback and then
 * dismisses, and cancel only dismisses. Unlike the confirm-style handlers, it leaves the dialog's
 * cancelable flag untouched.
 */
package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogGiftBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.dismissDialog
import com.welsalix.fly.base.dialog.DialogContent
import ext.setOnSingleClickListener

class GiftDialogViewHandler(private val watchAd: () -> Unit) : DialogContent {
    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        // If binding yields null, neither button gets a listener.
        DataBindingUtil.bind<DialogGiftBinding>(contentView)?.run {
            btnWatch.setOnSingleClickListener {
                // Invoked before dismissDialog(dialog); an exception here skips that call.
                watchAd()
                dismissDialog(dialog)
            }
            btnCancel.setOnSingleClickListener {
                dismissDialog(dialog)
            }
        }
    }

    /**
     * Uses the same common dialog style as the other handlers in this package.
     */
    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun getLayoutId(): Int = R.layout.dialog_gift
}
