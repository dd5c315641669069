package com.ixderix.passport.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.gson.JsonObject
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.saveTokens
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.testing.layOutCompose
import com.ixderix.passport.testing.semanticsNodes
import com.ixderix.passport.testing.tapShown
import com.ixderix.passport.utils.AppPref
import org.junit.Before
import org.robolectric.shadows.ShadowChoreographer

/**
 * Base of the tests that start at home with the seed member logged in (tokens from the stand-in
 * server, lastPage 100, a notice shop chosen as at the end of onboarding). Frames are paused so
 * the home screen's endless animations advance only with the test clock.
 */
abstract class MemberJobTest : JobTest() {
    protected val member = "100000000001"

    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    protected fun memberAtHome(): AppPref {
        val pref = AppPref(app)
        val tokens = server.store().login(member)
        pref.saveTokens(app, member, tokens.get("access_token").asString, tokens.get("refresh_token").asString)
        pref.lastPage().put(100)
        pref.lastShownShopId().put("101")
        // the member-ID session a login leaves (KS-RSA), so the member counts as registered
        pref.unifyIdMailAddress().encryptAndStore(app, "member@example.com")
        pref.unifyIdSid().encryptAndStore(app, "sid=stand-in")
        server.store().member(member).add("notice_shops", JsonObject().apply { addProperty("101", true) })
        return pref
    }

    /** The app started from the launcher as the member: the home screen it routes to. */
    protected fun home(): MainActivity {
        val next = nextStarted(launch(SplashActivity::class.java))
        check(next.component!!.className == MainActivity::class.java.name) { next }
        return launch(MainActivity::class.java, next)
    }

    /** [screen] recreated, as when the device is turned: the new screen of its class. */
    protected fun <T : Activity> recreated(screen: T): T {
        screen.recreate()
        // Robolectric's recreate ends by focusing the new window, finds no view root and throws a
        // NullPointerException; the new screen is created, restored and resumed by then
        runCatching { waitUntil(5, "screen recreated") { screen.isDestroyed } }.onFailure { if (it !is NullPointerException) throw it }
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance(screen.javaClass).single()
    }

    /** Texts of the Compose content under [root]. */
    protected fun composeTexts(root: View): List<String> = semantics(root).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /** Every text shown: views and Compose content of the activity and of its open dialogs. */
    protected fun shown(activity: Activity): List<String> = roots(activity).flatMap { texts(it) + composeTexts(it) }

    protected fun roots(activity: Activity): List<View> = listOf(activity.window.decorView) +
        ((activity as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            (fm.fragments + fm.fragments.flatMap { it.childFragmentManager.fragments })
                .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
        } ?: emptyList())

    protected fun semantics(root: View): List<SemanticsNode> = semanticsNodes(root)

    /** Taps the view or Compose node showing [text] (the nearest clickable around it). */
    protected fun tap(activity: Activity, text: String) = check(tapShown(roots(activity), text)) { "nothing shows \"$text\": ${shown(activity)}" }

    /**
     * State changes reach Compose, and every Compose root of the activity, its dialogs and [more]
     * is measured and laid out as a drawn frame would (the host never draws; a lazy row composes its
     * cells only when measured). Call it in each poll of a wait on Compose content.
     */
    protected fun laidOut(activity: Activity, more: List<View> = emptyList()) = (roots(activity) + more).forEach { layOutCompose(it) }

    protected fun findView(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), test)?.let { return it }
        return null
    }
}
