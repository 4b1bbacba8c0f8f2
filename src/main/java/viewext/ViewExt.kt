package viewext

import android.view.View
import extensions.onClick

/*
 * Other names of the debounced click (extensions.onClick), as the dialogs call it.
 */

fun View.click(block: (View) -> Unit) = onClick(block = block)

fun View.clickNoRepeat(block: (View) -> Unit) = onClick(block = block)
