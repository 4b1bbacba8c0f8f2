package com.example.gemdungeon.ui.activity

import android.content.Intent
import android.view.View
import app.user.UserCache
import click.onThrottleClick
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.CodeBean
import com.example.gemdungeon.bean.LoginBean
import com.example.gemdungeon.bean.VerificationLoginBean
import com.example.gemdungeon.databinding.ActivityCodeBinding
import com.example.gemdungeon.info.UserInfo
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.utils.AppSettings
import com.example.gemdungeon.utils.EventTracker
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.gson.GsonFactory
import countdown.CountDownTimer
import device.DeviceUuidFactory
import encrypt.EncryptUtils
import listener.CountDownTimerListener
import com.google.gson.reflect.TypeToken

class CodeActivity : BaseActivity() {

    /**
     * Selects the flow: 0 is verification-code login, 1 is mobile login with password, 2 is
     * password reset; read from the "flag" extra, default 0.
     */
    private var flag = 0

    private var countDownTimer: CountDownTimer? = null
    private var navigated = false

    private val dataBinding by lazyDataBinding<ActivityCodeBinding>()
    private var phone = ""
    private var pwd = ""

    override fun onInitDone() {

    }
    override fun initEvent() {
        super.initEvent()

        dataBinding.ivBack.onThrottleClick {
            // Stopped before finishing so the timer doesn't outlive the screen.
            countDownTimer?.run {
                stop()
                countDownTimer = null
            }
            finish()
        }
        dataBinding.tvCountDown.onThrottleClick {
            requestCode()
            startCountDown()
        }
        dataBinding.btn.onThrottleClick {
            val code = dataBinding.codeView.text.toString()
            val deviceUuidFactory = DeviceUuidFactory(this)
            when (flag) {
                0 -> {
                    DataRepository.getInstance().verificationLogin(
                        VerificationLoginBean(
                            phone, code,
                            deviceId = AppUtils.getAppInfo()?.packageName!!, deviceInfo = deviceUuidFactory.uuid.toString()
                        ), stringCallback {
                            onResult {
                                PopTip.show(it.msg)
                                if (it.isSuccess) {
                                    val data = it.data
                                    // A null payload or a parse failure returns here, so no token
                                    // is saved and no navigation happens; the message tip is still
                                    // shown.
                                    val info: UserInfo = (if (data != null) {
                                        try {
                                            GsonFactory.getGson().fromJson<UserInfo>(
                                                data,
                                                object : TypeToken<UserInfo>() {}.type
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                    } else {
                                        null
                                    }) ?: return@onResult
                                    UserCache.setToken(info.token_data?.token)
                                    UserCache.setUserInfo(info)
                                    // Only this flow updates the blacklist setting, set when
                                    // can_lottery is 0.
                                    AppSettings.setBlackList(info.can_lottery == 0)
                                    EventTracker.trackRegister()
                                    navigateHome()
                                }
                            }
                        })

                }
                1 -> {
                    DataRepository.getInstance().mobileLogin(
                        LoginBean(
                            phone,
                            EncryptUtils.md5Encode(pwd),
                            code,
                            deviceId = AppUtils.getAppInfo()?.packageName!!,deviceInfo = deviceUuidFactory.uuid.toString()
                        ),stringCallback {
                            onResult {
                                PopTip.show(it.msg )
                                if (it.isSuccess) {
                                    val data = it.data
                                    val info: UserInfo = (if (data != null) {
                                        try {
                                            GsonFactory.getGson().fromJson<UserInfo>(
                                                data,
                                                object : TypeToken<UserInfo>() {}.type
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                    } else {
                                        null
                                    }) ?: return@onResult
                                    UserCache.setToken(info.token_data?.token)
                                    UserCache.setUserInfo(info)
                                    EventTracker.trackRegister()
                                    navigateHome()
                                }
                            }
                        })
                }
                2 -> {
                    // This flow sends no request here; the phone and entered code are handed on to
                    // the reset screen.
                    val intent = Intent(this, ForgetPwdActivity::class.java)
                    intent.putExtra("phone", phone)
                    intent.putExtra("code", code)
                    startActivity(intent)
                }
            }
        }
    }

     override fun initView(view: View?) {
        super.initView(view)
        // Read before requestCode below, which sends the SMS for this flag and phone.
        flag = intent.getIntExtra("flag", 0)
        // A missing extra becomes the text "null", not an empty string.
        phone = intent.getStringExtra("phone").toString()
        pwd = intent.getStringExtra("pwd").toString()
        fillStatus(dataBinding.top)
        requestCode()
        startCountDown()
    }

    private fun startCountDown() {
        // The resend button stays disabled until the 60-second countdown finishes, so only one
        // timer runs at a time.
        dataBinding.tvCountDown.isEnabled = false
        countDownTimer = CountDownTimer(60 * 1000, 1000)
        countDownTimer?.setOnCountDownTimerListener(object
            : CountDownTimerListener {
            override fun onCancel() {}
            override fun onTick(millisUntilFinished: Long) {
                // The whole seconds left, e.g. 59000 gives "59" and 998 gives "0".
                val substring = millisUntilFinished / 1000
                dataBinding.tvCountDown.text = "重新发送: ${substring}s"
            }

            override fun onFinish() {
                dataBinding.tvCountDown.isEnabled = true
                dataBinding.tvCountDown.text = "重新发送"
            }
        })
        countDownTimer?.start()
    }

    private fun requestCode() {
        // Any flag outside 0 to 2 leaves this null, and the assertion below then throws.
        var codeBean: CodeBean? = null
        when (flag) {
            0 -> {
                codeBean = CodeBean(phone, "verificationLogin")
            }
            1 -> {
                codeBean = CodeBean(phone, "mobilelogin")
            }
            2 -> {
                codeBean = CodeBean(phone, "resetpwd")
            }
        }
        DataRepository.getInstance().sendSms(
            codeBean!!, stringCallback { onResult { LogUtils.dTag("wfx", codeBean, it) } }
        )
    }


    override fun initData() {
        super.initData()
        dataBinding.tvTip.text = "已向您的手机+86 ${phone}发送验证码"
        when (flag) {
            1 -> {
                dataBinding.btn.text = getString(R.string.complete_register)
            }
            0 -> {
                dataBinding.btn.text = getString(R.string.join_game)
            }
            2 -> {
                dataBinding.btn.text = getString(R.string.modify_pwd)
            }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_code)
    }

    private fun navigateHome() {
        // Repeated login successes from repeated clicks would otherwise open the home screen more
        // than once.
        if (navigated) {
            return
        }
        // Stopped before leaving so later ticks don't update views of a finishing activity.
        countDownTimer?.run {
            stop()
            countDownTimer = null
        }
        navigated = true
        val intent = Intent(this, HomeActivity::class.java)
        // Clears the back stack so Back cannot return to the login screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.run {
            stop()
            countDownTimer = null
        }
    }
}
