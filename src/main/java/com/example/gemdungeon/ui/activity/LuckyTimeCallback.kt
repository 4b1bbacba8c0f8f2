/*
 * Request callback that registers an empty result handler, so every response is ignored.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.ext.ResultCallbacks

class LuckyTimeCallback : (ResultCallbacks) -> Unit {

    /**
     * 幸运时间请求回调，不处理结果
     */
    override fun invoke(resultCallbacks: ResultCallbacks) {
        resultCallbacks.setOnResult {
        }
    }

}
