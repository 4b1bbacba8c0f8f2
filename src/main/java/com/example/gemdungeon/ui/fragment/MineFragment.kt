/*
 * Shows the signed-in user's profile screen. It fills the avatar, names and coin totals from the
 * cached user, then keeps them in step with the shared view model's userInfo, which the refresh
 * button updates after a server fetch. Menu entries are shown or hidden from the shared gameInfo
 * flags. Exchange and lottery are blocked while AppSettings marks the device blacklisted, a mark
 * the refresh derives from can_lottery. Sign-out and account deletion both clear UserCache and
 * restart MainActivity in a fresh task, and a refresh that fails does the same without task flags.
 * Hidden tap counters on the avatar and name open developer and app-info screens.
 */
package com.example.gemdungeon.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.tornebex.common.ext.loadCircleImage
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.InviteIncomeBean
import com.example.gemdungeon.databinding.FragmentMyBinding
import com.example.gemdungeon.info.UserInfo
import com.example.gemdungeon.ui.activity.AddressActivity
import com.example.gemdungeon.ui.activity.AppInfoActivity
import com.example.gemdungeon.ui.activity.DevelopActivity
import com.example.gemdungeon.ui.activity.ExchangeActivity
import com.example.gemdungeon.ui.activity.InviteActivity
import com.example.gemdungeon.ui.activity.MainActivity
import com.example.gemdungeon.ui.activity.ServiceActivity
import com.example.gemdungeon.ui.activity.WheelActivity
import com.example.gemdungeon.ui.base.BaseFragment
import com.example.gemdungeon.utils.AppSettings
import com.example.gemdungeon.utils.DialogHelper
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.delegate.fragmentDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.gson.GsonFactory
import executor.TaskExecutor
import ext.observeData
import ext.onDebouncedClick
import app.user.UserCache

/**
 * 我的
 */
class MineFragment : BaseFragment() {

