package com.example.gemdungeon.utils

import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LifecycleOwner

class AgreementClickSpan(private val owner: LifecycleOwner) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Any click inside the span opens the agreement dialog, non-cancelable, with only the
        // agree button.
        DialogHelper.showPrivacy(owner, showDeny = false)
    }
}
