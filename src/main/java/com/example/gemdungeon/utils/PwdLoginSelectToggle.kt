/*
 * Swaps the checkbox image on the password login binding and flips the boxed flag. The image is
 * chosen from the old value, so a true flag shows the unchecked icon and then becomes false.
 */
package com.example.gemdungeon.utils

import android.view.View
import com.tornebex.common.ext.setImageResourceAsync
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogPwdloginBinding
import kotlin.jvm.internal.Ref

class PwdLoginSelectToggle(
    private val isSelect: Ref.BooleanRef,
    private val binding: DialogPwdloginBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        if (isSelect.element) {
            binding.loginPwdIvSelect.setImageResourceAsync(R.drawable.ic_cb_yellow_normal)
        } else {
            binding.loginPwdIvSelect.setImageResourceAsync(R.drawable.ic_cb_yellow_checked)
        }
        isSelect.element = !isSelect.element
    }
}
