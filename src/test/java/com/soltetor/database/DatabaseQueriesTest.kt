/*
 * Runs the queries the screens rest on against the bundled sample database: MyDbSource copies the
 * asset on first open as on a device, DBQuery builds the SQL and the DBValueManager mappers and
 * display helpers read the rows the way the screens and view models call them, in the language
 * stored through LocaleHelper.
 */
package com.soltetor.database

import android.content.Context
import android.database.Cursor
import androidx.test.core.app.ApplicationProvider
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.DateUtils
import com.soltetor.utils.LocaleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DatabaseQueriesTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private val appData = StoreAppData(app)
    private val deviceLocale = Locale.getDefault()
    private lateinit var db: MyDbSource

    @Before
    fun open() {
        LocaleHelper.setLocale(app, StoreAppData.LANG_ENGLISH)
        db = MyDbSource(app)
    }

    @After
    fun close() {
        db.closeDB()
        Locale.setDefault(deviceLocale)
    }

    /** Reads every row the way the view models do: moveToNext, map, close. */
    private fun <T> rows(sql: String, map: (Cursor) -> T): List<T> {
        val cursor = db.getQueryResult(sql)
        val list = ArrayList<T>()
        while (cursor.moveToNext()) list.add(map(cursor))
        cursor.close()
        return list
    }

    private fun subCategory(parent: Int) =
        rows(DBQuery.strQuerySubCategory(parent), DBValueManager::getObjectWithAudioCountFromCursor)

    private fun bookmarks() = rows(DBQuery.strQueryBookmarked(), DBValueManager::getBookmarkObjectFromCursor)

    private fun downloaded() = rows(DBQuery.strDownloadedAudioList(), DBValueManager::getDownloadedObjectFromCursor)

    private fun audioList(titleId: Int) = rows(DBQuery.strAudioList(titleId), DBValueManager::getAudioObjectFromCursor)

    @Test
    fun homeCategoriesComeInListRankOrderWithTheirChildCountAndNewBadge() {
        val home = rows(DBQuery.strQueryHomeCategory(), DBValueManager::getObjectFromCursor)

        assertEquals((1..10).toList(), home.map { it.titleId })
        assertEquals((1..10).map { "Category $it" }, home.map { DBValueManager.getTitle(app, appData, it) })
        assertEquals(listOf(2, 1, 1), home.take(3).map { it.innerCount })
        assertEquals(listOf(2), home.filter { it.newTitle == 1 }.map { it.titleId })
    }

    @Test
    fun subCategoriesCarryTheirDocumentPdfSvgBookmarkAndAudioColumns() {
        val (pdf, svg) = subCategory(1)

        assertEquals(12, pdf.titleId)
        assertEquals(DBValueManager.FILE_TYPE_PDF, pdf.fileType)
        assertEquals(1, pdf.pdfId)
        assertEquals("sample_ar.pdf", pdf.fileNameArabic)
        assertEquals("sample_en.pdf", pdf.fileNameEnglish)
        assertEquals(1, pdf.pdfPageEnglish)
        assertEquals(0, pdf.isBookmark)

        assertEquals(11, svg.titleId)
        assertEquals(DBValueManager.FILE_TYPE_SVG, svg.fileType)
        assertEquals(listOf(1, 2), listOf(svg.svgStartAr, svg.svgEndAr))
        assertEquals("4", svg.svgTrailAr)
        assertEquals(listOf(2, 1, 1, 2), listOf(svg.pdfId, svg.isBookmark, svg.sortOrder, svg.lastReadPage))

        val nested = subCategory(2).single()
        assertEquals(listOf(21, 1), listOf(nested.titleId, nested.innerCount))
        val withAudio = subCategory(21).single()
        assertEquals(listOf(22, 0, 2), listOf(withAudio.titleId, withAudio.innerCount, withAudio.audioCount))
    }

    @Test
    fun oneTitleQueryGivesTheDocumentTheViewerOpens() {
        val about = rows(DBQuery.strQueryWhareTitle(176), DBValueManager::getObjectFromCursor).last()
        assertEquals("About", DBValueManager.getTitle(app, appData, about))
        assertEquals(listOf(2, 1), listOf(about.pdfPageArabic, about.pdfId))
        assertEquals("english_pdf/sample_en.pdf", DBValueManager.getFileNameWithPath(app, appData, about))

        val svg = rows(DBQuery.strQueryWhareTitle(11), DBValueManager::getObjectFromCursor).last()
        assertEquals(DBValueManager.FILE_TYPE_SVG, svg.fileType)
        assertEquals(listOf(1, 2), listOf(svg.isBookmark, svg.lastReadPage))
    }

    @Test
    fun titleAndPdfFileFollowTheStoredLanguageAndFallBackToArabic() {
        val (pdf, svg) = subCategory(1)
        LocaleHelper.setLocale(app, StoreAppData.LANG_FRENCH)

        assertEquals("Document PDF exemple", DBValueManager.getTitle(app, appData, pdf))
        assertEquals("مستند SVG تجريبي", DBValueManager.getTitle(app, appData, svg))
        assertEquals("arabic_pdf/sample_ar.pdf", DBValueManager.getFileNameWithPath(app, appData, pdf))

        LocaleHelper.setLocale(app, StoreAppData.LANG_ENGLISH)
        appData.saveIsTranslationOn(false)
        assertEquals("arabic_pdf/sample_ar.pdf", DBValueManager.getFileNameWithPath(app, appData, pdf))
    }

    @Test
    fun audioListOfADocumentCarriesRelationDownloadStateAndQueue() {
        val (first, second) = audioList(22)

        assertEquals(listOf(1, 1, 22), listOf(first.relationId, first.id, first.titleId))
        assertEquals("00:00", first.startCue)
        assertEquals(1, first.isDownloaded)
        assertEquals("2024-01-15 10:00:00", first.dateDownloaded)
        assertEquals("sample_audio_1.wav", first.fileName)
        assertEquals("1,2", first.queueIds)
        assertEquals(listOf(2, 2, 0), listOf(second.relationId, second.id, second.isDownloaded))
        assertEquals("01:30", second.startCue)

        assertEquals("First Reciter", DBValueManager.getAudioArtistName(app, appData, first))
        LocaleHelper.setLocale(app, StoreAppData.LANG_ARABIC)
        assertEquals("القارئ الأول", DBValueManager.getAudioArtistName(app, appData, first))

        val queue = rows(DBQuery.strAudioQueueList(first.queueIds!!), DBValueManager::getAudioObjectFromCursor)
        assertEquals(listOf("sample_audio_1.wav", "sample_audio_2.wav"), queue.map { it.fileName })
    }

    @Test
    fun downloadedAudioFollowsTheDownloadAndDeleteUpdates() {
        val stored = downloaded().single()
        assertEquals(listOf(22, 1, 1), listOf(stored.titleId, stored.titleAudioRelationId, stored.audioId))
        assertEquals("Document with two recitations", DBValueManager.getTitle(app, appData, stored))
        assertEquals("First Reciter", DBValueManager.getAudioArtistName(app, appData, stored))
        assertEquals("sample_audio_1.wav", stored.fileName)

        // PDFViewerViewModel.updateAudioObject after a download
        val second = audioList(22)[1]
        db.executeSQL(DBQuery.strUpdateAudio(false, DateUtils.strDateTimeUTC, second.titleId, second.id, false))
        db.executeSQL(DBQuery.strUpdateMasterAudio(false, DateUtils.strDateTimeUTC, second.id, false))
        assertEquals(listOf(2, 1), downloaded().map { it.audioId })
        assertEquals(1, audioList(31).single().isDownloaded)

        // SettingViewModel: delete one, then delete all
        db.executeSQL(DBQuery.strUpdateAudio(true, "", stored.titleId, stored.audioId, false))
        db.executeSQL(DBQuery.strUpdateMasterAudio(true, "", stored.audioId, false))
        assertEquals(listOf(2), downloaded().map { it.audioId })
        assertEquals(0, audioList(22)[0].isDownloaded)
        db.executeSQL(DBQuery.strUpdateAllAudio())
        db.executeSQL(DBQuery.strUpdateAllMasterAudio())
        assertTrue(downloaded().isEmpty())
    }

    @Test
    fun bookmarksListTheHighestSortOrderFirstAndFollowTheViewerUpdates() {
        val (recitations, svg) = bookmarks()
        assertEquals(listOf(22, 1, 2, 2), listOf(recitations.titleId, recitations.pdfId, recitations.sortOrder, recitations.audioCount))
        assertEquals("sample_ar.pdf", recitations.fileNameArabic)
        assertEquals(listOf(11, 1, 2), listOf(svg.titleId, svg.isBookmark, svg.lastReadPage))

        // PDFViewerViewModel.addRemoveBookmark: a PDF by its file names and Arabic title with the
        // next sort order, an SVG by its title id
        val pdf = subCategory(1)[0]
        val next = rows(DBQuery.strGetLastSortOrderBookmark()) {
            it.getInt(it.getColumnIndexOrThrow(DBTable.COL_TITLE_PDF_RELATION_SORT_ORDER))
        }.single() + 1
        db.executeSQL(DBQuery.strAddRemoveBookmark(1, pdf.fileNameArabic!!, pdf.fileNameEnglish!!, "", "", "", "", "", "",
            pdf.titleArabic!!, next))
        db.executeSQL(DBQuery.strAddRemoveBookmarkSVG(0, 0, svg.titleId))
        assertEquals(listOf(12, 22), bookmarks().map { it.titleId })

        // DashboardViewModel reads the range a drag moves across
        val range = rows(DBQuery.strQueryBookmarkedBetweenSorts(2, 3), DBValueManager::getBookmarkSortObjectFromCursor)
        assertEquals(listOf(22, 12), range.map { it.nTitleId })
        assertEquals(listOf(3, 2), range.map { it.nId })
        assertEquals(listOf(2, 3), range.map { it.nSortOrder })
    }

    @Test
    fun theAssetIsCopiedOnceAndLaterOpensKeepTheUsersChanges() {
        assertTrue(db.dbHelper!!.hasNewDbCopied())
        db.executeSQL(DBQuery.strAddRemoveBookmarkSVG(0, 0, 11))
        db.closeDB()

        db = MyDbSource(app)
        assertFalse(db.dbHelper!!.hasNewDbCopied())
        assertEquals(listOf(22), bookmarks().map { it.titleId })
    }

    @Test
    fun searchFindsLeafDocumentsByAnyTitleOrArtistName() {
        fun search(word: String) = rows(
            DBQuery.strQuerySearch(DBTable.COL_TITLES_TITLE_ENGLISH, DBTable.COL_MASTER_PDF_FILE_NAME_ENGLISH, word),
            DBValueManager::getSearchObjectFromCursor
        ).sortedBy { it.titleId }

        val byArtist = search("second reciter")
        assertEquals(listOf(22, 31), byArtist.map { it.titleId })
        assertEquals(listOf(1, 1), byArtist.map { it.pdfId })
        assertEquals("Second Reciter", DBValueManager.getAudioArtistName(app, "second reciter", byArtist[1]))

        val byFrench = search("exemple").single()
        assertEquals(listOf(12, 1), listOf(byFrench.titleId, byFrench.pdfId))
        assertEquals("sample_en.pdf", byFrench.fileNameEnglish)
        assertEquals("Document PDF exemple", DBValueManager.getSearchedTitle(app, "exemple", byFrench))

        assertEquals(2, search("recitations").single().audioCount)
        assertTrue(search("About").isEmpty())
        assertEquals((3..10).map { it * 10 + 1 }, search("Category").map { it.titleId })
        assertTrue(search("l'x").isEmpty())
    }

    @Test
    fun occasionsComeInGregorianDateOrder() {
        val occasions = rows(DBQuery.strQueryOccasions(), DBValueManager::getOccasionObjectFromCursor)

        assertEquals(listOf(2, 1), occasions.map { it.id })
        val first = occasions[0]
        assertEquals(listOf(22, 1, 0), listOf(first.titleId, first.notificationId, first.timeHijri))
        assertEquals("1452-01-29", first.dateHijri)
        assertEquals("2030-06-01", first.dateGegorian)
        assertEquals("09:00:00", first.timeGegorian)
    }
}
