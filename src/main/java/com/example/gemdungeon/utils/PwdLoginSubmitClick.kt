/*
 * Handles a tap on the password-login submit button. It checks the phone length, a non-empty
 * password and the isSelect flag. It then sends a PwdLoginBean with the hashed password, device
 * UUID and package name to DataRepository.login. When the response succeeds and its data parses as
 * UserInfo, it stores the token and user info in UserCache and sets the blacklist flag. It also
 * records a register event, calls loginSuccessCallback and dismisses the dialog.
 */
package com.example.gemdungeon.utils

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.tornebex.common.ext.context
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.bean.PwdLoginBean
import com.example.gemdungeon.databinding.DialogPwdloginBinding
import com.example.gemdungeon.info.UserInfo
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.integration.gson.GsonFactory
import device.DeviceUuidFactory
import encrypt.PwdUtils
import com.google.gson.reflect.TypeToken
import app.user.UserCache
import kotlin.jvm.internal.Ref

class PwdLoginSubmitClick(
    private val binding: DialogPwdloginBinding,
    private val isSelect: Ref.BooleanRef,
    private val owner: LifecycleOwner,
    private val loginSuccessCallback: () -> Unit,
    private val dialog: BaseFlyDialogFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val phone = binding.etPhone.text.toString()
        val pwd = PwdUtils.md5ForPwd(binding.loginPwd.text.toString())

        // Only a length of exactly 11 passes; content is not checked.
        if (StringUtils.isEmpty(phone) || phone.length != 11) {
            PopTip.show("请输入正确的手机号")
            return
        }
        if (StringUtils.isEmpty(binding.loginPwd.text.toString())) {
            PopTip.show("请输入密码")
            return
        }
        // The flag is read at tap time, so toggles made after construction count.
        if (!isSelect.element) {
            PopTip.show("请先勾选用户协议和隐私政策")
            return
        }
        val deviceUuidFactory = DeviceUuidFactory(owner.context)
        val pwdLoginBean = PwdLoginBean(
            phone,
            pwd,
            deviceUuidFactory.uuid.toString(),
            AppUtils.getAppInfo()?.packageName!!
        )
        DataRepository.instance.login(pwdLoginBean, binding.stringCallback {
            onResult { result ->
                PopTip.show(result.msg)
                if (result.isSuccess) {
                    // Parse the returned user info; nothing more is done if it can't be read
                    val userInfo: UserInfo = result.data?.let { data ->
                        try {
                            GsonFactory.getGson().fromJson<UserInfo>(data, object : TypeToken<UserInfo>() {}.type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } ?: return@onResult
                    // setToken receives null when token_data is missing.
                    UserCache.setToken(userInfo.token_data?.token)
                    UserCache.setUserInfo(userInfo)
                    // A can_lottery of 0 sets the blacklist flag to true; any other value sets it
                    // to false.
                    AppSettings.setBlackList(userInfo.can_lottery == 0)
                    EventTracker.trackRegister()
                    // The success callback runs before the dialog is dismissed.
                    loginSuccessCallback.invoke()
                    dialog.dismissIfAdded()
                }
                // This runs for failed results too, clearing the showing flag unless the parse
                // step returned early.
                DialogHelper.isPwdLoginShowing = false
            }
        })
    }
}
