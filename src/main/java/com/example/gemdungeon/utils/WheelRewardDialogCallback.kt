package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogWheelRewardBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.OooO0O0
import com.welsalix.fly.base.dialog.OooOO0_2
import viewext.clickNoRepeat

class WheelRewardDialogCallback(
    private val text: String,
    private val rewardCallback: () -> Unit
) : OooOO0_2 {

    override fun OooO00o(): Int = R.layout.dialog_wheel_reward

    override fun OooO0O0(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun OooO0o(dialog: BaseFlyDialogFragment, contentView: View) {
        val viewBinding = DataBindingUtil.bind<DialogWheelRewardBinding>(contentView)
        viewBinding?.apply {
            // The title is set once, when the dialog is bound.
            wheelRewardTitle.text = text

            // Only a tap on the background runs rewardCallback. The close button calls
            // dialog.OooO0O0 without it.
            wheelRewardBg.clickNoRepeat {
                rewardCallback.invoke()
                dialog.OooO0O0()
            }
            wheelRewardClose.clickNoRepeat {
                dialog.OooO0O0()
            }
        }
    }
}
