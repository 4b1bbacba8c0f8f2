/*
 * Routes every load and clear to a single GlideImageLoaderStrategy created with the object, so
 * ImageConfigImpl is the only config it accepts.
 */
package com.welsalix.fly.http.imageloader

import com.welsalix.fly.imageloader.glide.ImageConfigImpl
import com.welsalix.fly.imageloader.glide.GlideImageLoaderStrategy

/**
 * 图片加载入口，由 Glide 策略 [GlideImageLoaderStrategy] 执行
 */
object ImageLoader {

    private val strategy: BaseImageLoaderStrategy<ImageConfigImpl> = GlideImageLoaderStrategy()

    fun loadImage(context: ImageContextWrap, config: ImageConfigImpl) {
        strategy.loadImage(context, config)
    }

    fun clear(context: ImageContextWrap, config: ImageConfigImpl) {
        strategy.clear(context, config)
    }
}
