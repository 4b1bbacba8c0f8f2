/*
 * Configures a SmartRefreshLayout through a builder whose constructor turns off load-more,
 * over-scroll drag and over-scroll bounce, then lets callers chain further switches. build runs a
 * configuration block on a RefreshCallbacks, installs refresh and load-more listeners on the
 * layout, and returns a RefreshUtils for toggling refresh or load-more later. Each gesture is
 * handled 200 ms later on CommonApp.globalHandler, where the layout's refreshing or loading state
 * is finished before the stored handler runs.
 */
package com.tornebex.common.utils

import com.tornebex.common.app.CommonApp
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 针对SmartRefresh 再次封装，方便使用
 */
class RefreshUtils(private val smartRefreshLayout: SmartRefreshLayout) {

    /**
     * This changes the layout directly, so it still works after build, and it returns this for
     * chaining.
     */
    fun setEnableRefresh(enable: Boolean): RefreshUtils {
        smartRefreshLayout.setEnableRefresh(enable)
        return this
    }

    fun setEnableLoadMore(enable: Boolean): RefreshUtils {
        smartRefreshLayout.setEnableLoadMore(enable)
        return this
    }

    companion object {
        fun create(smartRefreshLayout: SmartRefreshLayout): Builder {
            return Builder(smartRefreshLayout)
        }
    }

    class Builder(private val smartRefreshLayout: SmartRefreshLayout) {

        /**
         * These run before any chained setter, so they are only defaults; a later
         * setEnableLoadMore(true) on the returned Builder overrides them.
         */
        init {
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
            setEnableOverScrollBounce(false)
        }

        fun setEnableRefresh(enable: Boolean): Builder {
            smartRefreshLayout.setEnableRefresh(enable)
            return this
        }

        fun setEnableLoadMore(enable: Boolean): Builder {
            smartRefreshLayout.setEnableLoadMore(enable)
            return this
        }

        fun setEnableOverScrollDrag(enable: Boolean): Builder {
            smartRefreshLayout.setEnableOverScrollDrag(enable)
            return this
        }

        fun setEnableOverScrollBounce(enable: Boolean): Builder {
            smartRefreshLayout.setEnableOverScrollBounce(enable)
            return this
        }

        fun setEnableAutoLoadMore(enable: Boolean): Builder {
            smartRefreshLayout.setEnableAutoLoadMore(enable)
            return this
        }

        /**
         * The block runs at once on a fresh RefreshCallbacks, before the listeners are set, and
         * the listeners capture whatever handlers it assigned. Calling build again on the same
         * layout replaces the earlier listeners.
         */
        fun build(callback: RefreshCallbacks.() -> Unit = {}): RefreshUtils {

            val refreshCallbacks = RefreshCallbacks()
            callback(refreshCallbacks)

            val onLoadMoreListener: (RefreshLayout) -> Unit =
                { postLoadMoreCallback(refreshCallbacks, it) }
            val onRefreshListener: (RefreshLayout) -> Unit =
                { postRefreshCallback(refreshCallbacks, it) }

            smartRefreshLayout.setOnRefreshListener(onRefreshListener)
            smartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener)

            return RefreshUtils(smartRefreshLayout)
        }

        companion object {
            private fun postLoadMoreCallback(
                refreshCallback: RefreshCallbacks,
                refreshLayout: RefreshLayout
            ) {
                // This defers the work by 200 ms, so a load-more triggered at time t finishes the
                // layout's loading state and calls onLoadMore at about t+200 ms, on the thread of
                // globalHandler.
                CommonApp.globalHandler.postDelayed({
                    runLoadMoreCallback(
                        refreshLayout,
                        refreshCallback
                    )
                }, 200)
            }

            private fun postRefreshCallback(
                refreshCallback: RefreshCallbacks,
                refreshLayout: RefreshLayout
            ) {
                CommonApp.globalHandler.postDelayed({
                    runRefreshCallback(
                        refreshLayout,
                        refreshCallback
                    )
                }, 200)
            }

            /**
             * finishRefresh and resetNoMoreData are called on the layout before onRefresh, and are called even when
             * no onRefresh was set.
             */
            private fun runRefreshCallback(
                refreshLayout: RefreshLayout,
                refreshCallback: RefreshCallbacks
            ) {
                refreshLayout.finishRefresh()
                // This clears any no-more-data state, so load-more can fire again after the list
                // is refreshed.
                refreshLayout.resetNoMoreData()
                refreshCallback.onRefresh?.invoke()
            }

            private fun runLoadMoreCallback(
                refreshLayout: RefreshLayout,
                refreshCallback: RefreshCallbacks
            ) {
                // finishLoadMore is called even when onLoadMore is null.
                refreshLayout.finishLoadMore()
                refreshCallback.onLoadMore?.invoke()
            }
        }

    }

    /**
     * This holds at most one handler per gesture. Both stay null unless the build block sets them,
     * and then a gesture only finishes the layout.
     */
    class RefreshCallbacks {
        var onRefresh: (() -> Unit)? = null
        var onLoadMore: (() -> Unit)? = null

        fun doOnRefresh(onRefresh: () -> Unit) {
            this.onRefresh = onRefresh
        }

        fun doOnLoadMore(onLoadMore: () -> Unit) {
            this.onLoadMore = onLoadMore
        }
    }
}
