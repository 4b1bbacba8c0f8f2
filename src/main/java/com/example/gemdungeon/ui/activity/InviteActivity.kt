/*
 * Shows an invite page: a registration link is built from the user ID and game key passed in the
 * launch bundle, then shown as text and as a QR code, and the user can copy it to the clipboard.
 * It also lists referred users fetched from DataRepository. init reads userId and gameKey, so
 * initParams must have filled them before initView calls it. Back clicks set viewModel.back, and
 * the observer in createObserver reacts to that state by finishing the activity.
 */
package com.example.gemdungeon.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import com.tornebex.common.ext.initRecyclerView
import com.tornebex.common.ext.lazyViewModel
import com.tornebex.common.ext.stringCallback
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.InviteListBean
import com.example.gemdungeon.databinding.ActivityInviteBinding
import com.example.gemdungeon.ui.adapter.InviteListAdapter
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.ui.viewmodel.InviteViewModel
import com.example.gemdungeon.utils.repository.DataRepository
import com.google.gson.Gson
import com.google.zxing.WriterException
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import ext.clicks
import ext.observeStates
import qrcode.QrCodeUtils

class InviteActivity : BaseActivity() {

    /**
     * Bundle keys that callers use to launch this screen; the user ID is read as a Long and the
     * game key as a String.
     */
    companion object {
        const val EXTRA_USER_ID = "USER_ID"
        const val EXTRA_GAME_KEY = "GAME_KEY"
    }

    private var userId: String? = null
    private var gameKey: String? = null

    private val dataBinding: ActivityInviteBinding by lazyDataBinding { }

    private val viewModel: InviteViewModel by lazyViewModel()

    private val adapter: InviteListAdapter by lazy { InviteListAdapter() }

    override fun createObserver() {
        observeStates(
            viewModel.back
        ) {
            finish()
        }
    }

    override fun initParams(bundle: Bundle?) {
        // The Long ID is kept as text because it is only interpolated into the link; if the bundle
        // exists but lacks the key, getLong returns 0, giving "0".
        userId = bundle?.getLong(EXTRA_USER_ID).toString()
        gameKey = bundle?.getString(EXTRA_GAME_KEY)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_invite)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The layout's back button fires the view model's back event.
        dataBinding.back.clicks { viewModel.back.value = true }
        dataBinding.recyclerView.initRecyclerView(adapter = adapter)
        fillStatus(dataBinding.back)
        init()
    }

    /**
     * The link is built once, and the same url string feeds the label, the QR image and the copy
     * handler, so all three always match.
     */
    private fun init() {
        val url =
            "http://invite.example/index/user/register.html?userId=$userId&gameKey=$gameKey"
        dataBinding.tvUrl.text = url
        try {
            val bitmap = QrCodeUtils.createQrCode(url)
            dataBinding.ivQrCode.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        dataBinding.ivCopy.clicks {
            val clipboard: ClipboardManager = getSystemService(
                CLIPBOARD_SERVICE
            ) as ClipboardManager
            val clip = ClipData.newPlainText("Label", url)
            clipboard.setPrimaryClip(clip)
            PopTip.show("已将内容复制到剪贴板")
        }
        //绑定了哪些用户
        DataRepository.getInstance().getReferrerList(stringCallback {
            // The response data is parsed as a JSON array through InviteListTypeToken. An empty
            // list swaps the recycler for the llNoData placeholder. A failed result leaves both
            // views and the adapter untouched.
            onResult {
                if (it.isSuccess) {
                    val list: List<InviteListBean> =
                        Gson().fromJson(it.data, InviteListTypeToken().type)
                    if (list.isEmpty()) {
                        dataBinding.recyclerView.visibility = View.GONE
                        dataBinding.llNoData.visibility = View.VISIBLE
                    } else {
                        dataBinding.recyclerView.visibility = View.VISIBLE
                        dataBinding.llNoData.visibility = View.GONE
                        adapter.setList(list)
                    }
                }
            }
        })
    }

    /**
     * No extra listeners are added here; all clicks are wired in initView and init.
     */
    override fun initEvent() {}
}
