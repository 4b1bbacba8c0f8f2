/*
 * Forwards each emitted result state to the owner's ResultStateHandler method for that kind of
 * state, such as errors, successes, hidden loading or no network.
 */
package com.example.gemdungeon.ui.activity

import state.ResultState
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.tornebex.common.base.ResultStateHandler

internal class ResultStateObserver<T : Any?>(private val owner: ViewModelStoreOwner) : Observer<T> {
    /**
     * The value is cast to ResultState, so any other value throws ClassCastException.
     */
    override fun onChanged(t: T) {
        dispatchEvent(t as ResultState<Any>)
    }

    /**
     * The owner must implement ResultStateHandler for every branch's cast, and any other state
     * kind is ignored.
     */
    private fun dispatchEvent(event: ResultState<Any>) = when (event) {
        is ResultState.OnError -> (owner as ResultStateHandler).showError(event.exception)
        is ResultState.OnSuccess -> (owner as ResultStateHandler).showSuccess(event.data)
        is ResultState.OnHideLoading -> (owner as ResultStateHandler).dismissLoading()
        is ResultState.OnEmpty -> (owner as ResultStateHandler).showEmpty()
        is ResultState.OnCancelled -> (owner as ResultStateHandler).showCancelled()
        is ResultState.OnComplete -> (owner as ResultStateHandler).showComplete()
        is ResultState.OnNetworkUnavailable -> (owner as ResultStateHandler).showNoNetwork()
        else -> Unit
    }
}
