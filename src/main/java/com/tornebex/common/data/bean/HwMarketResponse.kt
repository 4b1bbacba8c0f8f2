/*
 * Gson target for an app market search: sections of apps, each app known only by its package name.
 */
package com.tornebex.common.data.bean

/**
 * 华为应用市场搜索接口的结果（NetUtils.getAppInfoByHwMarket 以 Gson 解析）：各分区及其中的应用
 */
class HwMarketResponse(
    val layoutData: List<HwMarketLayout> = emptyList(),
)

class HwMarketLayout(
    val dataList: List<HwMarketData> = emptyList(),
)

/** 市场中的一个应用 */
class HwMarketData(
    val packageName: String? = null,
)
