/*
 * The screens Settings opens. Language stores the app language through LocaleHelper, the
 * feed flag and the translation switch, and returns to the Dashboard; Advanced keeps the screen on
 * (applied on every screen's resume) and resets the database through ProcessPhoenix; Storage lists
 * the downloaded sample audio with the size of the files on disk and deletes one or all.
 */
package com.soltetor.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.database.SqliteHelper
import com.soltetor.start.Start
import com.soltetor.ui.setting.advanced.AdvancedActivity
import com.soltetor.ui.setting.language.LanguageActivity
import com.soltetor.ui.setting.storage.DownloadedAudioListActivity
import com.soltetor.ui.webView.WebViewActivity
import com.soltetor.utils.FileUtils
import com.soltetor.utils.LocaleHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * Screens are started directly, and stored settings are read back through Start.appData and
 * LocaleHelper.
 */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

    /**
     * True when the FLAG_KEEP_SCREEN_ON bit is set. Kotlin's infix and binds tighter than !=, so
     * the mask is applied before the comparison.
     */
    private fun keepsScreenOn(activity: android.app.Activity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun languageIsStoredAppliedAndReturnsToDashboard() {
        val language = Start.start(LanguageActivity::class.java).get()
        // Starting from translation on, one tap on the translation row stores it as off.
        language.findViewById<View>(R.id.layout_Language_Translation).performClick()
        assertFalse(Start.appData.getIsTranslationOn())

        // Choosing French stores "fr" and turns the news feed off, both in the live value and in
        // stored data.
        language.findViewById<View>(R.id.layout_Language_French).performClick()
        assertEquals("fr", LocaleHelper.getLanguage(Start.app))
        assertEquals(false, ApiConstant.isNewsFeedEnable.value)
        assertFalse(Start.appData.getIsNewsFeedEnable())
        val dashboard = Start.nextStarted()!!
        assertEquals("com.soltetor.ui.dashboard.DashboardActivity", dashboard.component!!.className)
        // The Dashboard is started with CLEAR_TOP and the languageChanged extra, and the language
        // screen finishes.
        assertTrue(dashboard.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(dashboard.getBooleanExtra("languageChanged", false))
        assertTrue(language.isFinishing)
        // The next screen's texts follow the stored language.
        val next = Start.start(LanguageActivity::class.java).get()
        // A screen started afterwards takes its resources' locale from the stored language.
        assertEquals("fr", next.resources.configuration.locales[0].language)

        // Choosing Arabic turns the news feed back on in both places.
        next.findViewById<View>(R.id.layout_Language_Arabic).performClick()
        assertEquals("ar", LocaleHelper.getLanguage(Start.app))
        assertEquals(true, ApiConstant.isNewsFeedEnable.value)
        assertTrue(Start.appData.getIsNewsFeedEnable())
    }

    @Test
    fun keepScreenOnIsAppliedOnEveryScreen() {
        val advanced = Start.start(AdvancedActivity::class.java).get()
        // One tap stores sleep mode on and sets the flag on the current window at once.
        advanced.findViewById<View>(R.id.layout_Advanced_Sleep).performClick()
        assertTrue(Start.appData.getIsSleepModeOn())
        assertTrue(keepsScreenOn(advanced))
        val page = Intent(Start.app, WebViewActivity::class.java).putExtra("url", "")
        // A screen started later gets the flag too. The empty url only serves to start the page.
        assertTrue(keepsScreenOn(Start.start(WebViewActivity::class.java, page).get()))

        // The second tap clears the flag on the current screen and on screens started later.
        advanced.findViewById<View>(R.id.layout_Advanced_Sleep).performClick()
        assertFalse(keepsScreenOn(advanced))
        assertFalse(keepsScreenOn(Start.start(WebViewActivity::class.java, page).get()))
    }

    @Test
    fun resetDeletesTheDatabaseAndRestartsAtSplash() {
        val db = Start.app.getDatabasePath(SqliteHelper.DATABASE_NAME)
        val advanced = Start.start(AdvancedActivity::class.java).get()
        // Opening and closing a helper makes sure the database file exists, so the later check
        // shows the reset deleted it.
        SqliteHelper(advanced).close()
        assertTrue(db.exists())

        // Reset first shows a confirmation, and only its positive button deletes the database.
        advanced.findViewById<View>(R.id.layout_Advanced_Reset).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()

        assertFalse(db.exists())
        val phoenix = Start.nextStarted()!!
        // The restart goes through ProcessPhoenix. It carries exactly one restart intent, under
        // "phoenix_restart_intents", pointing at SplashActivity.
        assertEquals("com.jakewharton.processphoenix.ProcessPhoenix", phoenix.component!!.className)
        @Suppress("DEPRECATION")
        val restart = phoenix.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()
        assertEquals("com.soltetor.ui.splash.SplashActivity", restart.component!!.className)
    }

    @Test
    fun downloadedAudioShowsSizeAndDeletesOneOrAll() {
        // Input made here: the second sample recitation is downloaded too, both files are on disk.
        SqliteHelper(Start.app).writableDatabase.run {
            // Recording 2 is marked downloaded in both the relation and the master table, so the
            // list shows two entries.
            execSQL("UPDATE ba_title_audio_relation SET is_downloaded = 1, date_downloaded = '2024-02-01 10:00:00' WHERE id = 2")
            execSQL("UPDATE ba_master_audio SET is_downloaded = 1, date_downloaded = '2024-02-01 10:00:00' WHERE id = 2")
        }
        val dir = FileUtils.getFilePath(Start.app)
        // The files are 1000 and 2500 bytes. Their total of 3500 / 1024 = 3.418 is shown as "3.42
        // KB".
        val first = File(dir, "sample_audio_1.wav").apply { writeBytes(ByteArray(1000)) }
        val second = File(dir, "sample_audio_2.wav").apply { writeBytes(ByteArray(2500)) }

        val storage = Start.start(DownloadedAudioListActivity::class.java).get()
        val size = storage.findViewById<AppCompatTextView>(R.id.txt_Downloaded_Audio_Size)
        val rv = storage.findViewById<RecyclerView>(R.id.rv_Downloaded_Audio)
        assertEquals(2, rv.adapter!!.itemCount)
        // The header size is computed from the files on disk, matching the two sizes written
        // above.
        assertEquals("3.42 KB", size.text.toString())

        // The newest download comes first: deleting it removes its file and its record.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Measuring and laying out the RecyclerView binds its rows, so
        // findViewHolderForAdapterPosition can return one.
        rv.layout(0, 0, 1080, 1920)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // Row 0 is the 2500-byte file: 2500 / 1024 = 2.441, shown as "2.44 KB".
        assertEquals("2.44 KB", row.findViewById<AppCompatTextView>(R.id.txt_Row_Storage_Audio_Size).text.toString())
        // The close icon deletes with no confirmation, removing the file and the row.
        row.findViewById<View>(R.id.img_Row_Storage_Audio_Close).performClick()
        Start.idle()
        assertFalse(second.exists())
        assertEquals(1, rv.adapter!!.itemCount)
        // Only the 1000-byte file is left: 1000 / 1024 = 0.977, shown as "0.98 KB".
        assertEquals("0.98 KB", size.text.toString())

        // Delete all asks for confirmation. The positive button removes the remaining file and
        // empties the list.
        storage.findViewById<View>(R.id.btn_Downloaded_Audio_DeleteAll).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
        assertFalse(first.exists())
        assertEquals(0, rv.adapter!!.itemCount)
        // With no downloads left, the empty holder replaces the list layout.
        assertEquals(View.VISIBLE, storage.findViewById<View>(R.id.layout_Downloaded_Audio_EmptyHolder).visibility)
        assertEquals(View.GONE, storage.findViewById<View>(R.id.layout_Downloaded_Audio).visibility)
    }
}
