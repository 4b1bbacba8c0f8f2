/*
 * Keeps one TabBarItem child selected in a horizontal bar and can keep that selection in step with
 * a ViewPager2. Items are registered from inflated children in onFinishInflate or from
 * setTabBarItem, and each click goes to selectItem. selectItem asks the listeners whether to
 * proceed, toggles isSelected, moves the pager and reports both the new and the previous tab.
 * Clicks and the pager's page callback share currentPosition and lastPosition. Page swipes come
 * back through selectChildAt with setPager false, so the pager is not told to move again.
 */
package com.tornebex.common.ui.views.tabview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2

/**
 * Tab管理类
 */
class TabBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * 当前位置
     */
    private var currentPosition = -1

    /**
     * 上一次位置
     */
    private var lastPosition = -1

    /**
     * pageing 切换
     */
    private var smoothScroll: Boolean = false

    /**
     * 忽略当前ViewPager滚动
     */
    private var ignorePageChange = true

    /**
     * viewPager2管理
     */
    private var viewPager: ViewPager2? = null

    /**
     * 监听集合
     */
    private var itemListeners: TabItemListeners? = null

    /**
     * Tab 集合
     */
    private val tabItems: ArrayList<TabBarItem> = ArrayList()

    /**
     * This looks the item up by child index and moves the pager as well; picking the tab that is
     * already current only fires onItemReselected.
     */
    fun selectTab(index: Int, smooth: Boolean = smoothScroll) {
        selectChildAt(index, smooth, true)
    }


    /**
     * Add Item 到TabList
     */
    private fun addItem(item: TabBarItem, index: Int) {
        // An item inflated as selected becomes the starting tab. lastPosition is set only once, so
        // with several preselected items it keeps the first one while currentPosition ends on the
        // last.
        if (item.isSelected) {
            currentPosition = index
            if (lastPosition == -1) {
                lastPosition = index
            }
        }
        // tabPosition is the index that selectItem reports to listeners and passes to the pager.
        item.tabPosition = index
        tabItems.add(item)
        item.setOnClickListener {
            selectItem(item, smoothScroll)
        }
    }

    /**
     * 根据View 选择Item
     */
    private fun selectChildAt(
        index: Int,
        smooth: Boolean = smoothScroll,
        setPager: Boolean = true,
        setIndex: Boolean = false
    ) {
        (getChildAt(index) as? TabBarItem)?.let {
            // An index out of range or a child that is not a TabBarItem is ignored silently.
            selectItem(it, smooth, setPager, setIndex)
        }
    }

    fun getItem(index: Int): TabBarItem? {
        return tabItems.getOrNull(index);
    }

    /**
     * Select Item
     */
    private fun selectItem(
        item: TabBarItem,
        smooth: Boolean = smoothScroll,
        setPager: Boolean = true,
        setIndex: Boolean = false
    ) {
        currentPosition = item.tabPosition
        // setIndex skips the reselect check. For example, with tab 1 inflated as selected, both
        // positions are 1, and this still runs a full selection so new listeners hear about it.
        if (!setIndex && lastPosition == currentPosition) {
            itemListeners?.getOnItemReselected()?.invoke(currentPosition)
            return
        }

        // A listener returning false from onItemSelectBefore vetoes the change; with no listener the
        // selection goes ahead.
        val select = itemListeners?.getOnItemSelectBefore()?.invoke(currentPosition) ?: true

        if (select) {
            item.isSelected = true
            // On the setIndex path the positions are equal, so the tab is not deselected straight
            // after being selected.
            if (currentPosition != lastPosition) {
                // Found by tabPosition, which is the child index and may differ from the list index.
                tabItems.firstOrNull { it.tabPosition == lastPosition }?.isSelected = false
            }
            if (setPager) viewPager?.setCurrentItem(currentPosition, smooth)
            itemListeners?.getOnItemSelected()?.invoke(currentPosition, lastPosition)
            // lastPosition is -1 before any selection, so onItemUnselected can receive -1.
            itemListeners?.getOnItemUnselected()?.invoke(lastPosition)
            // lastPosition is updated only after the callbacks, so onItemSelected and onItemUnselected
            // receive the previous tab.
            lastPosition = currentPosition
        } else {
            // A vetoed change keeps the previous tab current, so a later swipe to it still syncs.
            currentPosition = lastPosition
        }
    }

    /**
     * This falls back to lastPosition and then to 0; with both at -1 it returns 0. As a side
     * effect it copies lastPosition into currentPosition.
     */
    private fun getItemPosition(): Int {
        if (currentPosition == -1) {
            currentPosition = lastPosition
        }
        return if (currentPosition == -1) 0 else currentPosition
    }

    /**
     * 加载当前布局
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The list is cleared first so it holds only current children. tabPosition is the child
        // index, so non-TabBarItem children leave gaps in it.
        tabItems.clear()
        for (i in 0 until childCount) {
            (this.getChildAt(i) as? TabBarItem)?.let {
                addItem(item = it, index = i)
            }
        }
    }

    /**
     * 设置监听
     */
    fun setOnItemSelectedListener(listener: TabItemListeners.() -> Unit = {}) {
        val listeners = TabItemListeners()
        listeners.listener()
        itemListeners = listeners

        // The current tab is selected again with setIndex true so the new listeners receive it,
        // and with setPager false so the pager stays where it is.
        selectChildAt(getItemPosition(), smoothScroll, false, true)
    }

    fun setSmoothScroll(smoothScroll: Boolean) {
        this.smoothScroll = smoothScroll
    }

    /**
     * 设置TabBarItem 集合
     */
    fun setTabBarItem(views: ArrayList<TabBarItem>) {
        // tabPosition comes from list order here, while selectTab and setOnItemSelectedListener
        // look items up with getChildAt.
        tabItems.clear()
        views.forEachIndexed { index, tabBarItem ->
            addItem(tabBarItem, index = index)
        }
    }

    /**
     * 设置ViewPager2
     */
    fun setViewPager2(viewPager2: ViewPager2) {
        viewPager = viewPager2.apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // ignorePageChange starts as true and is never set back, so only the first
                    // onPageSelected after the first registration is dropped.
                    if (ignorePageChange) {
                        ignorePageChange = false
                        return
                    }

                    // A page that already matches the current tab is not selected again, which
                    // stops pager-driven and click-driven changes from echoing each other.
                    if (position != getItemPosition()) {
                        selectChildAt(position, smoothScroll, false)
                    }
                }
            })
        }
        // The pager jumps to a preselected tab without animation; page 0 needs no jump because
        // ViewPager2 starts there.
        if (getItemPosition() != 0) {
            viewPager2.setCurrentItem(getItemPosition(), false)
        }
    }

    init {
        // This runs after the superclass constructor, so it overrides any orientation set in XML.
        orientation = HORIZONTAL
    }
}
