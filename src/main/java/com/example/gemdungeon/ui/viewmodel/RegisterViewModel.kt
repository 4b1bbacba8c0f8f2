package com.example.gemdungeon.ui.viewmodel

import androidx.databinding.ObservableBoolean
import com.tornebex.common.base.CommonViewModel

/**
 * 注册页
 */
class RegisterViewModel : CommonViewModel() {

    /** 手机号不为空时显示清除按钮 */
    val showDel = ObservableBoolean()
}
