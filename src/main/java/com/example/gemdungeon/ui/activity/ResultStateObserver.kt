package com.example.gemdungeon.ui.activity

import OooOO0o.OooO_2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.tornebex.common.base.ResultStateHandler

/**
 * Maps each result state onto the owner's UI calls. The owner must implement ResultStateHandler,
 * or the cast throws.
 */
internal class ResultStateObserver<T : Any?>(private val owner: ViewModelStoreOwner) : Observer<T> {
    override fun onChanged(t: T) {
        dispatchEvent(t as OooO_2<Any>)
    }

    /**
     * State types not listed here are ignored.
     */
    private fun dispatchEvent(event: OooO_2<Any>) = when (event) {
        is OooO_2.OooO0o_2 -> (owner as ResultStateHandler).showError(event.OooO0Oo())
        is OooO_2.OooO0OO_2 -> (owner as ResultStateHandler).showSuccess(event.OooO0Oo())
        is OooO_2.OooO0O0 -> (owner as ResultStateHandler).dismissLoading()
        is OooO_2.OooOO0O_2 -> (owner as ResultStateHandler).showEmpty()
        is OooO_2.OooOOO0_2 -> (owner as ResultStateHandler).showCancelled()
        is OooO_2.OooO_3 -> (owner as ResultStateHandler).showComplete()
        is OooO_2.OooOO0_2 -> (owner as ResultStateHandler).showNoNetwork()
        else -> Unit
    }
}
