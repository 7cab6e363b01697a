/*
 * Handles the permission result for FeedsPlayerActivity: it downloads the feed audio if there is a
 * file URL and otherwise shows an error snackbar.
 */
package com.soltetor.ui.dashboard.feeds.feedsAudio

import android.text.TextUtils
import com.soltetor.R
import com.gun0912.tedpermission.PermissionListener

class OptionsPermissionListener(private val activity: FeedsPlayerActivity) : PermissionListener {
    override fun onPermissionGranted() {
        if (!TextUtils.isEmpty(activity.objNewsFeeds!!.fileUrl)) {
            activity.downloadAudio()
        } else activity.showSnackBar(false, activity.getString(R.string.error))
    }

    /**
     * Denial is ignored.
     */
    override fun onPermissionDenied(deniedPermissions: List<String>) {
    }
}
