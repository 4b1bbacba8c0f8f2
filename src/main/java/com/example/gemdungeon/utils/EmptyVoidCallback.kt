/*
 * Shared no-op () -> Unit for callers that must pass a callback.
 */
package com.example.gemdungeon.utils

object EmptyVoidCallback : () -> Unit {
    override fun invoke() {

    }
}
