/*
 * Resource lookups that resolve an id through the application context from Utils.getApp(), or
 * through a given context for strings, so callers need no Context of their own; one also loads a
 * drawable as a Bitmap and can scale it.
 */
package com.tornebex.common.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils

/**
 * 获取自定义尺寸的 Bitmap 资源
 */
fun @receiver:DrawableRes Int.loadResizedBitmap(
    newWidth: Int = 0,
    newHeight: Int = 0
): Bitmap? {
    val bitmap = ImageUtils.getBitmap(this)
    // Scaling happens only when both sizes are non-zero; otherwise the bitmap comes back at its
    // own size.
    if (newWidth != 0 && newHeight != 0) {
        return ImageUtils.scale(bitmap, newWidth, newHeight)
    }
    return bitmap
}

fun @receiver:ColorRes Int.getColorFromRes(): Int {
    return ContextCompat.getColor(Utils.getApp(), this)
}

fun @receiver:DrawableRes Int.getDrawableFromRes(): Drawable? {
    return ContextCompat.getDrawable(Utils.getApp(), this)
}

fun @receiver:IntegerRes Int.getFormattedString(
    context: Context? = null,
    vararg formatArgs: Any
): String {
    return (context ?: Utils.getApp()).run {
        // With no arguments the plain getString overload is used.
        if (formatArgs.isNotEmpty()) {
            getString(this@getFormattedString, *formatArgs)
        } else {
            getString(this@getFormattedString)
        }
    }
}

fun @receiver:ArrayRes Int.getStringArrayFromRes(): Array<String> {
    return Utils.getApp().resources.getStringArray(this)
}
