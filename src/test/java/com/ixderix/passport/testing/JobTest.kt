package com.ixderix.passport.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ixderix.passport.App
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.StandInServer
import java.util.concurrent.TimeUnit

/**
 * Base of the job tests: the app as the manifest starts it (App, Koin), pointed by the setting
 * `passport.server` at a fresh stand-in server per test, with an in-memory AndroidKeyStore.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class JobTest {
    protected lateinit var server: StandInServer
    protected val app: App get() = ApplicationProvider.getApplicationContext()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        FakeAndroidKeyStore.install()
        server = StandInServer.start(0)
        System.setProperty("passport.server", server.url())
        // the user has answered the runtime permission prompts with "allow"
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty())
    }

    @After
    fun stopServer() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        stopKoin()
    }

    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).also { controllers += it }.setup().get()

    /** Runs the main looper and the app's background work until [done] holds; fails after [seconds]. */
    protected fun waitUntil(seconds: Int = 10, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The next activity [activity] starts, waiting for the app's background work. */
    protected fun nextStarted(activity: Activity, seconds: Int = 10): Intent {
        var next: Intent? = null
        waitUntil(seconds, "an activity started by ${activity.javaClass.simpleName}") {
            next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
            next != null
        }
        return next!!
    }

    protected fun texts(root: View): List<String> = shownTexts(root)

    protected fun texts(activity: Activity) = texts(activity.window.decorView)

    /** A tap after the app's 500 ms double-tap guard (utils.Exclusive) has passed; true if a listener took it. */
    protected fun tap(view: View): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        return view.performClick()
    }

    /** The text box of the app's CommonTextField [id]. */
    protected fun Activity.field(id: Int) = findViewById<com.ixderix.passport.views.CommonTextField>(id).inputEditText!!

    /**
     * The app's tap guard (utils.Exclusive) keeps static flags that a Handler clears 500 ms after a
     * tap; a test that ends sooner drops that message, so the next test would find every button
     * blocked. Clear them as a fresh process would have them.
     */
    @Before
    fun clearTapGuard() {
        for (name in listOf("busy", "locked")) {
            com.ixderix.passport.utils.Exclusive::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(null, false)
        }
    }

    /** The device is online: its active network offers internet access (what NetWorkUtils asks). */
    @Before
    fun goOnline() = online(app)

    /** The device has a web browser for http(s) links (the app checks before opening one). */
    @Before
    fun installBrowser() = installBrowser(app)

    /**
     * Compose's UI dispatcher (AndroidUiDispatcher.Main) lives for the whole test process, but
     * Robolectric drops the main looper's pending messages after each test. A dispatch it had
     * posted is then lost while it still counts as posted, and no later test recomposes (screens
     * keep the texts of their first frame). Post its pending dispatch again, as the lost message would have run.
     */
    @Before
    fun resumeComposeDispatcher() {
        val dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        fun field(name: String) = dispatcher.javaClass.getDeclaredField(name).apply { isAccessible = true }
        val callback = field("dispatchCallback").get(dispatcher)
        synchronized(field("lock").get(dispatcher)!!) {
            if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) (field("handler").get(dispatcher) as android.os.Handler).post(callback as Runnable)
            if (field("scheduledFrameDispatch").getBoolean(dispatcher)) (field("choreographer").get(dispatcher) as android.view.Choreographer).postFrameCallback(callback as android.view.Choreographer.FrameCallback)
        }
    }

    /**
     * Picasso keeps one process-wide instance made with the context its provider got at app start; the
     * host neither starts the manifest's providers nor clears that instance between tests. Start the
     * provider for this test's app and drop the instance an earlier test's app left.
     */
    @Before
    fun freshPicasso() = startPicasso(app)
}

/** The device is online: its active network offers internet access (what NetWorkUtils asks). */
fun online(app: App) {
    val manager = app.getSystemService(android.net.ConnectivityManager::class.java)
    val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    // the sticky broadcast a device keeps for the network it is on
    @Suppress("DEPRECATION") app.sendStickyBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
}

/** The device has a web browser for http(s) links (the app checks before opening one), signed as an installed package is. */
fun installBrowser(app: App) {
    val browser = android.content.ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
    shadowOf(app.packageManager).addActivityIfNotPresent(browser)
    shadowOf(app.packageManager).getInternalMutablePackageInfo(browser.packageName).signatures = arrayOf(android.content.pm.Signature("0102030405"))
    shadowOf(app.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addCategory(Intent.CATEGORY_BROWSABLE)
        addDataScheme("http")
        addDataScheme("https")
    })
}

/** Starts Picasso's provider for [app], dropping the instance an earlier app left. */
fun startPicasso(app: App) {
    com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
}

/** The texts of the visible text views under [root]. */
fun shownTexts(root: View): List<String> = buildList {
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
}

/** Every Compose semantics node under [root] (unmerged). */
fun semanticsNodes(root: View): List<SemanticsNode> = buildList {
    fun node(n: SemanticsNode) { add(n); n.children.forEach { node(it) } }
    fun walk(v: View) {
        if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
}

/** State changes reach Compose, and each Compose root under [root] is measured and laid out as a drawn frame would. */
fun layOutCompose(root: View) {
    Snapshot.sendApplyNotifications()
    fun walk(v: View) {
        if (v is RootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
}

/**
 * What shows [text] (or has it as its description) under [roots] and takes a tap: the first such view
 * that reacts to a tap (itself or the nearest view around it), else the Compose element showing it
 * (the nearest clickable around it, or else a clickable element just before or after it, as a checkbox
 * beside its words: a [SemanticsNode]). Null if nothing does.
 */
fun tapTarget(roots: List<View>, text: String): Any? {
    for (root in roots) {
        val shown = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text?.toString() == text || v.contentDescription?.toString() == text) shown += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        shown.firstNotNullOfOrNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }
            ?.let { return it }
        val nodes = semanticsNodes(root)
        val i = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .takeIf { it >= 0 } ?: nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } }
        if (i < 0) continue
        generateSequence(nodes[i]) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.let { return it }
        listOfNotNull(nodes.getOrNull(i - 1), nodes.getOrNull(i + 1)).firstOrNull { SemanticsActions.OnClick in it.config }?.let { return it }
    }
    return null
}

/** Taps what shows [text] under [roots] ([tapTarget]); false if nothing does. */
fun tapShown(roots: List<View>, text: String): Boolean = when (val target = tapTarget(roots, text)) {
    is View -> { target.performClick(); true }
    is SemanticsNode -> { target.config[SemanticsActions.OnClick].action?.invoke(); true }
    else -> false
}

/** A main-frame GET of [url] as the WebView engine hands it to the client: a server [redirect], or a link under a finger ([gesture]). */
fun webRequest(url: String, redirect: Boolean = false, gesture: Boolean = false) = object : android.webkit.WebResourceRequest {
    override fun getUrl(): android.net.Uri = android.net.Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = redirect
    override fun hasGesture() = gesture
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
