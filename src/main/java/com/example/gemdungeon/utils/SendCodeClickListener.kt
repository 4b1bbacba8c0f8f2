package com.example.gemdungeon.utils

import android.view.View
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.bean.CodeBean
import com.example.gemdungeon.databinding.DialogModifypwdBinding
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip

class SendCodeClickListener(
    private val binding: DialogModifypwdBinding
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val mobile = binding.etPhone.text?.toString()
        // The number must be non-blank and exactly 11 characters. Digits are not checked.
        if (StringUtils.isEmpty(mobile) || mobile == null || mobile.length != 11) {
            PopTip.show("请输入正确的手机号")
            return
        }
        val codeBean = CodeBean(mobile, "resetpwd")
        DataRepository.getInstance()
            .sendSms(codeBean, binding.stringCallback {
                onResult { result ->
                    LogUtils.dTag("wfx", codeBean, result)
                }
            })
        // The button is disabled before the SMS result arrives. The countdown re-enables only the
        // button given to setCountDownButton, so this must be that same button.
        binding.loginBtCode.isEnabled = false
        // The countdown starts whether or not the send succeeds.
        DialogHelper.handler.post(DialogHelper.countDownRunnable)
    }
}
