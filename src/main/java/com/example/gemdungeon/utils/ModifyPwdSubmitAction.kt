/*
 * Handles the result of a password-reset request. When invoked with a ResultCallbacks, it
 * registers an onResult handler that always pops up the server message. On success it runs
 * modifySuccess and then dismisses the dialog it was built with.
 */
package com.example.gemdungeon.utils

import android.text.TextUtils
import com.tornebex.common.ext.ResultCallbacks
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment
import com.welsalix.fly.base.dialog.DialogManager

class ModifyPwdSubmitAction(
    private val modifySuccess: () -> Unit,
    private val dialog: BaseFlyDialogFragment
) : Function1<ResultCallbacks, Unit> {
    override fun invoke(resultCallbacks: ResultCallbacks) {
        resultCallbacks.onResult { result ->
            PopTip.show(result.msg)
            // Either condition counts as success, so a response with code 500 still succeeds if
            // its message equals the literal string. Any other result leaves the dialog open.
            if (result.code == 200 || TextUtils.equals(
                    result.msg,
                    "重置密码成功"
                )
            ) {
                // The success callback runs before the dialog is handed to DialogManager.dismiss.
                modifySuccess.invoke()
                DialogManager.dismiss(dialog)
            }
        }
    }
}
