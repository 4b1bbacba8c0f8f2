/*
 * Banner initialisation action that does nothing when invoked.
 */
package com.example.gemdungeon.ui.activity

/**
 * 广告Banner初始化空操作
 */
object AdBannerInitNoOp : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
