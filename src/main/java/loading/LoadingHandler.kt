package loading

import com.welsalix.fly.base.dialog.loading.LoadingConfig

/**
 * Loading and result hooks of a screen or view model. The defaults show and hide the app's one
 * indicator (LoadingManager), waiting config.delayMills before showing.
 */
interface LoadingHandler {

    fun showLoading(config: LoadingConfig? = null) = LoadingManager.showLoading(config?.delayMills ?: 0L)

    fun hideLoading() = LoadingManager.hideLoading()

    fun showDefaultLoading() = showLoading(null)

    /** Called with the data of a successful result; nothing by default. */
    fun showSuccess(data: Any?) {}

    fun dismissLoading() = hideLoading()
}
