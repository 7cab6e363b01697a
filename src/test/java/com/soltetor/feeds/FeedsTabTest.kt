/*
 * The feed tab (FeedsFragment with FeedsViewModel and FeedsAdapter) on the server replacement's
 * English feed (12 items, 5 a page, newest first: pdf, event, audio, video, post, quote, pdf, event,
 * audio, video, post, quote): paging, refresh, errors, the filter sheet, the row layouts, item
 * routing, bookmarks, share links, pushes and the onboarding dialog.
 */
package com.soltetor.feeds

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.start.Start.startServer
import com.soltetor.start.Start.waitFor
import com.soltetor.ui.dashboard.feeds.OnBoardingDialog
import com.soltetor.ui.dashboard.feeds.feedsAudio.FeedsPlayerActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsEventActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsPostActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsQuotesActivity
import com.soltetor.ui.dashboard.feeds.feedsPdf.FeedsPDFViewerActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.AppConstants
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * Each test opens the Dashboard on its feed tab against the stub server and checks what the list
 * shows, reading the fragment's private list and page counter by reflection where the views alone
 * cannot tell.
 */
@RunWith(RobolectricTestRunner::class)
class FeedsTabTest {

    /**
     * Runs before each test so the first page can load on open; some tests stop the server and
     * start it again themselves.
     */
    @Before
    fun start() = startServer()

    @After
    fun stopServer() {
        // The feed's LiveData are app-wide: a host left alive would take the next test's signals.
        controller?.pause()?.stop()?.destroy()
        StubServer.stop()
    }

    /**
     * Null until open() runs, so the teardown's safe calls also cover a test that never opened the
     * tab.
     */
    private var controller: org.robolectric.android.controller.ActivityController<FeedsHost>? = null

    private lateinit var host: FeedsHost
    /**
     * Looked up again on every read, so it follows the host that open() stored last.
     */
    private val rv get() = host.findViewById<RecyclerView>(R.id.rv_Feeds)
    /**
     * Reads 0 while no adapter is attached yet, so a wait such as count == 5 keeps polling instead
     * of failing.
     */
    private val count get() = rv.adapter?.itemCount ?: 0
    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun shown(id: Int) = host.findViewById<View>(id).visibility == View.VISIBLE

    private fun open(): FeedsHost {
        controller = openFeedsTab()
        host = controller!!.get()
        // Called after the host is created, so the callbacks the screens registered while starting
        // exist and hear that the network came up.
        networkAvailable()
        // The first page holds 5 of the feed's 12 items, so open() returns once that page is
        // bound.
        waitFor { count == 5 }
        return host
    }

