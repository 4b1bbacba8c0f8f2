/*
 * Builds a device environment checklist screen and lets the user tap flagged rows for an
 * explanation dialog. initView wires the back button and the list, then loadCheckItems queries
 * system settings and the view model, turning each result into a row whose state reads "请关闭" when
 * the check trips or "正常" otherwise. initEvent maps the clicked row position to a hint dialog, and
 * createObserver closes the activity when the back event fires.
 */
package com.example.gemdungeon.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import com.tornebex.common.ext.initRecyclerView
import com.tornebex.common.ext.lazyViewModel
import com.tornebex.common.ext.setOnItemChildClick
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.FragmentDevelopBinding
import com.example.gemdungeon.ui.adapter.DevelopAdapter
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.ui.viewmodel.DevelopViewModel
import com.kongzue.dialogx.dialogs.MessageDialog
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import ext.observe
import app.model.DevelopBean

class DevelopActivity : BaseActivity() {

    private val viewModel: DevelopViewModel by lazyViewModel()
    private val dataBinding by lazyDataBinding<FragmentDevelopBinding> {}

    /**
     * Backs the adapter directly, so a row's index here is its on-screen position, which the click
     * handler in initEvent relies on.
     */
    private var checkItems: MutableList<DevelopBean> = mutableListOf()

    private val developAdapter by lazy { DevelopAdapter() }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_develop)
    }

    override fun initView(view: View?) {
        fillStatus(dataBinding.developFragmentTop)
        // The layout's back button fires the view model's back event.
        dataBinding.developFragmentBack.setOnClickListener { viewModel.back.value = true }

        //配置recycleView
        dataBinding.inviteFragmentRv.initRecyclerView(
            adapter = developAdapter
        )

        // Runs once per initView call and only appends, so the list starts from whatever
        // checkItems already holds.
        loadCheckItems()
    }

    override fun initData() {

    }

    private fun loadCheckItems() {
        // Reads the global adb_enabled setting, defaulting to 0 when absent; any positive value,
        // e.g. 1, makes row 0 read "请关闭".
        val state = Settings.Secure.getInt(contentResolver, "adb_enabled", 0)
        checkItems.add(DevelopBean("USB调试模式", if (state > 0) "请关闭" else "正常"))
        val isRoot = viewModel.isRooted
        checkItems.add(DevelopBean("手机ROOT、越狱", if (isRoot) "请关闭" else "正常"))
        val isUseProxy = viewModel.isProxyEnabled(this)
        checkItems.add(DevelopBean("网络代理IP", if (isUseProxy) "请关闭" else "正常"))
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isUseVpn = viewModel.isVpnActive(connectivityManager)
        // A true result from isVpnActive marks this row "请关闭".
        checkItems.add(DevelopBean("VPN", if (!isUseVpn) "正常" else "请关闭"))
        // This row appears only when WiFi is on, so the advisory rows after it shift down by one;
        // indices 0 to 3 are unaffected because those four rows are always added first.
        if (viewModel.isWifiEnabled(this)) {
            checkItems.add(DevelopBean("建议使用手机数据,关闭WIFI", ""))
        }
        checkItems.add(DevelopBean("请确保未使用脚本/辅助", ""))
        checkItems.add(DevelopBean("请确保未使用应用分身/系统多开", ""))
        checkItems.add(DevelopBean("请确保手机设备信息未被篡改", ""))
        checkItems.add(DevelopBean("请确保未使用物联网SIM卡", ""))
        checkItems.add(DevelopBean("请确保未使用群控设备", ""))

        // The adapter receives this same list instance, so checkItems and the displayed rows index
        // the same entries.
        developAdapter.setNewInstance(checkItems)
    }

    override fun initEvent() {
        super.initEvent()

        // Positions 0 to 3 each map to one check (USB debugging, root, proxy, VPN) and show its
        // hint string only when that row's state is "请关闭". For example, adb_enabled = 1 gives row
        // 0 "请关闭", so tapping it opens the usb_hint dialog. Clicks on any other position do
        // nothing. setCancelable(false) means the dialog closes only through its button.
        developAdapter.setOnItemChildClick { adapter, view, position ->
            when (position) {
                0 -> {
                    if (checkItems[position].state.equals("请关闭")) {
                        MessageDialog.show(
                            getString(R.string.sweet_hint), getString(R.string.usb_hint), getString(R.string.know)
                        ).setCancelable(false)
                    }
                }
                1 -> {
                    if (checkItems[position].state.equals("请关闭")) {
                        MessageDialog.show(
                            getString(R.string.sweet_hint), getString(R.string.root_hint), getString(R.string.know)
                        ).setCancelable(false)
                    }
                }
                2 -> {
                    if (checkItems[position].state.equals("请关闭")) {
                        MessageDialog.show(
                            getString(R.string.sweet_hint), getString(R.string.agency_hint), getString(R.string.know)
                        ).setCancelable(false)
                    }
                }
                3 -> {
                    if (checkItems[position].state.equals("请关闭")) {
                        MessageDialog.show(
                            getString(R.string.sweet_hint), getString(R.string.vpn_hint), getString(R.string.know)
                        ).setCancelable(false)
                    }
                }
            }
        }
    }

    override fun createObserver() {
        // Completes the back path: the button sets back to true and this observer finishes the
        // activity.
        observe(viewModel.back) { finish() }
    }
}
