/*
 * Binds each environment-check row to its title and state and colors the state by its text.
 */
package com.example.gemdungeon.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.gemdungeon.R
import app.model.DevelopBean

/**
 * 环境检测列表：检测项和状态，"请关闭" 标红、"正常" 标绿。整行点击按子视图点击分发
 */
class DevelopAdapter : BaseQuickAdapter<DevelopBean, BaseViewHolder>(R.layout.item_develop) {

    init {
        // Taps on a row's item_develop_layout reach the adapter's child-click listener.
        addChildClickViewIds(R.id.item_develop_layout)
    }

    override fun convert(holder: BaseViewHolder, item: DevelopBean) {
        holder.setText(R.id.item_develop_title, item.title)
            .setText(R.id.item_develop_state, item.state)
            .setTextColorRes(R.id.item_develop_state, if (item.state == "请关闭") R.color.base_warn else R.color.base_ok)
    }
}
