package com.tornebex.common.base

/**
 * 页面状态处理：接收 [CommonViewModel.getPageState] 发布的 state.PageState
 */
interface PageStateHandler {

    /** Shows [message] as a toast (PageState.ShowToast). */
    fun showToast(message: String)

    /** Shows the loading indicator with [message] (PageState.ShowLoading). */
    fun showLoading(message: String)

    /** Hides the loading indicator (PageState.HideLoading). */
    fun hideLoading()

    /** Shows the page content (PageState.ShowContent). */
    fun showContent()

    /** Shows the empty page (PageState.ShowEmpty). */
    fun showEmpty()

    /** Shows the error page (PageState.ShowError). */
    fun showError()

    /** Shows the no-network page (PageState.ShowNetError). */
    fun showNetError()
}
