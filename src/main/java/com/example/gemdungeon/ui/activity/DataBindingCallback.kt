package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.databinding.ActivityWheelBinding

/**
 * 数据绑定回调
 */
object DataBindingCallback : (ActivityWheelBinding) -> Unit {

    /**
     * 绑定回调
     */
    override fun invoke(dataBinding: ActivityWheelBinding) {

    }

}
