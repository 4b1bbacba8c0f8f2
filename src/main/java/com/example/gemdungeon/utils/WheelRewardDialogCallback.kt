/*
 * Gives BaseFlyDialogFragment the wheel reward dialog's layout, style and setup through
 * DialogContent: initView binds the view, puts the caller's text in the title, and makes both the
 * background and the close view dismiss the dialog.
 */
package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogWheelRewardBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogContent
import viewext.clickNoRepeat

class WheelRewardDialogCallback(
    private val text: String,
    private val rewardCallback: () -> Unit
) : DialogContent {

    override fun getLayoutId(): Int = R.layout.dialog_wheel_reward

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        val viewBinding = DataBindingUtil.bind<DialogWheelRewardBinding>(contentView)
        viewBinding?.apply {
            wheelRewardTitle.text = text

            // Only a tap on the background runs rewardCallback. The close button calls
            // dialog.dismissIfAdded without it.
            wheelRewardBg.clickNoRepeat {
                // rewardCallback runs before dismissIfAdded, so it executes while the dialog is
                // still showing.
                rewardCallback.invoke()
                dialog.dismissIfAdded()
            }
            wheelRewardClose.clickNoRepeat {
                dialog.dismissIfAdded()
            }
        }
    }
}
