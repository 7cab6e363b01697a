/*
 * Temporary stand-in for ui/videoView/VideoPlayerActivity.kt, which is not in the build yet: the
 * feed screens only start it by class. Delete this file when the real VideoPlayerActivity comes
 * into the build.
 */
package com.soltetor.ui.videoView

import com.soltetor.ui.base.BaseActivity

class VideoPlayerActivity : BaseActivity()
