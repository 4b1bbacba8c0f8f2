/*
 * Shows the app's name, package and version name as three text lines, read through AppUtils when
 * the view is set up.
 */
package com.example.gemdungeon.ui.activity

import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.FragmentAppinfoBinding
import com.example.gemdungeon.ui.base.BaseActivity
import com.welsalix.databinding.delegate.activityDataBinding
import com.welsalix.databinding.page.DataBindingConfig

class AppInfoActivity : BaseActivity() {

    val dataBinding by activityDataBinding { _: FragmentAppinfoBinding -> }

    /**
     * This layout must be the one that generates FragmentAppinfoBinding, since the binding above
     * is typed to it.
     */
    override fun getDataBindingConfig(): DataBindingConfig = DataBindingConfig(R.layout.fragment_appinfo)

    override fun initView(view: View?) {
        val appInfo = AppUtils.getAppInfo()
        // If getAppInfo returns null, each safe call prints "null" after its label.
        dataBinding.tvAppInfo.text = "应用名： ${appInfo?.name}\n" +
                "应用包： ${appInfo?.packageName}\n" +
                "版本名： ${appInfo?.versionName}"
    }

    override fun initData() {
    }
}
