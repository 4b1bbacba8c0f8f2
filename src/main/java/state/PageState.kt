package state

/**
 * What a page should show, as RegisterFragment forwards it to its page-state handler.
 */
sealed class PageState {

    class ShowToast(val message: String) : PageState()

    class ShowLoading(val message: String) : PageState()

    object HideLoading : PageState()

    object ShowContent : PageState()

    object ShowEmpty : PageState()

    object ShowError : PageState()

    object ShowNetError : PageState()
}
