package viewclick

import android.view.View
import extensions.onClick

/*
 * Other names of the debounced click (extensions.onClick), as the screens call it.
 */

fun View.setOnClick(block: (View) -> Unit) = onClick(block = block)

fun View.throttleClick(block: (View) -> Unit) = onClick(block = block)
