/*
 * Holds optional start, result and finish callbacks that callers fill through the builder-style
 * functions; onResult, setOnResult, onResponse and onSuccess all assign the same onResult slot.
 */
package com.tornebex.common.ext

import com.tornebex.common.data.bean.ResultResponse

class ResultCallbacks {

    var onStart: (() -> Unit)? = null

    /**
     * Renaming the setter keeps the generated JVM setter from clashing with the setOnResult
     * function, which has the same signature.
     */
    @set:JvmName("assignOnResult")
    var onResult: ((ResultResponse) -> Unit)? = null

    var onFinish: (() -> Unit)? = null

    fun onStart(onStart: () -> Unit) {
        this.onStart = onStart
    }

    fun onResult(onResult: (ResultResponse) -> Unit) {
        this.onResult = onResult
    }

    fun onFinish(onFinish: () -> Unit) {
        this.onFinish = onFinish
    }

    /** The same as [onResult]; so are [onResponse] and [onSuccess]. */
    fun setOnResult(onResult: (ResultResponse) -> Unit) {
        this.onResult = onResult
    }

    fun onResponse(onResult: (ResultResponse) -> Unit) {
        this.onResult = onResult
    }

    fun onSuccess(onResult: (ResultResponse) -> Unit) {
        this.onResult = onResult
    }
}
