/*
 * The launcher start (app init, the database, pages and HTML shell unpacked,
 * Welcome, What's new, then the Dashboard), the migration of an older database file, and the
 * routing of notification extras and links (which link path goes where) to the Dashboard.
 */
package com.soltetor.start

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.Settings
import com.soltetor.connection.api.ApiConstant
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.start.Start.app
import com.soltetor.ui.splash.SplashActivity
import com.soltetor.utils.Constant
import com.soltetor.utils.SvgzFileProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Each test starts the splash through Start's helpers in a fresh Robolectric app, then checks the
 * screen it opens next, the files and database it leaves behind, and the extras it hands the
 * Dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * Compared with the className of the intent the splash starts. Every routing case below, links
     * included, expects this screen except the two onboarding screens.
     */
    private val dashboard = "com.soltetor.ui.dashboard.DashboardActivity"

    /** Starts the splash as the system does for [intent] and returns the screen it opens after 2 s. */
    private fun splash(intent: Intent = Start.launcher()): Intent? {
        Start.start(SplashActivity::class.java, intent)
        // Three seconds of main-looper time cover the splash's two-second wait with a margin. With
        // less, next() would find no started screen and return null.
        Start.idle(3)
        // next() skips started intents that have no component, so a permission request the splash
        // fires is never taken for the next screen.
        return Start.next()
    }

    /**
     * Ends every screen started in the test, so LiveData shared across the app cannot reach a
     * screen left over from an earlier test.
     */
    @After
    fun close() = Start.close()

    @Test
    fun launcherStartUnpacksContentAndOpensWelcomeThenWhatsNewThenDashboard() {
        // The launcher intent resolves to SplashActivity, so the default argument of splash()
        // starts the same screen the system would.
        assertEquals(SplashActivity::class.java.name, Start.launcher().component!!.className)
        // A fresh install has no saved flags, so the first start goes to Welcome rather than
        // What's new or the Dashboard.
        assertEquals("com.soltetor.ui.welcome.WelcomeActivity", splash()!!.component!!.className)
        assertEquals(Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID), Constant.strDeviceID)
        assertTrue(app.getDatabasePath("ba_alwi_v4_0.sqlite").exists())
        assertTrue(Start.appData.getIsDataChecked())
        // The HTML shell is written by background work, so the test polls with waitFor (ten
        // seconds by default) instead of asserting at once.
        Start.waitFor { File(app.filesDir, "quran_html.html").exists() }
        assertTrue(app.filesDir.list()!!.any { it.endsWith(".svg") })

        // Only the first-launch flag is set and the what's-new flag stays unset, which makes the
        // next start pick What's new.
        Start.appData.saveIsFirstTimeLaunch(true)
        assertEquals("com.soltetor.ui.welcome.WhatsNewActivity", splash()!!.component!!.className)
        // Both onboarding flags are now set, so every later start goes straight to the Dashboard.
        Start.seen()
        // A plain launch has no link: the dynamic-link lookup answers with none.
        val plain = splash()!!
        assertEquals(dashboard, plain.component!!.className)
        // The default is true, so a false result shows the splash put the flag in as false rather
        // than leaving it out.
        assertFalse(plain.getBooleanExtra("isFromDeepLinking", true))
        assertFalse(plain.hasExtra("objNotification") || plain.hasExtra("feedGroupId"))
    }

    @Test
    fun pageUnpackAnswersOnlyOnceThePagesAreWritten() {
        // The call is made directly. A true result followed by the file check below shows it only
        // answers after the pages are on disk.
        assertTrue(SvgzFileProcessor(app).processSvgzFiles())
        // Reading the text shows the page was written out as uncompressed SVG markup, not left
        // compressed.
        assertTrue(File(app.filesDir, "4.svg").readText().contains("<svg"))
    }

    @Test
    fun olderDatabaseIsCarriedOverAndDeleted() {
        // The database directory may not exist before the app opens any database, so it is created
        // first.
        val old = app.getDatabasePath("ba_alwi.db").apply { parentFile!!.mkdirs() }
        // Closing the file through use before the splash runs lets the migration open it and then
        // delete it.
        SQLiteDatabase.openOrCreateDatabase(old, null).use {
            it.execSQL("CREATE TABLE ba_titles (title_id INTEGER, new_title INTEGER)")
            it.execSQL("CREATE TABLE ba_title_pdf_relation (id INTEGER, title_id INTEGER, pdf_id INTEGER, is_bookmark INTEGER, sort_order INTEGER)")
            it.execSQL("CREATE TABLE ba_title_audio_relation (id INTEGER, title_id INTEGER, audio_id INTEGER, start_cue TEXT, is_downloaded INTEGER, date_downloaded TEXT, queue_ids TEXT)")
            // Title 11 is flagged new and title 12 is not. Only title 11's flag is checked after
            // the carry-over.
            it.execSQL("INSERT INTO ba_titles VALUES (11, 1), (12, 0)")
            // Title 12's row is bookmarked with sort order 5. The test expects both values to come
            // through together.
            it.execSQL("INSERT INTO ba_title_pdf_relation VALUES (2, 12, 1, 1, 5), (4, 31, 1, 0, 0)")
            // The audio row links title 31 to audio id 2 and is marked downloaded with a
            // timestamp.
            it.execSQL("INSERT INTO ba_title_audio_relation VALUES (3, 31, 2, '00:10', 1, '2023-05-01 08:00:00', NULL)")
        }
        Start.seen()
        // The returned screen is ignored: only the migration's effects on disk are checked.
        splash()

        assertFalse(old.exists())
        // Reads the first column of the first row as a string. SQLite's || concatenation joins two
        // columns, so 1 and 5 read as "1|5".
        fun value(sql: String) = MyDbSource(app).getQueryResult(sql).use { it.moveToFirst(); it.getString(0) }
        assertEquals("1", value("SELECT new_title FROM ba_titles WHERE title_id = 11"))
        assertEquals("1|5", value("SELECT is_bookmark || '|' || sort_order FROM ba_title_pdf_relation WHERE title_id = 12"))
        assertEquals("1|2023-05-01 08:00:00", value("SELECT is_downloaded || '|' || date_downloaded FROM ba_title_audio_relation WHERE title_id = 31"))
        // The download state is also expected on the master audio row whose id is the relation's
        // audio_id, 2.
        assertEquals("1|2023-05-01 08:00:00", value("SELECT is_downloaded || '|' || date_downloaded FROM ba_master_audio WHERE id = 2"))
    }

    @Test
    fun notificationExtrasOpenDashboardWithTitleOrFeedGroup() {
        Start.seen()
        // The title id arrives as the string "12". The Dashboard gets a DBPdfDataObject whose
        // titleId is the integer 12, so the splash parses it and loads the title.
        val content = splash(Start.launcher().putExtra("notification_type", "2").putExtra("title_id", "12"))!!
        assertEquals(dashboard, content.component!!.className)
        assertEquals(12, (content.getSerializableExtra("objNotification") as DBPdfDataObject).titleId)

        // Notification type "3" routes by feed group. The id is passed on unchanged as a string.
        val feed = splash(Start.launcher().putExtra("notification_type", "3").putExtra("feed_group_id", "1003"))!!
        assertEquals("1003", feed.getStringExtra("feedGroupId"))

        // A title id that is no number routes nothing: the plain Dashboard.
        val bad = splash(Start.launcher().putExtra("notification_type", "2").putExtra("title_id", "x"))!!
        assertEquals(dashboard, bad.component!!.className)
        assertFalse(bad.hasExtra("objNotification"))
    }

    @Test
    fun linksResolveToSplashAndRouteByPath() {
        Start.seen()
        fun link(url: String): Intent {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Flags 0 resolve the activity whose intent filter matches the URL. The URL is the
            // assertion message, so a link that fails is named in the failure.
            val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
            assertEquals(url, SplashActivity::class.java.name, target.name)
            // The intent is pointed explicitly at the resolved activity, as the system would
            // deliver it, and the helper also asserts that the link reaches the Dashboard.
            return splash(view.setClassName(app, target.name))!!.also { assertEquals(dashboard, it.component!!.className) }
        }
        // The links the app shares, made from ApiConstant's prefixes, on the host the filter names.
        val title = link(ApiConstant.UNIVERSALLINK_PREFIX_SHARE_TITLE + "1/12")
        assertEquals(12, (title.getSerializableExtra("objNotification") as DBPdfDataObject).titleId)
        assertTrue(title.getBooleanExtra("isFromDeepLinking", false))
        val feed = link(ApiConstant.UNIVERSALLINK_PREFIX_SHARE_FEED + "2/1004")
        assertEquals("1004", feed.getStringExtra("feedGroupId"))
        // The app-share link carries the deep-link flag but no title or feed group.
        val shareApp = link(ApiConstant.UNIVERSALLINK_PREFIX_SHARE_APP + "1")
        assertTrue(shareApp.getBooleanExtra("isFromDeepLinking", false))
        assertFalse(shareApp.hasExtra("objNotification") || shareApp.hasExtra("feedGroupId"))
        // The support path is flagged with isFromSupport instead of routing to a title or a feed.
        assertTrue(link("https://share.example/support").getBooleanExtra("isFromSupport", false))
        // A title no row matches still opens the Dashboard with the link flag.
        val unknown = link(ApiConstant.UNIVERSALLINK_PREFIX_SHARE_TITLE + "1/999")
        assertTrue(unknown.getBooleanExtra("isFromDeepLinking", false))
        assertNull(unknown.getSerializableExtra("objNotification"))
        // Other links on the dynamic-link domain go through the dynamic-link lookup.
        val dynamicTitle = link(ApiConstant.DOMAIN_URI_PREFIX + "/title?title_id=12")
        assertEquals(12, (dynamicTitle.getSerializableExtra("objNotification") as DBPdfDataObject).titleId)
        assertEquals("1002", link(ApiConstant.DOMAIN_URI_PREFIX + "/feed?feed_group_id=1002").getStringExtra("feedGroupId"))
    }
}
