/*
 * Plays audio through MusicService bound the way the reader and feed screens bind it: their
 * connection takes the holder and the notification manager from the LocalBinder, listens to the
 * holder, starts playback once prepared and puts the service in the foreground with the media
 * notification; their receiver on the service hears the notification's actions. Robolectric's
 * MediaPlayer shadow stands for the device's player; each source the holder may load is made known
 * to it with a duration.
 */
package com.soltetor.media

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.soltetor.R
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.utils.ConstantUrls
import com.soltetor.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ServiceController<MusicService>
    private lateinit var service: MusicService
    private lateinit var adapter: PlayerAdapter
    private lateinit var notifications: MusicNotificationManager
    private val states = mutableListOf<Int>()
    private val screenActions = mutableListOf<String>()

    private val book = DBPdfDataObject(id = 7, titleArabic = "Book", titleEnglish = "Book", titleIndonesian = "Book")

    /** The screens' PlaybackListener: any state but paused or completed starts the player and the foreground. */
    private val listener = object : PlaybackInfoListener() {
        override fun onStateChanged(state: Int) {
            states.add(state)
            if (adapter.state != 3 && adapter.state != 1) {
                adapter.mediaPlayer!!.start()
                service.startForeground(101, notifications.createNotification())
            }
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = (binder as MusicService.LocalBinder).instance
            adapter = service.mediaPlayerHolder
            notifications = service.getMusicNotificationManager()
            notifications.setAccentColor(app.getColor(R.color.theme_color))
            adapter.setPlaybackInfoListener(listener)
            val filter = IntentFilter()
            filter.addAction("com.soltetor.media.sense.PREV")
            filter.addAction("com.soltetor.media.PLAYPAUSE")
            filter.addAction("com.soltetor.media.sense.NEXT")
            service.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    screenActions.add(intent.action!!)
                }
            }, filter, Context.RECEIVER_EXPORTED)
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    @Before
    fun bind() {
        val intent = Intent(app, MusicService::class.java)
        controller = Robolectric.buildService(MusicService::class.java, intent).create()
        // What the system does for the screen's bindService: onBind, then the binder to the connection.
        val binder = controller.get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), binder)
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        idle()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun known(source: String, duration: Int = 60000) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), ShadowMediaPlayer.MediaInfo(duration, 0))

    /** The screens' order: parent, song, initMediaPlayer, then play once prepared. */
    private fun play(song: DBAudioDataObject) {
        adapter.parentObject = book
        adapter.setCurrentSong(song, listOf(song))
        adapter.initMediaPlayer(song)
        adapter.mediaPlayer!!.setOnPreparedListener { adapter.resumeOrPause() }
        idle()
    }

    private fun song(name: String, downloaded: Int = 0) =
        DBAudioDataObject(id = 1, fileName = name, isDownloaded = downloaded, artistNameArabic = "Reciter", artistNameEnglish = "Reciter")

    private fun foreground(): Notification = shadowOf(service).lastForegroundNotification

    private fun tap(action: Int) {
        foreground().actions[action].actionIntent.send()
        idle()
    }

    @Test
    fun boundServicePlaysAndTheNotificationActionsReachHolderAndScreen() {
        known(ConstantUrls.strAudioBaseUrl + "Surah%201.mp3")
        play(song("Surah 1.mp3"))

        assertTrue(adapter.isPlaying)
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        val notification = foreground()
        val channel = app.getString(R.string.notify_channel_id)
        assertEquals(channel, notification.channelId)
        assertEquals(NotificationManager.IMPORTANCE_LOW,
            app.getSystemService(NotificationManager::class.java).getNotificationChannel(channel).importance)
        assertEquals("Reciter", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Book", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("com.soltetor.media.sense.PREV", "com.soltetor.media.PLAYPAUSE", "com.soltetor.media.sense.NEXT"),
            notification.actions.map { shadowOf(it.actionIntent).savedIntent.action })
        assertEquals(app.getString(R.string.pause), notification.actions[1].title)

        // Play/pause toggles the holder; the shown notification follows with a play action.
        tap(1)
        assertFalse(adapter.isPlaying)
        assertEquals(PlaybackInfoListener.State.PAUSED, adapter.state)
        val shown = app.getSystemService(NotificationManager::class.java).activeNotifications.single { it.id == 101 }
        assertEquals(app.getString(R.string.play), shown.notification.actions[1].title)
        tap(1)
        assertTrue(adapter.isPlaying)
        assertEquals(listOf(0, 1, 0), states)

        // Previous and next go to the screen's receiver and leave the player alone.
        tap(0)
        tap(2)
        assertTrue(adapter.isPlaying)
        assertEquals(listOf("com.soltetor.media.PLAYPAUSE", "com.soltetor.media.PLAYPAUSE",
            "com.soltetor.media.sense.PREV", "com.soltetor.media.sense.NEXT"), screenActions)

        // After unbinding, the holder no longer hears play/pause.
        controller.unbind()
        tap(1)
        assertTrue(adapter.isPlaying)
    }

    @Test
    fun pauseKeepsThePositionLoopRestartsAndReleaseResets() {
        known(ConstantUrls.strAudioBaseUrl + "a.mp3", 10000)
        play(song("a.mp3"))
        val player = adapter.mediaPlayer!!

        idle(3000)
        adapter.resumeOrPause()
        val paused = player.currentPosition
        assertTrue(paused in 2900..3100)
        idle(4000)
        assertEquals(paused, player.currentPosition)
        adapter.seekTo(5000)
        adapter.resumeOrPause()
        idle(1000)
        assertTrue(player.currentPosition in 5900..6100)

        // A looping screen answers completion with resumeOrPause, which starts the track again.
        var completions = 0
        player.setOnCompletionListener { completions++; adapter.resumeOrPause() }
        idle(4500)
        assertEquals(1, completions)
        assertTrue(adapter.isPlaying)
        assertTrue(player.currentPosition < 1000)

        adapter.release()
        assertNull(adapter.mediaPlayer)
        assertFalse(adapter.isMediaPlayer)
        assertFalse(adapter.isPlaying)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        adapter.resumeOrPause()
        // The next track gets a new player, and the listener starts it as before.
        states.clear()
        play(song("a.mp3"))
        assertNotSame(player, adapter.mediaPlayer)
        assertTrue(adapter.isPlaying)
        assertEquals(listOf(0), states)
    }

    @Test
    fun theHolderPlaysADownloadedTrackFromItsFileAndOthersFromTheirUrl() {
        val file = File(FileUtils.getFilePath(app), "Surah 2.mp3")
        file.writeBytes(ByteArray(16))
        known(file.absolutePath)
        play(song("Surah 2.mp3", downloaded = 1))
        assertEquals(DataSource.toDataSource(file.absolutePath), shadowOf(adapter.mediaPlayer).dataSource)
        assertTrue(adapter.isPlaying)

        known("http://127.0.0.1:8765/audio/Surah%202.mp3")
        play(song("Surah 2.mp3"))
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/audio/Surah%202.mp3"), shadowOf(adapter.mediaPlayer).dataSource)
        assertTrue(adapter.isPlaying)

        // A news-feed track names its whole URL.
        known("http://127.0.0.1:8765/files/talk.wav")
        play(song("http://127.0.0.1:8765/files/talk.wav").apply { isFromNewsFeeds = true })
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/files/talk.wav"), shadowOf(adapter.mediaPlayer).dataSource)
    }
}
