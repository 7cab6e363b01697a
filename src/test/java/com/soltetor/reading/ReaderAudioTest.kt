/*
 * The reader's audio strip on the sample document with two recitations (category 2.1): the
 * reciter sheet and the player through MusicService (J29), a ringing call (J30), the download of a
 * streamed track from the server replacement (J31), the cast button with no cast device (J32) and
 * the analytics events (J34).
 */
package com.soltetor.reading

import android.Manifest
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

@RunWith(RobolectricTestRunner::class)
class ReaderAudioTest {

    private val streamed = "http://127.0.0.1:8765/audio/sample_audio_2.wav"

    @Before
    fun setUp() {
        shadowOf(Reading.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(streamed), ShadowMediaPlayer.MediaInfo(180_000, 0))
    }

    @After
    fun tearDown() = StubServer.stop()

    private fun openReader(): PDFViewerActivity {
        val list = Reading.start(CategoryListActivity::class.java, Reading.objectIntent(21))
        list.findViewById<RecyclerView>(R.id.rv_Category).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        return Reading.start(PDFViewerActivity::class.java, shadowOf(list).nextStartedActivity)
    }

    private fun player(reader: PDFViewerActivity) =
        (PDFViewerActivity::class.java.getDeclaredField("mPlayerAdapter").apply { isAccessible = true }
            .get(reader) as PlayerAdapter).mediaPlayer!!

    @Test
    fun readersChoiceSheetPlaysTheChosenTrackFromItsStartCueAndTheControlsDriveIt() {
        // The server replacement serves the track that gets downloaded.
        Reading.startServer()
        val reader = openReader()
        val root = reader.window.decorView
        assertEquals(View.VISIBLE, Reading.view(root, "layout_PDFViewer_MusicPreview").visibility)
        assertEquals("Reader's choice", Reading.text(root, "txt_PDFViewer_MusicPreview_Title"))

        Reading.view(root, "layout_PDFViewer_MusicPreview").performClick()
        Reading.idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val rows = sheet.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)!!
        assertEquals(2, rows.adapter!!.itemCount)
        val second = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Second Reciter", Reading.text(second, "txt_Row_Audio_Title"))
        second.performClick()
        Reading.idle(1)

        val media = player(reader)
        assertEquals(View.VISIBLE, Reading.view(root, "layout_PDFViewer_Music").visibility)
        assertEquals("Second Reciter", Reading.text(root, "txt_PDFViewer_Music_Title"))
        assertTrue(media.isPlaying)
        assertEquals(DataSource.toDataSource(streamed), shadowOf(media).dataSource)
        // The start cue 01:30.
        assertTrue(media.currentPosition >= 90_000)
        assertEquals("03:00", Reading.text(root, "txt_PDFViewer_Music_EndTime"))

        Reading.view(root, "img_PDFViewer_Music_Play").performClick()
        assertFalse(media.isPlaying)
        Reading.view(root, "img_PDFViewer_Music_Play").performClick()
        assertTrue(media.isPlaying)

        val seek = Reading.view(root, "seekBar_PDFViewer_Music") as SeekBar
        seek.progress = 120_000
        shadowOf(seek).onSeekBarChangeListener.onStartTrackingTouch(seek)
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        Reading.idle()
        assertTrue(media.currentPosition >= 120_000)
        assertTrue(media.isPlaying)

        assertEquals("1x", Reading.text(root, "txt_PDFViewer_Music_Speed"))
        Reading.view(root, "txt_PDFViewer_Music_Speed").performClick()
        assertEquals("1.25x", Reading.text(root, "txt_PDFViewer_Music_Speed"))

        Reading.view(root, "img_PDFViewer_Music_Repeat").performClick()
        assertTrue(StoreMusicData(Reading.app).getIsMusicLoop())

        // J30: a ringing call pauses, the idle line resumes.
        val telephony = shadowOf(reader.getSystemService(TelephonyManager::class.java))
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        Reading.idle()
        assertFalse(media.isPlaying)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        Reading.idle()
        assertTrue(media.isPlaying)
        // A track the user paused himself stays paused through the next call.
        Reading.view(root, "img_PDFViewer_Music_Play").performClick()
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        Reading.idle()
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        Reading.idle()
        assertFalse(media.isPlaying)
        Reading.view(root, "img_PDFViewer_Music_Play").performClick()

        // J32: the cast button is there, and with no cast device the track plays here.
        val cast = Reading.view(root, "btn_PDFViewer_Music_Cast")
        assertTrue(cast is MediaRouteButton && cast.isShown)

        // J31: a streamed track is downloaded from the server replacement and flagged downloaded.
        Reading.waitFor("the download of the streamed track") {
            Reading.scalar("SELECT is_downloaded FROM ba_master_audio WHERE id = 2") == 1
        }
        assertTrue(File(FileUtils.getFilePath(Reading.app), "sample_audio_2.wav").length() > 0)
        assertEquals(1, Reading.scalar("SELECT is_downloaded FROM ba_title_audio_relation WHERE id = 2"))

        // J34: the document view and the audio play reach analytics.
        Reading.idle(11)
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(events.any { it.startsWith("event viewed_pdf") && it.contains("title_id=22") })
        assertTrue(events.any { it.startsWith("event played_audio") && it.contains("sample_audio_2.wav") })
    }

    @Test
    fun nextAndPreviousInTheFirstHomeCategoryTurnThePageAndPlayItsRecitation() {
        Reading.execute("INSERT INTO ba_title_audio_relation (id, title_id, audio_id, start_cue) VALUES (4, 12, 2, ''), (5, 11, 2, '')")
        DashboardActivity.objCategory = Reading.title(1)
        val list = Reading.start(CategoryListActivity::class.java, Reading.objectIntent(1))
        list.findViewById<RecyclerView>(R.id.rv_Category).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        val reader = Reading.start(PDFViewerActivity::class.java, shadowOf(list).nextStartedActivity)
        val root = reader.window.decorView
        val pager = reader.findViewById<ViewPager>(R.id.vp_PDFViewer)
        Reading.view(root, "layout_PDFViewer_MusicPreview").performClick()
        Reading.idle(1)
        assertTrue(player(reader).isPlaying)

        Reading.view(root, "img_PDFViewer_Music_Next").performClick()
        Reading.idle(1)
        assertEquals(1, pager.currentItem)
        assertEquals("Sample SVG document", Reading.text(root, "txt_PDFViewer_Title"))
        assertTrue(player(reader).isPlaying)

        Reading.view(root, "img_PDFViewer_Music_Previous").performClick()
        Reading.idle(1)
        assertEquals(0, pager.currentItem)
        assertTrue(player(reader).isPlaying)
        DashboardActivity.objCategory = null
    }
}
