/*
 * Loads images through Glide in two ways: into an ImageView via ImageLoader and an
 * ImageConfigImpl, or as a Bitmap, Drawable, File or GifDrawable handed to ImageCallbacks from a
 * ThreadHelper thread. Each loader turns the caller's DSL lambda into an ImageCallbacks and wraps
 * it in a GlideListener, so results come through the listener rather than a return value. The same
 * code clears Glide's caches once for each app version and writes a Bitmap to a JPEG file. It also
 * sets a drawable resource off the main thread, caching it in memory by resource id, and renders a
 * View into a screen-wide Bitmap.
 */
package com.tornebex.common.ext

import app.glide.GlideListener
import app.glide.ImageCallbacks
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.tornebex.common.app.CommonConfig
import com.tornebex.common.utils.AppSettings
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.CloseUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.Target
import com.welsalix.fly.http.imageloader.ImageContextWrap
import com.welsalix.fly.http.imageloader.ImageLoader
import com.welsalix.fly.http.imageloader.getImgCtxWrap
import com.welsalix.fly.imageloader.glide.GlideRequest
import com.welsalix.fly.imageloader.glide.ImageConfigImpl
import com.welsalix.fly.imageloader.glide.getGlideRequests
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kotlin.math.max
import helper.FileHelper
import helper.ThreadHelper

/**
 * 使用 Glide 加载图像。
 *
 * 此函数允许您加载给定图像源的图像，并对图像加载过程进行自定义。您可以指定图像加载的配置参数以及处理加载成功或失败的回调。
 * @param block 自定义 Glide 请求的函数。这允许您在图像加载过程中进行额外配置或操作。
 * @param glideCallback 图像加载回调的函数。这允许您根据图像加载的结果指定回调。
 */
fun Any.getBitmap(
    imgCtxWrap: ImageContextWrap,
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    block: GlideRequest<Bitmap>.() -> Unit = {},
    glideCallback: ImageCallbacks<Bitmap>.() -> Unit = {},
) {
    // If no Glide request manager is available, this returns silently and no callback ever fires.
    val glideRequests = imgCtxWrap.getGlideRequests() ?: return
    // The lambda runs here on the calling thread, so the callbacks are fully set before the
    // background task starts.
    val callbacks = ImageCallbacks<Bitmap>().apply(glideCallback)
    // The request is built and submitted on a ThreadHelper thread, so callbacks may not arrive on
    // the calling thread.
    ThreadHelper.execute {
        // asBitmap fixes the decoded type, so the listener is handed a Bitmap.
        val request = glideRequests.asBitmap()
        // block runs before load, so the caller's settings apply to the request that the receiver
        // is loaded into.
        block(request)
        // The receiver of getBitmap is the load source. The listener is set after block, so it
        // replaces any listener that block added.
        val builder = request.load(this).listener(GlideListener(callbacks))
        // 宽高均不为 0 时才提交请求
        if (width != 0 && height != 0) {
            // With the default Target.SIZE_ORIGINAL for both sides, the image is decoded at its
            // source size. The future that submit returns is not kept, so the result arrives only
            // through GlideListener.
            builder.submit(width, height)
        }
    }
}

/**
 * 加载圆形图像。
 *
 * @param callback 用于配置图像加载的回调函数，可以自定义 Glide 的相关选项。
 */
fun ImageView.loadCircleImage(
    any: Any?,
    callback: ImageCallbacks<Drawable>.() -> Unit = {},
) {
    // Delegates to loadImage with this view's default ImageContextWrap. callback is applied first,
    // so everything it sets other than options is kept.
    loadImage(any, glideCallback = {
        apply(callback)
        options {
            // circleCrop is the fixed shape. dontAnimate turns off Glide's transition, so the
            // cropped image shows at once.
            circleCrop()
            dontAnimate()

            // options replaces the options set by callback. The caller's options are therefore
            // rebuilt from a fresh ImageCallbacks and run after circleCrop and dontAnimate, which
            // lets them override those defaults.
            val imgCbs = ImageCallbacks<Drawable>().apply(callback)
            // configOptions is null when callback set no options, and then only the two defaults
            // apply.
            imgCbs.configOptions?.invoke(this)
        }
    })
}

/**
 * 加载通用图像。
 *
 * @param any 要加载的图像的源，可以是 URL、Uri、File 等。
 * @param imgCtxWrap 图像的 ImageContextWrap，通常会在默认值无合适时赋值。
 * @param glideCallback 用于配置图像加载的回调函数，可以自定义 Glide 的相关选项。
 */
