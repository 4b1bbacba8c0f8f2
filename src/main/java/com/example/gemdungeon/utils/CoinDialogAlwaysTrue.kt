/*
 * Stateless predicate that returns true on every invocation.
 */
package com.example.gemdungeon.utils

object CoinDialogAlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
