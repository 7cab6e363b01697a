/*
 * What the screen tests do not reach in the bundled sample database: MyDbSource copies the asset
 * once as on a device, and the DBValueManager display helpers and the audio queue query read the
 * rows in the language stored through LocaleHelper (the screens' own queries run in their tests).
 */
package com.soltetor.database

import android.content.Context
import android.database.Cursor
import androidx.test.core.app.ApplicationProvider
import com.soltetor.preferences.StoreAppData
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

    private fun audioList(titleId: Int) = rows(DBQuery.strAudioList(titleId), DBValueManager::getAudioObjectFromCursor)

    @Test
    fun titleFollowsTheStoredLanguageAndFallsBackToArabic() {
        val (pdf, svg) = subCategory(1)
        LocaleHelper.setLocale(app, StoreAppData.LANG_FRENCH)

        assertEquals("Document PDF exemple", DBValueManager.getTitle(app, appData, pdf))
        assertEquals("مستند SVG تجريبي", DBValueManager.getTitle(app, appData, svg))
    }

    @Test
    fun artistNameFollowsTheStoredLanguageAndTheQueueListsItsTracks() {
        val first = audioList(22)[0]
        LocaleHelper.setLocale(app, StoreAppData.LANG_ARABIC)
        assertEquals("القارئ الأول", DBValueManager.getAudioArtistName(app, appData, first))

        val queue = rows(DBQuery.strAudioQueueList(first.queueIds!!), DBValueManager::getAudioObjectFromCursor)
        assertEquals(listOf(1, 2), queue.map { it.id })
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
}
