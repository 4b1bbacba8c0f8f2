package com.tornebex.common.utils.umeng

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 友盟第三方平台：应用包名与对应的 [SHARE_MEDIA]
 */
enum class UMPlatform(val packageName: String, val thirdParty: SHARE_MEDIA) {
    /** 微信 */
    WECHAT("com.tencent.mm", SHARE_MEDIA.WEIXIN),

    /** 微信朋友圈 */
    CIRCLE("com.tencent.mm", SHARE_MEDIA.WEIXIN_CIRCLE),
}
