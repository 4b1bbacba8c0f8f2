package com.example.gemdungeon.utils

import com.tornebex.common.ext.ResultCallbacks
import com.blankj.utilcode.util.LogUtils
import com.example.gemdungeon.bean.CodeBean

//验证码请求结果回调
class RegisterCodeCallback(private val codeBean: CodeBean) : (ResultCallbacks) -> Unit {
    override fun invoke(resultCallbacks: ResultCallbacks) {
        // Replaces any onResult already set. The result is logged under the tag "tqz" with
        // codeBean.
        resultCallbacks.onResult = {
            LogUtils.dTag("tqz", codeBean, it)
        }
    }

}
