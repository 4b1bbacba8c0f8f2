/*
 * Formats a Double with DecimalFormat to a fixed number of decimals, truncating by default,
 * optionally grouping thousands and stripping trailing zeros, then appends the unit; NaN gives
 * def, or a dash, plus the unit.
 */
package com.tornebex.common.ext

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 格式化指定小数位数
 *
 * @param scale 小数位数，0 为整数
 * @param def 默认值（如果value是[Double.NaN]，则返回此默认值）
 * @param isGroupingUsed 数值是否需要千分位分隔符
 * @param isHalfUp 是否允许进位（false则舍位），默认为舍位
 * @param isCutZero 是否需要去掉末尾的零，默认不去
 * @return 格式化后的数值字符串
 */
fun Double.formatDecimal(
    scale: Int = 2,
    unit: String? = null,
    def: Any? = null,
    isGroupingUsed: Boolean = false,
    isHalfUp: Boolean = false,
    isCutZero: Boolean = false,
): String {
    val thisUnit = unit.orEmpty()
    if (isNaN()) {
        return (def ?: "-").toString() + thisUnit
    }
    val df = DecimalFormat(buildDecimalPattern(scale))
    // DOWN truncates toward zero, so 1.239 at scale 2 gives 1.23, while HALF_UP gives 1.24.
    df.roundingMode = if (isHalfUp) RoundingMode.HALF_UP else RoundingMode.DOWN
    if (isGroupingUsed) {
        df.isGroupingUsed = true
        df.groupingSize = 3
    }
    return df.format(this).run {
        if (isCutZero) {
            if (indexOf(".") > 0) {
                // Trailing zeros after the point go, then a bare point: 1.50 becomes 1.5 and 2.00
                // becomes 2.
                replace("0+?$".toRegex(), "")
                    .replace("[.]$".toRegex(), "")
            } else {
                this
            }
        } else {
            this
        }
    }.plus(thisUnit)
}

fun buildDecimalPattern(scale: Int): String {
    val builder = StringBuilder("0")
    // Scale 2 builds 0.00, and scale 0 or below leaves just 0.
    for (i in 0 until scale) {
        builder.append(if (i == 0) ".0" else "0")
    }
    return builder.toString()
}