    /**
     * Scrolling to a row near the end is what makes the list ask for the next page, which is how
     * the tests page: row(4) leads to 10 rows. The wait lasts until the RecyclerView has laid out
     * and bound a holder for that position.
     */
    private fun row(position: Int): View {
        rv.scrollToPosition(position)
        waitFor { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The fragment's private list, whose positions the tests treat as the adapter's, so item(i)
     * describes row(i).
     */
    private fun item(position: Int): NewsFeedsItem {
        val field = host.feeds.javaClass.getDeclaredField("arrNewsFeeds").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(host.feeds) as List<NewsFeedsItem>)[position]
    }

    /**
     * The tests read the counter as counting from 0: pages 0, 1 and 2 hold 5, 5 and 2 items, and
     * page 3 is the empty one.
     */
    private fun page() = host.feeds.javaClass.getDeclaredField("currentPageNo").apply { isAccessible = true }.getInt(host.feeds)

    @Test
    fun feedPagesUntilTheEmptyPageAndPullStartsOver() {
        open()
        assertFalse(shown(R.id.layout_Feeds_NoResult))
        // Row 4 is the last of page 0, row 9 the last of page 1 (10 rows), and row 11 the last of
        // page 2, which brings only 2 items.
        row(4)
        waitFor { count == 10 }
        row(9)
        waitFor { count == 12 }
        row(11)
        waitFor { page() == 3 }
        // Page 3 came back empty: scrolling to the end asks for nothing more.
        row(0); row(11)
        // Going back to the top and down again leaves the counter at 3 and the list at 12 rows.
        assertEquals(3, page())
        assertEquals(12, count)

        val swipe = host.findViewById<SwipeRefreshLayout>(R.id.swipe_Feeds)
        // The gesture is skipped: calling the layout's private listener directly does what a pull
        // would trigger.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh replaces the list with page 0 alone, so it waits for 5 rows and a stopped
        // spinner together.
        waitFor { count == 5 && !swipe.isRefreshing }
        // The counter starts over at 0 after the refresh.
        assertEquals(0, page())
    }

    @Test
    fun serverErrorEmptiesTheListAndRetryReloadsTheFirstPage() {
        open()
        // With the server gone, the next page's request made by scrolling to row 4 fails.
        StubServer.stop()
        row(4)
        waitFor { shown(R.id.layout_Feeds_ServerError) }
        // A failed load leaves no rows: the 5 already shown are dropped as well.
        assertEquals(0, count)

        // The server must be up again before the retry, or the reload would fail the same way.
        startServer()
        host.findViewById<View>(R.id.btn_Feeds_ServerError).performClick()
        waitFor { count == 5 }
        assertFalse(shown(R.id.layout_Feeds_ServerError))

        // Off line, a reload sends nothing and shows the error over the list it keeps.
        offline(true)
        host.findViewById<View>(R.id.btn_Feeds_ServerError).performClick()
        waitFor { shown(R.id.layout_Feeds_ServerError) }
        assertEquals(5, count)
        assertEquals(host.getString(R.string.no_internet_connection), snackbarText(host))
    }

    @Test
    fun filterSheetEditsACopyAndAppliesTheChosenTypes() {
        open()
        // The sheet opens with nothing changed from the applied filter, so Apply and Reset both
        // start disabled.
        var sheet = filterSheet()
        val apply = sheet.findViewById<View>(R.id.txt_Dlg_Feeds_View_Apply)!!
        val reset = sheet.findViewById<View>(R.id.txt_Dlg_Feeds_View_Reset)!!
        assertFalse(apply.isEnabled)
        assertFalse(reset.isEnabled)
        sheet.findViewById<View>(R.id.layout_Dlg_Feeds_View_Video)!!.performClick()
        assertTrue(apply.isEnabled && reset.isEnabled)
        // Taking Video off again disables Apply, so the buttons follow whether the choice differs
        // from the applied one, not whether anything was tapped.
        sheet.findViewById<View>(R.id.layout_Dlg_Feeds_View_Video)!!.performClick()
        assertFalse(apply.isEnabled)

        // Closing without Apply drops the edits.
        sheet.findViewById<View>(R.id.layout_Dlg_Feeds_View_PDF)!!.performClick()
        sheet.dismiss()
        // A new sheet shows the applied filter again, with Apply disabled.
        sheet = filterSheet()
        assertFalse(sheet.findViewById<View>(R.id.txt_Dlg_Feeds_View_Apply)!!.isEnabled)

        sheet.findViewById<View>(R.id.layout_Dlg_Feeds_View_Video)!!.performClick()
        sheet.findViewById<View>(R.id.layout_Dlg_Feeds_View_Audio)!!.performClick()
        sheet.findViewById<View>(R.id.txt_Dlg_Feeds_View_Apply)!!.performClick()
        // Of the 12 items, 2 are videos and 2 are audios; these 4 fit in one page of 5, so the
        // list settles at 4 rows.
        waitFor { count == 4 }
        assertEquals(setOf(ApiConstant.FeedsViewType.VIEW_VIDEO, ApiConstant.FeedsViewType.VIEW_AUDIO), (0 until 4).map { item(it).fileType }.toSet())
        // Applying also closes the sheet.
        assertFalse(sheet.isShowing)
    }

    private fun filterSheet(): BottomSheetDialog {
        host.feeds.showFilterDialog()
        // The dialog opened last is the one showFilterDialog just put up.
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    @Test
    fun eachKindOfItemGetsItsRowAndCompactViewGivesCompactRows() {
        open()
        row(4)
        waitFor { count == 10 }
        row(9)
        waitFor { count == 12 }
        // Quotes, events, videos and audios share the general row; posts and PDFs have rows of
        // their own.
        val rowId = mapOf(
            ApiConstant.FeedsViewType.VIEW_QUOTE to R.id.layout_Row_Feeds, ApiConstant.FeedsViewType.VIEW_EVENT to R.id.layout_Row_Feeds,
            ApiConstant.FeedsViewType.VIEW_VIDEO to R.id.layout_Row_Feeds, ApiConstant.FeedsViewType.VIEW_AUDIO to R.id.layout_Row_Feeds,
            ApiConstant.FeedsViewType.VIEW_POST to R.id.layout_Row_Feeds_Post, ApiConstant.FeedsViewType.VIEW_PDF to R.id.layout_Row_Feeds_PDF
        )
        // Every one of the 12 rows is checked against the layout its item's type calls for.
        for (i in 0 until 12) assertEquals("row $i", rowId[item(i).fileType], row(i).id)
        // A video row shows its duration section; an event row its URL line instead.
        val video = row(3)
        assertTrue(video.findViewById<View>(R.id.layout_Row_Feeds_VideoSection).visibility == View.VISIBLE)

        val sheet = filterSheet()
        // The view choices act straight away, without Apply, and the sheet stays open between
        // them.
        sheet.findViewById<View>(R.id.layout_Dlg_Feeds_View_Compact)!!.performClick()
        waitFor { row(0).id == R.id.layout_Row_Feeds_Compact }
        sheet.findViewById<View>(R.id.layout_Dlg_Feeds_View_Default)!!.performClick()
        // Row 0 is a PDF, so back on the default view it takes the PDF row again.
        waitFor { row(0).id == R.id.layout_Row_Feeds_PDF }
    }

    @Test
    fun eachKindOfItemOpensItsScreen() {
        open()
        row(4)
        waitFor { count == 10 }
        val app = shadowOf(host.application)
        val opened = (0 until 10).map {
            // nextStartedActivity takes the started intent off the queue, so each read returns the
            // one this click started.
            row(it).performClick()
            app.nextStartedActivity.component!!.className
        }
        // Quotes and posts have screens of their own; every other type, PDFs, audios and videos
        // included, opens the event screen.
        val expected = (0 until 10).map {
            when (item(it).fileType) {
                ApiConstant.FeedsViewType.VIEW_QUOTE -> FeedsQuotesActivity::class.java.name
                ApiConstant.FeedsViewType.VIEW_POST -> FeedsPostActivity::class.java.name
                else -> FeedsEventActivity::class.java.name
            }
        }
        assertEquals(expected, opened)

        // The cover opens the item's media: player, video player (as a feed video), PDF viewer.
        fun cover(position: Int, id: Int): Intent {
            row(position).findViewById<View>(id).performClick()
            return app.nextStartedActivity
        }
        // Positions 2, 3 and 0 hold an audio, a video and a PDF; the PDF row has its own cover
        // view.
        assertEquals(FeedsPlayerActivity::class.java.name, cover(2, R.id.cv_Row_Feeds_Cover).component!!.className)
        val video = cover(3, R.id.cv_Row_Feeds_Cover)
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals(1, video.getIntExtra("type", 0))
        assertEquals(FeedsPDFViewerActivity::class.java.name, cover(0, R.id.cv_Row_Feeds_PDF_Cover).component!!.className)
    }

    @Test
    fun heartBookmarksOnTheServerAndAScreenResultReplacesTheItem() {
        open()
        row(1).findViewById<AppCompatImageView>(R.id.img_Row_Feeds_Bookmark).performClick()
        // The flag flips in the list at once, before any reply from the server is awaited.
        assertTrue(item(1).isBookmarked)
        val bookmarked = item(1)
        assertEquals(host.getString(R.string.mark_as_favourites), snackbarText(host))
        // The server keeps it: a reload brings the item back bookmarked.
        Thread.sleep(300)
        // The error layout's retry button serves as a reload here; performClick works while it is
        // hidden.
        host.findViewById<View>(R.id.btn_Feeds_ServerError).performClick()
        // Waiting for a new object at position 1 makes sure the flag checked next comes from the
        // server's new response.
        waitFor { count == 5 && item(1) !== bookmarked }
        assertTrue(item(1).isBookmarked)

        // A detail screen hands back its (un-bookmarked) copy of the item.
        row(1).performClick()
        // The detail screen's request carries the item under "object", and the test edits that
        // copy.
        val request = shadowOf(host.application).nextStartedActivity
        @Suppress("DEPRECATION")
        val changed = (request.getSerializableExtra("object") as NewsFeedsItem).apply { isBookmarked = false }
        // Delivers the copy back as if the detail screen had finished; the fragment then holds it
        // in place of the old item.
        shadowOf(host).receiveResult(request, android.app.Activity.RESULT_OK, Intent().putExtra("object", changed))
        assertFalse(item(1).isBookmarked)
    }

    @Test
    fun shareSendsTheShareFeedLink() {
        open()
        row(1).findViewById<View>(R.id.img_Row_Feeds_Share).performClick()
        // The shared text ends in the share-feed path with the item's feed group id.
        assertTrue(sharedIntent(host).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/share-feed/1/${item(1).feedGroupId}"))
    }

    @Test
    fun feedPushReloadsTheOpenFeed() {
        open()
        row(4)
        waitFor { count == 10 }
        // Setting the shared value is what a feed push does; the tab is on page 1 at this point,
        // with 10 rows.
        AppConstants.strNotificationData.value = "New feed"
        // The reload brings the list back to page 0 alone.
        waitFor { count == 5 }
        // The tab clears the value once handled, so the same push is not taken twice.
        assertEquals(null, AppConstants.strNotificationData.value)
    }

    @Test
    fun onboardingStoresTheChoiceAndSendsTheInstallation() {
        open()
        // The dashboard sends its own installation (flag off) at start; it must land before the dialog's.
        waitFor { StubServer.installation(Constant.strDeviceID) != null }
        OnBoardingDialog().show(host.supportFragmentManager, "onboarding")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Tapping the label toggles the switch beside it as well.
        dialog.findViewById<View>(R.id.txt_Dlg_Feeds_Onboarding_Notification).performClick()
        assertTrue(dialog.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_Dlg_Feeds_Onboarding_Notification).isChecked)
        // The choice is stored in the app's data at once.
        assertTrue(host.appData.getIsFeedsNotification())
        // The dialog closes and sends the installation again with the flag now on.
        waitFor("the dialog's installation") {
            !dialog.isShowing && StubServer.installation(Constant.strDeviceID)!!["is_feeds_notifications_enabled"] == "1"
        }
        assertEquals("1", StubServer.installation(Constant.strDeviceID)!!["language_id"])
    }
}
