/*
 * Builds the text shown when asking for permissions.
 */
package com.tornebex.common.utils.permissions

import android.content.Context
import android.content.pm.PackageManager
import com.tornebex.common.R

object PermissionMessages {

    /**
     * The permission-dialog message naming [permissions] by the system's label for each, or by the
     * last part of its name when the system has none (e.g. "CAMERA").
     */
    fun format(context: Context, vararg permissions: String): String {
        val packageManager = context.packageManager
        val names = permissions.map { permission ->
            try {
                // loadLabel returns the system's label for the permission. A permission the device
                // does not know throws NameNotFoundException.
                packageManager.getPermissionInfo(permission, 0).loadLabel(packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                permission.substringAfterLast('.')
            }
        }.distinct()
        // Because of distinct, permissions that share a label are named only once. Names are
        // joined with the ideographic comma.
        return context.getString(R.string.common_permission_message, names.joinToString("、"))
    }
}
