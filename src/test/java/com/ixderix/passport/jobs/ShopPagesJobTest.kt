package com.ixderix.passport.jobs

import android.view.View
import android.webkit.WebView
import android.widget.PopupWindow
import com.ixderix.passport.R
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.screen.main.shop.ShopActivity
import com.ixderix.passport.screen.main.shop.ShopMenuPopupActivity
import com.ixderix.passport.testing.webRequest
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The member browses the chosen store's own pages (SHOP tab, store screen, menu popup). */
class ShopPagesJobTest : HomeTabJobTest() {

    private fun webViews(root: View): List<WebView> = buildList {
        fun walk(v: View) {
            if (v is WebView) add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    @Test
    fun storesTabShowsTheStorePageAndOpensItsPagesInTheStoreScreen() {
        memberAtHome()
        popupSeen()
        val main = home()
        openTab(main, R.id.fourth_container, HomeTabType.SHOP)
        val shopUrl = server.url() + "/web/shop/101"
        var tab: WebView? = null
        waitUntil(15, "the store page") {
            tab = webViews(main.window.decorView).firstOrNull { shadowOf(it).lastLoadedUrl?.startsWith(shopUrl) == true }
            tab != null
        }
        // the page moves on inside the store's site (no link under the finger): the store screen opens with it
        shadowOf(tab!!).webViewClient.shouldOverrideUrlLoading(tab, webRequest("$shopUrl/floor", redirect = true))
        val next = nextStarted(main)
        check(next.component!!.className == ShopActivity::class.java.name) { next }
        val shop = launch(ShopActivity::class.java, next)
        waitUntil(10, "the store screen's page") {
            webViews(shop.window.decorView).any { shadowOf(it).lastLoadedUrl?.startsWith("$shopUrl/floor") == true }
        }
        // the menu popup is given the store's menu page
        val menu = ShopMenuPopupActivity::class.java.getDeclaredField("webView").apply { isAccessible = true }.get(shop) as WebView
        check(shadowOf(menu).lastLoadedUrl == "$shopUrl/menu") { shadowOf(menu).lastLoadedUrl.toString() }
        // the menu action drops the popup down from the store screen's toolbar
        waitUntil(what = "the menu action") { nextFrame(); shop.findViewById<View>(R.id.action_button) != null }
        check(tap(shop.requireViewById<View>(R.id.action_button)))
        val popup = ShopMenuPopupActivity::class.java.getDeclaredField("popupShopMenuWindow").apply { isAccessible = true }.get(shop) as PopupWindow
        check(popup.isShowing)
    }
}
