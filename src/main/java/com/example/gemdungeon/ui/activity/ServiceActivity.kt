/*
 * Shows a web page inside an activity. initParams reads the URL from the launch bundle, and
 * initView attaches an AgentWeb view to rootLayout of the data-bound layout and loads that URL, so
 * initParams needs to run first. Activity and base-class lifecycle hooks forward pause, resume and
 * destroy to the web view's lifecycle.
 */
package com.example.gemdungeon.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.ActivityServiceBinding
import com.example.gemdungeon.ui.base.BaseActivity
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.welsalix.databinding.delegate.activityDataBinding
import com.welsalix.databinding.page.DataBindingConfig

/**
 * 游戏客服页面
 */
class ServiceActivity : BaseActivity() {
    /**
     * Stays null until initView builds it, so every ?. forward before then does nothing.
     */
    private var agentWeb: AgentWeb? = null

    // 服务链接
    private var serviceUrl: String = ""

    override fun pauseWeb() {
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun resumeWeb() {
        agentWeb?.webLifeCycle?.onResume()
    }

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // A missing bundle or key falls back to an empty string instead of null.
        serviceUrl = bundle?.getString("service_url") ?: ""
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        // This layout must contain the rootLayout view that initView uses as the web parent.
        return DataBindingConfig(R.layout.activity_service)
    }

    /**
     * MATCH_PARENT both ways, so the web view fills rootLayout in width and height.
     */
    override fun initView(view: View?) {
        // Builds the web view with a default progress indicator and loads serviceUrl.
        super.initView(view)
        // 加载网页
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(dataBinding.rootLayout, LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) // 打开其他应用时，弹窗咨询用户是否前往其他应用
            .interceptUnkownUrl() // 拦截找不到相关页面的Url
            .createAgentWeb()
            .ready()
            .go(serviceUrl)
    }

    override fun initData() {

    }

    /**
     * The lambda adds no setup; the binding only supplies rootLayout to initView.
     */
    val dataBinding: ActivityServiceBinding by activityDataBinding { _: ActivityServiceBinding -> }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view once the activity itself is destroyed.
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        agentWeb?.webLifeCycle?.onResume()
    }
}
