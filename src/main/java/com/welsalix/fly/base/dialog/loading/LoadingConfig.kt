package com.welsalix.fly.base.dialog.loading

/**
 * 加载框配置
 *
 * @param delayMills 延迟多少毫秒后显示加载框
 */
class LoadingConfig(val delayMills: Long = 0)
