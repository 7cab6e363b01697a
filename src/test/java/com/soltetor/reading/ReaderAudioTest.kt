/*
 * The reader's audio strip on the sample document with two recitations (category 2.1): the
 * reciter sheet and the player through MusicService, a ringing call, the download of a
 * streamed track from the server replacement, the cast button with no cast device,
 * the analytics events, and the media notification whose actions reach the player and the
 * reader.
 */
package com.soltetor.reading

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.SeekBar
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltetor.R
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.start.Start
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.pdfViewer.PDFViewerActivity
import com.soltetor.preferences.StoreMusicData
import com.soltetor.utils.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import java.io.File

/**
 * Both tests open a reader from a category list the way a user does and drive its audio through
 * the views, the notification and the shadowed phone.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderAudioTest {

    /**
     * The second recitation's URL on the stub server; the shadow player can prepare only sources
     * it has been told about.
     */
    private val streamed = "http://127.0.0.1:8765/audio/sample_audio_2.wav"

    @Before
    fun setUp() {
        // Reading the call state needs this permission; the ringing-call steps depend on it.
        shadowOf(Start.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // 180_000 ms is three minutes, which the reader shows as "03:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(streamed), ShadowMediaPlayer.MediaInfo(180_000, 0))
    }

    @After
    fun tearDown() = StubServer.stop()

    /**
     * Category 21 holds the document with two recitations; the reader is started from the intent
     * that tapping its row produced.
     */
    private fun openReader(): PDFViewerActivity {
        val list = Start.start(CategoryListActivity::class.java, Start.objectIntent(21), 1).get()
        list.findViewById<RecyclerView>(R.id.rv_Category).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        return Start.start(PDFViewerActivity::class.java, shadowOf(list).nextStartedActivity, 1).get()
    }

    private fun player(reader: PDFViewerActivity) =
        (PDFViewerActivity::class.java.getDeclaredField("mPlayerAdapter").apply { isAccessible = true }
            .get(reader) as PlayerAdapter).mediaPlayer!!

    @Test
    fun readersChoiceSheetPlaysTheChosenTrackFromItsStartCueAndTheControlsDriveIt() {
        // The server replacement serves the track that gets downloaded.
        Start.startServer()
        val reader = openReader()
        val root = reader.window.decorView
        assertEquals(View.VISIBLE, Start.view(root, "layout_PDFViewer_MusicPreview").visibility)
        assertEquals("Reader's choice", Start.text(root, "txt_PDFViewer_MusicPreview_Title"))

        // Tapping the preview strip opens the reciter sheet, since this document has two
        // recitations.
        Start.view(root, "layout_PDFViewer_MusicPreview").performClick()
        Start.idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val rows = sheet.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)!!
        assertEquals(2, rows.adapter!!.itemCount)
        val second = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Second Reciter", Start.text(second, "txt_Row_Audio_Title"))
        second.performClick()
        // Lets the chosen track prepare and start before the checks.
        Start.idle(1)

        val media = player(reader)
        assertEquals(View.VISIBLE, Start.view(root, "layout_PDFViewer_Music").visibility)
        assertEquals("Second Reciter", Start.text(root, "txt_PDFViewer_Music_Title"))
        assertTrue(media.isPlaying)
        // The track is not downloaded yet, so it streams from its URL.
        assertEquals(DataSource.toDataSource(streamed), shadowOf(media).dataSource)
        // The start cue 01:30.
        assertTrue(media.currentPosition >= 90_000)
        assertEquals("03:00", Start.text(root, "txt_PDFViewer_Music_EndTime"))

        Start.view(root, "img_PDFViewer_Music_Play").performClick()
        assertFalse(media.isPlaying)
        Start.view(root, "img_PDFViewer_Music_Play").performClick()
        assertTrue(media.isPlaying)

        val seek = Start.view(root, "seekBar_PDFViewer_Music") as SeekBar
        // The bar works in milliseconds: progress 120_000 is the two-minute mark.
        seek.progress = 120_000
        shadowOf(seek).onSeekBarChangeListener.onStartTrackingTouch(seek)
        // Only the end of a touch seeks, so both calls are needed for the position to move.
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        Start.idle()
        assertTrue(media.currentPosition >= 120_000)
        assertTrue(media.isPlaying)

        assertEquals("1x", Start.text(root, "txt_PDFViewer_Music_Speed"))
        // One tap moves the speed from 1x to 1.25x.
        Start.view(root, "txt_PDFViewer_Music_Speed").performClick()
        assertEquals("1.25x", Start.text(root, "txt_PDFViewer_Music_Speed"))

        Start.view(root, "img_PDFViewer_Music_Repeat").performClick()
        // The repeat button stores the loop flag in the music preferences.
        assertTrue(StoreMusicData(Start.app).getIsMusicLoop())

        // A ringing call pauses, the idle line resumes.
        val telephony = shadowOf(reader.getSystemService(TelephonyManager::class.java))
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        Start.idle()
        assertFalse(media.isPlaying)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        Start.idle()
        assertTrue(media.isPlaying)
        // A track the user paused himself stays paused through the next call.
        Start.view(root, "img_PDFViewer_Music_Play").performClick()
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        Start.idle()
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        Start.idle()
        assertFalse(media.isPlaying)
        // Resumes playback, which the pause just above had stopped.
        Start.view(root, "img_PDFViewer_Music_Play").performClick()

        // The cast button is there, and with no cast device the track plays here.
        val cast = Start.view(root, "btn_PDFViewer_Music_Cast")
        assertTrue(cast is MediaRouteButton && cast.isShown)

        // A streamed track is downloaded from the server replacement and flagged downloaded.
        Start.waitFor("the download of the streamed track") {
            Start.scalar("SELECT is_downloaded FROM ba_master_audio WHERE id = 2") == 1
        }
        // The file lands in the app's file folder under the track's own name.
        assertTrue(File(FileUtils.getFilePath(Start.app), "sample_audio_2.wav").length() > 0)
        // The document's link to the recitation is flagged as downloaded as well.
        assertEquals(1, Start.scalar("SELECT is_downloaded FROM ba_title_audio_relation WHERE id = 2"))

        // The document view and the audio play reach analytics.
        Start.idle(11)
        // The analytics events are read back from the log under the FirebaseAnalytics tag.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(events.any { it.startsWith("event viewed_pdf") && it.contains("title_id=22") })
        assertTrue(events.any { it.startsWith("event played_audio") && it.contains("sample_audio_2.wav") })
    }

    @Test
    fun theMediaNotificationsActionsPauseAndTurnThePageInTheFirstHomeCategoryPlayingItsRecitation() {
        // Gives titles 11 and 12 the second recitation with no start cue; the test later expects
        // it to keep playing as the pages turn.
        Start.execute("INSERT INTO ba_title_audio_relation (id, title_id, audio_id, start_cue) VALUES (4, 12, 2, ''), (5, 11, 2, '')")
        // The reader is opened as it is under home category 1; the value is static and is cleared
        // at the end of the test.
        DashboardActivity.objCategory = Start.title(1)
        val list = Start.start(CategoryListActivity::class.java, Start.objectIntent(1), 1).get()
        list.findViewById<RecyclerView>(R.id.rv_Category).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        val reader = Start.start(PDFViewerActivity::class.java, shadowOf(list).nextStartedActivity, 1).get()
        val root = reader.window.decorView
        val pager = reader.findViewById<ViewPager>(R.id.vp_PDFViewer)
        // Here a tap on the preview plays at once, with no reciter sheet before it.
        Start.view(root, "layout_PDFViewer_MusicPreview").performClick()
        Start.idle(1)
        assertTrue(player(reader).isPlaying)

        // The service's notification: the reciter, the document, previous, pause and next.
        val manager = Start.app.getSystemService(NotificationManager::class.java)
        // single fails if the service posted no notification with this id, or more than one.
        fun notification() = manager.activeNotifications.single { it.id == 101 }.notification
        val channel = Start.app.getString(R.string.notify_channel_id)
        assertEquals(channel, notification().channelId)
        // The channel has low importance.
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel(channel).importance)
        assertEquals("Second Reciter", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Sample PDF document", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The actions come in this order, so indexes 0, 1 and 2 are previous, play/pause and next.
        assertEquals(listOf(R.string.previous, R.string.pause, R.string.next).map { Start.app.getString(it) },
            notification().actions.map { it.title.toString() })
        fun tap(action: Int) {
            notification().actions[action].actionIntent.send()
            // Gives the action's broadcast time to reach the service and the reader.
            Start.idle(1)
        }

        // Play/pause reaches the player, and the notification follows.
        tap(1)
        assertFalse(player(reader).isPlaying)
        // While paused, the middle action reads Play instead of Pause.
        assertEquals(Start.app.getString(R.string.play), notification().actions[1].title.toString())
        tap(1)
        assertTrue(player(reader).isPlaying)

        // Next and previous go to the reader, as its buttons do.
        tap(2)
        // Next turns the pager to page 1, the SVG document, and the recitation keeps playing.
        assertEquals(1, pager.currentItem)
        assertEquals("Sample SVG document", Start.text(root, "txt_PDFViewer_Title"))
        assertTrue(player(reader).isPlaying)

        tap(0)
        // Previous goes back to page 0 without stopping the recitation.
        assertEquals(0, pager.currentItem)
        assertTrue(player(reader).isPlaying)
        // Clears the static home category so later tests open their lists without it.
        DashboardActivity.objCategory = null
    }
}
