/*
 * Text span that, when tapped, opens the privacy dialog through DialogHelper with its deny option
 * turned off.
 */
package com.example.gemdungeon.utils

import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LifecycleOwner

class DialogLinkSpan(private val owner: LifecycleOwner) : ClickableSpan() {

    override fun onClick(widget: View) {
        DialogHelper.showPrivacy(
            owner,
            showDeny = false
        )
    }
}
