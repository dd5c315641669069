package com.ixderix.passport.jobs

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.screen.main.news.NewsFragment
import com.ixderix.passport.utils.NoticePref
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The member reads the news of the chosen store (NEWS tab list, then a news item). */
class NewsJobTest : HomeTabJobTest() {

    @Test
    fun newsTabListsTheStoreNewsAndOpensOne() {
        memberAtHome()
        popupSeen()
        val main = home()
        openTab(main, R.id.third_container, HomeTabType.NEWS)
        // the NEWS tab's own list (its first category) shows the store's news
        val tab = main.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().single().requireView()
        runCatching { waitUntil(15, "the news list") { nextFrame(); "北海道物産展 開催" in texts(tab) } }
            .onFailure { throw AssertionError("news tab shows ${texts(tab)}", it) }
        check("大阪店 リニューアルオープン" !in texts(tab)) { texts(tab) }   // news of another store is not listed
        val item = findView(tab) { it is android.widget.TextView && it.isShown && it.text.toString() == "北海道物産展 開催" }!!
        var clickable: View? = item
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        check(tap(clickable ?: item))
        // the news page (outside the app's own sites) opens in the browser
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.dataString?.contains("/web/news/N001") == true }
        check(opened != null) { "the news page was not opened" }
        // the item counts as read from now on: its id is kept
        check("N001" in NoticePref(app).newsSet().get().orEmpty()) { NoticePref(app).newsSet().get() }
    }
}
