/*
 * The feed item screens, each opened from its row in the feed tab on the server replacement's
 * English feed: quote (bookmark, share as image), post (save with footer, share link), event and
 * video detail (calendar, WorkManager download), audio player and PDF viewer.
 */
package com.soltetor.feeds

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.preferences.StoreMusicData
import com.soltetor.start.Start
import com.soltetor.start.Start.startServer
import com.soltetor.start.Start.waitFor
import com.soltetor.ui.dashboard.feeds.FeedsViewModel
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.Constant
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowEnvironment
import stubserver.StubServer
import java.io.File

/**
 * Each test opens the feed tab, taps one row and builds the screen that row starts from the
 * recorded intent. Native graphics makes the saved and shared images real bitmaps, so their
 * decoded sizes can be checked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedsDetailTest {

    /**
     * Every controller openFromFeed builds, the feed tab and then the item screen, in creation
     * order for stop().
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Saved posts and downloads are read back from here, and start() takes external storage to be
     * this folder's parent.
     */
    private val downloads get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Before
    fun start() {
        startServer()
        // As on a device, the public Downloads folder lies inside external storage (FileProvider's
        // external-path root).
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        forgetFileProviderRoots()
        // A device names the default process after the package when the manifest names none, and
        // WorkManager runs work only there; then the system installs the manifest's startup
        // provider, which initializes WorkManager, once per process (here the process outlives the test).
        ApplicationProvider.getApplicationContext<Context>().applicationInfo.let { it.processName = it.packageName }
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java, "com.soltetor.androidx-startup")
    }

    @After
    fun stop() {
        // Reversed, so each screen is paused, stopped and destroyed before the screen that opened
        // it.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        StubServer.stop()
    }

    /** Opens the feed, taps row [position] (its cover when [cover] names it) and starts the screen it asks for. */
    private fun <A : Activity> openFromFeed(position: Int, cover: Int = 0): A {
        // The feed tab's controller joins the list first, so teardown destroys the item screen
        // before the tab that started it.
        val feed = openFeedsTab().also { controllers += it }.get()
        networkAvailable()
        val rv = feed.findViewById<RecyclerView>(R.id.rv_Feeds)
        // The feed arrives in pages: while no row exists at position, scroll to the last row and
        // wait for the adapter to grow. For position 10 with 8 rows loaded, it scrolls to row 7
        // and waits for a ninth. With no rows yet it only waits for the first load.
        while (true) {
            val count = rv.adapter?.itemCount ?: 0
            if (count > position) break
            if (count > 0) rv.scrollToPosition(count - 1)
            waitFor { (rv.adapter?.itemCount ?: 0) > count }
        }
        // A scrolled-to row is bound on a later frame, hence the wait before reading its holder.
        rv.scrollToPosition(position)
        waitFor { rv.findViewHolderForAdapterPosition(position) != null }
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        (if (cover != 0) row.findViewById(cover) else row).performClick()
        // Robolectric only records the started intent, so the screen is built and set up here from
        // that same intent.
        val intent = shadowOf(feed.application).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, intent).setup().also { controllers += it }.get()
    }

    @Suppress("DEPRECATION")
    private fun item(activity: Activity) = activity.intent.getSerializableExtra("object") as NewsFeedsItem

    /**
     * Asks the server for this installation's feed bookmarks in language 1 through the activity's
     * FeedsViewModel, waits until the response holds data and returns each item's group id.
     */
    private fun bookmarkedOnServer(activity: Activity): List<Int?> {
        val viewModel = ViewModelProvider(activity as androidx.activity.ComponentActivity)[FeedsViewModel::class.java]
        viewModel.getNewsFeedsBookmarks(1, Constant.strDeviceID)
        waitFor { viewModel.bookmarkedFeedsListResponse.value?.data != null }
        return viewModel.bookmarkedFeedsListResponse.value!!.data!!.data.map { it.feedGroupId }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun quoteBookmarksSharesItsCardAsAnImageAndReturnsTheItem() {
        // Row 5 of the English feed is the quote.
        val quote = openFromFeed<Activity>(5)
        assertEquals("Here is the quote", item(quote).feedCaption, text(quote, R.id.txt_Feeds_Quotes))

        quote.findViewById<View>(R.id.img_Feeds_Quotes_Favourite).performClick()
        assertEquals(quote.getString(R.string.mark_as_favourites), snackbarText(quote))
        // A fixed pause lets the save request reach the server; bookmarkedOnServer waits only for
        // its own request.
        Thread.sleep(300)
        assertEquals(listOf(item(quote).feedGroupId), bookmarkedOnServer(quote))

        quote.findViewById<View>(R.id.layout_Feeds_Quotes_Share).performClick()
        val share = sharedIntent(quote)
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.soltetor.provider", uri.authority)
        // The shared uri's last segment names the PNG written under the cache's images folder.
        val png = File(quote.cacheDir, "images/" + uri.lastPathSegment)
        val size = png.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.let { it.width to it.height }
        // The shared card is nWidth wide and 16:9 tall; if nWidth were 1080, toInt gives 1920.
        assertEquals(Constant.nWidth to (Constant.nWidth * 1.7777778f).toInt(), size)

        // Going back sets RESULT_OK with the item, now bookmarked, for the feed to update its row.
        quote.onBackPressed()
        @Suppress("DEPRECATION")
        assertTrue((shadowOf(quote).resultIntent.getSerializableExtra("object") as NewsFeedsItem).isBookmarked)
        assertEquals(Activity.RESULT_OK, shadowOf(quote).resultCode)
    }

    @Test
    fun postSavesItsImageWithTheFooterToDownloadsAndSharesItsLink() {
        val post = openFromFeed<Activity>(10)
        val cover = post.findViewById<android.widget.ImageView>(R.id.img_Feeds_Post_Cover)
        // Saving waits until the cover has loaded and been scaled to the screen width, since the
        // saved image is built from its size.
        waitFor { cover.layoutParams.width == Constant.nWidth }
        shadowOf(post.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        post.findViewById<View>(R.id.txt_Feeds_Post_Save).performClick()
        waitFor { snackbarText(post) == post.getString(R.string.post_image_downloaded) }
        // Downloads starts empty, so the save must leave exactly one file; single() fails
        // otherwise.
        val saved = downloads.listFiles()!!.single()
        val image = saved.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(Constant.nWidth, image.width)
        // The footer bar is 7.22 % of the scaled image height, below it.
        assertEquals(cover.layoutParams.height + (7.22f * cover.layoutParams.height / 100f).toInt(), image.height)

        post.findViewById<View>(R.id.layout_Feeds_Post_Share).performClick()
        // Only the suffix is compared, so the share base URL does not matter.
        assertTrue(sharedIntent(post).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share-feed/1/${item(post).feedGroupId}"))
    }

    @Test
    fun eventAddsAOneHourEventToTheCalendar() {
        val event = openFromFeed<Activity>(7)
        assertEquals(event.getString(R.string.live_event), text(event, R.id.txt_Feeds_Event_Title))
        // The cover arrives through CoverImageListener, scaled to the screen width.
        waitFor { event.findViewById<View>(R.id.img_Feeds_Event_Cover).layoutParams.width == Constant.nWidth }
        event.findViewById<View>(R.id.layout_Feeds_Event_Save).performClick()
        val insert = shadowOf(event.application).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals(item(event).eventTitle, insert.getStringExtra(CalendarContract.Events.TITLE))
        // The insert must last one hour, start at eventAt read in the default time zone, not
        // repeat and not be all-day; ALL_DAY defaults to true here, so a missing extra fails.
        val begin = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        assertEquals(3_600_000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin)
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item(event).eventAt!!)!!.time, begin)
        assertEquals(null, insert.getStringExtra(CalendarContract.Events.RRULE))
        assertFalse(insert.getBooleanExtra(CalendarContract.Events.ALL_DAY, true))
    }

    @Test
    fun videoDetailDownloadsTheVideoThroughWorkManagerIntoDownloads() {
        // Row 3 is a video item, shown with the event layout and the video title.
        val video = openFromFeed<Activity>(3)
        assertEquals(video.getString(R.string.video), text(video, R.id.txt_Feeds_Event_Title))
        shadowOf(video.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        video.findViewById<View>(R.id.layout_Feeds_Event_Save).performClick()
        // The download runs as WorkManager work and can take a while, hence the longer wait.
        waitFor(seconds = 20) { snackbarText(video) == video.getString(R.string.post_video_downloaded) }
        val file = File(downloads, "sample_video.mp4")
        // The saved file must match the served file byte for byte; the path is relative to the
        // test's working directory.
        assertTrue(File("stubs/server/data/files/sample_video.mp4").readBytes().contentEquals(file.readBytes()))

        video.findViewById<View>(R.id.img_Feeds_Event_Cover).performClick()
        val player = shadowOf(video.application).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        // The cover starts the video player with type 1.
        assertEquals(1, player.getIntExtra("type", 0))
    }

    @Test
    fun pdfViewerStreamsThePdfAndCountsItsPages() {
        val pdf = openFromFeed<Activity>(0, R.id.cv_Row_Feeds_PDF_Cover)
        assertEquals(item(pdf).pdfTitle, text(pdf, R.id.txt_PDFViewer_Title))
        waitFor { text(pdf, R.id.txt_PDFView_Count).isNotEmpty() }
        // The count must read "Page 1 of N" with N a whole number not starting with 0.
        assertTrue(text(pdf, R.id.txt_PDFView_Count), text(pdf, R.id.txt_PDFView_Count).matches(Regex("Page 1 of [1-9][0-9]*")))
        assertTrue(ShadowDialog.getLatestDialog() != null)
    }

    @Test
    fun audioPlayerPlaysSkipsChangesSpeedAndLoopAndDownloadsThroughWorkManager() {
        // The device decodes the served audio as a two-minute track.
        val url = "http://127.0.0.1:${StubServer.DEFAULT_PORT}/files/silence.wav"
        // A duration of 120000 ms is what makes the end time read 02:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(120_000, 0))
        // The system binds the player screen to MusicService.
        val service = Start.serveMusicService()

        val player = openFromFeed<Activity>(2, R.id.cv_Row_Feeds_Cover)
        // Read afresh at each use rather than captured once.
        val media = { service.mediaPlayerHolder!!.mediaPlayer }
        fun tap(id: Int) {
            player.findViewById<View>(id).performClick()
            // Idling the main looper runs the work the click posts before the next assertion.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        waitFor { media()?.isPlaying == true }
        assertEquals(item(player).feedCaption, text(player, R.id.txt_Feeds_Player_Title))
        assertEquals("02:00", text(player, R.id.txt_Feeds_Player_EndTime))

        // Pausing first keeps the position still, so skips move it by exactly 15000 ms.
        tap(R.id.img_Feeds_Player_Play)
        assertFalse(media()!!.isPlaying)
        val at = media()!!.currentPosition
        tap(R.id.img_Feeds_Player_Next)
        assertEquals(at + 15_000, media()!!.currentPosition)
        tap(R.id.img_Feeds_Player_Previous)
        assertEquals(at, media()!!.currentPosition)
        // Back 15 s only after 15 s have played; forward only while more than 30 s remain.
        media()!!.seekTo(10_000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        tap(R.id.img_Feeds_Player_Previous)
        assertEquals(10_000, media()!!.currentPosition)
        media()!!.seekTo(95_000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        tap(R.id.img_Feeds_Player_Next)
        assertEquals(95_000, media()!!.currentPosition)

        val music = StoreMusicData(player)
        val speed = text(player, R.id.txt_Feeds_Player_Speed)
        tap(R.id.txt_Feeds_Player_Speed)
        assertTrue(speed != text(player, R.id.txt_Feeds_Player_Speed))
        // The label before the tap sits one step before the stored speed: "1x" is index 1, so the
        // stored speed must be 2, and (2 + 5) % 6 = 1.
        assertEquals((music.audioSpeed + 5) % 6, listOf("0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x").indexOf(speed))
        val loop = music.getIsMusicLoop()
        tap(R.id.img_Feeds_Player_Repeat)
        assertEquals(!loop, music.getIsMusicLoop())

        fun option(id: Int) {
            tap(R.id.img_Feeds_Player_More)
            // Each tap on More shows a new sheet, so the option is clicked in the latest shown
            // BottomSheetDialog.
            ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last().findViewById<View>(id)!!.performClick()
        }
        option(R.id.layout_Dlg_Feeds_Option_Share)
        assertTrue(sharedIntent(player).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share-feed/1/${item(player).feedGroupId}"))
        option(R.id.layout_Dlg_Feeds_Option_Cast)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Cast opens the media route chooser as a fragment of the player.
        assertTrue((player as FragmentActivity).supportFragmentManager.fragments.any { it is MediaRouteChooserDialogFragment })
        shadowOf(player.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        option(R.id.layout_Dlg_Feeds_Option_Download)
        waitFor(seconds = 20) { snackbarText(player) == player.getString(R.string.post_video_downloaded) }
        // The audio download is checked byte for byte against the served file.
        assertTrue(File("stubs/server/data/files/silence.wav").readBytes().contentEquals(File(downloads, "silence.wav").readBytes()))
    }
}
