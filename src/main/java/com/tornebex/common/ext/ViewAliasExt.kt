package com.tornebex.common.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornebex.common.ui.views.CustomDivider

/**
 * <pre>
 *     desc   : 其他扩展函数的另一种写法
 * </pre>
 */

/** [RecyclerView.init] with the adapter parameter named [adapter]. */
fun RecyclerView.initRecyclerView(
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context),
    adapter: RecyclerView.Adapter<*>,
    itemDecoration: RecyclerView.ItemDecoration = CustomDivider(),
    isScroll: Boolean = true,
    hasFixedSize: Boolean = true,
) = init(layoutManager, adapter, itemDecoration, isScroll, hasFixedSize)

/** [value] converted with [pt2px], rounded to whole pixels. */
fun pt2pxInt(value: Int): Int = value.pt2px
