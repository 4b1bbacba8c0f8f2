/*
 * Drives a login screen built around an 11-character phone field, a password field and a privacy
 * checkbox. One path opens CodeActivity with a flag and the phone number. The other path sends an
 * MD5-hashed password login through DataRepository. On a successful reply, the JSON data is parsed
 * into UserInfo and stored in UserCache and AppSettings, and the host activity is replaced by
 * HomeActivity. The view model's showDel flag links the phone field's text watcher to the delete
 * icon's visibility, while privacyAgreed and hasNavigatedHome hold local state.
 */
package com.example.gemdungeon.ui.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.Observable
import com.tornebex.common.ext.lazyViewModel
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.PwdLoginBean
import com.example.gemdungeon.databinding.FragmentLoginBinding
import com.example.gemdungeon.info.UserInfo
import com.example.gemdungeon.ui.activity.CodeActivity
import com.example.gemdungeon.ui.activity.HomeActivity
import com.example.gemdungeon.ui.base.BaseFragment
import com.example.gemdungeon.ui.viewmodel.LoginViewModel
import com.example.gemdungeon.utils.AppSettings
import com.example.gemdungeon.utils.DialogHelper
import com.example.gemdungeon.utils.EventTracker
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.delegate.fragmentDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.gson.GsonFactory
import crypto.Md5Util
import device.DeviceUuidFactory
import ext.setOnSingleClickListener
import com.google.gson.reflect.TypeToken
import app.user.UserCache

/**
 * 登录页。
 * 功能：手机号验证码登录、密码登录、隐私协议勾选、登录成功后缓存账号。
 * @ Description 登录页
 */
class LoginFragment : BaseFragment() {

    private val mViewModel by lazyViewModel<LoginViewModel>()
    private val dataBinding: FragmentLoginBinding by fragmentDataBinding { }

    /**
     * Starts false for every new fragment instance, so the box must be ticked again each time.
     * Both ivPrivacy and llPrivacy flip it, and it gates all three entry paths: tvCode, tvPwd and
     * the login button.
     */
    private var privacyAgreed = false
    /**
     * Guards navigateToHome so that a second successful reply cannot start HomeActivity twice.
     */
    private var hasNavigatedHome = false

