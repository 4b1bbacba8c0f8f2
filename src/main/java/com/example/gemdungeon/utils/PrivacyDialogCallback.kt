/*
 * Gives BaseFlyDialogFragment the privacy dialog's layout, style and setup through DialogContent:
 * initView binds the view, shows the bundled privacy.html page in a WebView and wires the deny and
 * agree buttons to the caller's callbacks, each button shown only when its flag is set.
 */
package com.example.gemdungeon.utils

import android.view.View
import androidx.databinding.DataBindingUtil
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogPrivacyBinding
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogContent
import viewext.clickNoRepeat

class PrivacyDialogCallback(
    private val cancelable: Boolean,
    private val showDeny: Boolean,
    private val showAgree: Boolean,
    private val denyCallback: () -> Unit,
    private val agreeCallback: () -> Unit,
) : DialogContent {
    override fun getLayoutId(): Int = R.layout.dialog_privacy

    override fun getStyleId(): Int = com.tornebex.common.R.style.CommonDialogStyle

    override fun initView(dialog: BaseFlyDialogFragment, contentView: View) {
        // With cancelable false, back press and outside taps do not close the dialog, and the deny
        // button does not close it either.
        dialog.isCancelable = cancelable
        val viewBinding = DataBindingUtil.bind<DialogPrivacyBinding>(contentView)
        // If bind yields null, nothing below runs, so the page is not loaded and neither button is
        // wired.
        viewBinding?.apply {
            privacyWebView.settings.apply {
                allowFileAccess = true
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                databaseEnabled = true
                domStorageEnabled = true
            }
            privacyWebView.loadUrl("file:///android_asset/privacy.html")

            // GONE removes the hidden button from layout rather than leaving an empty space.
            privacyTvDeny.visibility = if (showDeny) View.VISIBLE else View.GONE
            // Deny only runs denyCallback and never calls dialog.dismissIfAdded, unlike agree.
            privacyTvDeny.clickNoRepeat {
                denyCallback.invoke()
            }

            privacyTvAgree.visibility = if (showAgree) View.VISIBLE else View.GONE
            privacyTvAgree.clickNoRepeat {
                // agreeCallback runs before dialog.dismissIfAdded.
                agreeCallback.invoke()
                dialog.dismissIfAdded()
            }
        }
    }
}
