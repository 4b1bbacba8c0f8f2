/*
 * Pairs loading an image with clearing it, both driven by one config type.
 */
package com.welsalix.fly.http.imageloader

/**
 * 图片加载策略
 *
 * @param T 该策略使用的加载配置
 */
interface BaseImageLoaderStrategy<T> {

    fun loadImage(context: ImageContextWrap, config: T)

    fun clear(context: ImageContextWrap, config: T)
}
