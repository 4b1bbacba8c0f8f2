/*
 * Holds an optional Drawable plus a fromResource flag, defaulting to null and false.
 */
package com.tornebex.common.ext

import android.graphics.drawable.Drawable

class DrawableResult(
    val drawable: Drawable? = null,
    val fromResource: Boolean = false,
)
