/*
 * Binds each exchangeable item to its name, coin price and image, and routes taps on its exchange
 * button as child clicks.
 */
package com.example.gemdungeon.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.ExChangeItemBean

/**
 * 兑换商品（两列）：图片、名称、所需金币，"兑换" 按钮按子视图点击分发
 */
class ExChangeAdapter : BaseQuickAdapter<ExChangeItemBean, BaseViewHolder>(R.layout.item_exchange) {

    init {
        addChildClickViewIds(R.id.item_exchange_btn)
    }

    override fun convert(holder: BaseViewHolder, item: ExChangeItemBean) {
        holder.setText(R.id.item_exchange_name, item.name)
            .setText(R.id.item_exchange_value, context.getString(R.string.base_coin_value, (item.exchange_value ?: 0.0).toString()))
        // Glide ties the load to the row's view and shows the placeholder until the image arrives.
        Glide.with(holder.itemView).load(item.image_url)
            .placeholder(R.drawable.base_image_placeholder)
            .into(holder.getView<ImageView>(R.id.item_exchange_image))
    }
}
