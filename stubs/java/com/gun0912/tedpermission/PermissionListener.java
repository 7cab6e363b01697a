/*
 * Stand-in for TedPermission 2.x's result listener (the library is served by no registry): told
 * that every asked permission is granted, or which of them are denied.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
