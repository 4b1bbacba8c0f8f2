package com.tornebex.common.base

/**
 * 页面状态处理：接收 [CommonViewModel.OooO00o] 发布的 state.PageState
 */
interface OooO00o_2 {

    /** Shows [message] as a toast (PageState.ShowToast). */
    fun OooOoO(message: String)

    /** Shows the loading indicator with [message] (PageState.ShowLoading). */
    fun OooO0o0(message: String)

    /** Hides the loading indicator (PageState.HideLoading). */
    fun OooOO0()

    /** Shows the page content (PageState.ShowContent). */
    fun OooO0OO()

    /** Shows the empty page (PageState.ShowEmpty). */
    fun OoooO()

    /** Shows the error page (PageState.ShowError). */
    fun Oooo0()

    /** Shows the no-network page (PageState.ShowNetError). */
    fun Oooo0O0()
}
