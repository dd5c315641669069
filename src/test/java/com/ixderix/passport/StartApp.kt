package com.ixderix.passport

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts the stand-in server, launches the launcher
 * `screen.splash.SplashActivity` as a fresh install, follows each activity the app starts, saves
 * each screen as target/screens/NN_Name.png and prints its texts. Not a test: its name keeps it
 * out of `mvn test`; run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * `-Dstart.screens=N` bounds the walk (default 8).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val outDir = File(System.getProperty("start.out", "target/screens"))

    @Test
    fun start() {
        val server = StandInServer.start(0)
        System.setProperty("passport.server", server.url())
        println("stand-in server at ${server.url()}")
        outDir.mkdirs()
        try {
            var intent: Intent? = Intent().setClassName(
                "com.ixderix.passport", "com.ixderix.passport.screen.splash.SplashActivity")
            val max = System.getProperty("start.screens", "8").toInt()
            var n = 0
            while (intent != null && n < max) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<out Activity>
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                val next = settle(activity)
                n++
                save(activity, "%02d_%s".format(n, cls.simpleName))
                intent = next
            }
        } finally {
            server.stop()
            stopKoin()
        }
    }

    /**
     * Runs the main looper (and the app's background work) until the activity starts another, or 10 s
     * pass. A runtime permission prompt is answered "deny", as a user may.
     */
    private fun settle(activity: Activity): Intent? {
        val shadow = shadowOf(activity)
        val end = System.currentTimeMillis() + 10_000
        var answered = false
        while (System.currentTimeMillis() < end) {
            shadow.lastRequestedPermission?.takeIf { !answered }?.let {
                answered = true
                activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                    IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            }
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            shadow.nextStartedActivity?.let { if (it.component != null) return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        File(outDir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("== $name: ${texts.joinToString(" | ")}")
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
