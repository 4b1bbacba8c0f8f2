package com.welsalix.databinding.delegate

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

/**
 * 与[lazyDataBinding]相同：通过`DataBindingUtil.bind`绑定`Activity`布局
 *
 * @param onViewDestroyed [ViewBinding]销毁时的回调
 */
fun <T : ViewBinding> activityDataBinding(
    onViewDestroyed: (T) -> Unit = {},
): ViewBindingProperty<ComponentActivity, T> = lazyDataBinding(onViewDestroyed)
