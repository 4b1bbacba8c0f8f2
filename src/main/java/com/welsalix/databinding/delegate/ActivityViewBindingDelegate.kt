/*
 * Creates an Activity's ViewBinding lazily and ties its release to the Activity lifecycle.
 */
package com.welsalix.databinding.delegate

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * 绑定在`Activity`上的[ViewBinding]委托：首次读取时由[viewBinder]创建并缓存，`Activity`销毁时回调
 * [onViewDestroyed]，[recyclable]为 true 时同时释放缓存的绑定
 */
class ActivityViewBindingDelegate<A : ComponentActivity, T : ViewBinding>(
    private val onViewDestroyed: (T) -> Unit,
    private val recyclable: Boolean,
    private val viewBinder: (A) -> T,
) : ViewBindingProperty<A, T> {

    private var binding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T {
        // Later reads return the cached binding. After a recyclable destroy, the next read creates
        // a new binding and registers a new observer.
        binding?.let { return it }
        val created = viewBinder(thisRef)
        binding = created
        // An observer added after the Activity is destroyed receives no ON_DESTROY, so in that
        // case the binding stays cached.
        thisRef.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_DESTROY) return
                // The observer removes itself first, so it acts only once for each binding.
                source.lifecycle.removeObserver(this)
                onViewDestroyed(created)
                if (recyclable) binding = null
            }
        })
        return created
    }
}
