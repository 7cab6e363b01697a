/*
 * What the start tests share: the launcher intent, starting a screen with the intent its caller
 * builds, the main looper and background work, and the next screen started.
 */
package com.soltetor.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.preferences.StoreAppData
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

object Start {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    val appData get() = StoreAppData(app)

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The first and what's-new screens already seen, as after the first launch. */
    fun seen() = appData.run { saveIsFirstTimeLaunch(true); saveIsWhatsNewLaunch(true) }

    private val started = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { started += it }.setup().also { idle() }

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

    /** Idles the main looper until [done] holds, giving background work (server, IO) time. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /** The next started screen of the app (system screens such as permission requests skipped). */
    fun next(): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component != null) return intent
        }
    }

    fun title(titleId: Int): DBPdfDataObject =
        MyDbSource(app).getQueryResult(DBQuery.strQueryWhareTitle(titleId)).use { it.moveToLast(); DBValueManager.getObjectFromCursor(it) }
}
