package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.gromore.reward.AdRewardUtils

/**
 * 广告奖励视频工厂
 */
class AdRewardFactory : () -> AdRewardUtils {

    /**
     * 创建AdRewardUtils
     */
    override fun invoke() = AdRewardUtils()
}
