/*
 * The one-document reader as search and the About row open it, and the video player
 * with a library video reached from its category list and a feed video.
 */
package com.soltetor.reading

import android.content.Intent
import android.media.MediaPlayer
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.start.Start
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.pdfViewer.SinglePDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.SvgzFileProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class SingleReaderAndVideoTest {

    @Test
    fun singleReaderOpensAboutAsPdfAndASearchedSvgDocument() {
        // Title 176 is the About document. The isHideBookmarks extra hides the heart, and the
        // language button and WebView are hidden too, leaving the PDF view.
        val about = Start.start(SinglePDFViewerActivity::class.java, Start.objectIntent(176).putExtra("isHideBookmarks", true), 1).get()
        val root = about.window.decorView
        assertEquals("About", Start.text(root, "txt_PDFViewer_Title"))
        assertEquals(View.GONE, Start.view(root, "img_PDFViewer_Favourite").visibility)
        assertEquals(View.GONE, Start.view(root, "img_PDFViewer_Language").visibility)
        assertEquals(View.GONE, Start.view(root, "webView").visibility)
        // The About PDF opens on page 2 of 2, so rendering is polled before the speed label is
        // read.
        Start.waitFor("the About page") { Start.text(root, "txt_PDFView_Count") == "Page 2 of 2" }
        assertEquals("1x", Start.text(root, "txt_PDFViewer_Music_Speed"))

        // Unpacked here because the SVG title needs filesDir pages and the HTML shell that the
        // About part does not use.
        SvgzFileProcessor(Start.app).processSvgzFiles()
        SvgzFileProcessor(Start.app).copyHTML()
        // Without isHideBookmarks the heart shows, and an SVG title hides pdfView in favour of the
        // WebView.
        val svg = Start.start(SinglePDFViewerActivity::class.java, Start.objectIntent(11), 1).get()
        val svgRoot = svg.window.decorView
        assertEquals("Sample SVG document", Start.text(svgRoot, "txt_PDFViewer_Title"))
        assertEquals(View.VISIBLE, Start.view(svgRoot, "img_PDFViewer_Favourite").visibility)
        assertEquals(View.GONE, Start.view(svgRoot, "pdfView").visibility)
        val web = svg.findViewById<WebView>(R.id.webView)
        assertEquals("file://${Start.app.filesDir.path}/quran_html.html", shadowOf(web).lastLoadedUrl)
        // Pages 1-2 and trail page 4, all counted, opened at the last read page 2.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // Unlike the category reader, this counter still reads page 1 right after the finished
        // page, even while svg_2 is scrolled into view.
        assertEquals("Page 1 of 3", Start.text(svgRoot, "txt_PDFView_Count"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("getElementById('svg_2').scrollIntoView"))
        // The page divs it injects (as the finished page has it run), each embedding its own file.
        svg.loadSVG()
        // Captures each div id with the src of the embed inside it, in the order they appear in
        // the evaluated script.
        val divs = Regex("id=\"(svg_\\d+)\"><embed src=\"([^\"]+)\"").findAll(shadowOf(web).lastEvaluatedJavascript)
        val files = Start.app.filesDir.path
        assertEquals(listOf("svg_1" to "$files/1.svg", "svg_2" to "$files/2.svg", "svg_3" to "$files/4.svg"),
            divs.map { it.groupValues[1] to it.groupValues[2] }.toList())
        // Injecting the divs leaves the counter where it was.
        assertEquals("Page 1 of 3", Start.text(svgRoot, "txt_PDFView_Count"))

        // Scrolling to the trail page saves it, and the next reader opens there.
        web.scrollTo(0, 400)
        // The callback answers with the third div's id, and the counter moves to page 3 of 3.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("\"svg_3\"")
        Start.idle()
        assertEquals("Page 3 of 3", Start.text(svgRoot, "txt_PDFView_Count"))
        // The stored last read page is the position 3, not the trail file's number 4.
        assertEquals(3, Start.scalar("SELECT last_read_page FROM ba_title_pdf_relation WHERE title_id = 11"))
        val again = Start.start(SinglePDFViewerActivity::class.java, Start.objectIntent(11), 1).get()
        val web2 = again.findViewById<WebView>(R.id.webView)
        shadowOf(web2).webViewClient.onPageFinished(web2, shadowOf(web2).lastLoadedUrl)
        // A new reader on the same title scrolls to the stored position, svg_3.
        assertTrue(shadowOf(web2).lastEvaluatedJavascript.contains("getElementById('svg_3').scrollIntoView"))
    }

    /** A device always holds its auto-rotate setting; this one has it off. */
    private fun autoRotateOff() =
        Settings.System.putInt(Start.app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)

    @Test
    fun libraryVideoPlaysWithAutoHidingControlsAndIsBookmarked() {
        // Called before the player starts, so the auto-rotate setting has a known value while the
        // player runs.
        autoRotateOff()
        val url = "http://127.0.0.1:8765/files/sample_video.mp4"
        // A video title 32 under category 3, with file_type 2 and list rank 2. The next two rows
        // give it a master file whose names in both languages are the local URL, and a relation
        // row linking them.
        Start.execute("INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_arabic, title_english, file_type) VALUES (32, 32, 3, '2', 2, 'فيديو القسم 3', 'Category 3 video', 2)")
        Start.execute("INSERT INTO ba_master_pdf (id, file_name_english, file_name_arabic, file_type) VALUES (3, '$url', '$url', 2)")
        Start.execute("INSERT INTO ba_title_pdf_relation (id, title_id, pdf_id) VALUES (13, 32, 3)")
        val list = Start.start(CategoryListActivity::class.java, Start.objectIntent(3), 1).get()
        list.findViewById<RecyclerView>(R.id.rv_Category).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        // A video title's row starts VideoPlayerActivity rather than a reader.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)

        val player = Start.start(VideoPlayerActivity::class.java, intent, 1).get()
        val root = player.window.decorView
        val video = player.findViewById<VideoView>(R.id.videoView)
        val shadowVideo = shadowOf(video)
        assertEquals("Category 3 video", Start.text(root, "txt_Video_Title"))
        assertEquals(url, shadowVideo.videoURIString)
        // The player starts playback as soon as it is created.
        assertEquals(ShadowVideoView.START, shadowVideo.currentVideoState)

        // The duration is set before the prepared callback fires, because the seek bar's max is
        // taken from it: 60000 ms.
        shadowVideo.setDuration(60_000)
        shadowVideo.onPreparedListener.onPrepared(MediaPlayer())
        val seek = Start.view(root, "seekBar_Video") as SeekBar
        assertEquals(60_000, seek.max)
        // The play button toggles, pausing on the first tap and starting again on the second.
        Start.view(root, "img_Video_Play").performClick()
        assertEquals(ShadowVideoView.PAUSE, shadowVideo.currentVideoState)
        Start.view(root, "img_Video_Play").performClick()
        assertEquals(ShadowVideoView.START, shadowVideo.currentVideoState)
        seek.progress = 30_000
        // A seek is applied only when the drag ends, so the progress of 30000 reaches the video
        // through onStopTrackingTouch.
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        assertEquals(30_000, video.currentPosition)

        // The controls hide by themselves and come back on a tap.
        Start.idle(4)
        assertEquals(View.GONE, Start.view(root, "layout_Video_Controls").visibility)
        // A tap on the overlay brings back both the controls and the action bar.
        Start.view(root, "view_Video_Overlay").performClick()
        assertEquals(View.VISIBLE, Start.view(root, "layout_Video_Controls").visibility)
        assertEquals(View.VISIBLE, Start.view(root, "layout_Video_ActionBar").visibility)

        Start.view(root, "img_Video_Favourite").performClick()
        Start.idle()
        assertEquals(1, Start.scalar("SELECT is_bookmark FROM ba_title_pdf_relation WHERE title_id = 32"))
        // The video heart stores the same bookmark and sort order 3 that the reader's heart does.
        assertEquals(3, Start.scalar("SELECT sort_order FROM ba_title_pdf_relation WHERE title_id = 32"))
    }

    @Test
    fun feedVideoPlaysItsUrlUnderItsCaption() {
        autoRotateOff()
        // A feed item built here. Extra "type" 1 makes the player take the title from feedCaption
        // and the source from fileUrl, and the heart still shows.
        val item = NewsFeedsItem(feedCaption = "A feed video", fileType = ApiConstant.FeedsViewType.VIEW_VIDEO,
            fileUrl = "http://127.0.0.1:8765/files/feed_video.mp4", feedId = 5, feedGroupId = 5)
        val player = Start.start(VideoPlayerActivity::class.java, Intent().putExtra("object", item).putExtra("type", 1), 1).get()
        assertEquals("A feed video", Start.text(player.window.decorView, "txt_Video_Title"))
        assertEquals("http://127.0.0.1:8765/files/feed_video.mp4", shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
        assertTrue(Start.view(player.window.decorView, "img_Video_Favourite").isShown)
    }
}
