package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogReviveBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.OooO0O0
import com.welsalix.fly.base.dialog.OooOO0_2
import viewext.clickNoRepeat

class ReviveDialogCallback(private val watchAd: () -> Unit) : OooOO0_2 {
    override fun OooO00o(): Int = R.layout.dialog_revive

    override fun OooO0O0(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun OooO0o(dialog: BaseFlyDialogFragment, contentView: View) {
        // A null binding leaves both buttons unwired.
        val viewBinding = DataBindingUtil.bind<DialogReviveBinding>(contentView)
        viewBinding?.apply {
            // watchAd runs before dialog.OooO0O0. Cancel only calls OooO0O0 and never runs
            // watchAd.
            btnWatch.clickNoRepeat {
                watchAd.invoke()
                dialog.OooO0O0()
            }
            btnCancel.clickNoRepeat {
                dialog.OooO0O0()
            }
        }
    }
}
