/*
 * Plays the host's part when the app is started here: it creates SolteTorApp, starts the manifest's
 * MAIN/LAUNCHER activity as a device would, follows each activity that a screen starts to the next,
 * prints each screen's visible texts and writes a PNG of it to target/screens; a screen that starts
 * nothing goes on by a tap on its button, as on the first launch's welcome. The server
 * replacement in stubs/server runs beside it. Its name is outside surefire's default includes, so
 * it runs only when asked for: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.soltetor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.soltetor.start.Start
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Before
    fun startServer() = Start.startServer()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun start() {
        val app = Start.app
        println("Started ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null && screen < MAX_SCREENS) {
            if (intent.component == null) {
                // A system screen (a permission request, a store page) is not the app's: noted, skipped.
                println("  system: ${intent.action} ${intent.data ?: ""}")
                intent = shadowOf(app).nextStartedActivity
                continue
            }
            val name = intent.component!!.className
            val cls = Class.forName(name).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            Start.idle(3)
            screen++
            println("== Screen $screen: ${cls.simpleName}")
            texts(activity.window.decorView).forEach { println("  $it") }
            println("  picture: ${picture(activity, "%02d-%s".format(screen, cls.simpleName))}")
            intent = shadowOf(app).nextStartedActivity
            if (intent == null) {
                // A screen that waits for its user (the first launch's welcome) goes on when its
                // button is tapped, as a user would.
                val button = buttons(activity.window.decorView).firstOrNull() ?: break
                println("  tap: ${button.text}")
                button.performClick()
                Start.idle(3)
                intent = shadowOf(app).nextStartedActivity
            }
        }
    }

    private fun buttons(view: View): List<Button> = when {
        !view.isShown -> emptyList()
        view is Button -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun picture(activity: Activity, name: String): String {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private companion object {
        const val MAX_SCREENS = 8
    }
}
