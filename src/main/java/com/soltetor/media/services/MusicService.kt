/*
 * Bound service that builds a media player holder and a notification manager on each bind and
 * hands clients the service itself through a local binder. Binding also registers the holder's
 * notification action receiver, and unbinding unregisters it. Start commands only log and return
 * START_NOT_STICKY, so the system does not restart the service after killing it. The notification
 * manager getter needs a prior bind, because the field is null until then.
 */
package com.soltetor.media.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.soltetor.media.MusicNotificationManager
import com.soltetor.utils.Logger

class MusicService : Service() {

    private val mIBinder: IBinder = LocalBinder()
    private var mMediaPlayerHolder: MediaPlayerHolder? = null
    private var notificationManager: MusicNotificationManager? = null

    /**
     * Before any bind, each access builds a new holder that is never stored.
     */
    val mediaPlayerHolder: MediaPlayerHolder
        get() = mMediaPlayerHolder ?: MediaPlayerHolder(this)

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Logger.e("onStartCommand: call onStart")
        return START_NOT_STICKY
    }

    /**
     * Lets clients in the same process call the service directly.
     */
    inner class LocalBinder : Binder() {
        val instance: MusicService
            get() = this@MusicService
    }

    override fun onBind(intent: Intent): IBinder {
        mMediaPlayerHolder = MediaPlayerHolder(this)
        notificationManager = MusicNotificationManager(this)
        mMediaPlayerHolder?.registerNotificationActionsReceiver(true)
        return mIBinder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        mMediaPlayerHolder?.registerNotificationActionsReceiver(false)
        return super.onUnbind(intent)
    }

    fun getMusicNotificationManager(): MusicNotificationManager{
        return notificationManager!!
    }

}
