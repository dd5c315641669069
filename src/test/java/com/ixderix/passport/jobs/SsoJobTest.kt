/*
 * Opens the domestic shopping link and checks the result. SsoWebViewActivity must start, load the
 * cosmetics page from the test server, and place the member-ID session cookies in the shared
 * CookieManager for the shopping sites' domain. The sid_sso_captcha value is stored encrypted in
 * prefs before home() runs.
 */
package com.ixderix.passport.jobs

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.ixderix.passport.R
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The cosmetics site opens in the single sign-on web view with the member-ID cookies. */
class SsoJobTest : HomeTabJobTest() {

    @Test
    fun cosmeticsSiteOpensWithTheMemberIdCookies() {
        val pref = memberAtHome()
        popupSeen()
        // It is stored before home() so the value is already present when the web view screen
        // reads it.
        pref.unifyIdSidSsoCaptcha().encryptAndStore(app, "sid_sso_captcha=stand-in-captcha")
        val main = home()
        openTab(main, R.id.fifth_container, HomeTabType.SHOPPING)
        waitShown(main, app.getString(R.string.shopping_domestic_accessible_name))
        tap(main, app.getString(R.string.shopping_domestic_accessible_name))
        val next = nextStarted(main)
        check(next.component!!.className == SsoWebViewActivity::class.java.name) { next }
        val sso = launch(SsoWebViewActivity::class.java, next)
        // findView walks the decor view, and the cast fails if no WebView is found.
        val web = findView(sso.window.decorView) { it is WebView } as WebView
        waitUntil(10, "the cosmetics site loaded") { shadowOf(web).lastLoadedUrl?.startsWith(server.url() + "/web/depaco") == true }
        // the member-ID session cookies (sid, sid_sso_captcha) are handed to the web view for the sites' domain
        val cookies = CookieManager.getInstance().getCookie("https://shop.example").orEmpty()
        // Both cookies must be present, and the failure message prints the whole cookie string.
        check(cookies.contains("sid=stand-in") && cookies.contains("sid_sso_captcha=stand-in-captcha")) { cookies }
    }
}
