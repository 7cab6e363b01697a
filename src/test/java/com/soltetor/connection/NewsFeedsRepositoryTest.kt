/*
 * The feed calls of NewsFeedsRepository against the server replacement, read through the response
 * classes as the feed and bookmark screens read them: the paging end, the attachment-type filter
 * and the bookmark round trip. The repository is joined as ApplicationModule provides it.
 */
package com.soltetor.connection

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soltetor.connection.api.ApiConstant.FeedsViewType
import com.soltetor.connection.api.ApiConstant.NewsFeeds
import com.soltetor.connection.api.ApiHelperImpl
import com.soltetor.connection.repository.NewsFeedsRepository
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.module.ApplicationModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NewsFeedsRepositoryTest {

    private val repository = ApplicationModule().run {
        val app = ApplicationProvider.getApplicationContext<Application>()
        NewsFeedsRepository(ApiHelperImpl(provideApiService(provideRetrofit(app, provideOkHttpClient(app)))))
    }

    @Before
    fun startServer() = StubServer.start(StubServer.DEFAULT_PORT)

    @After
    fun stopServer() = StubServer.stop()

    /** One page as FeedsFragment takes it: result must hold, data is the page. */
    private fun page(filter: String, pageNo: Int, installationId: String = "install-1"): List<NewsFeedsItem> = runBlocking {
        val body = repository.getNewsFeeds(NewsFeeds.LANGUAGE_ENGLISH, filter, pageNo, installationId).body()!!
        assertTrue(body.message, body.result)
        body.data
    }

    /** Pages from 0 until the empty page that ends the list (FeedsFragment's isEndPageLoaded). */
    private fun allPages(filter: String): List<List<NewsFeedsItem>> {
        val pages = ArrayList<List<NewsFeedsItem>>()
        while (pages.size < 20) {
            val items = page(filter, pages.size)
            if (items.isEmpty()) return pages
            pages.add(items)
        }
        throw AssertionError("no empty page")
    }

    @Test
    fun pagingEndsWithAnEmptyPageAndNoItemTwice() {
        val pages = allPages("")
        assertTrue(pages.size >= 2)
        assertTrue(pages.dropLast(1).all { it.size == pages[0].size } && pages.last().size <= pages[0].size)
        val ids = pages.flatten().map { it.feedId }
        assertEquals(ids.distinct(), ids)
        assertTrue(page("", pages.size + 3).isEmpty())
    }

    @Test
    fun filterKeepsOnlyTheAskedTypes() {
        val asked = setOf(FeedsViewType.VIEW_AUDIO, FeedsViewType.VIEW_PDF)
        val all = allPages("").flatten()
        assertTrue(all.any { it.fileType !in asked })
        val filtered = allPages(asked.joinToString(",")).flatten()
        assertEquals(asked, filtered.map { it.fileType }.toSet())
        assertEquals(all.filter { it.fileType in asked }.map { it.feedId }, filtered.map { it.feedId })
    }

    @Test
    fun bookmarkRoundTrip() = runBlocking {
        val item = page("", 0)[1]
        val group = item.feedGroupId!!
        assertFalse(item.isBookmarked)

        assertTrue(repository.bookmarkFeeds(group, "install-1", 1).body()!!.result)
        val marked = repository.getNewsFeedsBookmarks(NewsFeeds.LANGUAGE_ENGLISH, "install-1").body()!!.data
        assertEquals(listOf(group), marked.map { it.feedGroupId })
        assertTrue(marked[0].isBookmarked)
        assertEquals(listOf(group), page("", 0).filter { it.isBookmarked }.map { it.feedGroupId })
        assertTrue(page("", 0, "install-2").none { it.isBookmarked })

        assertTrue(repository.bookmarkFeeds(group, "install-1", 0).body()!!.result)
        assertTrue(repository.getNewsFeedsBookmarks(NewsFeeds.LANGUAGE_ENGLISH, "install-1").body()!!.data.isEmpty())
        assertFalse(page("", 0)[1].isBookmarked)
    }
}
