/*
 * Builds a Glide request from an ImageConfigImpl and either loads it into the configured view or
 * clears loads and caches.
 */
package com.welsalix.fly.imageloader.glide

import com.bumptech.glide.Glide
import com.welsalix.fly.http.imageloader.BaseImageLoaderStrategy
import com.welsalix.fly.http.imageloader.ImageContextWrap
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Glide 图片加载策略
 */
class GlideImageLoaderStrategy : BaseImageLoaderStrategy<ImageConfigImpl> {

    override fun loadImage(context: ImageContextWrap, config: ImageConfigImpl) {
        // Without a target view, or when the page is gone, the load is skipped silently.
        val imageView = config.imageView ?: return
        val requests = context.getGlideRequests() ?: return
        var request = requests.load(config.any)
        if (config.isCircleCrop) request = request.circleCrop()
        if (config.isDontAnimate) request = request.dontAnimate()
        config.listener?.let { request = request.listener(it) }
        request.into(imageView)
    }

    /** 清除目标视图上的加载，以及按标记清除内存缓存（主线程）和磁盘缓存（I/O 线程） */
    override fun clear(context: ImageContextWrap, config: ImageConfigImpl) {
        config.imageView?.let { view -> context.getGlideRequests()?.clear(view) }
        val glide = Glide.get(context.context)
        if (config.isClearMemoryCache) glide.clearMemory()
        if (config.isClearDiskCache) {
            // Glide's clearMemory must run on the main thread and clearDiskCache must run off it,
            // so only the disk clear moves to the I/O scheduler; errors there are swallowed.
            Completable.fromAction { glide.clearDiskCache() }
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        }
    }
}
