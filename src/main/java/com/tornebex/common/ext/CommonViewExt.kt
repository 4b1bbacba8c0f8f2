/*
 * Extension functions for views cover several jobs: clearing and re-parenting children, one-shot
 * layout callbacks, margin edits, title-bar back handling, text size and bold styling, and
 * one-call setup of RecyclerView and ViewPager2. addViewSafely builds on removeAllChildren and
 * removeFromParent, so a container ends up holding only the given view. The other functions stand
 * alone and keep no state beyond the views they are called on.
 */
package com.tornebex.common.ext

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tornebex.common.ui.views.CustomDivider
import com.tornebex.common.ui.views.TitleBarLayout
import com.welsalix.fly.base.BaseFlyActivity
import com.welsalix.fly.base.BaseFlyFragment
import extensions.onClick

/**
 * <pre>
 *     desc   : View 相关扩展函数
 * </pre>
 */

//清空 ViewGroup 中的子视图
fun ViewGroup?.removeAllChildren() {
    // The call is skipped when the group is null or already empty.
    if (this != null && childCount != 0) {
        removeAllViews()
    }
}

//安全地向 ViewGroup 添加子视图
fun ViewGroup?.addViewSafely(view: View?, params: ViewGroup.LayoutParams? = null) {
    if (view == null || this == null) return
    // A view already in this group is left untouched; otherwise the group is emptied first, so it
    // ends with exactly this one child.
    if (indexOfChild(view) == -1) {
        removeAllChildren()
        // The view is detached from any old parent first because addView throws if the view still
        // has a parent.
        view.removeFromParent()
        if (params == null) {
            addView(view)
        } else {
            addView(view, params)
        }
    }
}

//从父视图中移除当前视图
fun View?.removeFromParent() {
    // Returns quietly when the view is null or has no ViewGroup parent, for example before it is
    // attached.
    val parent = this?.parent as? ViewGroup ?: return
    parent.removeView(this)
}

//在下一次全局布局时执行一次指定的操作
fun View.doOnGlobalLayout(onGlobalLayoutListener: () -> Unit) {
    val viewTreeObserver = viewTreeObserver
    // A dead observer cannot accept listeners, so in that case the block never runs.
    if (!viewTreeObserver.isAlive) return

    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The observer is read again because the one captured earlier may have died and been
            // replaced. The listener is removed before the block runs, so the block fires only
            // once.
            val liveViewTreeObserver = this@doOnGlobalLayout.viewTreeObserver
            if (liveViewTreeObserver.isAlive) {
                liveViewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            onGlobalLayoutListener()
        }
    })
}

//更新视图的边距参数
inline fun View.updateMarginParams(crossinline block: (ViewGroup.MarginLayoutParams.() -> Unit)) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        // Assigning layoutParams back makes the view request a layout with the edited margins; if
        // the params are not MarginLayoutParams, nothing changes.
        it.block()
        layoutParams = it
    }
}

//设置页面返回操作并处理返回按钮的点击事件
fun TitleBarLayout.setPageBack(isNavigateUp: Boolean = true, onClick: () -> Unit = {}) {
    setIvLeft {
        // The caller's callback runs before navigateUp. The NavController is looked up from this
        // clicked view, so findNavController throws if the view is not inside a navigation host.
        this.onClick {
            onClick()
            if (isNavigateUp) {
                Navigation.findNavController(this).navigateUp()
            }
        }
    }
}

//获取当前 LifecycleOwner 实例所关联的 Context
//适用于获取 Fragment、BaseFlyFragment、FragmentActivity 和 BaseFlyActivity 中的上下文
val LifecycleOwner.context
    get() = when (this) {
        is BaseFlyFragment -> context
        is Fragment -> activity
        is BaseFlyActivity -> this
        is FragmentActivity -> this
        else -> null
    }

//设置文本视图的文本大小和文本单位
inline fun <T : TextView> T.setTextSizeWithUnit(textSize: Float, unit: Int = TypedValue.COMPLEX_UNIT_PX): T = apply {
    // The unit defaults to pixels, so passing 14f means 14 px, not 14 sp.
    setTextSize(unit, textSize)
}

//RecyclerView 获取横向滑动的实际滚动位移
internal val LinearLayoutManager.realScrollX: Int
    get() {
        // If no item is visible, the position is NO_POSITION (-1), findViewByPosition returns
        // null, and the result is 0.
        val firstVisibleItemPosition = findFirstVisibleItemPosition()
        val firstVisibleItem = findViewByPosition(firstVisibleItemPosition) ?: return 0

        val width = firstVisibleItem.width
        // This assumes every item has the first visible item's width. Example: width 100, position
        // 3, right 40 gives 300 - 40 + 100 = 360, which is three full items plus 60 px of the
        // fourth scrolled off.
        return firstVisibleItemPosition * width - firstVisibleItem.right + width
    }

/**
 * 初始化 RecyclerView，设置布局管理器、添加分隔线、设置适配器等
 *
 * @param layoutManger 布局管理器对象，默认为垂直排列的列表布局管理器
 * @param bindAdapter RecyclerView 适配器
 * @param itemDecoration 自定义的分隔线
 * @param isScroll 是否允许嵌套滚动
 * @param hasFixedSize 是否固定大小
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager = LinearLayoutManager(context),
    bindAdapter: RecyclerView.Adapter<*>,
    itemDecoration: RecyclerView.ItemDecoration = CustomDivider(),
    isScroll: Boolean = true,
    hasFixedSize: Boolean = true,
) = apply {
    //布局管理器
    layoutManager = layoutManger;
    //添加分割线
    addItemDecoration(itemDecoration)
    // True tells RecyclerView that adapter changes never change its own size, so it can skip
    // re-measuring itself.
    setHasFixedSize(hasFixedSize)
    //设置适配器
    adapter = bindAdapter
    // With isScroll false, a parent scroll container does the scrolling, and the list cannot take
    // focus and pull the parent toward itself.
    if (!isScroll) {
        //禁止嵌套滑动，同时禁止获取焦点
        isNestedScrollingEnabled = false
        isFocusable = false
    }
}

/**
 * 初始化 ViewPager2，设置适配器、偏移限制和用户输入
 *
 * @param fragment ViewPager2 适配器的父级 Fragment
 * @param fragments 页面适配器中包含的 Fragment 列表
 * @param offscreenPageLimit ViewPager2 中的离屏页面限制数量
 * @param userInputEnabled 是否允许用户输入，例如滑动操作
 * @param block 初始化完成后的回调函数，可用于执行其他操作
 */
fun ViewPager2.init(
    fragment: Fragment,
    fragments: List<Fragment>,
    offscreenPageLimit: Int = fragments.size,
    userInputEnabled: Boolean = false,
    block: ViewPager2.() -> Unit = {},
) = apply {
    // The default of false disables swiping, so pages change only from code.
    this.isUserInputEnabled = userInputEnabled
    // The limit defaults to the list size, keeping every page alive. Zero, from an empty list, or
    // a negative value is skipped, because ViewPager2 rejects limits below 1 other than its
    // default constant.
    if (offscreenPageLimit > 0) {
        this.offscreenPageLimit = offscreenPageLimit
    }
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Pages map to the list by index.
            return fragments[position]
        }
    }
    // The block runs after the adapter is set, so it can, for example, select a starting page.
    block.invoke(this)
}

//设置文本视图是否使用粗体
fun <T : TextView> T.setFontBold(isBold: Boolean = true): T = apply {
    typeface = Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)
}
