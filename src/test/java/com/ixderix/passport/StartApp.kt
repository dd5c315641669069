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
import android.widget.EditText
import android.widget.Spinner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ixderix.passport.testing.FakeAndroidKeyStore
import com.ixderix.passport.testing.layOutCompose
import com.ixderix.passport.testing.online
import com.ixderix.passport.testing.semanticsNodes
import com.ixderix.passport.testing.shownTexts
import com.ixderix.passport.testing.startPicasso
import com.ixderix.passport.testing.tapShown
import com.ixderix.passport.views.CaptchaImageView
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts the stand-in server, launches the launcher
 * `screen.splash.SplashActivity` as a fresh install, follows each activity the app starts, saves
 * each screen as target/screens/NN_Name.png and prints its texts. Not a test: its name keeps it
 * out of `mvn test`; run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * `-Dstart.screens=N` bounds the walk (default 30).
 *
 * `-Dstart.walk="step; step; ..."` (or `-Dstart.walk=@FILE`, a step a line, `#` comments) walks on as a
 * user would once the app waits for input, each step on the screen in front (an open dialog first),
 * waiting up to 20 s for what it names:
 * - `tap X`: taps the view with id name X, or the view, Compose element or dialog button showing text X;
 * - `type X=VALUE`: types VALUE into the field with id name X (or a field inside it) or hint X;
 *   `{code:MAIL}` in VALUE is the newest one-time code the stand-in server mailed to MAIL (its log shows it);
 * - `pick X=TEXT`: chooses the first entry of spinner X that shows TEXT;
 * - `captcha SHAPE`: ticks the captcha images that show SHAPE (the stand-in server's log names the shape to tick).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val outDir = File(System.getProperty("start.out", "target/screens"))
    private val max = System.getProperty("start.screens", "30").toInt()
    private var n = 0
    private val answered = mutableSetOf<Any>()
    private val saved = mutableSetOf<Activity>()
    private lateinit var server: StandInServer

    @Test
    fun start() {
        server = StandInServer.start(0)
        System.setProperty("passport.server", server.url())
        println("stand-in server at ${server.url()}")
        outDir.mkdirs()
        // frames advance with the clock only, so endless animations (home) don't hold the looper
        ShadowChoreographer.setPaused(true)
        // what a device has and the host lacks: a key store, a network with internet, Picasso's provider started
        FakeAndroidKeyStore.install()
        val app = ApplicationProvider.getApplicationContext<App>()
        online(app)
        startPicasso(app)
        try {
            var activity: Activity? = open(Intent().setClassName(
                "com.ixderix.passport", "com.ixderix.passport.screen.splash.SplashActivity"))
            activity = follow(activity, 10_000)
            val walk = System.getProperty("start.walk", "")
            val steps = (if (walk.startsWith("@")) File(walk.substring(1)).readText() else walk)
                .split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            for (step in steps) {
                if (activity == null || n >= max) break
                println("-> $step")
                activity = perform(activity, step)
                activity = follow(activity, 3_000)
            }
            activity?.let { save(it, "%02d_%s_end".format(n, it.javaClass.simpleName)) }
        } finally {
            server.stop()
            stopKoin()
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        n++
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lets [first] settle and saves it; follows each activity it starts (up to the bound). */
    private fun follow(first: Activity?, waitMs: Long): Activity? {
        var activity = first ?: return null
        while (true) {
            val next = settle(activity, waitMs)
            if (saved.add(activity)) save(activity, "%02d_%s".format(n, activity.javaClass.simpleName))
            if (next == null || n >= max) return if (next == null) activity else null
            activity = open(next)
        }
    }

    /**
     * Runs the main looper (and the app's background work) until the activity starts another, or
     * [waitMs] pass. A runtime permission prompt is answered "deny", as a user may.
     */
    private fun settle(activity: Activity, waitMs: Long): Intent? {
        val shadow = shadowOf(activity)
        val end = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < end) {
            shadow.lastRequestedPermission?.takeIf { answered.add(it) }?.let {
                activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                    IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            }
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            shadow.nextStartedActivity?.let { if (it.component != null) return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Carries out [step] once its target shows, following the activities started meanwhile. */
    private fun perform(start: Activity, step: String): Activity? {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "")
        val name = arg.substringBefore('=')
        val value = arg.substringAfter('=', "")
        var activity = start
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            val done = when (verb) {
                "tap" -> tap(activity, arg)
                "type" -> field(activity, name)?.let { f -> typed(value)?.let { type(f, it); true } } ?: false
                "pick" -> pick(activity, name, value)
                "captcha" -> captcha(activity, arg)
                else -> error("unknown step: $step")
            }
            if (done) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
                return activity
            }
            val next = settle(activity, 300) ?: continue
            if (saved.add(activity)) save(activity, "%02d_%s".format(n, activity.javaClass.simpleName))
            if (n >= max) return null
            activity = open(next)
        }
        println("!! nothing for \"$step\" on ${activity.javaClass.simpleName}: ${roots(activity).flatMap { shownTexts(it) }}")
        return null
    }

    /** Types into the field and leaves it (forms take a value when focus leaves). */
    private fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        field.onFocusChangeListener?.onFocusChange(field, false)
    }

    private fun typed(value: String): String? {
        val codes = Regex("\\{code:([^}]*)\\}")
        if (codes.findAll(value).any { server.store().lastCode(it.groupValues[1]) == null }) return null
        return codes.replace(value) { server.store().lastCode(it.groupValues[1])!! }
    }

    /** The open dialogs' windows (top first), then the activity's. */
    private fun roots(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().mapNotNull { it.window?.decorView } +
            activity.window.decorView

    private fun byId(activity: Activity, name: String): View? {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName).takeIf { it != 0 } ?: return null
        return roots(activity).firstNotNullOfOrNull { r -> find(r) { it.id == id && it.isShown } }
    }

    private fun tap(activity: Activity, x: String): Boolean {
        byId(activity, x)?.let { it.performClick(); return true }
        return tapShown(roots(activity), x)
    }

    private fun field(activity: Activity, x: String): EditText? =
        byId(activity, x)?.let { v -> find(v) { it is EditText } as EditText? }
            ?: roots(activity).firstNotNullOfOrNull { r -> find(r) { it is EditText && it.isShown && it.hint?.toString() == x } as EditText? }

    private fun pick(activity: Activity, x: String, text: String): Boolean {
        val spinner = byId(activity, x) as? Spinner ?: return false
        val adapter = spinner.adapter ?: return false
        for (i in 0 until adapter.count) {
            if (shownTexts(adapter.getView(i, null, spinner)).any { it.contains(text) }) {
                spinner.setSelection(i)
                return true
            }
        }
        return false
    }

    private fun captcha(activity: Activity, shape: String): Boolean {
        val images = mutableListOf<View>()
        roots(activity).forEach { r -> collect(r, images) { it is CaptchaImageView && it.isShown } }
        if (images.isEmpty() || images.any { (it as CaptchaImageView).svg == null }) return false
        images.filter { (it as CaptchaImageView).svg!!.contains("<title>$shape</title>") }.forEach { it.performClick() }
        return true
    }

    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        File(outDir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shown = roots(activity).flatMap { r ->
            layOutCompose(r)
            shownTexts(r) + semanticsNodes(r).flatMap { s -> s.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
        println("== $name: ${shown.distinct().joinToString(" | ")}")
    }

    private fun find(view: View, test: (View) -> Boolean): View? =
        mutableListOf<View>().also { collect(view, it, test) }.firstOrNull()

    private fun collect(view: View, out: MutableList<View>, test: (View) -> Boolean) {
        if (view.visibility != View.VISIBLE) return
        if (test(view)) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out, test)
    }
}
