/*
 * Shows the user's saved shipping addresses in a list loaded from DataRepository and routes each
 * tap either back to the caller or into the edit form. The list is fetched in loadData and parsed
 * with AddressListTypeToken. The result goes into addressList and the adapter together, so a
 * tapped position indexes the same list the adapter shows. When opened for picking, a tapped
 * address is posted to shareViewModel.addressSelect and the screen closes; otherwise the address
 * is parcelled into AddressChildActivity for editing.
 */
package com.example.gemdungeon.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tornebex.common.ext.createStringCallback
import com.tornebex.common.ext.initRecyclerView
import com.tornebex.common.ext.setOnItemClick
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.AddressBean
import com.example.gemdungeon.bean.AddressItemBean
import com.example.gemdungeon.databinding.FragmentAddressBinding
import com.example.gemdungeon.ui.adapter.AddressAdapter
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.utils.repository.DataRepository
import com.google.gson.Gson
import com.welsalix.databinding.delegate.activityDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import viewclick.setOnClick

/**
 * <pre>
 *     desc   : 地址列表页面
 * </pre>
 */
class AddressActivity : BaseActivity() {
  companion object {
    const val EXTRA_FROM = "ADDRESS_FROM"
    const val EXTRA_USER_ADDRESS_ID = "USER_ADDRESS_ID"
  }

  private val dataBinding: FragmentAddressBinding by activityDataBinding { _: FragmentAddressBinding -> }
  private val adapter by lazy { AddressAdapter() }
  /**
   * Replaced together with the adapter's data, so item positions from clicks line up with this
   * list.
   */
  private var addressList: List<AddressItemBean> = arrayListOf()
  private var fromExchange = false

  override fun initParams(bundle: Bundle?) {
    super.initParams(bundle)
    // The string template turns a null bundle or missing extra into the text "null", so picking
    // mode is on only when the extra exactly equals ExchangeChildActivity.EXTRA_EXCHANGE_FRAGMENT.
    fromExchange = "${bundle?.getString(EXTRA_FROM)}" == ExchangeChildActivity.EXTRA_EXCHANGE_FRAGMENT
  }

  override fun getDataBindingConfig(): DataBindingConfig {
    return DataBindingConfig(R.layout.fragment_address)
  }

  override fun initView(view: View?) {
    fillStatus(dataBinding.addressTop)
    dataBinding.addressRv.initRecyclerView(adapter = adapter)
  }

  override fun initEvent() {
    dataBinding.addressBack.setOnClick { finish() }
    dataBinding.addressAdd.setOnClick {
      val intent = Intent(this, AddressChildActivity::class.java)
      startActivity(intent)
    }
    adapter.setOnItemClick { _, _, position ->
      val item = addressList.getOrNull(position)?.let {
        AddressBean(
          it.receive_name,
          it.receive_tel,
          it.receive_address,
          it.default_status,
          it.id,
          "0"
        )
      }
      if (fromExchange) {
        // Opened for picking: hand the chosen address back and close
        shareViewModel.addressSelect.value = item
        finish()
      } else {
        val intent = Intent(this, AddressChildActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable(AddressChildActivity.EXTRA_EDIT_INFO, item)
        intent.putExtras(bundle)
        startActivity(intent)
      }
    }
  }

  override fun loadData() {
    super.loadData()
    requestAddressList()
  }

  override fun createObserver() {

  }

  private fun requestAddressList() {
    DataRepository.getInstance().getAddressList(this.createStringCallback {
      setOnResult {
        if (it.isSuccess) {
          // Only a successful response replaces the list; a failed one leaves the previous list
          // and adapter contents in place.
          addressList = Gson().fromJson(it.data, AddressListTypeToken().type)
          adapter.setList(addressList)
        }
      }
    })
  }

}
