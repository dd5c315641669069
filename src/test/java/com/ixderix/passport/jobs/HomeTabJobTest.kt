package com.ixderix.passport.jobs

import android.app.Activity
import android.view.Choreographer
import android.view.View
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.utils.NoticePref

/** Base of the content job tests that start at home and go on through a tab of the bottom bar. */
abstract class HomeTabJobTest : MemberJobTest() {

    /** The member has already seen the store's popup notice (seed P001), so no dialog covers home. */
    protected fun popupSeen() = NoticePref(app).popupSet().put(setOf("P001"))

    /**
     * The member taps the tab [id] of the bottom bar and it stays chosen. The tab choice home made
     * when it opened is posted behind the next frame, so a tap before that frame is undone: tap
     * again then, as the member would.
     */
    protected fun openTab(main: MainActivity, id: Int, tab: HomeTabType) {
        var stable = 0
        waitUntil(20, "the tab $tab") {
            nextFrame()
            if (main.getCurrentTab() != tab) { stable = 0; tap(main.findViewById<View>(id)) } else stable++
            stable >= 20
        }
    }

    /** Asks for a frame, as the display keeps giving them (frames are paused in these tests). */
    protected fun nextFrame() = Choreographer.getInstance().postFrameCallback { }

    /** Waits until [activity] shows [text]; the failure names what it shows instead. */
    protected fun waitShown(activity: Activity, text: String, seconds: Int = 15) {
        runCatching { waitUntil(seconds, text) { nextFrame(); shown(activity).contains(text) } }
            .onFailure { throw AssertionError("\"$text\" not shown: ${shown(activity)}", it) }
    }
}
