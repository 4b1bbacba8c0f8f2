/*
 * Describes one item type for a multi-type adapter. A subclass supplies the view type, the layout
 * and the binding. This base class inflates the holder and records which child view ids should
 * have clicks or long clicks routed to it. The adapter is held weakly once setAdapter is called,
 * and context must be assigned before it is read. Click and view lifecycle hooks do nothing unless
 * overridden.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.util.getItemView
import java.lang.ref.WeakReference

abstract class BaseItemProvider<T> {

    /**
     * Both lists are created on first use without locking, so they are meant to be used from one
     * thread. Ids are appended in call order, and duplicates are kept.
     */
    private val clickViewIds by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    private val longClickViewIds by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    /**
     * Held weakly so a provider does not keep its adapter alive. The adapter property is null
     * before setAdapter is called or after the adapter has been garbage collected.
     */
    private var adapterRef: WeakReference<BaseProviderMultiAdapter<T>>? = null
    open val adapter: BaseProviderMultiAdapter<T>?
        get() = adapterRef?.get()

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun addClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach {
            clickViewIds.add(it)
        }
    }

    fun addLongClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach {
            longClickViewIds.add(it)
        }
    }

    /**
     * Returns the backing list itself rather than a copy, so changes made by the caller show up
     * here.
     */
    fun getClickViewIdList(): ArrayList<Int> {
        return clickViewIds
    }

    fun getLongClickViewIdList(): ArrayList<Int> {
        return longClickViewIds
    }

    abstract fun getItemViewType(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates the layout from getLayoutId against parent. viewType is ignored here.
        return BaseViewHolder(parent.getItemView(getLayoutId()))
    }

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {
    }

    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {
    }


    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {
    }


    /**
     * Returning false leaves the long press unconsumed, so it falls through to other handlers.
     */
    open fun onLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ): Boolean {
        return false
    }


    open fun onViewAttachedToWindow(holder: BaseViewHolder) {

    }


    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {

    }


    open fun onItemViewRecycled(viewHolder: BaseViewHolder, position: Int) {

    }

    fun setAdapter(adapter: BaseProviderMultiAdapter<T>) {
        this.adapterRef = WeakReference(adapter)
    }
}
