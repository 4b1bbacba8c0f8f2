package com.welsalix.databinding.delegate

import androidx.activity.ComponentActivity
import androidx.annotation.RestrictTo
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.welsalix.databinding.internal.findRootView

/**
 * 创建绑定在`Activity`上的[ViewBinding]委托
 *
 * @param viewBinder 由`Activity`创建[ViewBinding]的函数
 * @param onViewDestroyed [ViewBinding]销毁时的回调
 * @param recyclable 是否可回收
 */
@Suppress("unused")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <A : ComponentActivity, T : ViewBinding> activityViewBinding(
    viewBinder: (A) -> T,
    onViewDestroyed: (T) -> Unit = {},
    recyclable: Boolean = true,
): ViewBindingProperty<A, T> = ActivityViewBindingDelegate(onViewDestroyed, recyclable, viewBinder)


/**
 * 通过`DataBindingUtil.bind`绑定`Activity`布局的[ViewBinding]委托
 *
 * @param onViewDestroyed [ViewBinding]销毁时的回调
 */
@Suppress("unused", "UNCHECKED_CAST")
fun <T : ViewBinding> lazyDataBinding(
    onViewDestroyed: (T) -> Unit = {},
): ViewBindingProperty<ComponentActivity, T> = lazyDataBindingWith(
    viewBinder = { activity ->
        (DataBindingUtil.bind<ViewDataBinding>(findRootView(activity)) as? T)
            ?: error("dataBinding must no be null")
    },
    onViewDestroyed = onViewDestroyed
)


/**
 * 使用[viewBinder]创建绑定在`Activity`上的[ViewBinding]委托
 *
 * @param viewBinder 由`Activity`创建[ViewBinding]的函数
 * @param onViewDestroyed [ViewBinding]销毁时的回调
 */
@Suppress("unused")
fun <A : ComponentActivity, T : ViewBinding> lazyDataBindingWith(
    viewBinder: (A) -> T,
    onViewDestroyed: (T) -> Unit = {},
): ViewBindingProperty<A, T> = activityViewBinding(viewBinder, onViewDestroyed)
