package com.welsalix.fly.http

/**
 * 全局 Http 处理器；代码中只作为类型出现（app/di/factory），没有调用任何成员
 */
interface GlobalHttpHandler