    /** 数据绑定配置。 */
    override fun getDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_login)

    /** 初始化界面，绑定 ViewModel。 */
    override fun initView(view: View?) {
        super.initView(view)
        // The delete icon shows while the view model's showDel is set.
        mViewModel.showDel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The callback runs only when showDel changes, so before the first edit the icon
                // keeps whatever visibility the layout gives it.
                dataBinding.ivDel.visibility = if (mViewModel.showDel.get()) View.VISIBLE else View.GONE
            }
        })
    }

    /** 绑定点击与输入事件。 */
    override fun initEvent() {
        super.initEvent()
        // 验证码登录（跳转到 CodeActivity，flag=0）
        dataBinding.tvCode.setOnSingleClickListener {
            val phone = dataBinding.etPhone.text.toString()
            // Only emptiness and length are checked. "12345678901" passes and a 10-character entry
            // fails, and the characters themselves are not validated.
            if (StringUtils.isEmpty(phone) || phone.length != 11) {
                PopTip.show("请输入正确的手机号")
                return@setOnSingleClickListener
            }
            if (!privacyAgreed) {
                PopTip.show("请先勾选用户协议和隐私政策")
                return@setOnSingleClickListener
            }
            val intent = Intent(activity, CodeActivity::class.java).apply {
                // The flag value, 0 here and 2 in the tvPwd handler, is the only difference
                // between the two CodeActivity launches. Both pass the same phone extra.
                putExtra("flag", 0)
                putExtra("phone", phone)
            }
            startActivity(intent)
        }
        // 跳转到 CodeActivity（flag=2）
        dataBinding.tvPwd.setOnSingleClickListener {
            val phone = dataBinding.etPhone.text.toString()
            if (StringUtils.isEmpty(phone) || phone.length != 11) {
                PopTip.show("请输入正确的手机号")
                return@setOnSingleClickListener
            }
            if (!privacyAgreed) {
                PopTip.show("请先勾选用户协议和隐私政策")
                return@setOnSingleClickListener
            }
            val intent = Intent(activity, CodeActivity::class.java).apply {
                putExtra("flag", 2)
                putExtra("phone", phone)
            }
            startActivity(intent)
        }
        // 根据手机号是否为空切换删除按钮的显示
        dataBinding.etPhone.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than s. Empty text, including after ivDel clears
                // it, hides the icon, and any character shows it.
                if (dataBinding.etPhone.text.toString().isEmpty()){
                    mViewModel.showDel.set(false)
                }else{
                    mViewModel.showDel.set(true)
                }
            }
        })

        dataBinding.ivDel.setOnSingleClickListener { dataBinding.etPhone.setText("") }
        // 切换密码可见性
        dataBinding.ivEye.setOnSingleClickListener {
            // An unselected icon means the text is masked. The first tap reveals plain text and
            // marks the icon selected, and the next tap masks it again.
            if (!dataBinding.ivEye.isSelected) {
                dataBinding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                dataBinding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            dataBinding.ivEye.isSelected = !dataBinding.ivEye.isSelected
            // Replacing transformationMethod can move the cursor, so it is put back at the end.
            // For an 8-character password the selection becomes 8.
            dataBinding.etPwd.setSelection(dataBinding.etPwd.length())
        }
        // 隐私协议勾选
        dataBinding.ivPrivacy.setOnSingleClickListener {
            // Toggles rather than sets, so a second tap unticks the box. The selected state of
            // ivPrivacy mirrors the flag.
            privacyAgreed = !privacyAgreed
            dataBinding.ivPrivacy.isSelected = privacyAgreed
        }
        dataBinding.llPrivacy.setOnSingleClickListener {
            privacyAgreed = !privacyAgreed
            dataBinding.ivPrivacy.isSelected = privacyAgreed
        }
        // 查看隐私政策
        dataBinding.tvPrivacy.setOnSingleClickListener {
            DialogHelper.showPrivacy(this, showDeny = false)
        }
        // 登录
        dataBinding.btnLogin.setOnSingleClickListener { login() }
    }

    override fun lazyLoadData() {}

    /**
     * Checks run in the order phone, password, privacy. The first failure shows its tip and
     * returns without sending any request.
     */
    private fun login() {
        val phone = dataBinding.etPhone.text.toString()
        val pwd = dataBinding.etPwd.text.toString()
        if (StringUtils.isEmpty(phone) || phone.length != 11) {
            PopTip.show("请输入正确的手机号")
            return
        }
        if (StringUtils.isEmpty(pwd)) {
            PopTip.show("请输入密码")
            return
        }
        if (!privacyAgreed) {
            PopTip.show("请先勾选用户协议和隐私政策")
            return
        }
        val uuid = DeviceUuidFactory(context).uuid.toString()
        // The request carries the MD5 hash of the typed password, never the plain text, along with
        // the device uuid and the app package name.
        DataRepository.instance.login(
            PwdLoginBean(
                phone,
                Md5Util.md5Encode(pwd),
                uuid,
                AppUtils.getAppInfo()?.packageName!!,
            ),

            stringCallback {
                onResult {
                    // The server message is shown for failed and successful replies alike.
                    PopTip.show(it.msg)
                    if (it.isSuccess) {
                        // Null data, or JSON that Gson cannot parse, ends the callback here.
                        // Nothing is cached and no navigation happens, though the message tip was
                        // already shown.
                        val userInfo = it.data?.let { json ->
                            try {
                                GsonFactory.getGson().fromJson<UserInfo>(json, object : TypeToken<UserInfo>() {}.type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } ?: return@onResult
                        UserCache.setToken(userInfo.token_data?.token)
                        UserCache.setUserInfo(userInfo)
                        // A can_lottery of exactly 0 sets the black-list flag; any other value,
                        // including 1, clears it.
                        AppSettings.setBlackList(userInfo.can_lottery == 0)
                        EventTracker.trackRegister()
                        navigateToHome()
                    }
                }
            },
        )
    }

    private fun navigateToHome() {
        if (hasNavigatedHome) return
        hasNavigatedHome = true

        val intent = Intent(activity, HomeActivity::class.java)
        startActivity(intent)
        // Finishing the host activity after starting HomeActivity means Back from the home screen
        // does not return to this login page.
        requireActivity().finish()
    }
}
