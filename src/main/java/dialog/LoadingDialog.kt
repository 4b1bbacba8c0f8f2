package dialog

/** loading.LoadingHandler under the name the request callbacks test for. */
typealias LoadingDialog = loading.LoadingHandler