fun ImageView.loadImage(
    any: Any?,
    imgCtxWrap: ImageContextWrap = this.getImgCtxWrap(),
    glideCallback: ImageCallbacks<Drawable>.() -> Unit = {},
) {
    // Built fresh on each call, so two loads into the same view never share listeners or options.
    val callbacks = ImageCallbacks<Drawable>().apply(glideCallback)
    // Caller options run first. The listener and target set afterwards override anything the
    // options set for them.
    val config = ImageConfigImpl.builder(any)
        .apply {
            // configOptions is null when glideCallback set no options, and then the builder keeps
            // its defaults.
            callbacks.configOptions?.invoke(this)
        }
        .listener(GlideListener(callbacks))
        .into(this)
        .build()

    // The config goes to ImageLoader together with imgCtxWrap, which defaults to the wrap taken
    // from this view.
    ImageLoader.loadImage(imgCtxWrap, config)
}

/**
 * 加载图像并以 Drawable 对象的形式回调图像加载结果。
 *
 * 此函数通过 Glide 从指定源加载图像，并允许您自定义 Glide 请求的构建过程。
 * @param block 自定义 Glide 请求的函数。这允许您在图像加载过程中进行额外配置或操作。
 * @param glideCallback 图像加载回调的函数。这允许您根据图像加载的结果指定回调。
 */
fun Any.getDrawable(
    imgCtxWrap: ImageContextWrap,
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    block: GlideRequest<Drawable>.() -> Unit = {},
    glideCallback: ImageCallbacks<Drawable>.() -> Unit = {},
) {
    // As in getBitmap, a missing request manager means a silent return with no callbacks.
    val glideRequests = imgCtxWrap.getGlideRequests() ?: return
    // Follows the same path as getBitmap, with Drawable as the result type.
    val callbacks = ImageCallbacks<Drawable>().apply(glideCallback)
    ThreadHelper.execute {
        // asDrawable lets Glide pick the Drawable class for the source, so an animated GIF source
        // can arrive as a GifDrawable.
        val request = glideRequests.asDrawable()
        block(request)
        val builder = request.load(this).listener(GlideListener(callbacks))
        if (width != 0 && height != 0) {
            // The future is discarded here too, so callers get the Drawable only through
            // glideCallback.
            builder.submit(width, height)
        }
    }
}

/**
 * 加载图像并以 File 对象的形式回调图像加载结果。
 *
 * 此函数通过 Glide 从指定源加载图像，并允许您自定义 Glide 请求的构建过程。
 * 您可以指定图像加载的配置参数以及处理加载成功或失败的回调。
 * @param block 自定义 Glide 请求的函数。这允许您在图像加载过程中进行额外配置或操作。
 * @param glideCallback 图像加载回调的函数。这允许您根据图像加载的结果指定回调。
 */
fun Any.getFile(
    imgCtxWrap: ImageContextWrap,
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    block: GlideRequest<File>.() -> Unit = {},
    glideCallback: ImageCallbacks<File>.() -> Unit = {},
) {
    val glideRequests = imgCtxWrap.getGlideRequests() ?: return
    val callbacks = ImageCallbacks<File>().apply(glideCallback)
    ThreadHelper.execute {
        // asFile yields a File that holds the source data, not a decoded image.
        val request = glideRequests.asFile()
        block(request)
        val builder = request.load(this).listener(GlideListener(callbacks))
        if (width != 0 && height != 0) {
            builder.submit(width, height)
        }
    }
}

/**
 * 加载图像并以 GifDrawable 对象的形式回调图像加载结果。
 *
 * 此函数通过 Glide 从指定源加载图像，并允许您自定义 Glide 请求的构建过程。
 * @param block 自定义 Glide 请求的函数。这允许您在图像加载过程中进行额外配置或操作。
 * @param glideCallback 图像加载回调的函数。这允许您根据图像加载的结果指定回调。
 */
fun Any.getGif(
    imgCtxWrap: ImageContextWrap,
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    block: GlideRequest<GifDrawable>.() -> Unit = {},
    glideCallback: ImageCallbacks<GifDrawable>.() -> Unit = {},
) {
    val glideRequests = imgCtxWrap.getGlideRequests() ?: return
    val callbacks = ImageCallbacks<GifDrawable>().apply(glideCallback)
    ThreadHelper.execute {
        // asGif accepts only GIF data, so any other source makes the load fail.
        val request = glideRequests.asGif()
        block(request)
        val builder = request.load(this).listener(GlideListener(callbacks))
        if (width != 0 && height != 0) {
            builder.submit(width, height)
        }
    }
}

/**
 * 清除Glide的缓存。
 *
 * @param imgCtxWrap 图像的 ImageContextWrap，通常会在默认值无合适时赋值。
 */
fun clearGlideCache(imgCtxWrap: ImageContextWrap = Utils.getApp().getImgCtxWrap()) {
    // With a null source, this config carries only the disk and memory clear flags.
    val config = ImageConfigImpl.builder(null).clearDiskCache().clearMemoryCache().build()
    // The default wrap comes from the Application, so the cache can be cleared without a view or
    // an Activity.
    ImageLoader.clear(imgCtxWrap, config)
}

/**
 * 清除缓存，如果有版本变化。
 *
 * @param block 一个可选的函数块，在缓存清除后执行的操作。
 */
