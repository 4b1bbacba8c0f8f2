package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.InviteListBean
import json.TypeHolder

/**
 * Supplies the List<InviteListBean> type that InviteActivity passes to Gson.
 */
class InviteListTypeToken : TypeHolder<List<InviteListBean>>()
