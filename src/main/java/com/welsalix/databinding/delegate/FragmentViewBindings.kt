/*
 * Lazily binds a Fragment's current view through DataBindingUtil.bind the first time the delegated
 * property is read, caches that binding, and drops it when the view lifecycle reaches ON_DESTROY.
 * fragmentDataBinding and viewBinding both just construct FragmentViewBindingDelegate with the
 * given callback.
 */
package com.welsalix.databinding.delegate

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * 绑定在`Fragment`视图上的[ViewBinding]委托：首次读取时通过`DataBindingUtil.bind`绑定`Fragment`的视图，
 * 视图销毁时回调[onViewDestroyed]并释放绑定，重建的视图再次读取时重新绑定
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val onViewDestroyed: (T) -> Unit,
) : ViewBindingProperty<Fragment, T> {

    /**
     * Cached binding for the current view only. It is null before the first read and again after
     * each view destruction, which forces a fresh bind on the next view.
     */
    private var binding: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // requireView throws when read outside the view's lifetime, such as before onCreateView
        // returns or after onDestroyView; a null bind result ends in IllegalStateException.
        val created = (DataBindingUtil.bind<ViewDataBinding>(thisRef.requireView()) as? T)
            ?: error("dataBinding must no be null")
        binding = created
        thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_DESTROY) return
                source.lifecycle.removeObserver(this)
                onViewDestroyed(created)
                binding = null
            }
        })
        return created
    }
}

/**
 * 创建绑定在`Fragment`视图上的[ViewBinding]委托
 *
 * @param onViewDestroyed [ViewBinding]销毁时的回调
 */
fun <T : ViewBinding> fragmentDataBinding(
    onViewDestroyed: (T) -> Unit = {},
): ViewBindingProperty<Fragment, T> = FragmentViewBindingDelegate(onViewDestroyed)

/**
 * 与[fragmentDataBinding]相同
 */
fun <T : ViewBinding> viewBinding(
    onViewDestroyed: (T) -> Unit = {},
): ViewBindingProperty<Fragment, T> = fragmentDataBinding(onViewDestroyed)
