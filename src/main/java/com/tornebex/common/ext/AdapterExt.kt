/*
 * Wraps the adapter's item and child click listeners so a callback is dropped when
 * ClickUtils.isFastDoubleClick reports a repeat on the same view within clickInterval
 * milliseconds, 500 by default, and installs a multi-type delegate built from one type function
 * per item.
 */
package com.tornebex.common.ext

import android.view.View
import app.navigation.ext.ClickUtils
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

/**
 * Replaces any item click listener set earlier. The view and clickInterval go to
 * ClickUtils.isFastDoubleClick, and action runs only when that returns false.
 */
fun BaseQuickAdapter<*, *>.setOnItemClick(
    clickInterval: Long = 500,
    action: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) {
    setOnItemClickListener { adapter, view, position ->
        if (!ClickUtils.isFastDoubleClick(view, clickInterval)) {
            action.invoke(adapter, view, position)
        }
    }
}

/**
 * Same debounce as setOnItemClick, applied to registered child views, and it replaces any child
 * click listener set earlier.
 */
fun BaseQuickAdapter<*, *>.setOnItemChildClick(
    clickInterval: Long = 500,
    action: (BaseQuickAdapter<*, *>, View, Int) -> Unit
) {
    setOnItemChildClickListener { adapter, view, position ->
        if (!ClickUtils.isFastDoubleClick(view, clickInterval)) {
            action.invoke(adapter, view, position)
        }
    }
}

inline fun <T> BaseDelegateMultiAdapter<T, *>.addItemTypeDelegate(
    crossinline itemType: (data: T) -> Int
): BaseMultiTypeDelegate<T>? {
    setMultiTypeDelegate(object : BaseMultiTypeDelegate<T>() {
        override fun getItemType(data: List<T>, position: Int): Int {
            return itemType.invoke(data[position])
        }
    })
    // Returns the delegate just set, read back through the adapter's getter.
    return getMultiTypeDelegate()
}
