/*
 * Hosts the login and register pages in a ViewPager2 linked to a TabLayout, under a header image
 * loaded from the shared game info. setupViewPager first installs the adapter, then builds a
 * mediator that inflates each tab's custom view. A page callback recolors the titles and shows the
 * underline only on the selected tab. The mediator is attached last, because
 * TabLayoutMediator.attach requires the pager to already have an adapter.
 */
package com.example.gemdungeon.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.ActivityRegisterBinding
import com.example.gemdungeon.info.GameInfo
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.ui.fragment.LoginFragment
import com.example.gemdungeon.ui.fragment.RegisterFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig

class MainActivity : BaseActivity() {

    private val dataBinding: ActivityRegisterBinding by lazyDataBinding { }

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * The size of this list sets the adapter's page count, and each index picks that tab's label,
     * so the order must match createFragment.
     */
    private var tabTitles = listOf("登录", "注册")

    /**
     * Resolved on first use, once the activity has a usable context for resource lookup.
     */
    private val selectedTabColor by lazy { ContextCompat.getColor(this, R.color.screens_tab_selected) }
    private val normalTabColor by lazy { ContextCompat.getColor(this, R.color.screens_tab_normal) }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_register)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // If the game info or its game_hf_bg is null or empty, ivStatusBar keeps whatever the
        // layout gives it.
        val gameInfo: GameInfo? = appViewModel.gameInfo.value
        val bg = gameInfo?.game_hf_bg
        if (!bg.isNullOrEmpty()) {
            Glide.with(this)
                .load(bg)
                .into(dataBinding.ivStatusBar)
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        dataBinding.vpEtsViewPager.offscreenPageLimit = 2
        dataBinding.vpEtsViewPager.adapter = object :
            FragmentStateAdapter(supportFragmentManager, lifecycle) {

            override fun getItemCount(): Int {
                return tabTitles.size
            }

            override fun createFragment(position: Int): Fragment {
                // Position 0 is login and every other position is register.
                return if (position == 0) LoginFragment() else RegisterFragment()
            }
        }

        tabLayoutMediator = TabLayoutMediator(
            dataBinding.tabLayout, dataBinding.vpEtsViewPager
        ) { tab: TabLayout.Tab, position: Int ->
            val customView =
                LayoutInflater.from(this).inflate(R.layout.layout_tab, null)
            val tvTitle: TextView = customView.findViewById<TextView>(R.id.tab_title_iv)!!

            tvTitle.text = tabTitles[position]
            tab.customView = customView
        }

        dataBinding.vpEtsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every tab is restyled on each page change; for example, selecting page 1 colors
                // tab 1 and shows its line, and resets tab 0. INVISIBLE rather than GONE keeps
                // each tab's width from shifting.
                val tabCount = dataBinding.tabLayout.tabCount
                for (i in 0..tabCount) {
                    val tab = dataBinding.tabLayout.getTabAt(i)
                    val customView = tab?.customView
                    // 修改标题颜色和下划线显示
                    val tabTitle =
                        customView?.findViewById<TextView?>(R.id.tab_title_iv)
                    val tabLine = customView?.findViewById<View>(R.id.tab_line)

                    if (tab != null && tab.position == position) {
                        //选中状态
                        tabTitle?.setTextColor(selectedTabColor)
                        tabLine?.visibility = View.VISIBLE
                    } else {
                        //未选中状态
                        tabTitle?.setTextColor(normalTabColor)
                        tabLine?.visibility = View.INVISIBLE
                    }
                }
            }
        })
        // Attaching runs the lambda above for each page to create the tabs, which needs the
        // adapter set earlier.
        tabLayoutMediator?.attach()
    }

    override fun initEvent() {}
}
