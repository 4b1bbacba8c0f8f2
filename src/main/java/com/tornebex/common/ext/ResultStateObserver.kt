/*
 * Receives each value from a result-state LiveData, casts it to ResultState, and forwards each
 * listed state to the matching show method of the owner. Nothing happens when the owner is not a
 * ResultStateHandler.
 */
package com.tornebex.common.ext

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.tornebex.common.base.ResultStateHandler
import state.ResultState

/**
 * <pre>
 *     desc   : 观察 ResultState 的状态并执行相应的操作
 * </pre>
 */
class ResultStateObserver<T>(private val owner: ViewModelStoreOwner) : Observer<Any?> {

    /**
     * Null values are ignored. A non-null value that is not a ResultState makes the cast throw.
     */
    override fun onChanged(value: Any?) {
        (value as ResultState<T>?)?.onHandler(owner)
    }

    private fun ResultState<T>.onHandler(owner: ViewModelStoreOwner) {
        // State kinds not listed below fall through to else and are dropped.
        when (this) {
            is ResultState.OnError -> {
                (owner as? ResultStateHandler)?.showError(exception)
            }
            is ResultState.OnSuccess -> {
                (owner as? ResultStateHandler)?.showSuccess(data)
            }
            is ResultState.OnLoading -> {
                (owner as? ResultStateHandler)?.showLoading()
            }
            is ResultState.OnEmpty -> {
                (owner as? ResultStateHandler)?.showEmpty()
            }
            is ResultState.OnCancelled -> {
                (owner as? ResultStateHandler)?.showCancelled()
            }
            is ResultState.OnComplete -> {
                (owner as? ResultStateHandler)?.showComplete()
            }
            is ResultState.OnNetworkUnavailable -> {
                (owner as? ResultStateHandler)?.showNoNetwork()
            }
            else -> {}
        }
    }
}
