/*
 * Feeds a list of fragments to a ViewPager2 and keys each page by its fragment's hash code, so
 * replacing the list through setFragments lets the pager tell old pages from new ones. The
 * constructor attaches the adapter to the pager first and then loads the list. createFragment
 * records each id it serves, so that containsItem reports the id as live. The offscreen limit
 * follows the list size, capped by maxOffscreenPageLimit.
 */
package com.tornebex.common.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

class CustomFragmentStateAdapter(
    fragment: Fragment,
    private val viewPager2: ViewPager2,
    fragments: List<Fragment>,
    private val maxOffscreenPageLimit: Int? = null, // 限制缓存
    private val callback: FragmentCreatedListener? = null,
) : FragmentStateAdapter(fragment) {
    private var fragments: List<Fragment> = fragments
    private val itemIds = ArrayList<Long>()
    private val fragmentIds = ArrayList<Long>()

    init {
        viewPager2.adapter = this
        setFragments(fragments)
    }

    fun setFragments(fragments: List<Fragment>) {
        // An empty list is ignored and the previous pages stay, which also keeps
        // offscreenPageLimit from being set to 0, a value ViewPager2 rejects.
        if (fragments.isEmpty()) return

        this.fragments = fragments
        // Example: 5 fragments with a cap of 3 give a limit of 3, and with no cap they give 5.
        val pageLimit = fragments.size.let {
            maxOffscreenPageLimit?.let { max -> it.coerceAtMost(max) } ?: it
        }
        viewPager2.offscreenPageLimit = pageLimit

        if (fragmentIds.isNotEmpty()) {
            fragmentIds.clear()
        }
        fragments.forEach { fragmentIds.add(it.hashCode().toLong()) }
        notifyDataSetChanged()
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        // Ids are only added here and never removed, so an id stays known after its fragment
        // leaves the list.
        fragmentIds.getOrNull(position)?.let {
            if (!itemIds.contains(it)) {
                itemIds.add(it)
            }
        }
        // A position past the end of the list gets a new blank Fragment.
        val fragment = fragments.getOrNull(position) ?: Fragment()
        callback?.onFragmentCreated(fragment, position)
        return fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        // -1 stands for a position with no fragment.
        return fragmentIds.getOrNull(position) ?: -1L
    }

    fun interface FragmentCreatedListener {
        fun onFragmentCreated(fragment: Fragment, position: Int)
    }
}
