package com.example.gemdungeon.ui.viewmodel

import com.tornebex.common.base.CommonViewModel
import com.welsalix.fly.callback.EventLiveData

/**
 * 邀请好友页
 */
class InviteViewModel : CommonViewModel() {

    /** 返回：设置任意值即关闭页面 */
    val back = EventLiveData<Boolean>()
}
