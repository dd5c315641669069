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
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ixderix.passport.testing.FakeAndroidKeyStore
import com.ixderix.passport.testing.installBrowser
import com.ixderix.passport.testing.layOutCompose
import com.ixderix.passport.testing.online
import com.ixderix.passport.testing.semanticsNodes
import com.ixderix.passport.testing.shownTexts
import com.ixderix.passport.testing.startPicasso
import com.ixderix.passport.testing.tapTarget
import com.ixderix.passport.testing.webRequest
import com.google.gson.GsonBuilder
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
import org.robolectric.shadows.ShadowWebView
import server.StandInServer
import java.io.File
import java.net.CookieManager
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts the stand-in server, launches the launcher
 * `screen.splash.SplashActivity` as a fresh install, follows each activity the app starts, saves
 * each screen (with its open dialogs and popup) as target/screens/NN_Name.png and prints its texts. Not a test:
 * its name keeps it out of `mvn test`; run it with `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * `-Dstart.screens=N` bounds the walk (default 30).
 *
 * It keeps the activities as a device's task does: the one a new one covers is paused and stopped
 * (only paused under a translucent one), the one under a finished one resumes (with the result it
 * asked for), a finished one is destroyed; launch modes and the CLEAR_TOP / SINGLE_TOP / CLEAR_TASK
 * flags are followed. A VIEW of an http(s) URL goes to the device's browser: it fetches the URL from
 * the stand-in server following redirects, hands a redirect to an app's scheme back as a BROWSABLE
 * VIEW, else prints the URL it shows and the user comes back. A WebView's page is fetched from the
 * stand-in server as a device's WebView engine would (`[webview] GET ...`, its client told of redirects,
 * start, progress and finish) and drawn in the screen's PNG as its text.
 *
 * `-Dstart.walk="step; step; ..."` (or `-Dstart.walk=@FILE`, a step a line, `#` comments) walks on as a
 * user would once the app waits for input, each step on the screen in front (an open dialog or popup first),
 * waiting up to 20 s for what it names:
 * - `tap X`: taps the view with id name X, or the view, Compose element or dialog button showing text X
 *   (or described as X), or else the link showing X on the page of a WebView; one below the fold (or past the
 *   side of a strip that scrolls sideways) is scrolled to;
 * - `type X=VALUE`: types VALUE into the field with id name X (or a field inside it) or hint X, or into
 *   the Compose text field labelled X (a label or placeholder in it, or a text just before it), a
 *   character at a time as a keyboard does (into the field that has the focus);
 *   `{code:MAIL}` in VALUE is the newest one-time code the stand-in server mailed to MAIL (its log shows it);
 * - `pick X=TEXT`: chooses the first entry of spinner X that shows TEXT; `pick date=YYYY-MM-DD` sets the
 *   date picker shown to that date; a number wheel X (`number`: the one shown) is turned to the value or text TEXT;
 * - `captcha SHAPE`: ticks the captcha images that show SHAPE (the stand-in server's log names the shape to tick);
 * - `back`: the system back key;
 * - `swipe WAY` (left, right, up, down): a finger drawn that way across the middle of the screen (`swipe left` turns to a pager's next page).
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
            playWebViews()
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
            val connection = fetch(at, { browser.get(it, emptyMap())["Cookie"]?.joinToString("; ") }) { u, c -> browser.put(u, mapOf("Set-Cookie" to listOf(c))) }
            val code = connection.responseCode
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

    /**
     * One request to the stand-in server (the host `passport.server` maps every host to), redirects not
     * followed: with the cookies [cookies] gives for the URL, each cookie set kept by [keep]; a [form] is POSTed.
     */
    private fun fetch(at: URI, cookies: (URI) -> String?, form: String? = null, keep: (URI, String) -> Unit): HttpURLConnection {
        val connection = URI(at.toString().replaceFirst(Regex("^https?://[^/?#]*"), server.url())).toURL().openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        cookies(at)?.takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("Cookie", it) }
        if (form != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        connection.responseCode
        connection.headerFields["Set-Cookie"].orEmpty().forEach { keep(at, it) }
        return connection
    }

    /** What a WebView was last given (its URL, data, reloads) and the page it shows. */
    private class Page(val given: List<Any?>, val url: String, val html: String)
    private val pages = WeakHashMap<WebView, Page>()
    private val ran = Collections.newSetFromMap(WeakHashMap<ValueCallback<String>, Boolean>())

    /**
     * The WebView engine a device has (the host's WebView only records what it is given): each new
     * load of a WebView on the screen in front is fetched ([navigate]) or, given as data, shown; a
     * form that submits itself is posted; a script the page is asked to run ([run]) is answered.
     */
    private fun playWebViews() {
        val views = mutableListOf<View>()
        roots(top ?: return).forEach { collect(it, views, shownOnly = false) { v -> v is WebView } }
        for (web in views.map { it as WebView }) {
            // the host's WebView leaves its frame to its engine (setFrame goes to the provider) and stays 0x0: it takes the box its parent gives
            (web.parent as? View)?.let { p -> web.left = p.paddingLeft; web.top = p.paddingTop; web.right = p.width - p.paddingRight; web.bottom = p.height - p.paddingBottom }
            val s = shadowOf(web)
            val data = s.lastLoadDataWithBaseURL
            val given = listOf(s.lastLoadedUrl, data, s.reloadInvocations)
            val before = pages[web]
            if (before?.given != given) {
                val url = s.lastLoadedUrl
                when {
                    data != null && data !== before?.given?.get(1) -> navigate(web, data.baseUrl ?: "about:blank", page = data.data)
                    url != null && url != before?.given?.get(0) -> navigate(web, url)
                    before != null -> navigate(web, before.url)
                    else -> continue
                }
                val page = pages[web]!!
                // a form that submits itself when the page loads (the card issuer's 3-D Secure page)
                val form = Regex("<form\\b[^>]*>").find(page.html)?.value?.takeIf { f ->
                    Regex("(?i)method=\"post\"").containsMatchIn(f) && Regex("<script[^>]*>[^<]*\\.submit\\(\\)").containsMatchIn(page.html)
                }
                if (form != null) {
                    val action = URI(page.url).takeIf { it.isAbsolute }?.resolve(attr(form, "action")!!)?.toString() ?: attr(form, "action")!!
                    val charset = attr(form, "accept-charset") ?: "UTF-8"
                    val fields = Regex("<input\\b[^>]*>").findAll(page.html).map { it.value }.filter { attr(it, "name") != null && attr(it, "type") != "submit" }
                        .joinToString("&") { URLEncoder.encode(attr(it, "name"), charset) + "=" + URLEncoder.encode(attr(it, "value").orEmpty(), charset) }
                    println("[webview] the page posts its form to $action")
                    navigate(web, action, form = fields)
                }
            }
            val callback = s.lastEvaluatedJavascriptCallback
            if (callback != null && ran.add(callback)) {
                val result = run(s.lastEvaluatedJavascript, pages[web]?.html.orEmpty())
                if (result != null) callback.onReceiveValue(result) else println("!! [webview] can't run ${s.lastEvaluatedJavascript}")
            }
        }
    }

    /**
     * The engine opens [url] in [web] as a device's WebView does: fetches it (POSTing [form]) with the
     * WebView's cookies (android.webkit.CookieManager) or shows [page] given as data; each redirect is
     * offered to the client first (shouldOverrideUrlLoading), then the client hears the page started,
     * its progress at 100 and the page finished. A `[webview]` line gives the page's text.
     */
    private fun navigate(web: WebView, url: String, page: String? = null, form: String? = null) {
        val s = shadowOf(web)
        val given = listOf(s.lastLoadedUrl, s.lastLoadDataWithBaseURL, s.reloadInvocations)
        val jar = android.webkit.CookieManager.getInstance()
        var at = url
        var html = page.orEmpty()
        var post = form
        if (page == null && at.startsWith("file:///android_asset/")) html = app.assets.open(at.removePrefix("file:///android_asset/")).reader().readText()
        if (page == null && at.startsWith("http")) for (hop in 0 until 10) {
            val connection = fetch(URI(at), { jar.getCookie(it.toString()) }, post) { u, c -> jar.setCookie(u.toString(), c) }
            val code = connection.responseCode
            val location = connection.getHeaderField("Location")
            if (code in 300..399 && location != null) {
                println("[webview] ${if (post != null) "POST" else "GET"} $at -> $code")
                at = URI(at).resolve(location).toString()
                post = null
                pages[web] = Page(given, at, "")
                if (s.webViewClient?.shouldOverrideUrlLoading(web, webRequest(at, redirect = true)) == true) return println("[webview] the app takes $at")
                continue
            }
            html = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
            println("[webview] ${if (post != null) "POST" else "GET"} $at -> $code: " + text(html).take(160))
            if (code >= 400) s.webViewClient?.onReceivedHttpError(web, webRequest(at), WebResourceResponse("text/html", "utf-8", code, "Error", emptyMap(), null))
            break
        } else println("[webview] shows $at: " + text(html).take(160))
        pages[web] = Page(given, at, html)
        s.pushEntryToHistory(at)
        s.webViewClient?.onPageStarted(web, at, null)
        s.webChromeClient?.onProgressChanged(web, 100)
        s.webViewClient?.onPageFinished(web, at)
    }

    /** The script a page is asked to run, on its [html]: reading an element's inner HTML or text (`document.getElementsByTagName('pre')[0].textContent`, what the app asks), its value as JSON. */
    private fun run(script: String, html: String): String? {
        val (tag, i, prop) = Regex("document\\.getElementsByTagName\\('(\\w+)'\\)\\[(\\d+)]\\.(innerHTML|textContent);?").matchEntire(script.trim())?.destructured ?: return null
        val inner = Regex("<$tag\\b[^>]*>(.*?)</$tag>", RegexOption.DOT_MATCHES_ALL).findAll(html).elementAtOrNull(i.toInt())?.groupValues?.get(1)
        if (prop == "textContent") return GsonBuilder().disableHtmlEscaping().create().toJson(inner?.let { unescape(it.replace(Regex("<[^>]*>"), "")) })
        // a text's innerHTML escapes only &, < and >
        return GsonBuilder().disableHtmlEscaping().create().toJson(inner?.let { unescape(it).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") })
    }

    private fun attr(tag: String, name: String): String? = Regex("\\b$name=\"([^\"]*)\"").find(tag)?.groupValues?.get(1)?.let { unescape(it) }

    private fun unescape(html: String) = Regex("&(#\\d+|quot|amp|lt|gt|apos);").replace(html) {
        when (val e = it.groupValues[1]) { "quot" -> "\""; "amp" -> "&"; "lt" -> "<"; "gt" -> ">"; "apos" -> "'"; else -> e.drop(1).toInt().toChar().toString() }
    }

    /** A page's text as a reader sees it. */
    private fun text(html: String) = unescape(html.replace(Regex("(?s)<(script|style|head)\\b.*?</\\1>|<[^>]*>"), " ")).replace(Regex("\\s+"), " ").trim()

    /** A link showing [x] on the page of the WebView in front: its URL goes to the WebView's client and, if not taken, is opened there. */
    private fun webLink(activity: Activity, x: String): String? {
        val web = touchable(activity).firstNotNullOfOrNull { r -> find(r) { it is WebView } } as WebView? ?: return null
        val page = pages[web] ?: return null
        val href = Regex("(?s)<a\\b([^>]*)>(.*?)</a>").findAll(page.html).firstOrNull { text(it.groupValues[2]) == x }
            ?.let { attr(it.groupValues[1], "href") } ?: return null
        val url = URI(page.url).takeIf { it.isAbsolute }?.resolve(href)?.toString() ?: href
        println("[webview] link \"$x\" -> $url")
        // what a finger on a link leaves: the WebView's hit test names the anchor
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url))
        if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, webRequest(url, gesture = true)) != true) navigate(web, url)
        return ""
    }

    /** Carries out [step] once its target shows, following the activities started meanwhile. False ends the walk. */
    private fun perform(step: String): Boolean {
        val verb = step.substringBefore(' ')
        val arg = step.substringAfter(' ', "")
        val name = arg.substringBefore('=')
        val value = arg.substringAfter('=', "")
        val end = System.currentTimeMillis() + 20_000
        var refusedSince = 0L
        var missingSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            val activity = top ?: return false
            scrolled = false
            // "" done, a text why the user can't, null nothing to act on yet
            val outcome = when (verb) {
                "tap" -> tap(activity, arg)
                "type" -> typed(value)?.let { type(activity, name, it) }
                "pick" -> pick(activity, name, value)
                "captcha" -> captcha(activity, arg)
                "back" -> back(activity)
                "swipe" -> swipe(activity, arg)
                else -> error("unknown step: $step")
            }
            if (outcome == "") {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
                return true
            }
            // a view may be enabled or shown a moment later; after 3 s the user gives up on it
            if (outcome == null) refusedSince = 0L else if (refusedSince == 0L) refusedSince = System.currentTimeMillis()
            // not on screen: after a look, the user scrolls down a screen to find it (back to the top at the end)
            if (outcome != null || scrolled) missingSince = System.currentTimeMillis()
            else if (verb in listOf("tap", "type") && System.currentTimeMillis() - missingSince > 1_000) scrollDown(roots(activity).first())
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
        byId(activity, x)?.let { v -> return blocked(v, x) ?: reach(v, x) ?: "".also { v.performClick() } }
        // else what shows x (its text or description) and takes a tap
        val roots = touchable(activity)
        val target = tapTarget(roots, x)
        if (target is SemanticsNode) return if (SemanticsProperties.Disabled in target.config) "\"$x\" is disabled"
            else reach(target, x) ?: "".also { target.config[SemanticsActions.OnClick].action?.invoke() }
        if (target is View) blocked(target, "\"$x\"")?.let { return it }
        // a finger on the text: down and up at the centre of what shows of it, through its window
        val shows = { v: View -> v is TextView && v.text?.toString() == x || v.contentDescription?.toString() == x }
        val view = (target as View?)?.let { find(it, test = shows) } ?: roots.firstNotNullOfOrNull { find(it, test = shows) } ?: return webLink(activity, x)
        reach(view, "\"$x\"")?.let { return it }
        val r = Rect().also { view.getGlobalVisibleRect(it) }
        val t = SystemClock.uptimeMillis()
        val touch = { action: Int -> MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN } }
        val taken = view.rootView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN))
        view.rootView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP))
        return if (taken) "" else null
    }

    /** Set when a step scrolled toward its target. */
    private var scrolled = false

    /** Null if [target] (a view or Compose element) shows on screen; else scrolls its container a screen toward it (null) or says it is out of reach. */
    private fun reach(target: Any, what: String): String? {
        if (target is View) {
            // a device draws a frame after each change: a scroll still in flight (a pager turning a page) comes to rest
            if (target.getGlobalVisibleRect(Rect()) || target.also { it.rootView.draw(Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))) }.getGlobalVisibleRect(Rect())) return null
            // the container that scrolls down to it, or sideways where it lies beside the container (a strip of tabs)
            val at = IntArray(2).also { target.getLocationInWindow(it) }
            val from = { box: View -> IntArray(2).also { box.getLocationInWindow(it) } }
            val box = generateSequence(target.parent as? View) { it.parent as? View }.firstOrNull { b -> b.canScrollVertically(1) || b.canScrollVertically(-1) ||
                (b.canScrollHorizontally(1) || b.canScrollHorizontally(-1)) && (at[0] + target.width <= from(b)[0] || at[0] >= from(b)[0] + b.width) }
                ?: return "$what is off screen"
            if (box.canScrollVertically(1) || box.canScrollVertically(-1)) box.scrollBy(0, if (at[1] >= from(box)[1]) box.height else -box.height)
            else box.scrollBy(if (at[0] >= from(box)[0]) box.width else -box.width, 0)
        } else {
            val node = target as SemanticsNode
            val window = node.boundsInWindow
            if (window.width > 0 && window.height > 0) return null
            val box = generateSequence(node.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }
                ?: return "$what is off screen"
            val height = box.boundsInWindow.height
            box.config[SemanticsActions.ScrollBy].action?.invoke(0f, if (node.positionInWindow.y >= box.boundsInWindow.top) height else -height)
        }
        scrolled = true
        return null
    }

    /** Scrolls the first scrolling container on screen in [root] (a view's, else Compose's) a screen down; if none can, all of them back to the top. */
    private fun scrollDown(root: View) {
        val boxes = mutableListOf<View>().also { collect(root, it) { v -> (v.canScrollVertically(1) || v.canScrollVertically(-1)) && v.getGlobalVisibleRect(Rect()) } }
        val nodes = semanticsNodes(root).filter { SemanticsActions.ScrollBy in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }
        boxes.firstOrNull { it.canScrollVertically(1) }?.let { return it.scrollBy(0, it.height) }
        nodes.firstOrNull { n -> n.config[SemanticsProperties.VerticalScrollAxisRange].let { it.value() < it.maxValue() } }
            ?.let { return it.config[SemanticsActions.ScrollBy].action?.invoke(0f, it.boundsInWindow.height).let { } }
        boxes.forEach { if (it is RecyclerView) it.scrollToPosition(0) else it.scrollTo(0, 0) }
        nodes.forEach { n -> n.config[SemanticsActions.ScrollBy].action?.invoke(0f, -n.config[SemanticsProperties.VerticalScrollAxisRange].value()) }
    }

    /** Types [text] into the field [x] names: a view's text box, else a Compose text field. */
    private fun type(activity: Activity, x: String, text: String): String? {
        val roots = touchable(activity)
        val field = byId(activity, x)?.let { v -> find(v, shownOnly = false) { it is EditText } }
            ?: roots.firstNotNullOfOrNull { r -> find(r) { it is EditText && it.hint?.toString() == x } }
        if (field != null) return blocked(field, x) ?: reach(field, x) ?: "".also { type(field as EditText, text) }
        for (root in roots) {
            val node = composeField(root, x) ?: continue
            return if (SemanticsProperties.Disabled in node.config) "the field \"$x\" is disabled"
                else reach(node, "the field \"$x\"") ?: "".also { typeCompose(root, node, text) }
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

    /** The dialogs open over [activity], top first, each once (the host lists a dialog again each time it is shown, as on coming back to its screen). */
    private fun dialogs(activity: Activity): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        d.isShowing && d.context.activity() === activity
    }.reversed().distinct()

    /** The window of the popup shown over [activity] (the newest popup window the app showed), if any. */
    private fun popup(activity: Activity): View? = shadowOf(app).latestPopupWindow?.takeIf { p ->
        p.isShowing && p.contentView?.context.activity() === activity
    }?.contentView?.rootView

    /** The activity a window's context belongs to. */
    private fun android.content.Context?.activity(): Activity? =
        generateSequence(this) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?

    /** The open dialogs' windows (top first), a popup's, then the activity's; their Compose content laid out as a drawn frame would be. */
    private fun roots(activity: Activity): List<View> =
        (dialogs(activity).mapNotNull { it.window?.decorView } + listOfNotNull(popup(activity)) + activity.window.decorView).onEach { layOutCompose(it) }

    /** What a finger can reach: an open dialog or popup is modal, so only the top one's window; else the activity's. */
    private fun touchable(activity: Activity): List<View> = roots(activity).take(1)

    /** The view with id name [x] that a finger can reach: a shown one first. */
    private fun byId(activity: Activity, x: String): View? {
        val id = activity.resources.getIdentifier(x, "id", activity.packageName).takeIf { it != 0 } ?: return null
        val all = touchable(activity).flatMap { r -> mutableListOf<View>().also { collect(r, it, shownOnly = false) { v -> v.id == id } } }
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
        // a number wheel (by id name, or `number` for the one shown): its value or shown text, as a scroll leaves it, telling its listener
        val wheel = byId(activity, x) as? android.widget.NumberPicker
            ?: if (x == "number") touchable(activity).firstNotNullOfOrNull { r -> find(r) { it is android.widget.NumberPicker } } as android.widget.NumberPicker? else null
        if (wheel != null) {
            blocked(wheel, x)?.let { return it }
            val v = wheel.displayedValues?.indexOf(text)?.takeIf { it >= 0 }?.plus(wheel.minValue) ?: text.toIntOrNull() ?: return null
            if (v !in wheel.minValue..wheel.maxValue) return null
            android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
                .apply { isAccessible = true }.invoke(wheel, v, true)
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

    /** A finger drawn [way] (left, right, up or down) across the middle of the window in front, a frame a move, as a swipe turns a page. */
    private fun swipe(activity: Activity, way: String): String {
        val (dx, dy) = mapOf("left" to (-1 to 0), "right" to (1 to 0), "up" to (0 to -1), "down" to (0 to 1))[way] ?: error("unknown swipe: $way")
        val window = touchable(activity).first()
        val down = SystemClock.uptimeMillis()
        for (i in 0..10) {
            if (i > 0) shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // from 0.3 of the window before its middle to 0.3 past it
            val f = 0.3f - 0.06f * i
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, window.width * (0.5f - dx * f), window.height * (0.5f - dy * f), 0)
                .apply { source = InputDevice.SOURCE_TOUCHSCREEN })
        }
        return ""
    }

    private fun save(activity: Activity, name: String) {
        val roots = roots(activity)
        // state-change animations (a check box's tick) shown at their end, as a moment later on a phone
        roots.forEach { it.jumpDrawablesToCurrentState() }
        val root = roots.last()
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // the page of each WebView, which the host's WebView does not draw: its text where the WebView lies
        val drawPages = { r: View -> mutableListOf<View>().also { collect(r, it) { v -> v is WebView } }.forEach { web ->
            val page = android.text.Html.fromHtml(pages[web]?.html?.replace(Regex("(?s)<(script|style|head)\\b.*?</\\1>"), "") ?: return@forEach, android.text.Html.FROM_HTML_MODE_COMPACT)
            val at = Rect().takeIf { web.getGlobalVisibleRect(it) } ?: return@forEach
            val paint = android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * web.resources.displayMetrics.density; linkColor = Color.BLUE }
            canvas.save()
            canvas.clipRect(at)
            canvas.translate(at.left + 16f, at.top + 16f)
            android.text.StaticLayout.Builder.obtain(page, 0, page.length, paint, at.width() - 32).build().draw(canvas)
            canvas.restore()
        } }
        drawPages(root)
        // a popup over it where its window lies, the activity's window faded as the app asks
        val popup = popup(activity)
        popup?.let { p ->
            canvas.drawColor(Color.argb(((1 - activity.window.attributes.alpha) * 255).toInt(), 0, 0, 0))
            val at = p.layoutParams as WindowManager.LayoutParams
            canvas.save()
            canvas.translate(at.x.toFloat(), at.y.toFloat())
            p.draw(canvas)
            drawPages(p)
            canvas.restore()
        }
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
        println("== $name${if (open > 0) " ($open dialog${if (open > 1) "s" else ""} open)" else ""}${if (popup != null) " (popup open)" else ""}: ${shown(activity).joinToString(" | ")}")
    }

    /** The texts on screen: views' and Compose elements'. */
    private fun shown(activity: Activity): List<String> = roots(activity).flatMap { r ->
        shownTexts(r) + semanticsNodes(r).flatMap { s -> s.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } +
            mutableListOf<View>().also { collect(r, it) { v -> v is WebView } }.mapNotNull { pages[it]?.let { p -> "[page] " + text(p.html) } }
    }.distinct()

    private fun find(view: View, shownOnly: Boolean = true, test: (View) -> Boolean): View? =
        mutableListOf<View>().also { collect(view, it, shownOnly, test) }.firstOrNull()

    private fun collect(view: View, out: MutableList<View>, shownOnly: Boolean = true, test: (View) -> Boolean) {
        if (shownOnly && view.visibility != View.VISIBLE) return
        if (test(view)) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out, shownOnly, test)
    }
}
