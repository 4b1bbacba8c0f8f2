/*
 * Declares only marker types: neither Integration nor the nested Config has members.
 */
package com.welsalix.fly.integration

/**
 * 框架的集成配置；代码中只作为类型出现（di/AppComponent、app/di/factory），没有调用任何成员
 */
interface Integration {
    interface Config
}
