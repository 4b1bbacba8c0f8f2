package ext

import android.view.View
import extensions.onClick as debouncedClick

/*
 * Other names of the debounced click (extensions.onClick), as the screens call it.
 */

fun View.onClick(block: (View) -> Unit) = debouncedClick(block = block)

fun View.setOnClick(block: (View) -> Unit) = debouncedClick(block = block)

fun View.clicks(block: (View) -> Unit) = debouncedClick(block = block)

fun View.onDebouncedClick(block: (View) -> Unit) = debouncedClick(block = block)

fun View.setOnSingleClickListener(block: (View) -> Unit) = debouncedClick(block = block)

fun View.clickNoRepeat(block: (View) -> Unit) = debouncedClick(block = block)
