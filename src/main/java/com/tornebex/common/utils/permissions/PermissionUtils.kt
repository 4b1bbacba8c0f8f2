/*
 * Removes repeated entries from permission lists, in place.
 */
package com.tornebex.common.utils.permissions

object PermissionUtils {

    /**
     * Drops repeated entries from [permissions], keeping the first of each, so the list matches
     * what a permission request reports (every permission once). Only a MutableList is changed.
     */
    fun removeUnusedPermission(permissions: List<String>) {
        val list = permissions as? MutableList<String> ?: return
        val seen = HashSet<String>()
        // retainAll keeps an entry only when seen.add returns true, which happens the first time
        // it appears. So [A, B, A] becomes [A, B].
        list.retainAll { seen.add(it) }
    }
}
