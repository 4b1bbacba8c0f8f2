package com.welsalix.fly.http.imageloader

import com.welsalix.fly.imageloader.glide.ImageConfigImpl
import com.welsalix.fly.imageloader.glide.OooOOOO_2

/**
 * 图片加载入口，由 Glide 策略 [OooOOOO_2] 执行
 */
object ImageLoader {

    private val strategy: BaseImageLoaderStrategy<ImageConfigImpl> = OooOOOO_2()

    fun loadImage(context: ImageContextWrap, config: ImageConfigImpl) {
        strategy.loadImage(context, config)
    }

    fun clear(context: ImageContextWrap, config: ImageConfigImpl) {
        strategy.clear(context, config)
    }
}
