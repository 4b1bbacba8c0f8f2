/*
 * Binds each of the user's exchange records: image, name, status, coin value with count, receiver
 * details and creation time.
 */
package com.example.gemdungeon.ui.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.ExChangeMyItemBean

/**
 * 我的兑换记录：商品、数量与金币、状态、收货信息、兑换时间
 */
class ExChangeMyAdapter : BaseQuickAdapter<ExChangeMyItemBean, BaseViewHolder>(R.layout.item_exchange_my) {

    override fun convert(holder: BaseViewHolder, item: ExChangeMyItemBean) {
        holder.setText(R.id.item_exchange_my_name, item.name)
            .setText(R.id.item_exchange_my_status, item.status_text)
            .setText(
                R.id.item_exchange_my_value,
                context.getString(R.string.base_coin_value, item.exchange_value.toString()) + "  " +
                    context.getString(R.string.base_count_value, item.count)
            )
            .setText(R.id.item_exchange_my_address, "${item.receive_name} ${item.receive_tel} ${item.receive_address}")
            .setText(R.id.item_exchange_my_time, TimeUtils.millis2String(item.createtime * 1000, "yyyy-MM-dd HH:mm"))
        Glide.with(holder.itemView).load(item.image_url)
            .placeholder(R.drawable.base_image_placeholder)
            .into(holder.getView<ImageView>(R.id.item_exchange_my_image))
    }
}
