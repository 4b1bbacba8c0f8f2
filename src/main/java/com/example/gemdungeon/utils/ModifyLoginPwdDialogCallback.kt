/*
 * Supplies the layout, style and view wiring for a dialog that resets the login password from a
 * phone number, a verification code and a new password. The code button gets a countdown from
 * DialogHelper and a SendCodeClickListener that holds the whole binding. On submit the three
 * fields are checked locally. A ModifyPwdBean is then built with the hashed password, package name
 * and device UUID, and handed to DataRepository.resetPassword. ModifyPwdSubmitAction receives the
 * outcome together with modifySuccess and the dialog.
 */
package com.example.gemdungeon.utils

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.tornebex.common.ext.context
import com.tornebex.common.ext.stringCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.ModifyPwdBean
import com.example.gemdungeon.databinding.DialogModifypwdBinding
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogContent
import device.DeviceUuidFactory
import encrypt.PwdUtils
import app.user.UserCache
import viewclick.throttleClick

class ModifyLoginPwdDialogCallback(
    private val owner: LifecycleOwner,
    private val modifySuccess: () -> Unit
) : DialogContent {

    override fun getLayoutId(): Int = R.layout.dialog_modifypwd

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        // If binding returns null, the whole apply block is skipped and no click listeners are
        // attached.
        val binding = DataBindingUtil.bind<DialogModifypwdBinding>(contentView)

        binding?.apply {
            DialogHelper.setCountDownButton(loginBtCode)
            // The phone field can only be edited when no user name is known yet
            etPhone.isFocusable = UserCache.getUserInfo()?.username.isNullOrEmpty()
            etPhone.setText(UserCache.getUserInfo()?.username)
            loginBtCode.throttleClick(block = SendCodeClickListener(this))
            modifyBtPwd.throttleClick {
                val phone = etPhone.text?.toString()
                val code = etCode.text?.toString()
                // The hash is taken before any validation; the emptiness check below looks at the
                // raw password text, not at this hash.
                val pwd = PwdUtils.md5ForPwd(etNewPwd.text?.toString())
                // The phone must be exactly 11 characters, so a 10-character entry is rejected; no
                // check that they are digits is made.
                if (StringUtils.isEmpty(phone) || phone?.length != 11) {
                    PopTip.show("请输入正确的手机号")
                    return@throttleClick
                }
                if (StringUtils.isEmpty(etNewPwd.text?.toString())) {
                    PopTip.show("请输入新密码")
                    return@throttleClick
                }
                // The code must be exactly 6 characters long.
                if (StringUtils.isEmpty(code) || code?.length != 6) {
                    PopTip.show("请输入正确的验证码")
                    return@throttleClick
                }
                val deviceUuidFactory = DeviceUuidFactory(owner.context)
                val modifyPwdBean = ModifyPwdBean(
                    phone,
                    code,
                    pwd,
                    AppUtils.getAppInfo()?.packageName!!,
                    deviceUuidFactory.uuid.toString()
                )
                DataRepository.instance.resetPassword(
                    modifyPwdBean,
                    stringCallback(requestCallback = ModifyPwdSubmitAction(modifySuccess, dialog))
                )
            }
            // An unselected eye means the password is hidden, so the first tap shows plain text
            // and then marks the eye selected.
            modifyEye.throttleClick {
                if (!modifyEye.isSelected) {
                    etNewPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    etNewPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                modifyEye.isSelected = !modifyEye.isSelected
                // Keeps the cursor at the end of the text after the transformation method is
                // swapped.
                etNewPwd.setSelection(etNewPwd.length())
            }
        }
    }
}
