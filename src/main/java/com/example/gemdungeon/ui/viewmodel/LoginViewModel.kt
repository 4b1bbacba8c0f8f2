package com.example.gemdungeon.ui.viewmodel

import androidx.databinding.ObservableBoolean
import com.tornebex.common.base.CommonViewModel

/**
 * 密码登录页
 */
class LoginViewModel : CommonViewModel() {

    /** 手机号不为空时显示清除按钮 */
    val showDel = ObservableBoolean()
}
