package com.ixderix.passport.jobs

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.ixderix.passport.R
import com.ixderix.passport.screen.systeminfo.NoticeActivity
import com.ixderix.passport.utils.NoticePref
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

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

    @Test
    fun pullToRefreshEndsWhenTheServerSendsNoList() {
        memberAtHome()
        val notices = launch(NoticeActivity::class.java, NoticeActivity.createIntent(app))
        waitUntil(15, "the notices") { shown(notices).contains("アプリのバージョンアップのお知らせ") }
        // the server now answers with no message list at all
        var asked = false
        server.route("GET", "/v3/auth/system-information") { asked = true; JsonObject() }
        val swipe = notices.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // a finger drawn down the list, from its top
        val at = IntArray(2).also { swipe.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (i in 0..10) {
            if (i > 0) shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            notices.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                at[0] + swipe.width / 2f, at[1] + swipe.height * (0.1f + 0.07f * i), 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN })
        }
        // frames drawn at the clock's time, as a phone does, so the spinner's animation runs to its end and the refresh starts
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(swipe.width, swipe.height, android.graphics.Bitmap.Config.ARGB_8888))
        val attachInfo = ReflectionHelpers.getField<Any>(swipe, "mAttachInfo")
        waitUntil(10, "the list asked for again") {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis())
            swipe.draw(frame)
            asked
        }
        waitUntil(10, "the refresh spinner stopped") { !swipe.isRefreshing }
    }
}
