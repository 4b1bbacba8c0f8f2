package com.example.gemdungeon.utils

/**
 * A no-op for callers that need a () -> Unit with no follow-up.
 */
object RegisterDialogCallback : () -> Unit {
    override fun invoke() {
    }
}
