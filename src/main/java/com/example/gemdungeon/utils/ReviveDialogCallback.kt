/*
 * Gives BaseFlyDialogFragment the revive dialog's layout, style and setup through DialogContent:
 * initView binds the view and wires a watch button and a cancel button, both of which dismiss.
 */
package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogReviveBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogContent
import viewext.clickNoRepeat

class ReviveDialogCallback(private val watchAd: () -> Unit) : DialogContent {
    override fun getLayoutId(): Int = R.layout.dialog_revive

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        // isCancelable is not set here, so closing by back press or outside tap is left to
        // BaseFlyDialogFragment's own setting.
        val viewBinding = DataBindingUtil.bind<DialogReviveBinding>(contentView)
        viewBinding?.apply {
            // watchAd runs before dialog.dismissIfAdded. Cancel only calls dismissIfAdded and never runs
            // watchAd.
            btnWatch.clickNoRepeat {
                watchAd.invoke()
                dialog.dismissIfAdded()
            }
            btnCancel.clickNoRepeat {
                dialog.dismissIfAdded()
            }
        }
    }
}
