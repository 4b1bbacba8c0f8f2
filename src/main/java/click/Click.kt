/*
 * Both forward to the same onClick call, so the two names behave identically.
 */
package click

import android.view.View
import extensions.onClick

/*
 * Other names of the debounced click (extensions.onClick), as the screens call it.
 */

fun View.setDebouncedClick(block: (View) -> Unit) = onClick(block = block)

fun View.onThrottleClick(block: (View) -> Unit) = onClick(block = block)
