/*
 * ViewModel base that reports request progress and outcome by setting ResultState values on one
 * event stream, which the page observes through getResultState. Each ResultStateHandler method
 * maps to one ResultState factory call.
 */
package com.tornebex.common.base

import state.ResultState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import state.PageState
import com.welsalix.fly.base.dialog.loading.LoadingConfig
import com.welsalix.fly.callback.EventLiveData

/**
 * 请求响应结果处理ViewModel
 */
abstract class CommonViewModel : ViewModel(), ResultStateHandler {

    /**
     * Renaming the delegate's generated getter keeps it from clashing on the JVM with the public
     * getResultState() below; the stream itself is only created when first read.
     */
    @get:JvmName("lazyResultState")
    private val resultState by lazy { EventLiveData<ResultState<Any?>>() }

    fun getResultState(): EventLiveData<ResultState<Any?>> = resultState

    /** Page states for a page that is a [PageStateHandler] (RegisterFragment forwards them to it). */
    private val pageState = MutableLiveData<PageState>()

    fun getPageState(): LiveData<PageState> = pageState

    override fun showEmpty() {
        getResultState().value = ResultState.empty()
    }

    override fun showLoading(config: LoadingConfig?) {
        getResultState().value = ResultState.loading(config)
    }

    override fun hideLoading() {
        getResultState().value = ResultState.hideLoading()
    }

    override fun showDefaultLoading() {
        // Goes through showLoading, so a subclass overriding showLoading also changes the default
        // loading path.
        showLoading(config = null)
    }

    override fun showError(errMessage: String?) {
        getResultState().value = ResultState.error(errMessage)
    }

    override fun showComplete() {
        getResultState().value = ResultState.complete()
    }

    override fun showNoNetwork() {
        getResultState().value = ResultState.noNetwork()
    }

    override fun showCancelled() {
        getResultState().value = ResultState.cancelled()
    }
}
