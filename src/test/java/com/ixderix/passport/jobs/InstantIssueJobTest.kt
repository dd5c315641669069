package com.ixderix.passport.jobs

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixderix.passport.R
import android.widget.Button
import android.widget.CheckBox
import androidx.navigation.fragment.NavHostFragment
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.instantissue.InstantIssueActivity
import com.ixderix.passport.testing.webRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The member applies for an instantly issued house credit card: guide, terms (agreed), the
 * issuer's application site in a web frame, whose hand-back URL (p00 = the issued card's ID)
 * links the card with the issuer's member site (V-PASS), which then opens in the browser; once
 * issued, the start page leads on to the card registration (140), where the payment terms are agreed.
 */
class InstantIssueJobTest : MemberJobTest() {

    @Test
    fun issuedCardIsLinkedAndTheMemberSiteOpens() {
        memberAtHome()
        // animations off (as in the developer options), so page transitions end at once
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        nextStarted(launch(com.ixderix.passport.screen.splash.SplashActivity::class.java))
        val activity = launch(InstantIssueActivity::class.java, InstantIssueActivity.createIntent(app))
        waitOn(activity, 10, "the guide") { shown(activity).contains(app.getString(R.string.btn_next_page)) }
        tap(activity, app.getString(R.string.btn_next_page))

        // the terms: Next is enabled only once the box is ticked
        // the guide's own Next stays in the tree until the page change ends: wait for it to go
        val guideTitle = app.getString(R.string.page_title_instant_issue_guide)
        waitOn(activity, 10, "the terms") { shown(activity).let { it.contains(app.getString(R.string.slogin_agree_to_terms)) && guideTitle !in it } }
        roots(activity).flatMap { semantics(it) }
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitOn(activity, 5, "Next enabled") { enabled(activity, app.getString(R.string.common_next)) }
        tap(activity, app.getString(R.string.common_next))

        // the issuer's site loads in the web frame; when done it hands back the issued card's ID
        val site = server.url() + "/web/jfr-card-instant-issue"
        waitOn(activity, 10, "the web frame") { webView(activity)?.let { shadowOf(it).lastLoadedUrl?.startsWith(site) } == true }
        val web = webView(activity)!!
        // the site's page ends with a link to the hand-back URL, which a tap opens
        val handBack = Uri.parse(Regex("href=\"(https://www2\\.card-issuer\\.example/[^\"]*)\"").find(java.net.URL(site).readText())!!.groupValues[1])
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, webRequest(handBack.toString(), gesture = true)))

        // the card is linked with the issuer's member site, which opens in the browser
        // (a browser intent names no component, so nextStarted() would pass over it)
        var opened: Intent? = null
        waitOn(activity, 15, "the browser") { opened = shadowOf(activity).nextStartedActivity; opened != null }
        val browser = opened!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // (openBrowser appends the app's tracking parameters)
        assertEquals(server.url() + "/web/vpass/" + handBack.getQueryParameter("p00"), browser.dataString!!.substringBefore('?'))
        val held = server.store().member(member).getAsJsonArray("payments").map { it.asJsonObject }.single()
        assertTrue(held.get("vpass_linked").asBoolean)
        waitOn(activity, 5, "the flow closed") { activity.isFinishing }
    }

    @Test
    fun issuedCardGoesOnToRegistrationWhereThePaymentTermsAreAgreed() {
        memberAtHome()
        nextStarted(launch(com.ixderix.passport.screen.splash.SplashActivity::class.java))
        val start = launch(InstantIssueActivity::class.java, InstantIssueActivity.createIntent(app, hasInstantIssuedDone = true))
        val next = app.getString(R.string.common_next_button)
        waitOn(start, 10, "the start page") { next in shown(start) }
        tap(start, next)
        val registration = nextStarted(start)
        assertEquals(CreditCardRegistrationActivity::class.java.name, registration.component!!.className)

        // registration for an instantly issued card opens on the payment terms
        val activity = launch(CreditCardRegistrationActivity::class.java, registration)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val terms = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        tap(findView(terms) { it is CheckBox }!!)   // ticks it (no click listener: the binding watches the state)
        val agree = terms.findViewById<Button>(R.id.agree_button)
        waitUntil(5, "agree enabled") { agree.isEnabled }
        check(tap(agree))
        // agreed, the issued card goes on to the phone's SMS registration
        waitUntil(15, "the SMS registration page") { host.navController.currentDestination?.id == R.id.smsRegistrationFragment }
        assertTrue(server.store().member(member).has("terms_of_pay_service_agreed_at"))
    }

    private fun webView(activity: android.app.Activity) = findView(activity.window.decorView) { it is WebView } as WebView?

    /** The clickable element around the text [text] takes clicks (is not disabled). */
    private fun enabled(activity: android.app.Activity, text: String): Boolean {
        var n = roots(activity).flatMap { semantics(it) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n != null && n.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    private fun waitOn(a: android.app.Activity, seconds: Int, what: String, done: () -> Boolean) = try {
        waitUntil(seconds, what) { laidOut(a); done() }
    } catch (e: IllegalStateException) {
        throw AssertionError("$what; shown: ${shown(a)}; views: ${dump(a.window.decorView)}", e)
    }

    private fun dump(v: android.view.View): String = v.javaClass.simpleName + "[" + v.width + "x" + v.height +
        (if (v is android.widget.TextView) ":" + v.text else "") + "]" +
        (if (v is android.view.ViewGroup) (0 until v.childCount).joinToString(",", "{", "}") { dump(v.getChildAt(it)) } else "")
}
