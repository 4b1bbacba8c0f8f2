// Stand-in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions, not served here): the outcome of a
// visit to the app's settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
  void onGranted();

  void onDenied();
}
