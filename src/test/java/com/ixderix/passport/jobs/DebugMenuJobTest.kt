package com.ixderix.passport.jobs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixderix.passport.screen.main.debug.DebugActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Test

/** J45: the hidden debug menu clears the payment PIN and restarts the app from the launcher. */
class DebugMenuJobTest : JobTest() {

    private fun nodes(root: View): List<SemanticsNode> = buildList {
        fun node(n: SemanticsNode) { add(n); n.children.forEach { node(it) } }
        fun walk(v: View) {
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    @Test
    fun clearingThePinRestartsFromTheLauncher() {
        loggedInMember(app, server).paymentPinCode().put("1234")
        val debug = launch(DebugActivity::class.java, DebugActivity.createIntent(app))
        val label = "決済暗証番号削除＆再起動"
        var hit: SemanticsNode? = null
        waitUntil(what = "the debug menu") {
            hit = nodes(debug.window.decorView).firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
            }
            hit != null
        }
        var n: SemanticsNode? = hit
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        val next = nextStarted(debug)
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertEquals(true, next.extras!!.get("arg_is_restart_key"))
        assertEquals("", AppPref(app).paymentPinCode().get())
    }
}
