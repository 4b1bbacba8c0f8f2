package app.navigation.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

@Deprecated(
    message = "Use lifecycleOwnerEx",
    replaceWith = ReplaceWith("lifecycleOwnerEx")
)
/**
 * Returns exactly what lifecycleOwnerEx returns.
 */
val LifecycleOwner.lifecycleOwner: LifecycleOwner
    get() {
        var lifecycleOwner = this
        // For a fragment, prefer its view lifecycle owner when it is available
        if (this is Fragment) {
            lifecycleOwner = try {
                viewLifecycleOwner
            } catch (e: IllegalStateException) {
                lifecycleOwner
            }
        }
        return lifecycleOwner
    }

val LifecycleOwner.lifecycleOwnerEx: LifecycleOwner
    get() {
        var lifecycleOwner = this
        // For a fragment, prefer its view lifecycle owner when it is available
        if (this is Fragment) {
            // viewLifecycleOwner throws IllegalStateException while the fragment has no view,
            // before onCreateView or after onDestroyView. The fragment itself is used then, so its
            // observers outlive view recreation.
            lifecycleOwner = try {
                viewLifecycleOwner
            } catch (e: IllegalStateException) {
                // return incoming owner by default
                lifecycleOwner
            }
        }
        return lifecycleOwner
    }
