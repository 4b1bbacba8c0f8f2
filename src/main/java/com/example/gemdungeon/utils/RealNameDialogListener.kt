/*
 * A dialog that collects a real name and an ID card number and checks that neither is empty. It
 * then writes both into the cached user info and submits them through DataRepository. The cache is
 * written before the request is sent, so the local copy changes whatever the server answers.
 */
package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.RealNameBean
import com.example.gemdungeon.databinding.DialogRealNameBinding
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogContent
import app.user.UserCache
import viewext.click

class RealNameDialogListener : DialogContent {

    override fun getLayoutId(): Int = R.layout.dialog_real_name

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        DataBindingUtil.bind<DialogRealNameBinding>(contentView)?.let { binding ->
            binding.realNameBtLogin.click {
                val name = binding.etRealName.text.toString()
                val cardNo = binding.etCardNo.text.toString()
                // isEmpty only rejects null or zero length, so whitespace passes. The name is
                // checked first, so if both fields are empty only the name tip shows.
                if (StringUtils.isEmpty(name)) {
                    PopTip.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u771f\u5b9e\u59d3\u540d")
                } else if (StringUtils.isEmpty(cardNo)) {
                    PopTip.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801")
                } else {
                    val realNameBean = RealNameBean(name = name, number = cardNo)
                    // With no cached user info, the local update is skipped but the request is
                    // still sent.
                    UserCache.getUserInfo()?.let {
                        it.real_name = name
                        it.card_no = cardNo
                        UserCache.setUserInfo(it)
                    }
                    // The server's message is shown and the dialog closes on any result, success
                    // or not.
                    DataRepository.getInstance()
                        .submitRealName(realNameBean, binding.stringCallback {
                            // dialog.dismissIfAdded() runs only after a result arrives.
                            onResult = {
                                PopTip.show(it.msg)
                                dialog.dismissIfAdded()
                            }
                        })
                }
            }
        }
    }
}
