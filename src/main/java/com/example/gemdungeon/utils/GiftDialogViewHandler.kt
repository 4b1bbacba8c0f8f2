package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogGiftBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.OooO0O0
import com.welsalix.fly.base.dialog.OooOO0_2
import ext.setOnSingleClickListener

class GiftDialogViewHandler(private val watchAd: () -> Unit) : OooOO0_2 {
    /**
     * isCancelable is left unchanged here, unlike the confirm and landscape handlers.
     */
    override fun OooO0o(dialog: BaseFlyDialogFragment, contentView: View) {
        DataBindingUtil.bind<DialogGiftBinding>(contentView)?.run {
            btnWatch.setOnSingleClickListener {
                // Invoked before OooO0O0(dialog); an exception here skips that call.
                watchAd()
                OooO0O0(dialog)
            }
            btnCancel.setOnSingleClickListener {
                OooO0O0(dialog)
            }
        }
    }

    override fun OooO0O0(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun OooO00o(): Int = R.layout.dialog_gift
}
