// Part of the XXPermissions stand-in (com.hjq.permissions, not served here): the invisible fragment that asks
// Android for permissions, or opens the app's settings page, and hands the outcome to the caller's callback.
package com.hjq.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
  private static final int REQUEST_CODE = 0x4A1;

  private List<String> permissions;
  private OnPermissionCallback callback;
  private OnPermissionPageCallback pageCallback;

  static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
    PermissionFragment fragment = new PermissionFragment();
    fragment.permissions = permissions;
    fragment.callback = callback;
    activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
  }

  static void openSettings(FragmentActivity activity, List<String> permissions, OnPermissionPageCallback callback) {
    PermissionFragment fragment = new PermissionFragment();
    fragment.permissions = permissions;
    fragment.pageCallback = callback;
    activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (permissions == null) { // re-created by the system after the request's owner is gone
      detach();
    } else if (callback != null) {
      requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    } else {
      // This always opens the app's details settings page, whatever the permissions are, unlike
      // XXPermissions, which picks a settings page suited to the permissions asked for.
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
          Uri.fromParts("package", requireContext().getPackageName(), null));
      startActivityForResult(intent, REQUEST_CODE);
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
    if (requestCode != REQUEST_CODE) return;
    List<String> denied = XXPermissions.getDenied(requireContext(), permissions);
    List<String> granted = new ArrayList<>(permissions);
    granted.removeAll(denied);
    boolean never = false;
    for (String permission : denied) {
      never |= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission);
    }
    detach();
    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
    if (!denied.isEmpty()) callback.onDenied(denied, never);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_CODE) return;
    boolean allGranted = XXPermissions.getDenied(requireContext(), permissions).isEmpty();
    detach();
    if (allGranted) pageCallback.onGranted(); else pageCallback.onDenied();
  }

  private void detach() {
    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
  }
}
