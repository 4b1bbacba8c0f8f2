/*
 * Binds each invited user: round avatar, name, username and registration day.
 */
package com.example.gemdungeon.ui.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.InviteListBean

/**
 * 邀请的用户：头像、昵称、手机号（打码）、注册时间
 */
class InviteListAdapter : BaseQuickAdapter<InviteListBean, BaseViewHolder>(R.layout.item_invite_list) {

    override fun convert(holder: BaseViewHolder, item: InviteListBean) {
        holder.setText(R.id.item_invite_name, item.name)
            .setText(R.id.item_invite_username, item.username)
            .setText(R.id.item_invite_time, TimeUtils.millis2String(item.createtime * 1000, "yyyy-MM-dd"))
        // circleCrop makes the avatar round; the placeholder shows while it loads.
        Glide.with(holder.itemView).load(item.image_url)
            .placeholder(R.drawable.base_image_placeholder)
            .circleCrop()
            .into(holder.getView<ImageView>(R.id.item_invite_avatar))
    }
}
