/*
 * Registers a RaffleResultCallback bound to the activity as the on-result handler of the given
 * callbacks.
 */
package com.example.gemdungeon.ui.activity

import com.tornebex.common.ext.ResultCallbacks

internal class RaffleCallbackSetup(private val activity: WheelActivity) : (ResultCallbacks) -> Unit {

    override fun invoke(resultCallbacks: ResultCallbacks) {
        resultCallbacks.setOnResult(RaffleResultCallback(activity))
    }
}
