package com.ixderix.passport

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.ixderix.passport.testing.FakeAndroidKeyStore
import com.ixderix.passport.testing.installBrowser
import com.ixderix.passport.testing.layOutCompose
import com.ixderix.passport.testing.online
import com.ixderix.passport.testing.semanticsNodes
import com.ixderix.passport.testing.shownTexts
import com.ixderix.passport.testing.startPicasso
import com.ixderix.passport.testing.tapTarget
import com.ixderix.passport.views.CaptchaImageView
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.io.File
import java.net.CookieManager
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts the stand-in server, launches the launcher
 * `screen.splash.SplashActivity` as a fresh install, follows each activity the app starts, saves
 * each screen (with its open dialogs) as target/screens/NN_Name.png and prints its texts. Not a test:
 * its name keeps it out of `mvn test`; run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * `-Dstart.screens=N` bounds the walk (default 30).
 *
 * It keeps the activities as a device's task does: the one a new one covers is paused and stopped
 * (only paused under a translucent one), the one under a finished one resumes (with the result it
 * asked for), a finished one is destroyed; launch modes and the CLEAR_TOP / SINGLE_TOP / CLEAR_TASK
 * flags are followed. A VIEW of an http(s) URL goes to the device's browser: it fetches the URL from
 * the stand-in server following redirects, hands a redirect to an app's scheme back as a BROWSABLE
 * VIEW, else prints the URL it shows and the user comes back.
 *
 * `-Dstart.walk="step; step; ..."` (or `-Dstart.walk=@FILE`, a step a line, `#` comments) walks on as a
 * user would once the app waits for input, each step on the screen in front (an open dialog first),
 * waiting up to 20 s for what it names:
 * - `tap X`: taps the view with id name X, or the view, Compose element or dialog button showing text X;
 * - `type X=VALUE`: types VALUE into the field with id name X (or a field inside it) or hint X, or into
 *   the Compose text field labelled X (a label or placeholder in it, or a text just before it), a
 *   character at a time as a keyboard does (into the field that has the focus);
 *   `{code:MAIL}` in VALUE is the newest one-time code the stand-in server mailed to MAIL (its log shows it);
 * - `pick X=TEXT`: chooses the first entry of spinner X that shows TEXT; `pick date=YYYY-MM-DD` sets the
 *   date picker shown to that date;
 * - `captcha SHAPE`: ticks the captcha images that show SHAPE (the stand-in server's log names the shape to tick);
 * - `back`: the system back key.
 * A tap or typing on a view that is disabled or hidden does nothing: a `!!` line says so
 * and the walk goes on.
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
    private val app: App get() = ApplicationProvider.getApplicationContext()

    /** An activity of the task, with the intent that started it, its request code and the activity that asked. */
    private class Shown(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int, val caller: Activity?) {
        val activity: Activity get() = controller.get()
        var state = State.NEW
    }
    private enum class State { NEW, STARTED, RESUMED, STOPPED }

    /** The task, bottom first. */
    private val stack = mutableListOf<Shown>()
    private val top: Activity? get() = stack.lastOrNull()?.activity
    /** The newest activity made (its shadow reads what the app started). */
    private var created: Activity? = null
    private val browser = CookieManager()

    @Test
    fun start() {
        server = StandInServer.start(0)
        System.setProperty("passport.server", server.url())
        println("stand-in server at ${server.url()}")
        outDir.mkdirs()
        // frames advance with the clock only, so endless animations (home) don't hold the looper
        ShadowChoreographer.setPaused(true)
        // what a device has and the host lacks: a key store, a network with internet, Picasso's provider started, a browser
        FakeAndroidKeyStore.install()
        online(app)
        startPicasso(app)
        installBrowser(app)
        try {
            launch(Intent().setClassName("com.ixderix.passport", "com.ixderix.passport.screen.splash.SplashActivity"), -1)
            var going = follow(10_000)
            val walk = System.getProperty("start.walk", "")
            val steps = (if (walk.startsWith("@")) File(walk.substring(1)).readText() else walk)
                .split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            for (step in steps) {
                if (!going) break
                println("-> $step")
                going = perform(step) && follow(3_000)
            }
            top?.let { save(it, "%02d_%s_end".format(n, it.javaClass.simpleName)) }
        } finally {
            server.stop()
            stopKoin()
        }
    }

    /** Lets the top activity settle and saves it; follows what it starts and finishes. False once no screen is left or the bound is reached. */
    private fun follow(waitMs: Long): Boolean {
        while (true) {
            val activity = top ?: return false.also { println("== no screen left: the app is closed") }
            val changed = settle(activity, waitMs)
            if (saved.add(activity)) save(activity, "%02d_%s".format(n, activity.javaClass.simpleName))
            if (!changed) return true
            if (n >= max) return false
            advance()
        }
    }

    /**
     * Runs the main looper (and the app's background work) until an activity is started or finishes, or
     * [waitMs] pass. A runtime permission prompt is answered "deny", as a user may.
     */
    private fun settle(activity: Activity, waitMs: Long): Boolean {
        val shadow = shadowOf(activity)
        val end = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < end) {
            shadow.lastRequestedPermission?.takeIf { answered.add(it) }?.let {
                activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions,
                    IntArray(it.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            }
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            if (shadowOf(app).peekNextStartedActivity() != null || stack.any { it.activity.isFinishing }) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Starts what the app started (oldest first, and what those start as they come up), then lets the finished activities go. */
    private fun advance() {
        while (shadowOf(app).peekNextStartedActivity() != null) {
            val started = generateSequence { shadowOf(created!!).nextStartedActivityForResult }.toList().reversed()
            shadowOf(app).clearNextStartedActivities()
            for (it in started) launch(it.intent, it.requestCode)
        }
        sweep()
    }

    /** Starts [started] as a device would: the browser for a web page, else the activity it names or resolves to. */
    private fun launch(started: Intent, requestCode: Int) {
        val uri = started.data
        // the permission prompt is answered where it is asked (settle)
        if (started.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return
        if (started.action == Intent.ACTION_VIEW && uri?.scheme in listOf("http", "https") && started.component?.packageName != app.packageName) {
            return browse(uri.toString())
        }
        val intent = if (started.component != null) started else {
            val info = app.packageManager.resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
            if (info?.packageName != app.packageName) return println("!! nothing on the device takes $started")
            Intent(started).setClassName(info.packageName, info.name)
        }
        val name = intent.component!!.className
        val mode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrDefault(ActivityInfo.LAUNCH_MULTIPLE)
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.activity.finish() }
        val same = stack.lastOrNull { it.activity.javaClass.name == name && !it.activity.isFinishing }
        val reused = when {
            same == null -> null
            flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE -> {
                stack.drop(stack.indexOf(same) + 1).forEach { it.activity.finish() }
                if (flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE) same else null.also { same.activity.finish() }
            }
            same === stack.last() && (flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TOP) -> same
            else -> null
        }
        if (reused != null) {
            // the one in front pauses; the reused one gets the intent, then comes to the front as the ones above it go
            stack.last().takeIf { it.state == State.RESUMED }?.let { it.controller.pause(); it.state = State.STARTED }
            if (reused.state == State.STOPPED) { reused.controller.restart(); reused.state = State.STARTED }
            reused.controller.newIntent(intent)
            sweep()
            arrange()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        stack += Shown(Robolectric.buildActivity(cls, intent), started, requestCode, top).also { created = it.activity }
        arrange()
    }

    /**
     * Brings each activity to the state a device gives it: the top resumed, those seen under a
     * translucent one started (paused), the others stopped; all stopped while [covered] (the browser
     * in front). In a device's order: the one leaving the front pauses, the new front comes up, then
     * the hidden ones stop.
     */
    private fun arrange(covered: Boolean = false) {
        val want = HashMap<Shown, State>()
        var seen = !covered
        for ((i, s) in stack.withIndex().reversed()) {
            want[s] = if (!seen) State.STOPPED else if (i == stack.lastIndex) State.RESUMED else State.STARTED
            if (seen && !translucent(s.activity)) seen = false
        }
        stack.filter { it.state == State.RESUMED && want[it] != State.RESUMED }.forEach { it.controller.pause(); it.state = State.STARTED }
        stack.filter { it.state == State.NEW }.forEach { it.controller.setup(); it.state = State.RESUMED; n++ }
        stack.filter { it.state == State.STOPPED && want[it] != State.STOPPED }.forEach { it.controller.restart(); it.state = State.STARTED }
        stack.filter { it.state == State.STARTED && want[it] == State.RESUMED }.forEach {
            it.controller.resume(); it.state = State.RESUMED
            // back in front: a screen reached again
            if (saved.remove(it.activity)) n++
        }
        stack.filter { it.state != State.STOPPED && want[it] == State.STOPPED }.forEach {
            if (it.state == State.RESUMED) it.controller.pause()
            it.controller.stop(); it.state = State.STOPPED
        }
    }

    /** Finished activities go: the one leaving the front pauses, each caller gets its result, the new front resumes, then they are destroyed. */
    private fun sweep() {
        val gone = stack.filter { it.activity.isFinishing }
        if (gone.isEmpty()) return
        stack.removeAll(gone)
        gone.filter { it.state == State.RESUMED }.forEach { it.controller.pause(); it.state = State.STARTED }
        for (g in gone.filter { it.requestCode >= 0 }) {
            val caller = g.caller?.takeIf { c -> stack.any { it.activity === c } } ?: continue
            shadowOf(caller).receiveResult(g.intent, shadowOf(g.activity).resultCode, shadowOf(g.activity).resultIntent)
        }
        arrange()
        gone.forEach { if (it.state == State.STARTED) it.controller.stop(); it.controller.destroy() }
    }

    private fun translucent(activity: Activity): Boolean =
        activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run { getBoolean(0, false).also { recycle() } }

    /**
     * The device's browser: fetches [url] from the stand-in server (the host `passport.server` maps
     * every host to), following redirects with its own cookies. A redirect to an app's scheme comes
     * back to the app as a BROWSABLE VIEW; else the browser shows the page and the user comes back.
     */
    private fun browse(url: String) {
        arrange(covered = true)
        var at = URI(url)
        repeat(10) {
            val local = URI(at.toString().replaceFirst(Regex("^https?://[^/?#]*"), server.url()))
            val connection = local.toURL().openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            browser.get(local, emptyMap()).forEach { (k, v) -> v.forEach { connection.addRequestProperty(k, it) } }
            val code = connection.responseCode
            browser.put(local, connection.headerFields.filterKeys { it != null })
            val location = connection.getHeaderField("Location")
            connection.disconnect()
            println("[browser] GET $at -> $code")
            if (code !in 300..399 || location == null) {
                println("[browser] shows $at; the user comes back to the app")
                return arrange()
            }
            at = at.resolve(location)
            if (at.scheme != "http" && at.scheme != "https") {
                println("[browser] hands $at to the app")
                launch(Intent(Intent.ACTION_VIEW, Uri.parse(at.toString())).addCategory(Intent.CATEGORY_BROWSABLE), -1)
                return arrange()
            }
        }
        println("!! [browser] too many redirects at $at")
        arrange()
    }

    /** Carries out [step] once its target shows, following the activities started meanwhile. False ends the walk. */
    private fun perform(step: String): Boolean {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "")
        val name = arg.substringBefore('=')
        val value = arg.substringAfter('=', "")
        val end = System.currentTimeMillis() + 20_000
        var refusedSince = 0L
        while (System.currentTimeMillis() < end) {
            val activity = top ?: return false
            // "" done, a text why the user can't, null nothing to act on yet
            val outcome = when (verb) {
                "tap" -> tap(activity, arg)
                "type" -> typed(value)?.let { type(activity, name, it) }
                "pick" -> pick(activity, name, value)
                "captcha" -> captcha(activity, arg)
                "back" -> back(activity)
                else -> error("unknown step: $step")
            }
            if (outcome == "") {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
                return true
            }
            // a view may be enabled or shown a moment later; after 3 s the user gives up on it
            if (outcome == null) refusedSince = 0L else if (refusedSince == 0L) refusedSince = System.currentTimeMillis()
            if (outcome != null && System.currentTimeMillis() - refusedSince > 3_000) {
                println("!! $step: $outcome; nothing happens")
                return true
            }
            if (!settle(activity, 300)) continue
            if (saved.add(activity)) save(activity, "%02d_%s".format(n, activity.javaClass.simpleName))
            if (n >= max) return false
            advance()
        }
        println("!! nothing for \"$step\" on ${top?.javaClass?.simpleName}: ${top?.let { shown(it) }}")
        return false
    }

    /** Why a user can't act on [view], or null if they can. */
    private fun blocked(view: View, what: String): String? = when {
        !view.isShown -> "$what is hidden"
        !view.isEnabled -> "$what is disabled"
        else -> null
    }

    private fun tap(activity: Activity, x: String): String? {
        byId(activity, x)?.let { v -> return blocked(v, x) ?: "".also { v.performClick() } }
        // else what shows x and takes a tap; a view that handles its own click (a tab) counts too
        val target = tapTarget(roots(activity), x) ?: roots(activity).firstNotNullOfOrNull { r ->
            find(r) { it is TextView && it.text?.toString() == x }?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } }
        }
        return when (target) {
            is View -> blocked(target, "\"$x\"") ?: "".also { target.performClick() }
            is SemanticsNode -> if (SemanticsProperties.Disabled in target.config) "\"$x\" is disabled"
                else "".also { target.config[SemanticsActions.OnClick].action?.invoke() }
            else -> null
        }
    }

    /** Types [text] into the field [x] names: a view's text box, else a Compose text field. */
    private fun type(activity: Activity, x: String, text: String): String? {
        val roots = roots(activity)
        val field = byId(activity, x)?.let { v -> find(v, shownOnly = false) { it is EditText } }
            ?: roots.firstNotNullOfOrNull { r -> find(r) { it is EditText && it.hint?.toString() == x } }
        if (field != null) return blocked(field, x) ?: "".also { type(field as EditText, text) }
        for (root in roots) {
            val node = composeField(root, x) ?: continue
            return if (SemanticsProperties.Disabled in node.config) "the field \"$x\" is disabled"
                else "".also { typeCompose(root, node, text) }
        }
        return null
    }

    /** Types into the field and leaves it (forms take a value when focus leaves). */
    private fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        field.onFocusChangeListener?.onFocusChange(field, false)
    }

    /** The Compose text field [x] labels: the one around a label or placeholder showing [x], else the first one after the text [x]. */
    private fun composeField(root: View, x: String): SemanticsNode? {
        val nodes = semanticsNodes(root)
        val i = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == x } }
        if (i < 0) return null
        return generateSequence(nodes[i]) { it.parent }.firstOrNull { SemanticsActions.SetText in it.config }
            ?: nodes.drop(i).firstOrNull { SemanticsActions.SetText in it.config }
    }

    /** Focuses [field], then enters [text] a character at a time into the field that has the focus, as a keyboard does. */
    private fun typeCompose(root: View, field: SemanticsNode, text: String) {
        (field.config.getOrNull(SemanticsActions.RequestFocus) ?: field.config.getOrNull(SemanticsActions.OnClick))?.action?.invoke()
        for ((i, c) in text.withIndex()) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            layOutCompose(root)
            val focused = semanticsNodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true && SemanticsActions.SetText in it.config }
                ?: return println("!! no text field has the focus; \"${text.substring(i)}\" not typed")
            val insert = focused.config.getOrNull(SemanticsActions.InsertTextAtCursor)?.action
            if (insert != null) insert(AnnotatedString(c.toString()))
            else focused.config[SemanticsActions.SetText].action?.invoke(AnnotatedString((focused.config.getOrNull(SemanticsProperties.EditableText)?.text ?: "") + c))
        }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    private fun typed(value: String): String? {
        val codes = Regex("\\{code:([^}]*)\\}")
        if (codes.findAll(value).any { server.store().lastCode(it.groupValues[1]) == null }) return null
        return codes.replace(value) { server.store().lastCode(it.groupValues[1])!! }
    }

    /** The dialogs open over [activity], top first. */
    private fun dialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } === activity
    }.reversed()

    /** The open dialogs' windows (top first), then the activity's; their Compose content laid out as a drawn frame would be. */
    private fun roots(activity: Activity): List<View> =
        (dialogs(activity).mapNotNull { it.window?.decorView } + activity.window.decorView).onEach { layOutCompose(it) }

    /** The view with id name [x] under the roots: a shown one first. */
    private fun byId(activity: Activity, x: String): View? {
        val id = activity.resources.getIdentifier(x, "id", activity.packageName).takeIf { it != 0 } ?: return null
        val all = roots(activity).flatMap { r -> mutableListOf<View>().also { collect(r, it, shownOnly = false) { v -> v.id == id } } }
        return all.firstOrNull { it.isShown } ?: all.firstOrNull()
    }

    private fun pick(activity: Activity, x: String, text: String): String? {
        val date = Regex("(\\d{4})-(\\d{2})-(\\d{2})").matchEntire(text)
        if (x == "date" && date != null) {
            val picker = roots(activity).firstNotNullOfOrNull { r -> find(r) { it is DatePicker } } as DatePicker? ?: return null
            val (y, m, d) = date.destructured
            picker.updateDate(y.toInt(), m.toInt() - 1, d.toInt())
            return ""
        }
        val spinner = byId(activity, x) as? Spinner ?: return null
        blocked(spinner, x)?.let { return it }
        val adapter = spinner.adapter ?: return null
        for (i in 0 until adapter.count) {
            if (shownTexts(adapter.getView(i, null, spinner)).any { it.contains(text) }) {
                spinner.setSelection(i)
                return ""
            }
        }
        return null
    }

    private fun captcha(activity: Activity, shape: String): String? {
        val images = mutableListOf<View>()
        roots(activity).forEach { r -> collect(r, images) { it is CaptchaImageView && it.isShown } }
        if (images.isEmpty() || images.any { (it as CaptchaImageView).svg == null }) return null
        images.filter { (it as CaptchaImageView).svg!!.contains("<title>$shape</title>") }.forEach { it.performClick() }
        return ""
    }

    /** The system back key, pressed and released on the window in front (an open dialog first). */
    private fun back(activity: Activity): String {
        val window = roots(activity).first()
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        return ""
    }

    private fun save(activity: Activity, name: String) {
        val roots = roots(activity)
        val root = roots.last()
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // the open dialogs over it, as their windows lie: dimmed behind, centred (or at the bottom)
        for (dialog in dialogs(activity).reversed()) {
            val window = dialog.window ?: continue
            val view = window.decorView
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((window.attributes.dimAmount * 255).toInt(), 0, 0, 0))
            val bottom = window.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM
            canvas.save()
            canvas.translate((w - view.width) / 2f, if (bottom) (h - view.height).toFloat() else (h - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        File(outDir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val open = dialogs(activity).size
        println("== $name${if (open > 0) " ($open dialog${if (open > 1) "s" else ""} open)" else ""}: ${shown(activity).joinToString(" | ")}")
    }

    /** The texts on screen: views' and Compose elements'. */
    private fun shown(activity: Activity): List<String> = roots(activity).flatMap { r ->
        shownTexts(r) + semanticsNodes(r).flatMap { s -> s.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }.distinct()

    private fun find(view: View, shownOnly: Boolean = true, test: (View) -> Boolean): View? =
        mutableListOf<View>().also { collect(view, it, shownOnly, test) }.firstOrNull()

    private fun collect(view: View, out: MutableList<View>, shownOnly: Boolean = true, test: (View) -> Boolean) {
        if (shownOnly && view.visibility != View.VISIBLE) return
        if (test(view)) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out, shownOnly, test)
    }
}
