package com.example.gemdungeon.utils

import com.tornebex.common.ext.ResultCallbacks
import com.blankj.utilcode.util.o0000Ooo_2
import com.example.gemdungeon.bean.CodeBean

//验证码请求结果回调
class RegisterCodeCallback(private val codeBean: CodeBean) : (ResultCallbacks) -> Unit {
    override fun invoke(stringCallback: ResultCallbacks) {
        // Replaces any onResult already set. The result goes to o0000Ooo_2.OooOOO0 with "tqz" and
        // codeBean.
        stringCallback.onResult = {
            o0000Ooo_2.OooOOO0("tqz", codeBean, it)
        }
    }

}
