/*
 * Binds each address row to the receiver's name, phone and address, and shows a marker only on the
 * default address.
 */
package com.example.gemdungeon.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.AddressItemBean

/**
 * 收货地址列表：收货人、电话、地址，默认地址带标记
 */
class AddressAdapter : BaseQuickAdapter<AddressItemBean, BaseViewHolder>(R.layout.item_address) {

    override fun convert(holder: BaseViewHolder, item: AddressItemBean) {
        holder.setText(R.id.item_address_name, item.receive_name)
            .setText(R.id.item_address_tel, item.receive_tel)
            .setText(R.id.item_address_address, item.receive_address)
        // Only default_status 1 shows the marker; both branches are set because recycled rows keep
        // their previous visibility.
        holder.getView<View>(R.id.item_address_default).visibility =
            if (item.default_status == 1) View.VISIBLE else View.GONE
    }
}
