package com.example.gemdungeon.utils

/**
 * Always returns true, so as ensureCallback it lets OooO0O0(dialog) run every time.
 */
object LandscapeCoinDialogTrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
