/*
 * What the reading tests share: starting a screen and idling the main looper, finding views by id
 * name, the intent the app's callers build for a title, and reading the app's database.
 */
package com.soltetor.reading

import android.app.Activity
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

object Reading {
    val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idle()
        if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    private var serviceFor: Any? = null

    /** What the system does for a screen's bindService: MusicService's onBind, its binder to the connection. */
    private fun serveMusicService() {
        if (serviceFor === app) return
        val intent = Intent(app, MusicService::class.java)
        val binder = Robolectric.buildService(MusicService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), binder)
        serviceFor = app
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent): T {
        serveMusicService()
        val activity = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()
        idle(1)
        return activity
    }

    fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    fun view(root: View, name: String): View = root.findViewById(id(name))

    fun text(root: View, name: String) = (view(root, name) as TextView).text.toString()

    /** The title as the app reads it for a caller that opens it with an "object" extra. */
    fun title(titleId: Int): DBPdfDataObject {
        val cursor = MyDbSource(app).getQueryResult(DBQuery.strQueryWhareTitle(titleId))
        cursor.moveToFirst()
        return DBValueManager.getObjectFromCursor(cursor).also { cursor.close() }
    }

    fun objectIntent(titleId: Int) = Intent().putExtra("object", title(titleId))

    /** Idles the main looper until the condition holds, for work the app does on other threads. */
    fun waitFor(what: String, seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The server replacement on its port, which other builds on this machine may hold for a while. */
    fun startServer() {
        val end = System.currentTimeMillis() + 180_000
        while (true) {
            try {
                return StubServer.start(StubServer.DEFAULT_PORT)
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    fun execute(sql: String) = MyDbSource(app).executeSQL(sql)

    fun scalar(sql: String): Int {
        val cursor = MyDbSource(app).getQueryResult(sql)
        cursor.moveToFirst()
        return cursor.getInt(0).also { cursor.close() }
    }
}
