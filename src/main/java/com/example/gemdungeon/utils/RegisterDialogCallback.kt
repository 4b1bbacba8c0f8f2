/*
 * A phone login and registration dialog. The code button checks the phone number, requests an SMS
 * code and starts a countdown on DialogHelper's shared handler. The login button checks the phone
 * number (11 characters), the code (6 characters) and the agreement flag in that order. It then
 * sends a LoginBean with the encrypted password, the package name and the device UUID. On success
 * it parses the returned data into UserInfo, stores the token and the user, clears DialogHelper's
 * showing flags, calls loginSuccessCallback, dismisses the dialog and clears the handler. The
 * agreement flag is a local var captured by both the toggle closure and the login closure.
 */
package com.example.gemdungeon.utils

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import click.setDebouncedClick
import com.tornebex.common.ext.getColorFromRes
import com.tornebex.common.ext.context
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.CodeBean
import com.example.gemdungeon.bean.LoginBean
import com.example.gemdungeon.databinding.DialogLoginBinding
import com.example.gemdungeon.info.UserInfo
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogContent
import com.welsalix.fly.base.dialog.DialogManager
import com.welsalix.fly.integration.gson.GsonFactory
import device.DeviceUuidFactory
import com.google.gson.reflect.TypeToken
import security.PasswordEncoder
import app.user.UserCache

class RegisterDialogCallback(private val owner: LifecycleOwner, private val loginSuccessCallback: () -> Unit) :
    DialogContent {

    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        // Back presses and outside taps cannot close the dialog.
        dialog.isCancelable = false
        DataBindingUtil.bind<DialogLoginBinding>(contentView)?.apply {
            SpanUtils.with(loginTvAgreement)
                .append("我已阅读并同意")
                .append("《用户协议》《隐私政策》")
                .setForegroundColor(R.color.color_009eff.getColorFromRes())
                .setClickSpan(AgreementClickSpan(owner))
                .create()

            //登录相关布局
            var isSelect = false
            // Each initView creates a fresh flag that starts false, so the agreement always starts
            // unchecked, and only the login closure reads it.
            loginIvSelect.setDebouncedClick {
                isSelect = !isSelect
                loginIvSelect.isSelected = isSelect
            }
            DialogHelper.setCountDownButton(loginBtCode)
            loginBtCode.setDebouncedClick {
                val phone = loginEtPhone.text?.toString()
                // Only the length is checked, not the digits. A null or empty entry, or a
                // 10-character one such as "1380013800", shows the tip and sends nothing.
                if (StringUtils.isEmpty(phone) || phone?.length != 11) {
                    PopTip.show("请输入正确的手机号")
                    return@setDebouncedClick
                }
                //发送验证码
                val codeBean = CodeBean(phone, "mobilelogin")
                DataRepository.instance.sendSms(
                    codeBean,
                    stringCallback {
                        setOnResult {
                            PopTip.show(it.msg)
                        }
                    }
                )
                // 倒计时在请求发出后立即开始
                loginBtCode.isEnabled = false
                // The button is disabled before the countdown is posted, so repeated taps cannot
                // send more SMS requests. The countdown starts without waiting for the sendSms
                // result.
                DialogHelper.handler.post(DialogHelper.countDownRunnable)
            }
            loginBtLogin.setDebouncedClick {
                val phone = loginEtPhone.text.toString()
                val code = loginEtCode.text.toString()
                val pwd = loginEtPwd.text.toString()
                // The password is encrypted before any field is checked. The password itself takes
                // no part in the checks below.
                val encodePwd = PasswordEncoder.encrypt(pwd)
                // The checks are nested, so only the first failure is reported. For example, a
                // valid phone with a 5-digit code shows the code tip, even if the agreement is
                // unchecked.
                if (!StringUtils.isEmpty(phone) && phone.length == 11) {
                    if (!StringUtils.isEmpty(code) && code.length == 6) {
                        if (isSelect) {
                            val deviceUuidFactory = DeviceUuidFactory(owner.context)
                            val loginBean = LoginBean(
                                phone,
                                encodePwd,
                                code,
                                AppUtils.getAppInfo()?.packageName!!,
                                deviceUuidFactory.uuid.toString()
                            )
                            DataRepository.instance.mobileLogin(
                                loginBean,
                                this@apply.stringCallback {

                                    setOnResult {
                                        PopTip.show(it.msg)
                                        if (it.isSuccess) {
                                            //登录成功
                                            val info: UserInfo = it.data?.run {
                                                try {
                                                    val type =
                                                        object :
                                                            TypeToken<UserInfo>() {}.type
                                                    GsonFactory.getGson().fromJson<UserInfo>(this, type)
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    null
                                                }
                                            } ?: return@setOnResult
                                            // token_data may be null, and then the token stored is
                                            // null.
                                            UserCache.setToken(info.token_data?.token)
                                            UserCache.setUserInfo(info)
                                            EventTracker.trackRegister()
                                            // Resets the shared login-dialog flags so the next
                                            // dialog can open again.
                                            DialogHelper.isRegisterShowing = false
                                            DialogHelper.isPwdLoginShowing = false
                                            loginSuccessCallback()
                                            DialogManager.dismiss(dialog)
                                            // A null token removes every pending callback and
                                            // message on the shared handler, not only the
                                            // countdown, so the code button's countdown stops
                                            // here.
                                            DialogHelper.handler.removeCallbacksAndMessages(null)
                                        }
                                    }
                                })
                        } else {
                            PopTip.show("请先勾选用户协议和隐私政策")
                            return@setDebouncedClick
                        }
                    } else {
                        PopTip.show("请输入正确的验证码")
                        return@setDebouncedClick
                    }
                } else {
                    PopTip.show("请输入正确的手机号")
                    return@setDebouncedClick
                }
            }
            loginWx.setDebouncedClick {
                // 微信登录
            }
            loginEye.setDebouncedClick {
                if (!loginEye.isSelected) {
                    loginEtPwd.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    loginEtPwd.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                loginEye.isSelected = !loginEye.isSelected
                loginEtPwd.setSelection(loginEtPwd.length())//光标移到末尾
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.dialog_login

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    /**
     * Calling the companion as a function does nothing.
     */
    companion object : () -> Unit {
        override fun invoke() {
        }
    }
}
