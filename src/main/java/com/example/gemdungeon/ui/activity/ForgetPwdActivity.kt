/*
 * Phone and code come from the launch bundle; the user enters only the new password, twice.
 * resetPassword checks the two entries locally, then sends one request; the screen stays open on
 * failure, and success restarts the app task at MainActivity.
 */
package com.example.gemdungeon.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.ModifyPwdBean
import com.example.gemdungeon.databinding.ActivityForgetPwdBinding
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.tornebex.common.ext.stringCallback
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import device.DeviceUuidFactory
import encrypt.EncryptUtils
import ext.onClick

/**
 * 忘记密码：CodeActivity（flag 2）传入手机号与验证码，输入两次新密码后 resetPassword，成功后回到登录页
 */
class ForgetPwdActivity : BaseActivity() {

    private val dataBinding: ActivityForgetPwdBinding by lazyDataBinding()
    private var phone = ""
    private var code = ""

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_forget_pwd)

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        // A missing extra becomes an empty string, so the request is built with an empty phone or
        // code.
        phone = bundle?.getString("phone").orEmpty()
        code = bundle?.getString("code").orEmpty()
    }

    override fun initView(view: View?) {
        super.initView(view)
        fillStatus(dataBinding.forgetTop)
        dataBinding.forgetPhone.text = "手机号：$phone"
        dataBinding.forgetBack.onClick { finish() }
        dataBinding.forgetSubmit.onClick { resetPassword() }
    }

    private fun resetPassword() {
        val pwd = dataBinding.forgetPwd.text.toString()
        // isEmpty only rejects text of length zero, so a password of spaces passes.
        if (StringUtils.isEmpty(pwd)) {
            PopTip.show("请输入新密码")
            return
        }
        // Compared exactly, so differing spaces count as a mismatch.
        if (!TextUtils.equals(pwd, dataBinding.forgetPwdAgain.text.toString())) {
            PopTip.show(getString(R.string.screens_pwd_mismatch))
            return
        }
        // The same request as the modify-password dialog: MD5 of the password, package and device uuid.
        val bean = ModifyPwdBean(
            phone,
            code,
            EncryptUtils.md5Encode(pwd),
            AppUtils.getAppInfo()?.packageName!!,
            DeviceUuidFactory(this).uuid.toString()
        )
        DataRepository.getInstance().resetPassword(bean, stringCallback {
            onResult {
                // Shown before the success check, so failures surface too.
                PopTip.show(it.msg)
                // Success as the modify-password dialog counts it: code 200 or this exact message.
                if (it.code == 200 || TextUtils.equals(it.msg, "重置密码成功")) {
                    // Back to a fresh login screen, where the new password is used.
                    val intent = Intent(this@ForgetPwdActivity, MainActivity::class.java)
                    // CLEAR_TASK with NEW_TASK empties the whole task before MainActivity starts,
                    // so back cannot return to this screen or those before it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
            }
        })
    }
}
