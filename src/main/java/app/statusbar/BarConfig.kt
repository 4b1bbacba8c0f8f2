/*
 * Process-wide mutable status bar settings, shared by every reader and writer.
 */
package app.statusbar

import com.gyf.immersionbar.BarParams

object BarConfig {

    const val url = "https://web-drcn.hispace.dbankcloud.cn/uowap/index"

    var fullScreen = false

    var barParams: BarParams? = null

    var barVisible = true
}
