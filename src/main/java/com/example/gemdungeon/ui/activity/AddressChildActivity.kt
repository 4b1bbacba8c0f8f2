/*
 * Form screen that adds a new shipping address, or edits one passed in as a parcelable under
 * EXTRA_EDIT_INFO. When that bean is present, the title changes and the fields are pre-filled.
 * Save checks the name, then the phone, then the address, and shows a tip for the first check that
 * fails. It then sends the address through DataRepository.addAddress with the edited address's id,
 * or "0" for a new one. A refused save shows the server message and keeps the form. A successful
 * one shows loading for 500 ms, then closes.
 */
package com.example.gemdungeon.ui.activity

import android.os.Bundle
import android.view.View
import com.tornebex.common.ext.createStringCallback
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.AddressBean
import com.example.gemdungeon.databinding.FragmentChildAddressBinding
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.utils.repository.DataRepository
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.delegate.activityDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import viewclick.setOnClick

/**
 * <pre>
 *     desc   : 新增/编辑收货地址页面
 * </pre>
 */
class AddressChildActivity : BaseActivity() {
  companion object {
    const val EXTRA_EDIT_INFO = "ADDRESS_CHILD_EDIT_INFO"
  }

  private val dataBinding: FragmentChildAddressBinding by activityDataBinding { _: FragmentChildAddressBinding -> }
  private var editAddress: AddressBean? = null

  override fun initParams(bundle: Bundle?) {
    // Null when no extra was passed; initView uses this to choose between add and edit mode.
    editAddress = bundle?.getParcelable(EXTRA_EDIT_INFO)
  }

  override fun initEvent() {
    super.initEvent()
    dataBinding.addressChildBack.setOnClick { finish() }
    dataBinding.addressChildSave.setOnClick {
      val receiveName = dataBinding.addressChildName.text?.toString()
      val receiveTel = dataBinding.addressChildTel.text?.toString()
      val receiveAddress = dataBinding.addressChildAddress.text?.toString()
      // Encoded as 1 or 0 to match initView, which ticks the box only when default_status is 1.
      val defaultStatus = if (dataBinding.addressChildDefault.isChecked) 1 else 0
      if (StringUtils.isEmpty(receiveName)) {
        PopTip.show("请填写收货人姓名")
        return@setOnClick
      } else if (StringUtils.isEmpty(receiveTel) || receiveTel?.length != 11) {
        PopTip.show("请正确填写收货人手机号")
        return@setOnClick
      } else if (StringUtils.isEmpty(receiveAddress)) {
        PopTip.show("请填写省市区+街道、楼门牌号等")
        return@setOnClick
      } else {
        // The isEmpty checks above already rejected null name and address, so the !! assertions
        // hold here; the id falls back to "0" when nothing is being edited.
        val address = AddressBean(
          receiveName!!,
          receiveTel,
          receiveAddress!!,
          defaultStatus,
          "",
          editAddress?.id ?: "0"
        )
        requestAddressAdd(address)
      }
    }
  }

  override fun getDataBindingConfig(): DataBindingConfig {
    return DataBindingConfig(R.layout.fragment_child_address)
  }

  override fun initView(view: View?) {
    super.initView(view)
    fillStatus(dataBinding.addressChildTop)
    if (editAddress != null) {
      dataBinding.addressChildTitle.text = "编辑收货地址"
      dataBinding.addressChildName.setText(editAddress?.receive_name)
      dataBinding.addressChildTel.setText(editAddress?.receive_tel)
      dataBinding.addressChildAddress.setText(editAddress?.receive_address)
      dataBinding.addressChildDefault.isChecked = editAddress?.default_status == 1
    }
  }

  private fun requestAddressAdd(addressBean: AddressBean) {
    DataRepository.getInstance().addAddress(addressBean, this.createStringCallback {
      onResult {
        // A refused or failed save shows the reason and keeps the form open.
        if (!it.isSuccess) {
          PopTip.show(it.msg)
          return@onResult
        }
        showLoading()
        postDelayed({
          hideLoading()
          finish()
        }, 500L)
      }
    })
  }

  override fun createObserver() {

  }

}
