/*
 * Immutable snapshot of a Builder, created only through builder(any). One config can serve both
 * loading and clearing, and each operation reads only its own fields.
 */
package com.welsalix.fly.imageloader.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener

/**
 * Glide 策略 [GlideImageLoaderStrategy] 的加载配置：图片来源、目标视图、监听和选项，以及清除缓存的标记
 */
class ImageConfigImpl private constructor(builder: Builder) {

    val any: Any? = builder.any
    val imageView: ImageView? = builder.imageView
    val listener: RequestListener<Drawable>? = builder.listener
    val isCircleCrop: Boolean = builder.isCircleCrop
    val isDontAnimate: Boolean = builder.isDontAnimate
    /**
     * The clear flags are read only by clear; loadImage ignores them.
     */
    val isClearDiskCache: Boolean = builder.isClearDiskCache
    val isClearMemoryCache: Boolean = builder.isClearMemoryCache

    /**
     * The internal constructor makes callers start from the companion builder; every flag starts
     * false, and each setter returns the builder for chaining.
     */
    class Builder internal constructor(internal val any: Any?) {
        internal var imageView: ImageView? = null
        internal var listener: RequestListener<Drawable>? = null
        internal var isCircleCrop = false
        internal var isDontAnimate = false
        internal var isClearDiskCache = false
        internal var isClearMemoryCache = false

        /** 加载到 [imageView] */
        fun into(imageView: ImageView) = apply { this.imageView = imageView }

        /**
         * Receives Glide's load success or failure events for this request.
         */
        fun listener(listener: RequestListener<Drawable>) = apply { this.listener = listener }

        /** 裁剪为圆形 */
        fun circleCrop() = apply { isCircleCrop = true }

        /** 不使用过渡动画 */
        fun dontAnimate() = apply { isDontAnimate = true }

        /** 清除磁盘缓存 */
        fun clearDiskCache() = apply { isClearDiskCache = true }

        /** 清除内存缓存 */
        fun clearMemoryCache() = apply { isClearMemoryCache = true }

        /**
         * Copies the current values; later builder changes do not affect the built config.
         */
        fun build() = ImageConfigImpl(this)
    }

    companion object {
        /** 加载 [any]（url、Uri、File、资源 id 等）的配置 */
        @JvmStatic
        fun builder(any: Any?) = Builder(any)
    }
}
