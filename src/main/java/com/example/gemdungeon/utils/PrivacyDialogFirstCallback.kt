/*
 * A singleton no-arg callback whose invoke does nothing at all.
 */
package com.example.gemdungeon.utils

object PrivacyDialogFirstCallback : () -> Unit {
    override fun invoke() {}
}
