/*
 * A click handler for the login dialog's agreement checkbox. It picks the image from the old value
 * of the shared Ref.BooleanRef and then flips the value. For example, false shows the checked
 * drawable and becomes true.
 */
package com.example.gemdungeon.utils

import android.view.View
import com.tornebex.common.ext.setImageResourceAsync
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.DialogLoginBinding
import kotlin.jvm.internal.Ref

class RegisterSelectClick( private val isSelect: Ref.BooleanRef, private val binding: DialogLoginBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        if (isSelect.element) {
            binding.loginIvSelect.setImageResourceAsync(R.drawable.ic_cb_yellow_normal)
        } else {
            binding.loginIvSelect.setImageResourceAsync(R.drawable.ic_cb_yellow_checked)
        }
        isSelect.element = !isSelect.element
    }

}
