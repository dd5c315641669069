/*
 * Launches the splash screen with a VIEW intent, follows it into MainActivity and waits for home
 * to start the link's target. It then checks the extras the target receives, or only that it
 * opens.
 */
package com.ixderix.passport.jobs

import android.content.Intent
import android.net.Uri
import com.ixderix.passport.screen.creditcard.instantissue.InstantIssueActivity
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** URL links on the launcher (/vpass/issued/, /webview) lead a member home and on to their target. */
class DeepLinkJobTest : MemberJobTest() {

    /**
     * Only the path and query vary; the scheme and host are fixed for every link.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.passport.example$path"))

    /** Follows the launcher into home and returns the next screen home opens of [target]. */
    private fun homeOpens(link: Intent, target: Class<*>): Intent {
        val main = nextStarted(launch(SplashActivity::class.java, link))
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val home = launch(MainActivity::class.java, main)
        var opened: Intent? = null
        waitUntil(15, "home opening ${target.simpleName}") {
            // Each poll drains every intent started so far and keeps the first one of the target
            // class; others, such as those from home popups, are dropped.
            opened = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == target.name }
            opened != null
        }
        return opened!!
    }

    @Test
    fun webviewLinkOpensTheRedirectPageFromHome() {
        memberAtHome()
        val page = "${server.url()}/web/ec/sale"
        // The redirect URL is percent-encoded as a single parameter while p=42 stays outside it;
        // the expected extra, page + ?p=42, shows that parameter appended to the redirect page.
        val sso = homeOpens(link("/webview?redirectURL=" + Uri.encode(page) + "&p=42"), SsoWebViewActivity::class.java)
        assertEquals("$page?p=42", sso.getStringExtra("arg_redirect_url_key"))
    }

    @Test
    fun issuedCardLinkOpensTheInstantIssueScreen() {
        memberAtHome()
        // Gives the member an instant-issued card entry on the server before the link is followed.
        server.store().member(member).add("instant_issued_card",
            StandInServer.obj("credit_card_customer_id", "1000000000000001", "is_allow_card_registration", 1))
        homeOpens(link("/vpass/issued/"), InstantIssueActivity::class.java)
    }
}
