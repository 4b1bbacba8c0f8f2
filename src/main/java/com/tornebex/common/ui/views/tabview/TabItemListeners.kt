/*
 * Holds up to four optional tab event callbacks: a Boolean-returning check before selection,
 * reselection, selection given two positions named from and to, and unselection. Nothing here
 * invokes them. The plain setters accept only non-null lambdas, the Raw setters also accept null,
 * and the getters return whatever is stored, null included.
 */
package com.tornebex.common.ui.views.tabview

/**
 * holds the listeners of tab item events
 */
class TabItemListeners {
    private var onItemSelectBefore: ((Int) -> Boolean)? = null
    private var onItemReselected: ((Int) -> Unit)? = null
    private var onItemSelected: ((from: Int, to: Int) -> Unit)? = null
    private var onItemUnselected: ((Int) -> Unit)? = null

    fun setOnItemSelectBefore(onItemSelectBefore: (Int) -> Boolean) {
        this.onItemSelectBefore = onItemSelectBefore
    }

    fun setOnItemReselected(onItemReselected: (Int) -> Unit) {
        this.onItemReselected = onItemReselected
    }

    fun setOnItemSelected(onItemSelected: ((from: Int, to: Int) -> Unit)) {
        this.onItemSelected = onItemSelected
    }

    fun setOnItemUnselected(onItemUnselected: (Int) -> Unit) {
        this.onItemUnselected = onItemUnselected
    }

    /**
     * Once a callback is set, the only way to remove it is to pass null to one of the Raw setters.
     */
    fun setOnItemSelectBeforeRaw(listener: ((Int) -> Boolean)?) {
        onItemSelectBefore = listener
    }

    fun getOnItemSelectBefore(): ((Int) -> Boolean)? {
        return onItemSelectBefore
    }

    fun setOnItemReselectedRaw(onItemReselected: ((Int) -> Unit)?) {
        this.onItemReselected = onItemReselected
    }

    fun getOnItemReselected(): ((Int) -> Unit)? {
        return onItemReselected
    }

    fun setOnItemSelectedRaw(onItemSelected: ((from: Int, to: Int) -> Unit)?) {
        this.onItemSelected = onItemSelected
    }

    fun getOnItemSelected(): ((from: Int, to: Int) -> Unit)? {
        return onItemSelected
    }

    fun setOnItemUnselectedRaw(onItemUnselected: ((Int) -> Unit)?) {
        this.onItemUnselected = onItemUnselected
    }

    fun getOnItemUnselected(): ((Int) -> Unit)? {
        return onItemUnselected
    }
}
