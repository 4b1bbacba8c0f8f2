/*
 * Picks a Glide RequestManager for an ImageContextWrap and refuses pages that are already
 * finishing or destroyed.
 */
package com.welsalix.fly.imageloader.glide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.welsalix.fly.http.imageloader.ImageContextWrap

/** Glide 请求 */
typealias GlideRequest<T> = RequestBuilder<T>

/**
 * 本上下文的 Glide 请求管理器；所在页面已销毁时为 null
 */
fun ImageContextWrap.getGlideRequests(): RequestManager? {
    val activity = findActivity(context)
    // Glide rejects loads for a destroyed activity, so null is returned instead; contexts without
    // an activity, such as the application, pass through.
    if (activity != null && (activity.isDestroyed || activity.isFinishing)) return null
    // Prefers the view, so the load follows the lifecycle of the view's page.
    return view?.let { Glide.with(it) } ?: Glide.with(context)
}

private tailrec fun findActivity(context: Context?): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}
