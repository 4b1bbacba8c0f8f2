/*
 * Wraps Jetpack Navigation calls for activities and fragments so that an exception thrown while
 * navigating is caught and its stack trace printed instead of reaching the caller. Each navigate
 * function first passes its receiver and clickTimeout to ClickUtils.checkClickInterval and returns
 * early when that answers false, so repeated taps inside the interval can be dropped. Activity
 * variants get the NavController from a view id through findActivityNavController. Fragment
 * variants get it through findFragmentNavController and do nothing unless the fragment is added
 * and not detached. The up and pop functions return true only when their call ran without
 * throwing.
 */
package app.navigation.ext

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment

fun Fragment.navigateFragmentSafely(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null,
    view: View? = null,
    clickTimeout: Long = 500L
) {
    // When the interval check answers false the navigation is skipped silently: nothing is thrown
    // and nothing is returned.
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    // A fragment that is not added, or is detached, is ignored, so no navigation is attempted from
    // it.
    if (isAdded && !isDetached) {
        // findFragmentNavController is evaluated as the receiver before runCatching starts, so an
        // exception from the lookup itself propagates to the caller; only exceptions from navigate
        // are caught and printed.
        findFragmentNavController(view).runCatching { navigate(resId, args, navOptions, navExtras) }
            .onFailure { it.printStackTrace() }
    }
}

fun AppCompatActivity.findActivityNavController(@IdRes viewId: Int): NavController {
    // viewId must name a view in this activity's hierarchy that is attached to a NavController,
    // otherwise the library lookup throws.
    return Navigation.findNavController(this, viewId)
}

fun Fragment.findFragmentNavController(view: View? = null): NavController {
    // With a view, the controller is resolved from that view's hierarchy; without one,
    // NavHostFragment resolves it from this fragment and its parents.
    return if (view != null) {
        Navigation.findNavController(view)
    } else {
        NavHostFragment.findNavController(this)
    }
}

fun AppCompatActivity.navigateActivitySafely(
    @IdRes viewId: Int,
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    // As in the fragment variants, the controller lookup runs outside runCatching, so only
    // navigate's failure is caught here.
    findActivityNavController(viewId).runCatching { navigate(resId, args, navOptions, navExtras) }
        .onFailure { it.printStackTrace() }
}

fun AppCompatActivity.navigateActivitySafely(
    @IdRes viewId: Int,
    request: NavDeepLinkRequest,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    findActivityNavController(viewId).runCatching {
        navigate(request, navOptions, navigatorExtras)
    }.onFailure { it.printStackTrace() }
}

fun AppCompatActivity.navigateActivitySafely(
    @IdRes viewId: Int,
    deepLink: Uri,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    findActivityNavController(viewId).runCatching {
        navigate(deepLink, navOptions, navigatorExtras)
    }.onFailure { it.printStackTrace() }
}

/**
 * A call that passes only directions resolves to this overload, because navigatorExtras in the
 * overload below has no default value.
 */
fun AppCompatActivity.navigateActivitySafely(
    @IdRes viewId: Int,
    directions: NavDirections,
    navOptions: NavOptions? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    findActivityNavController(viewId).runCatching { navigate(directions, navOptions) }
        .onFailure { it.printStackTrace() }
}

fun AppCompatActivity.navigateActivitySafely(
    @IdRes viewId: Int,
    directions: NavDirections,
    navigatorExtras: Navigator.Extras,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    findActivityNavController(viewId).runCatching { navigate(directions, navigatorExtras) }
        .onFailure { it.printStackTrace() }
}

fun Fragment.navigateFragmentSafely(
    deepLink: Uri,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
    view: View? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    if (isAdded && !isDetached) {
        findFragmentNavController(view).runCatching {
            navigate(deepLink, navOptions, navigatorExtras)
        }.onFailure { it.printStackTrace() }
    }
}

fun Fragment.navigateFragmentSafely(
    request: NavDeepLinkRequest,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
    view: View? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    if (isAdded && !isDetached) {
        findFragmentNavController(view).runCatching {
            navigate(request, navOptions, navigatorExtras)
        }.onFailure { it.printStackTrace() }
    }
}

/**
 * A call that passes only directions resolves to this overload rather than the extras one, for the
 * same reason as the activity pair.
 */
fun Fragment.navigateFragmentSafely(
    directions: NavDirections,
    navOptions: NavOptions? = null,
    view: View? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    if (isAdded && !isDetached) {
        findFragmentNavController(view).runCatching { navigate(directions, navOptions) }
            .onFailure { it.printStackTrace() }
    }
}

fun Fragment.navigateFragmentSafely(
    directions: NavDirections,
    navigatorExtras: Navigator.Extras,
    view: View? = null,
    clickTimeout: Long = 500L
) {
    if (!ClickUtils.checkClickInterval(this, clickTimeout))
        return
    if (isAdded && !isDetached) {
        findFragmentNavController(view).runCatching { navigate(directions, navigatorExtras) }
            .onFailure { it.printStackTrace() }
    }
}

fun AppCompatActivity.navigateActivityUp(
    @IdRes viewId: Int
): Boolean {
    // Both the lookup and navigateUp run inside runCatching, so isSuccess is true whenever neither
    // threw; the Boolean from navigateUp is not what is returned.
    return runCatching {
        findActivityNavController(viewId).navigateUp()
    }.onFailure { it.printStackTrace() }.isSuccess
}

fun Fragment.navigateFragmentUp(view: View? = null): Boolean {
    return if (isAdded && !isDetached) {
        runCatching {
            findFragmentNavController(view).navigateUp()
        }.onFailure { it.printStackTrace() }.isSuccess
    } else {
        false
    }
}

fun AppCompatActivity.popBackStackActivity(
    @IdRes viewId: Int,
    @IdRes destinationId: Int? = null,
    inclusive: Boolean = false
): Boolean {
    return runCatching {
        // A null destinationId pops just the top entry. Otherwise the stack is popped back to
        // destinationId, and that entry is also removed when inclusive is true.
        if (destinationId != null)
            findActivityNavController(viewId).popBackStack(destinationId, inclusive)
        else
            findActivityNavController(viewId).popBackStack()
    }.onFailure { it.printStackTrace() }.isSuccess
}

fun Fragment.popBackStackFragment(
    @IdRes destinationId: Int? = null,
    inclusive: Boolean = false,
    view: View? = null
): Boolean {
    // A fragment that is not added, or is detached, gets false without the controller being looked
    // up.
    return if (isAdded && !isDetached) {
        runCatching {
            if (destinationId != null)
                findFragmentNavController(view).popBackStack(destinationId, inclusive)
            else
                findFragmentNavController(view).popBackStack()
        }.onFailure { it.printStackTrace() }.isSuccess
    } else {
        false
    }
}