    /**
     * Binding for the fragment_my layout; every view this class touches is reached through it.
     */
    val dataBinding by fragmentDataBinding<FragmentMyBinding>() {}

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_my)
    }

    /**
     * Order matters: the cached user is drawn first so the screen is filled before any network
     * reply, then the income request starts, then menu visibility is set from whatever gameInfo
     * the shared view model holds at this moment.
     */
    override fun initView(view: View?) {
        super.initView(view)

        //状态栏高度
        fillStatus(dataBinding.top)

        bindUserInfo(UserCache.getUserInfo())

        // 邀请收益
        requestInviteIncome()
        //页面模块控制
        updateMenuVisibility()
    }

    override fun initEvent() {

        //点击10次打开开发者界面
        var avatarClickCount = 0
        // The counter is a local captured by the listener, so it survives between clicks and
        // starts at zero each time initEvent sets the listeners. The tenth tap opens
        // DevelopActivity and resets it, so taps 20, 30 and so on open it again.
        dataBinding.ivAvatar.setOnClickListener {
            if (++avatarClickCount == 10) {
                avatarClickCount = 0
                startActivity(Intent(hostActivity, DevelopActivity::class.java))
            }
        }

        //点击5次打开应用信息界面
        var nameClickCount = 0
        // Same pattern as the avatar counter, with a threshold of five: taps 5, 10, 15 open
        // AppInfoActivity.
        dataBinding.textFifth.setOnClickListener {

            if (++nameClickCount == 5) {
                nameClickCount = 0
                startActivity(Intent(hostActivity, AppInfoActivity::class.java))
            }
        }

        //刷新
        dataBinding.ivRefresh.onDebouncedClick {
            showLoading()
            DataRepository.getInstance().getUserInfo(
                this.stringCallback {
                    onResult {
                        // Loading is hidden before any branch, so the early return on missing or
                        // unparsable data still leaves the spinner off. Success is decided only by
                        // the message text equalling the fixed success string, not by a code.
                        hideLoading()
                        // 获取成功时保存用户信息，否则清除登录状态并返回主页
                        if (TextUtils.equals(it.msg, "获取成功")) {
                            val data = it.data
                            var info: UserInfo? = null
                            if (data != null) {
                                try {
                                    val type = UserInfoTypeToken().type
                                    info = GsonFactory.getGson().fromJson(data, type)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // A null body and a Gson parse error both arrive here as null; the
                            // cached user and the blacklist flag are then left as they were.
                            if (info == null) {
                                return@onResult
                            }
                            UserCache.setUserInfo(info)
                            // can_lottery of 0 marks the device blacklisted, which blocks the
                            // exchange and lottery entries below; any other value clears the mark.
                            AppSettings.setBlackList(info.can_lottery == 0)
                            // Setting the shared userInfo triggers the observer in createObserver,
                            // which redraws the profile through bindUserInfo.
                            getSharedViewModel().userInfo.value = info
                        } else {
                            // Any other message, failures included, drops the session and reopens
                            // MainActivity; unlike the logout paths, no task flags are set here.
                            UserCache.clearSession()
                            val intent = Intent(hostActivity, MainActivity::class.java)
                            startActivity(intent)
                            hostActivity.finish()
                        }
                    }
                }
            )
        }
        //兑换
        dataBinding.llExchange.onDebouncedClick {
            //判断黑名单
            if (AppSettings.isBlackList()) {
                // Blacklisted devices get only this toast and the exchange screen is not opened.
                PopTip.show("检测到您设备存在风险，请退出重试")
                return@onDebouncedClick
            }
            startActivity(Intent(hostActivity, ExchangeActivity::class.java))
        }

        //抽奖
        dataBinding.llLucky.onDebouncedClick {
            //判断黑名单
            if (AppSettings.isBlackList()) {
                PopTip.show("检测到您设备存在风险，请退出重试")
                return@onDebouncedClick
            }
            startActivity(Intent(hostActivity, WheelActivity::class.java))
        }

        //分享好友
        dataBinding.llInvite.onDebouncedClick {
            val intent = Intent(hostActivity, InviteActivity::class.java)
            val bundle = Bundle()
            // Both !! operators throw if no user is cached or app info is unavailable, so this
            // entry relies on a logged-in session.
            bundle.putLong(InviteActivity.EXTRA_USER_ID, UserCache.getUserInfo()?.user_id!!)
            bundle.putString(InviteActivity.EXTRA_GAME_KEY, AppUtils.getAppInfo()?.packageName!!)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        //地址
        dataBinding.llAddress.onDebouncedClick {
            startActivity(Intent(hostActivity, AddressActivity::class.java))
        }

        //修改密码
        dataBinding.llModifyPwd.onDebouncedClick {
            DialogHelper.modifyLoginPwd(this) {}
        }

        //实名认证
        dataBinding.llRealname.onDebouncedClick {
            val info = UserCache.getUserInfo()
            // realname_enable of 1 means already verified; a missing cached user falls through to
            // the verification dialog.
            if (info != null && info.realname_enable == 1) {
                PopTip.show("已经实名认证过了")
                return@onDebouncedClick
            }
            DialogHelper.realNameDialog(this@MineFragment)
        }

        //注销账号
        dataBinding.llDestory.onDebouncedClick {
            // Deletion takes two confirmations: the first OK schedules the second dialog 1000 ms
            // later, and only the second OK sends the logout request.
            MessageDialog.show(
                getString(R.string.sweet_hint),
                getString(R.string.destory_user_hint1),
                getString(R.string.ok),
                getString(R.string.cancel)
            ).setOkButtonClickListener { dialog, _ ->
                //延迟过渡
                postDelayed({
                    MessageDialog.show(
                        getString(R.string.sweet_hint),
                        getString(R.string.destory_user_hint2),
                        getString(R.string.ok),
                        getString(R.string.cancel)
                    )
                        .setOkButtonClickListener { _, _ ->
                            DataRepository.getInstance()
                                .logout(
                                    this.stringCallback {
                                        onResult {
                                            // On success the session is cleared and MainActivity
                                            // starts as the root of a new task, removing the other
                                            // screens from the back stack.
                                            if (it.isSuccess) {
                                                UserCache.clearSession()
                                                val intent =
                                                    Intent(
                                                        hostActivity,
                                                        MainActivity::class.java
                                                    )
                                                intent.flags =
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                                startActivity(intent)
                                                hostActivity.finish()
                                            }
                                            // The server message is shown in both outcomes, so a
                                            // failed deletion is reported only through this toast.
                                            PopTip.show(it.msg)
                                        }
                                    }
                                )
                            false
                        }
                }, 1000)
                false
            }
        }

        //退出登录
        dataBinding.llExit.onDebouncedClick {
            // The lambda runs on confirmation. It makes no request: it only clears UserCache and
            // restarts MainActivity in a fresh task.
            DialogHelper.showConfirmDialog(this@MineFragment, "退出登录", "确认退出登录吗？", "取消", "确认"
            ) {
                UserCache.clearSession()
                val intent =
                    Intent(hostActivity, MainActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                hostActivity.finish()
                true
            }
        }

        //客服
        dataBinding.llService.onDebouncedClick {
            val intent =
                Intent(hostActivity, ServiceActivity::class.java)
            val bundle = Bundle()
            // The URL comes from the shared gameInfo; if that has not loaded, the extra is stored
            // as null.
            bundle.putString(
                "service_url",
                (getSharedViewModel().gameInfo.value)?.is_app_kefu_url
            )
            intent.putExtras(bundle)
            startActivity(intent)
        }

        //user复制
        dataBinding.ivCopy.onDebouncedClick {
            // context!! throws if the fragment is detached. The copied text is the cached
            // username, which is null when no user is cached.
            val clipboardManager =
                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            val clipData =
                ClipData.newPlainText(
                    "Label",
                    UserCache.getUserInfo()?.username
                )
            // 把数据集设置（复制）到剪贴板
            clipboardManager.setPrimaryClip(clipData)
            PopTip.show("已将内容复制到剪贴板")
        }
    }


    /**
     * Each new userInfo value, such as the one set after a refresh, is redrawn through
     * bindUserInfo.
     */
    override fun createObserver() {
        //用户信息变化时刷新界面
        observeData(getSharedViewModel().userInfo) {
            bindUserInfo(it)
        }
    }

    override fun lazyLoadData() {}

    /**
     * 展示用户信息
     */
    private fun bindUserInfo(info: UserInfo?) {
        //加载头像
        dataBinding.ivAvatar.loadCircleImage(info?.image_url ?: R.mipmap.ic_avatar_default)

        // With a null info only the avatar changes, to the default image; the text fields keep
        // what they showed before.
        with(dataBinding) {
            info?.let {
                textFifth.text = it.name
                textSixth.text = it.username
                textSecond.text = it.coin.toString()
                textFourth.text = it.coin_redeemed.toString()
                textThird.text = it.freeze_coin.toString()
                // A missing agent shows an empty text.
                textFirst.text = it.agent?.name ?: ""
            }
        }
    }

    /**
     * 邀请收益
     */
    fun requestInviteIncome() {
        // The request is started inside TaskExecutor.execute. A result counts only when isSuccess
        // is true and code is 200; otherwise the server message is toasted.
        TaskExecutor.execute {
            DataRepository.getInstance().getDistributionIncome(
                this.stringCallback {
                    onResult {
                        if (it.isSuccess && it.code == 200) {
                            val data = it.data
                            var incomeBean: InviteIncomeBean? = null
                            if (data != null) {
                                try {
                                    // A parse failure is printed and leaves incomeBean null rather
                                    // than aborting the callback.
                                    val type = InviteIncomeTypeToken().type
                                    incomeBean = GsonFactory.getGson().fromJson(data, type)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            TaskExecutor.post {
                            }
                        } else {
                            PopTip.show(it.msg)
                        }
                    }
                }
            )
        }
    }

    /**
     * llFunction is hidden only when the exchange, invite, raffle and notice flags are all 0. The
     * exchange check sets the flag, and each later flag that is non-zero or missing resets it.
     * Example: exchange 0, invite 0, raffle 1, notice 0 leaves the flag false, so the block stays.
     * The daily-task and service flags never affect it. A null gameInfo compares unequal to 0, so
     * nothing is hidden. Views are only ever set GONE here, never made visible again.
     */
    fun updateMenuVisibility() {

        var hideFunctionMenu = false
        if (getSharedViewModel().gameInfo.value?.is_app_exchange == 0) {
            dataBinding.llExchange.visibility = View.GONE
            hideFunctionMenu = true
        }
        if (getSharedViewModel().gameInfo.value?.is_app_invite == 0) {
            dataBinding.llInvite.visibility = View.GONE
        } else {
            hideFunctionMenu = false
        }
        if (getSharedViewModel().gameInfo.value?.is_app_raffle == 0) {
            dataBinding.llLucky.visibility = View.GONE
        } else {
            hideFunctionMenu = false
        }


        if (getSharedViewModel().gameInfo.value?.is_app_notice == 0) {
            dataBinding.llNotice.visibility = View.GONE
        } else {
            hideFunctionMenu = false
        }

        if (getSharedViewModel().gameInfo.value?.is_app_daytask == 0) {
            dataBinding.llDayTask.visibility = View.GONE
        }


        if (getSharedViewModel().gameInfo.value?.is_app_kefu == 0) {
            dataBinding.llService.visibility = View.GONE
        }


        if (hideFunctionMenu) {
            dataBinding.llFunction.visibility = View.GONE

        }

    }

}
