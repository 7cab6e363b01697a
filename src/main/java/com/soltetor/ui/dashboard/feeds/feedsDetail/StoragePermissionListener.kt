/*
 * Handles the storage permission result for FeedsEventActivity: a grant starts the video download,
 * a denial is ignored.
 */
package com.soltetor.ui.dashboard.feeds.feedsDetail

import com.gun0912.tedpermission.PermissionListener

class StoragePermissionListener(private val activity: FeedsEventActivity) : PermissionListener {
    override fun onPermissionGranted() {
        activity.downloadVideo()
    }

    override fun onPermissionDenied(deniedPermissions: List<String>) {
    }
}
