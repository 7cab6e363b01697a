/*
 * Small steps the screen tests of settings, search and welcome share: start a screen with the intent
 * its caller builds, let the main looper (and the server replacement's replies) run, and read the
 * next started intent and the stored settings.
 */
package com.soltetor.setting

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.soltetor.preferences.StoreAppData
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

object Screens {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    val appData: StoreAppData get() = StoreAppData(app)

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { idle() }

    fun idle(seconds: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (seconds > 0) looper.idleFor(Duration.ofSeconds(seconds)) else looper.idle()
    }

    /** Idles the main looper until [done] holds, giving background work (network, IO) time. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun nextStartedClass(): String? = nextStarted()?.component?.className
}
