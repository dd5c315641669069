/*
 * Opens the SHOPPING tab from home and taps two of its entries. The site news row must open its
 * news page and add S001 to NoticePref's news set. The online-store link must start
 * SsoWebViewActivity with the ONLINE_STORE type.
 */
package com.ixderix.passport.jobs

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.utils.NoticePref
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The member browses the shopping-site tab (site news, the online-store link). */
class ShoppingSiteJobTest : HomeTabJobTest() {

    @Test
    fun shoppingTabListsSiteNewsAndLinksTheOnlineStore() {
        memberAtHome()
        popupSeen()
        val main = home()
        openTab(main, R.id.fifth_container, HomeTabType.SHOPPING)
        waitShown(main, "オンラインストア 送料無料キャンペーン")   // the site news
        tap(main, "オンラインストア 送料無料キャンペーン")
        // Drains every activity home has started and keeps the first whose data URL names S001, or
        // null if there is none.
        val news = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.dataString?.contains("/web/news/S001") == true }
        check(news != null) { "the site news page was not opened" }
        // The opened news ID is recorded locally, and the failure message shows the whole set.
        check(NoticePref(app).newsSet().get().contains("S001")) { NoticePref(app).newsSet().get() }

        tap(main, app.getString(R.string.shopping_overseas_accessible_name))
        val sso = nextStarted(main)
        check(sso.component!!.className == SsoWebViewActivity::class.java.name) { sso }
        // The SSO type travels as a serializable extra keyed by the enum's simple class name.
        check(sso.getSerializableExtra(SsoType::class.java.simpleName) == SsoType.ONLINE_STORE) { sso.extras }
    }
}
