/*
 * Builds a two-page pager whose page count follows tabTitles, and TabLayoutMediator labels each
 * tab from the same list by position, so titles and pages stay in step. The back button closes the
 * screen.
 */
package com.example.gemdungeon.ui.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.ActivityExchangeBinding
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.ui.fragment.ItemFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import ext.onClick

/**
 * 兑换商城：商品（ItemFragment 0）与兑换记录（ItemFragment 1）两个标签页
 */
class ExchangeActivity : BaseActivity() {

    private val dataBinding: ActivityExchangeBinding by lazyDataBinding()

    /**
     * Lazy because getString needs the activity's resources, which are not ready while fields are
     * initialized.
     */
    private val tabTitles by lazy { listOf(getString(R.string.screens_goods), getString(R.string.screens_records)) }

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_exchange)

    override fun initView(view: View?) {
        super.initView(view)
        fillStatus(dataBinding.exchangeTop)
        dataBinding.exchangeBack.onClick { finish() }
        // FragmentStateAdapter(this) ties the pages to this activity's fragment manager and
        // lifecycle.
        dataBinding.exchangeViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabTitles.size

            // The tab position is ItemFragment's: 0 lists the goods, any other the records.
            override fun createFragment(position: Int): Fragment = ItemFragment(position)
        }
        // attach() needs the adapter set above; without one it throws IllegalStateException.
        TabLayoutMediator(dataBinding.exchangeTabLayout, dataBinding.exchangeViewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }
}
