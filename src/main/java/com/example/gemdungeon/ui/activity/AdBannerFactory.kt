package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.gromore.banner.AdBannerUtils

/**
 * 广告Banner工厂
 */
class AdBannerFactory : () -> AdBannerUtils {

    /**
     * 创建AdBannerUtils
     */
    override fun invoke() = AdBannerUtils()
}
