package com.welsalix.fly.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide

/**
 * 应用的 Glide 入口
 */
object OooOO0_2 {

    /** 应用的 Glide 实例 */
    fun OooO0O0(context: Context): Glide = Glide.get(context)
}
