/*
 * What the tests share: the launcher intent, starting a screen with the intent its caller builds
 * (MusicService served for its bind as the system does), the main looper and background work, the
 * next screen started, the Dashboard past the first launch on a tab, the server replacement on its
 * port, finding views by id name, and reading the app's database.
 */
package com.soltetor.start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.media.services.MusicService
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.utils.Constant
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

object Start {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    val appData get() = StoreAppData(app)

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The first and what's-new screens already seen, as after the first launch. */
    fun seen() = appData.run { saveIsFirstTimeLaunch(true); saveIsWhatsNewLaunch(true) }

    private val started = mutableListOf<ActivityController<*>>()

    private var musicService: Pair<Application, MusicService>? = null

    /** What the system does for a screen's bindService: MusicService's onBind, its binder to the connection. */
    fun serveMusicService(): MusicService {
        musicService?.takeIf { it.first === app }?.let { return it.second }
        val intent = Intent(app, MusicService::class.java)
        val service = Robolectric.buildService(MusicService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), service.onBind(intent))
        musicService = app to service
        return service
    }

    /** Starts [cls] with [intent] and lets the main looper run for [seconds]. */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls), seconds: Long = 0): ActivityController<T> {
        serveMusicService()
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).also { started += it }.setup().also { idle(seconds) }
    }

    /**
     * The Dashboard past the first launch (its onboarding seen, the permission screens its start
     * asks for passed), run for [seconds] and then on its tab [tab].
     */
    fun dashboardOnTab(tab: Int, seconds: Long = 0): ActivityController<DashboardActivity> {
        // The Dashboard measures the display through its locale-wrapped context, which has none here.
        Constant.nWidth = app.resources.displayMetrics.widthPixels
        Constant.nHeight = app.resources.displayMetrics.heightPixels
        appData.saveFeedsOnboardDialogShown(true)
        val controller = start(DashboardActivity::class.java, seconds = seconds)
        while (nextStarted() != null) Unit
        controller.get().tabDashboard!!.getTabAt(tab)!!.select()
        return controller
    }

    /**
     * Ends the screens a test started: the app's shared LiveData (foreground, feed flag) outlive a
     * test, and a screen left running would still answer them in the next one.
     */
    fun close() {
        started.forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    fun idle(seconds: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (seconds > 0) looper.idleFor(Duration.ofSeconds(seconds)) else looper.idle()
    }

    /** Runs the main looper until [done] holds, letting background work (server, IO, workers) finish. */
    fun waitFor(what: String = "the condition", seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The next started intent, system screens (permission requests, settings) included. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The next started screen of the app (system screens such as permission requests skipped). */
    fun next(): Intent? {
        while (true) {
            val intent = nextStarted() ?: return null
            if (intent.component != null) return intent
        }
    }

    /** Starts the server replacement, waiting while another build on this machine holds its port. */
    fun startServer() {
        val end = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                return StubServer.start(StubServer.DEFAULT_PORT)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
    }

    /** The title as the app reads it for a caller (the last row of its query). */
    fun title(titleId: Int): DBPdfDataObject =
        MyDbSource(app).getQueryResult(DBQuery.strQueryWhareTitle(titleId)).use { it.moveToLast(); DBValueManager.getObjectFromCursor(it) }

    /** The intent of a caller that opens the title with an "object" extra. */
    fun objectIntent(titleId: Int) = Intent().putExtra("object", title(titleId))

    fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    fun view(root: View, name: String): View = root.findViewById(id(name))

    fun text(root: View, name: String) = (view(root, name) as TextView).text.toString()

    fun execute(sql: String) = MyDbSource(app).executeSQL(sql)

    fun scalar(sql: String): Int = MyDbSource(app).getQueryResult(sql).use { it.moveToFirst(); it.getInt(0) }
}
