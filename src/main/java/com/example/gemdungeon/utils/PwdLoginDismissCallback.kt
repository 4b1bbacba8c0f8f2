/*
 * Function object whose invoke does nothing when called.
 */
package com.example.gemdungeon.utils

object PwdLoginDismissCallback : () -> Unit {

    override fun invoke() {
    }
}
