package com.example.gemdungeon.utils

/**
 * Always returns true, so as ensureCallback it lets dismissDialog(dialog) run every time.
 */
object ConfirmDialogTrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
