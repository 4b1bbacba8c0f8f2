/*
 * The private constructor keeps context tied to the view: the view form always takes view.context,
 * and the Context form has no view.
 */
package com.welsalix.fly.http.imageloader

import android.content.Context
import android.view.View

/**
 * 图片加载所在的上下文：一个视图（跟随其所在页面的生命周期）或一个 Context
 */
class ImageContextWrap private constructor(val view: View?, val context: Context) {
    constructor(view: View) : this(view, view.context)
    constructor(context: Context) : this(null, context)
}

/** 以本视图为图片加载上下文 */
fun View.getImgCtxWrap(): ImageContextWrap = ImageContextWrap(this)

/** 以本 Context 为图片加载上下文 */
fun Context.getImgCtxWrap(): ImageContextWrap = ImageContextWrap(this)
