/*
 * The bookmarks tab (BookmarkFragment) on the sample data and the server replacement: the documents
 * list newest first and where a tap leads, re-ordering by dragging the handles and the stored
 * sort orders the next list follows, the favourites reader the list opens and the feed
 * bookmarks, reached through the Dashboard's Bookmarks tab.
 */
package com.soltetor.bookmark

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.soltetor.R
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.start.Start
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.pdfViewer.FavouritePDFViewerActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.ConstantUrls
import com.soltetor.utils.SvgzFileProcessor
import com.soltetor.views.recyclerviewDragDrop.ItemMoveCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BookmarkTest {

    private lateinit var host: DashboardActivity
    private val rv get() = host.findViewById<RecyclerView>(R.id.rv_Bookmark)
    private fun rows() = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    private fun titles() = rows().map { Start.text(it, "txt_Row_SubCategory").substringBefore(" [ICON]") }
    private fun shown(root: View, name: String) = Start.view(root, name).visibility == View.VISIBLE
    private fun sortOf(titleId: Int) = Start.scalar("SELECT sort_order FROM ba_title_pdf_relation WHERE title_id = $titleId")

    @Before
    fun start() {
        Start.startServer()
        DashboardActivity.isDocumentTabSelected = true
        // The readers' shared language choice outlives a test, as it outlives a reader in the app.
        AppConstants.strLanguageChanged.value = null
        AppConstants.languageChanged.value = null
    }

    @After
    fun stop() {
        Start.close()
        StubServer.stop()
    }

    /** The Dashboard on its Bookmarks tab, past the first launch. */
    private fun open(): DashboardActivity {
        host = Start.dashboardOnTab(1, seconds = 1).get()
        Start.idle(1)
        return host
    }

    /** What the fragment's launcher hears when the screen it started closes. */
    private fun returnFrom(started: Intent, screen: Activity? = null) {
        shadowOf(host).receiveResult(started, screen?.let { shadowOf(it).resultCode } ?: Activity.RESULT_CANCELED,
            screen?.let { shadowOf(it).resultIntent })
        Start.idle(1)
    }

    private fun tapRow(position: Int): Intent {
        rows()[position].findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        return shadowOf(host).nextStartedActivity
    }

    /**
     * A drag of row [from] to [to] as ItemTouchHelper reports it to the list's ItemMoveCallback: picked up,
     * moved over one neighbour at a time, dropped. (Its touch-driven scrolling never settles under the
     * test's frame clock, so the calls are made here.)
     */
    private fun drag(from: Int, to: Int) {
        val callback = ItemMoveCallback(rv.adapter as ItemMoveCallback.ItemTouchHelperContract)
        val held = rv.findViewHolderForAdapterPosition(from)!!
        callback.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG)
        val step = if (to > from) 1 else -1
        var at = from
        while (at != to) {
            callback.onMove(rv, held, rv.findViewHolderForAdapterPosition(at + step)!!)
            at += step
            Start.idle()
        }
        callback.clearView(rv, held)
        Start.idle(1)
    }

    @Test
    fun documentsListNewestFirstOpensTheFavouritesReaderOrThePlayerAndShowsTheEmptyMessage() {
        open()
        assertEquals(listOf("Document with two recitations", "Sample SVG document, Page 2"), titles())
        assertTrue(!shown(host.window.decorView, "layout_Bookmark_NoResult"))

        val reader = tapRow(0)
        assertEquals(FavouritePDFViewerActivity::class.java.name, reader.component!!.className)
        assertTrue(reader.getBooleanExtra("isFromFavourite", false))
        assertEquals(22, (reader.getSerializableExtra("object") as DBPdfDataObject).titleId)

        // Coming back reloads the list; a video document goes to the video player.
        Start.execute("UPDATE ba_titles SET file_type = 2 WHERE title_id = 11")
        returnFrom(reader)
        val player = tapRow(1)
        assertEquals("com.soltetor.ui.videoView.VideoPlayerActivity", player.component!!.className)
        Start.execute("UPDATE ba_title_pdf_relation SET is_bookmark = 0")
        returnFrom(player)
        assertEquals(0, rv.adapter!!.itemCount)
        assertTrue(shown(host.window.decorView, "layout_Bookmark_NoResult"))
    }

    @Test
    fun reorderShowsHandlesADragRewritesTheSortOrderAndDoneHidesThem() {
        open()
        val edit = host.txtDashboardEdit!!
        // The tab hides the settings icon: Re-order keeps its place by the search icon, clear of the name.
        assertTrue(edit.isShown && edit.width > 0)
        assertTrue(host.findViewById<View>(R.id.img_Dashboard_Search).left >= host.findViewById<View>(R.id.layout_Dashboard_ImageTitle).right)
        edit.performClick()
        Start.idle()
        assertEquals("Done", edit.text.toString())
        assertTrue(rows().all { shown(it, "img_Row_SubCategory_Drag") })

        drag(1, 0)
        assertEquals(listOf("Sample SVG document, Page 2", "Document with two recitations"), titles())
        assertEquals(2, sortOf(11))
        assertEquals(1, sortOf(22))

        edit.performClick()
        Start.idle()
        assertEquals("Re-order", edit.text.toString())
        assertTrue(rows().none { shown(it, "img_Row_SubCategory_Drag") })
        // The next list (a new screen) follows the stored order.
        open()
        assertEquals(listOf("Sample SVG document, Page 2", "Document with two recitations"), titles())
    }

    @Test
    fun dragShiftsTheRowsBetweenByOneSortOrderEitherWayAndLeavesTheRestAlone() {
        // Four bookmarks 51, 31, 22, 11 (sort orders 5, 4, 2, 1: a gap left by a removed one) and
        // title 12 outside the list.
        Start.execute("UPDATE ba_title_pdf_relation SET is_bookmark = 1, sort_order = 4 WHERE title_id = 31")
        Start.execute("UPDATE ba_title_pdf_relation SET is_bookmark = 1, sort_order = 5 WHERE title_id = 51")
        open()
        host.txtDashboardEdit!!.performClick()
        Start.idle()
        assertEquals(listOf("Category 5 document", "Category 3 document", "Document with two recitations",
            "Sample SVG document, Page 2"), titles())

        // Down from the top to the bottom: the dragged row takes the bottom sort order, the others move up by one.
        drag(0, 3)
        assertEquals(listOf("Category 3 document", "Document with two recitations", "Sample SVG document, Page 2",
            "Category 5 document"), titles())
        assertEquals(listOf(5, 3, 2, 1), listOf(31, 22, 11, 51).map { sortOf(it) })

        // Up from the bottom to the second row: it takes that row's sort order, the rows it passes move down by one.
        drag(3, 1)
        assertEquals(listOf("Category 3 document", "Category 5 document", "Document with two recitations",
            "Sample SVG document, Page 2"), titles())
        assertEquals(listOf(5, 3, 2, 1), listOf(31, 51, 22, 11).map { sortOf(it) })
        assertEquals(0, sortOf(12))
    }

    @Test
    fun favouritesReaderPagesPlaysSwitchesLanguageUnbookmarksAndJumpsFromItsMenu() {
        // As SplashActivity does on first start.
        SvgzFileProcessor(Start.app).processSvgzFiles()
        SvgzFileProcessor(Start.app).copyHTML()
        Start.execute("UPDATE ba_titles SET pdf_page_arabic = 1 WHERE title_id = 22")
        open()
        val reader = Start.start(FavouritePDFViewerActivity::class.java, tapRow(0), 1).get()
        val root = reader.window.decorView
        val pager = reader.findViewById<ViewPager>(R.id.vp_PDFViewer)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertEquals("Document with two recitations", Start.text(root, "txt_PDFViewer_Title"))
        Start.waitFor("the English page") { Start.text(root, "txt_PDFView_Count") == "Page 2 of 2" }

        // Audio: the preview offers both recitations; the second streams from the audio host through MusicService.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ConstantUrls.strAudioBaseUrl + "sample_audio_2.wav"),
            ShadowMediaPlayer.MediaInfo(180000, 0))
        Start.view(root, "layout_PDFViewer_MusicPreview").performClick()
        Start.idle()
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)
        assertEquals(2, sheet.adapter!!.itemCount)
        sheet.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Start.idle(3)
        val seek = Start.view(root, "seekBar_PDFViewer_Music") as SeekBar
        assertEquals(180000, seek.max)
        // Playing from the recitation's start cue, 01:30.
        assertTrue("progress ${seek.progress}", seek.progress in 91000..94000)

        // Language: Arabic opens the document at its Arabic page.
        Start.view(root, "img_PDFViewer_Language").performClick()
        Start.view(shadowOf(Start.app).latestPopupWindow.contentView, "layout_Dlg_Language_Arabic").performClick()
        Start.waitFor("the Arabic page") { Start.text(root, "txt_PDFView_Count") == "Page 1 of 2" }

        // The heart removes the bookmark.
        Start.view(root, "img_PDFViewer_Favourite").performClick()
        Start.idle()
        assertEquals(0, Start.scalar("SELECT is_bookmark FROM ba_title_pdf_relation WHERE title_id = 22"))

        // The menu opens the favourites list; a row there brings the reader to that document.
        Start.view(root, "img_PDFViewer_Menu").performClick()
        val menu = shadowOf(reader).nextStartedActivity
        assertEquals("com.soltetor.ui.categoryList.CategoryListActivity", menu.component!!.className)
        assertTrue(menu.getBooleanExtra("isFromFavourite", false))
        @Suppress("UNCHECKED_CAST")
        val list = Start.start(Class.forName(menu.component!!.className) as Class<Activity>, Intent(menu), 1).get()
        list.findViewById<RecyclerView>(R.id.rv_Category).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cv_Row_SubCategory).performClick()
        shadowOf(reader).receiveResult(menu, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        Start.idle(1)
        assertEquals(1, pager.currentItem)
        assertEquals("Sample SVG document", Start.text(root, "txt_PDFViewer_Title"))
    }

    @Test
    fun favouritesReaderStaysOpenWhenItsOnlyFavouriteIsUnbookmarked() {
        Start.execute("UPDATE ba_title_pdf_relation SET is_bookmark = 0 WHERE title_id != 22")
        open()
        val reader = Start.start(FavouritePDFViewerActivity::class.java, tapRow(0), 1)
        Start.view(reader.get().window.decorView, "img_PDFViewer_Favourite").performClick()
        Start.idle()
        assertEquals(0, Start.scalar("SELECT count(*) FROM ba_title_pdf_relation WHERE is_bookmark = 1"))
        // A theme or language change rebuilds the screen from the now empty favourites.
        reader.recreate()
        Start.idle()
        assertFalse(reader.get().isFinishing)
    }

    @Test
    fun feedsTabListsTheServersBookmarksOpensAnItemAndDropsItWhenUnbookmarkedThere() {
        StoreAppData(Start.app).saveIsNewsFeedEnable(true)
        for (group in listOf(1001, 1008)) bookmarkOnServer(group)
        open()
        val tabs = host.findViewById<TabLayout>(R.id.tabBar_Bookmark)
        assertEquals(View.VISIBLE, tabs.visibility)
        tabs.getTabAt(1)!!.select()
        Start.idle()
        assertTrue(shown(host.window.decorView, "swipe_Bookmark"))
        assertTrue(host.txtDashboardEdit!!.visibility != View.VISIBLE)
        val feeds = host.findViewById<RecyclerView>(R.id.rv_Bookmark_Feeds)
        Start.waitFor("the feed bookmarks") { feeds.adapter!!.itemCount == 2 }
        Start.idle()

        // Newest first: the post, then the quote. A tap opens the post's screen.
        feeds.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout_Row_Feeds_Compact).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals("com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsPostActivity", started.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val post = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, Intent(started)).setup().get()
        Start.view(post.window.decorView, "img_Feeds_Post_Favourite").performClick()
        Start.waitFor("the server to drop the bookmark") { !bookmarksOnServer().contains("\"feed_group_id\":1008") }
        @Suppress("DEPRECATION")
        post.onBackPressed()
        returnFrom(started, post)
        Start.waitFor("the reloaded list") { feeds.adapter!!.itemCount == 1 }
        assertTrue(bookmarksOnServer().contains("\"feed_group_id\":1001"))
    }

    private fun post(path: String, form: String): String {
        val c = URL("http://127.0.0.1:${StubServer.DEFAULT_PORT}/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.use { it.readBytes().decodeToString() }
    }

    /** As the feed tab's heart does for this installation. */
    private fun bookmarkOnServer(group: Int) =
        post("save_bookmark_feed", "group_id=$group&installation_id=${Constant.strDeviceID}&is_bookmarked=1")

    private fun bookmarksOnServer() =
        post("get_news_feeds_bookmarks", "language_id=1&installation_id=${Constant.strDeviceID}")
}
