/*
 * Builds the password login dialog: it binds the layout, turns the agreement text into a coloured
 * link that opens the agreement dialog, and wires each button. The agreement checkbox and the
 * login button are separate click objects that share one Ref.BooleanRef, so the login check sees
 * whatever the toggle last set. The register and forgot-password buttons go through DialogHelper,
 * and the eye button switches the password field between plain and masked text.
 */
package com.example.gemdungeon.utils

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.tornebex.common.ext.getColorFromRes
import com.blankj.utilcode.util.SpanUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogPwdloginBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogContent
import kotlin.jvm.internal.Ref
import viewext.click

/**
 * Body of the password login dialog. owner scopes every dialog opened from here, and loginCallback
 * is only handed on to PwdLoginSubmitClick.
 */
class PwdLoginDialogListener(private val owner: LifecycleOwner, private val loginCallback: () -> Unit) :
    DialogContent {

    override fun getLayoutId(): Int = R.layout.dialog_pwdlogin

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun initView(
        dialog: BaseFlyDialogFragment,
        contentView: View
    ) {
        // Back presses and outside taps no longer close the dialog, so it closes only through code
        // run by the handlers.
        dialog.isCancelable = false
        // If bind returns null, nothing below runs and no control gets a click handler.
        DataBindingUtil.bind<DialogPwdloginBinding>(contentView)?.let { binding ->
            SpanUtils.with(binding.agreement)
                .append("\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f")
                .append("\u300a\u7528\u6237\u534f\u8bae\u300b\u300a\u9690\u79c1\u653f\u7b56\u300b")
                .setForegroundColor(R.color.color_009eff.getColorFromRes())
                .setClickSpan(AgreementClickSpan(owner))
                .create()


            // One shared flag: PwdLoginSelectToggle flips it and PwdLoginSubmitClick reads it. It starts
            // false, so the agreement begins unchecked.
            val isSelect = Ref.BooleanRef()

            binding.loginPwdIvSelect.click(PwdLoginSelectToggle(isSelect, binding))

            binding.loginPwdBtLogin.click(
                PwdLoginSubmitClick(binding, isSelect, owner, loginCallback, dialog)
            )

            binding.loginPwdBtRegister.click {
                // dialog.dismissIfAdded() runs before the register dialog is shown.
                dialog.dismissIfAdded()
                DialogHelper.registerDialog(owner)
            }


            binding.loginEye.click {
                // The eye's isSelected holds the state before the tap. Unselected means the
                // password is masked now, so the field switches to plain text. For example, on the
                // first tap isSelected is false, the text is revealed, and isSelected becomes
                // true.
                binding.loginPwd.transformationMethod = if (!binding.loginEye.isSelected) {
                    //显示密码不显示转换
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    //隐藏密码显示转换
                    PasswordTransformationMethod
                        .getInstance()
                }
                // 更改状态
                binding.loginEye.isSelected = !binding.loginEye.isSelected
                //切换后将EditText光标置于末尾
                binding.loginPwd.setSelection(binding.loginPwd.length())
            }

            //忘记密码
            binding.loginForget.click {
                // Unlike the register button, this leaves the login dialog open underneath.
                DialogHelper.modifyLoginPwd(owner)
            }
        }
    }

}
