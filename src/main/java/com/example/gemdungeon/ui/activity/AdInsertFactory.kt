package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.gromore.insert.AdInsertUtils

/**
 * 广告插屏工厂
 */
class AdInsertFactory : () -> AdInsertUtils {

    /**
     * 创建AdInsertUtils
     */
    override fun invoke() = AdInsertUtils()
}