fun clearCacheIfChanged(block: () -> Unit = {}) {
    // The running versionName is compared with the one stored at the last check. Any change,
    // upgrade or downgrade, clears the cache.
    if (CommonConfig.versionName != AppSettings.lastVersionName) {
        // The new version is stored before clearing, so a failure during clearing is not retried
        // on the next launch.
        AppSettings.lastVersionName = CommonConfig.versionName

        // 此处完成老版本升级逻辑（清除Glide缓存）
        clearGlideCache()
        // block runs only on the launch that saw the version change, after the Glide clear has
        // been requested.
        block()
    }
}

/**
 * 将Bitmap保存到文件并返回保存的文件路径。
 *
 * @param fileDirName 保存文件所在的目录名。
 * @param fileName 保存的文件名。
 * @param quality 图片质量参数（0到100）。
 * @return 保存成功后的文件路径，如果保存失败则返回null。
 */
fun Bitmap.saveBitmap(
    fileDirName: String = "SaveImg",
    fileName: String = "img.jpg",
    quality: Int = 80,
): String? {
    // runCatching swallows any exception, so a failure yields null. The return of file.path inside
    // the inline lambda returns from saveBitmap itself.
    kotlin.runCatching {
        // Calls with the same names get their path from FileHelper, and FileOutputStream truncates
        // an existing file, so with the defaults each save replaces the previous img.jpg.
        val file = FileHelper.getFile(fileDirName, fileName)
        // createOrExistsFile creates any missing parent directories and the file. When it returns
        // false, the method returns null.
        if (FileUtils.createOrExistsFile(file)) {
            val fos = FileOutputStream(file)
            val bos = BufferedOutputStream(fos)
            // The streams are closed even when compressing or flushing throws.
            try {
                // The output is always JPEG, whatever extension fileName carries, so any alpha in
                // the Bitmap is lost.
                compress(Bitmap.CompressFormat.JPEG, quality, bos)
                fos.flush()
                bos.flush()
            } finally {
                // closeIO closes both streams and ignores errors raised while closing.
                CloseUtils.closeIO(bos, fos)
            }

            return file.path
        }
    }
    return null
}

/**
 * 异步地设置ImageView的图像资源，并缓存从资源加载的Drawable。
 *
 * @param resId 图像资源的资源ID，通常是一个Drawable资源的ID。
 */
fun ImageView.setImageResourceAsync(@DrawableRes resId: Int) {
    // The view is held weakly so the background load does not keep it alive. If the view has been
    // collected, setting the image is skipped.
    val viewActWR = WeakReference(this)
    // executeByIo runs doInBackground on an I/O pool and delivers onSuccess on the main thread.
    ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<DrawableResult>() {
        override fun doInBackground(): DrawableResult {
            // The cache key is the resource id as a string.
            val cacheDrawable = CacheMemoryStaticUtils.get<Drawable>(resId.toString())
            // On a cache hit, every view that used this resId shares the same Drawable instance.
            if (cacheDrawable != null) return DrawableResult(cacheDrawable)
            // The drawable is resolved against the application context, so it follows the app
            // theme rather than the theme of the view's Activity.
            val drawable = ContextCompat.getDrawable(Utils.getApp(), resId)
            return DrawableResult(drawable, true)
        }

        override fun onSuccess(result: DrawableResult) {
            // A null drawable is neither set nor cached.
            val drawable = result.drawable ?: return
            viewActWR.get()?.setImageDrawable(drawable)
            // Only freshly loaded drawables are stored, so cache hits are not written again.
            if (result.fromResource) {
                CacheMemoryStaticUtils.put(resId.toString(), drawable)
            }
        }
    })
}

/**
 * 将视图转换为Bitmap。
 *
 * @param isExactly 一个可选的布尔参数，用于控制高度的测量规格。
 *                  如果为true，则精确测量高度，如果为false，则高度最多为10000像素与屏幕尺寸中的较大值。
 * @return 转换后的Bitmap，如果失败则返回null。
 */
fun View.viewToBitmap(isExactly: Boolean = true): Bitmap? {
    // The width is always exactly the app screen width, whatever the view's own layout params say.
    // For example, on a screen 2400 px tall, isExactly false gives AT_MOST 10000, so a long view
    // can be captured up to 10000 px. isExactly true forces the height to exactly 2400.
    measure(
        View.MeasureSpec.makeMeasureSpec(appScreenWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(
            if (isExactly) appScreenHeight else max(10000, appScreenHeight),
            if (isExactly) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST
        )
    )
    // The view must be laid out at its measured size before draw renders anything.
    layout(0, 0, measuredWidth, measuredHeight)
    // RGB_565 has no alpha, so the white fill gives transparent areas a white background. A
    // measured size of 0 makes createBitmap throw instead of returning null.
    return Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)?.apply {
        Canvas(this).apply {
            drawColor(Color.WHITE)
            // Draws the view and its children at the positions that layout gave them.
            this@viewToBitmap.draw(this)
        }
    }
}
