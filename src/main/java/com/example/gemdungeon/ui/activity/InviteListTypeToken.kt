/*
 * Carries the generic type List<InviteListBean> so that Gson can deserialize referrer arrays.
 */
package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.InviteListBean
import com.google.gson.reflect.TypeToken

class InviteListTypeToken : TypeToken<List<InviteListBean>>()
