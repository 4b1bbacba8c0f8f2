// Stand-in for XXPermissions (com.hjq.permissions, com.github.getActivity:XXPermissions, not served here): checks
// through ContextCompat.checkSelfPermission and requests through Android's runtime-permission API from an
// invisible fragment, or opens the app's settings page and reports what is granted on return.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
  private final Context context;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Context context) {
    this.context = context;
  }

  public static XXPermissions with(Context context) {
    return new XXPermissions(context);
  }

  public XXPermissions permission(List<String> permissions) {
    for (String permission : permissions) {
      if (!this.permissions.contains(permission)) this.permissions.add(permission);
    }
    return this;
  }

  public void request(OnPermissionCallback callback) {
    if (getDenied(context, permissions).isEmpty()) {
      callback.onGranted(new ArrayList<>(permissions), true);
      return;
    }
    PermissionFragment.request(activityOf(context), new ArrayList<>(permissions), callback);
  }

  public static boolean isGranted(Context context, String[] permissions) {
    return getDenied(context, Arrays.asList(permissions)).isEmpty();
  }

  public static List<String> getDenied(Context context, List<String> permissions) {
    List<String> denied = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        denied.add(permission);
      }
    }
    return denied;
  }

  public static void startPermissionActivity(Activity activity, List<String> permissions,
      OnPermissionPageCallback callback) {
    PermissionFragment.openSettings(activityOf(activity), new ArrayList<>(permissions), callback);
  }

  public static void startPermissionActivity(Fragment fragment, List<String> permissions,
      OnPermissionPageCallback callback) {
    PermissionFragment.openSettings(fragment.requireActivity(), new ArrayList<>(permissions), callback);
  }

  private static FragmentActivity activityOf(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof FragmentActivity) return (FragmentActivity) context;
      context = ((ContextWrapper) context).getBaseContext();
    }
    throw new IllegalArgumentException("a permission request needs a FragmentActivity, not " + context);
  }
}
