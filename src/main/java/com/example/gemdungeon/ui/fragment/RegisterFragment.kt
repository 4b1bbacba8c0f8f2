/*
 * Registration form screen: it collects a phone number, a password and its confirmation, lets the
 * user unmask either password, toggles privacy consent, then validates the input and opens
 * CodeActivity with the phone and password as extras. The view model is built lazily on first
 * access. If it is a CommonViewModel and this fragment is a PageStateHandler, its page states are
 * forwarded to the fragment. Its showDel field links the phone text watcher to the delete icon:
 * the watcher sets it, and the callback from initView shows or hides the icon.
 */
package com.example.gemdungeon.ui.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.tornebex.common.base.CommonViewModel
import com.tornebex.common.base.PageStateHandler
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.FragmentRegisterBinding
import com.example.gemdungeon.ui.activity.CodeActivity
import com.example.gemdungeon.ui.base.BaseFragment
import com.example.gemdungeon.ui.viewmodel.RegisterViewModel
import com.example.gemdungeon.utils.DialogHelper
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.delegate.fragmentDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.ViewModelProviderFactory
import ext.clickNoRepeat
import ext.getViewModel
import state.PageState

class RegisterFragment : BaseFragment() {

    /**
     * Set to true only around startActivity and reset right after, so it blocks a repeated call
     * only while that call is running.
     */
    private var submitting: Boolean = false
    /**
     * Starts false, so submitForm rejects the form until the user toggles consent. The icon and
     * the row handlers keep it equal to ivPrivacy's selected state.
     */
    private var privacyChecked: Boolean = false

    private val dataBinding: FragmentRegisterBinding by fragmentDataBinding { }

    /**
     * The observer below is registered once, when the model is created, and is tied to the
     * fragment's lifecycle.
     */
    private val viewModel: RegisterViewModel by lazy {
        val owner: ViewModelStoreOwner = this
        val model: ViewModel =
            getViewModel(owner, RegisterViewModel::class.java, ViewModelProviderFactory())
        // If either check fails, no page states are forwarded, but the model is still returned.
        if (model is CommonViewModel && owner is PageStateHandler) {
            // forward the view model's page states to the fragment
            model.getPageState().observe(owner as LifecycleOwner) { state ->
                when (state) {
                    is PageState.ShowToast -> owner.showToast(state.message)
                    is PageState.ShowLoading -> owner.showLoading(state.message)
                    is PageState.HideLoading -> owner.hideLoading()
                    is PageState.ShowContent -> owner.showContent()
                    is PageState.ShowEmpty -> owner.showEmpty()
                    is PageState.ShowError -> owner.showError()
                    is PageState.ShowNetError -> owner.showNetError()
                    else -> {
                    }
                }
            }
        }
        // Throws ClassCastException if the factory returns a different type.
        model as RegisterViewModel
    }

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.fragment_register)

    override fun initEvent() {
        super.initEvent()
        dataBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Reads the field's current text rather than s. Empty text sets showDel to false, and
            // the callback in initView then hides the delete icon.
            override fun afterTextChanged(s: Editable?) {
                if (dataBinding.etPhone.text.toString().isEmpty()) {
                    viewModel.showDel.set(false)
                } else {
                    viewModel.showDel.set(true)
                }
            }
        })
        dataBinding.ivDel.clickNoRepeat {
            // Clearing the text fires afterTextChanged, which sets showDel to false and so hides
            // the icon.
            dataBinding.etPhone.setText("")
        }
        dataBinding.ivEye.clickNoRepeat {
            // The selected state records whether the password is shown. It starts unselected
            // (masked), so the first tap reveals the password and the flip below marks it
            // selected.
            if (!dataBinding.ivEye.isSelected) {
                //显示密码
                dataBinding.etPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                dataBinding.etPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            dataBinding.ivEye.isSelected = !dataBinding.ivEye.isSelected
            // Puts the cursor back at the end of the text after the display mode changes.
            dataBinding.etPwd.setSelection(dataBinding.etPwd.length())
        }
        // Same toggle as ivEye, applied to the confirmation field.
        dataBinding.ivEyeAgain.clickNoRepeat {
            if (!dataBinding.ivEyeAgain.isSelected) {
                //显示密码
                dataBinding.etPwdAgain.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                dataBinding.etPwdAgain.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            dataBinding.ivEyeAgain.isSelected = !dataBinding.ivEyeAgain.isSelected
            dataBinding.etPwdAgain.setSelection(dataBinding.etPwdAgain.length())
        }
        dataBinding.ivPrivacy.clickNoRepeat {
            privacyChecked = !privacyChecked
            dataBinding.ivPrivacy.isSelected = privacyChecked
        }
        // Tapping the row and tapping the icon have the same effect on the single consent flag.
        dataBinding.llPrivacy.clickNoRepeat {
            privacyChecked = !privacyChecked
            dataBinding.ivPrivacy.isSelected = privacyChecked
        }
        dataBinding.tvPrivacy.clickNoRepeat {
            // Only opens the privacy text; privacyChecked is not changed here.
            DialogHelper.showPrivacy(this, showDeny = false)
        }
        dataBinding.getCode.clickNoRepeat {
            submitForm()
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // First access here creates the view model and registers the state observer.
        // The delete icon shows while the view model's showDel is set.
        viewModel.showDel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Runs on any change notification and reads the current value, so the icon always
                // matches showDel.
                dataBinding.ivDel.visibility = if (viewModel.showDel.get()) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * The checks run in order, and the first one that fails shows a tip and stops. Example: the
     * 7-character phone "1380000" fails the first check even if consent is also unchecked. Only
     * the length of 11 is tested, not whether the characters are digits.
     */
    private fun submitForm() {
        val phone = dataBinding.etPhone.text.toString()
        val pwd = dataBinding.etPwd.text.toString()
        val pwdAgain = dataBinding.etPwdAgain.text.toString()
        if (StringUtils.isEmpty(phone) || phone.length != 11) {
            PopTip.show("请输入正确的手机号")
            return
        }
        if (StringUtils.isEmpty(pwd)) {
            PopTip.show("请输入密码")
            return
        }
        if (StringUtils.isEmpty(pwdAgain)) {
            PopTip.show("请再次输入密码")
            return
        }
        if (!privacyChecked) {
            PopTip.show("请先勾选用户协议和隐私政策")
            return
        }
        // Runs after the consent check, so passwords that differ while consent is unchecked still
        // get the consent tip.
        if (!TextUtils.equals(pwd, pwdAgain)) {
            PopTip.show("两次输入密码不一致")
            return
        }
        startCodeActivity(phone, pwd)
    }

    private fun startCodeActivity(phone: String, pwd: String) {
        if (submitting) {
            return
        }
        submitting = true

        val intent = Intent(activity, CodeActivity::class.java)
        // flag is always 1 from this screen and is sent together with the raw phone and password.
        intent.putExtra("flag", 1)
        intent.putExtra("phone", phone)
        intent.putExtra("pwd", pwd)
        startActivity(intent)
        submitting = false
    }

    /**
     * This screen loads no data.
     */
    override fun lazyLoadData() {
    }
}
