/*
 * MusicService's player holder as the screens drive it through the service's binder: it pauses,
 * seeks, loops and releases the player, plays a downloaded track from its file and others from
 * their URL, and hears the notification's play/pause only while a screen is bound. Robolectric's
 * MediaPlayer shadow stands for the device's player; each source the holder may load is made known
 * to it with a duration. (The notification and its actions on a reader: ReaderAudioTest.)
 */
package com.soltetor.media

import android.content.Intent
import android.os.Looper
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.start.Start
import com.soltetor.start.Start.app
import com.soltetor.utils.ConstantUrls
import com.soltetor.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {

    private val service by lazy { Start.serveMusicService() }
    private val adapter: PlayerAdapter get() = service.mediaPlayerHolder

    private val book = DBPdfDataObject(id = 7, titleArabic = "Book", titleEnglish = "Book", titleIndonesian = "Book")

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

    @Test
    fun theNotificationsPlayPauseReachesTheHolderOnlyWhileBound() {
        known(ConstantUrls.strAudioBaseUrl + "Surah%201.mp3")
        play(song("Surah 1.mp3"))
        val playPause = service.getMusicNotificationManager().createNotification().actions[1].actionIntent
        playPause.send()
        idle()
        assertFalse(adapter.isPlaying)

        // The last screen unbinds: the system calls onUnbind.
        service.onUnbind(Intent(app, MusicService::class.java))
        playPause.send()
        idle()
        assertFalse(adapter.isPlaying)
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
        // The next track gets a new player.
        play(song("a.mp3"))
        assertNotSame(player, adapter.mediaPlayer)
        assertTrue(adapter.isPlaying)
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
