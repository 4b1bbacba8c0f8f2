/*
 * Lets a WebView page open the GameFragment lottery dialog. WebView calls @JavascriptInterface
 * methods off the UI thread, so callAndroid posts through a main-looper Handler before touching
 * the fragment.
 */
package app.web

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.example.gemdungeon.ui.fragment.GameFragment
import com.just.agentweb.AgentWeb

class JsBridge(
    val context: Context,
    val agentWeb: AgentWeb,
    val gameFragment: GameFragment
) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 在主线程交给 GameFragment 处理
     */
    private fun showLotteryDialog(bridge: JsBridge) {
        bridge.gameFragment.showLotteryDialog()
    }

    /**
     * 供 JS 调用的接口
     */
    @JavascriptInterface
    fun callAndroid() {
        handler.post {
            showLotteryDialog(this)
        }
    }
}
