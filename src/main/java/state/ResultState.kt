package state

import com.welsalix.fly.base.dialog.loading.LoadingConfig

/**
 * One state of a request as a view model publishes it for its screen (see
 * com.tornebex.common.ext.ResultStateObserver): loading and its end, success with data, error
 * with a message, empty, complete, no network, cancelled.
 */
sealed class ResultState<out T> {

    class OnLoading(val config: LoadingConfig?) : ResultState<Nothing>()

    object OnHideLoading : ResultState<Nothing>()

    class OnSuccess<out T>(val data: T) : ResultState<T>()

    /** [exception] is the message to show. */
    class OnError(val exception: String?) : ResultState<Nothing>()

    object OnEmpty : ResultState<Nothing>()

    object OnComplete : ResultState<Nothing>()

    object OnNetworkUnavailable : ResultState<Nothing>()

    object OnCancelled : ResultState<Nothing>()

    companion object {
        fun loading(config: LoadingConfig?): ResultState<Nothing> = OnLoading(config)

        fun hideLoading(): ResultState<Nothing> = OnHideLoading

        fun error(errMessage: String?): ResultState<Nothing> = OnError(errMessage)

        fun empty(): ResultState<Nothing> = OnEmpty

        fun complete(): ResultState<Nothing> = OnComplete

        fun noNetwork(): ResultState<Nothing> = OnNetworkUnavailable

        fun cancelled(): ResultState<Nothing> = OnCancelled
    }
}
