/*
 * Builds the wheel screen's view model on demand. Each call fetches a WheelViewModel for the owner
 * through getViewModel, using a factory given the stored arguments. When the model is a
 * CommonViewModel and the owner a ResultStateHandler, it also routes the model's result states to
 * the owner.
 */
package com.example.gemdungeon.ui.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.tornebex.common.base.CommonViewModel
import com.tornebex.common.base.ResultStateHandler
import com.example.gemdungeon.domain.request.WheelViewModel
import com.welsalix.fly.integration.ViewModelProviderFactory
import extensions.getViewModel

internal class LazyWheelViewModel(
    private val owner: ViewModelStoreOwner,
    private vararg val arguments: Any,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val vm = getViewModel(
            owner, WheelViewModel::class.java,
            ViewModelProviderFactory(*arguments)
        )
        // The owner must also be a LifecycleOwner, or the cast below throws ClassCastException.
        if (vm is CommonViewModel && owner is ResultStateHandler) {
            vm.getResultState().observe(
                owner as LifecycleOwner, ResultStateObserver<Any?>(owner)
            )
        }
        return vm
    }
}
