package com.ixderix.passport.jobs

import com.ixderix.passport.screen.systeminfo.NoticeActivity
import com.ixderix.passport.utils.NoticePref
import org.junit.Test

/** The member reads the system notices (list, then a notice). */
class NoticeJobTest : MemberJobTest() {

    @Test
    fun noticeListOpensANotice() {
        memberAtHome()
        home()
        val notices = launch(NoticeActivity::class.java, NoticeActivity.createIntent(app))
        waitUntil(15, "the notices") { shown(notices).contains("アプリのバージョンアップのお知らせ") }
        tap(notices, "アプリのバージョンアップのお知らせ")
        // the notice counts as read (the unread badge goes)
        waitUntil(10, "the notice marked read") { NoticePref(app).systemInfoSet().get().contains("I001") }
    }
}
