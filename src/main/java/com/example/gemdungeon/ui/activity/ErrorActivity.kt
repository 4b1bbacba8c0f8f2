/*
 * Shows a fixed error screen. initParams fills two nullable fields with the app name and a fixed
 * message, and initData copies those fields into the title and description views. The values reach
 * the screen only through initData reading these fields.
 */
package com.example.gemdungeon.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.FragmentErrorBinding
import com.example.gemdungeon.ui.base.BaseActivity
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig

class ErrorActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key names exposed for other code; nothing in this class reads them.
         */
        const val ERROR_NAME_KEY = "ERROR_NAME"
        const val ERROR_DES_KEY = "ERROR_DES"
    }

    private var errorName: String? = null
    private var errorDes: String? = null
    private val dataBinding by lazyDataBinding<FragmentErrorBinding> {}

    /**
     * Displays whatever the two fields hold at call time; a field still null at that point shows
     * as no text.
     */
    override fun initData() {
        this.dataBinding.tvFragmentErrorTitle.text = errorName
        this.dataBinding.tvFragmentErrorDes.text = errorDes
    }

    /**
     * The title is always the app name and the message is fixed text; the bundle is not
     * read.
     */
    override fun initParams(bundle: Bundle?) {
        this.errorName  = StringUtils.getString(R.string.app_name)
        this.errorDes = "抱歉，该游戏已暂停服务！"
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_error)
    }
}
