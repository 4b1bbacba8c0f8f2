/*
 * Lazily gets a ViewModel from the owner's store, using a factory built from the given arguments.
 * When the ViewModel is a CommonViewModel and the owner is a ResultStateHandler, its result-state
 * LiveData is observed with a ResultStateObserver, which routes state changes to the owner's show
 * methods.
 */
package com.tornebex.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.tornebex.common.base.CommonViewModel
import com.tornebex.common.base.ResultStateHandler
import com.welsalix.fly.integration.ViewModelProviderFactory
import extensions.getViewModel

/**
 * <pre>
 *     desc   : ViewModel 相关扩展函数
 * </pre>
 */

/**
 * 懒加载创建并获取 ViewModel 实例
 *
 * @param arguments 传入的参数列表，用于创建 ViewModel 实例
 * @return 返回使用懒加载方式创建的 ViewModel 实例
 */
inline fun <reified VM : ViewModel> ViewModelStoreOwner.lazyViewModel(vararg arguments: Any?): Lazy<VM> {
    return lazy {
        getViewModel(this, VM::class.java, ViewModelProviderFactory(*arguments)).apply {
            if (this is CommonViewModel) {
                this@lazyViewModel.let {
                    if (it is ResultStateHandler) {
                        // The cast throws if the handler is not also a LifecycleOwner.
                        getResultState().observe(it as LifecycleOwner, ResultStateObserver<Any?>(it))
                    }
                }
            }
        }
    }
}
