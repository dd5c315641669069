package com.ixderix.passport.jobs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixderix.passport.R
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** J11: choose how to register (here "no card": go on to the personal information). */
class CardTypeChoiceJobTest : JobTest() {

    private fun composeRoots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList())

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The clickable element (merged, as a user sees it) that shows [text], or null. */
    private fun clickable(root: View, text: String): SemanticsNode? =
        composeRoots(root).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }

    @Test
    fun noCardChoiceLeadsToThePersonalInformationInput() {
        loggedInMember(app, server, lastPage = 40)
        val next = nextStarted(launch(SplashActivity::class.java))
        assertEquals(UserRegistrationTypeActivity::class.java.name, next.component!!.className)
        val screen = launch(UserRegistrationTypeActivity::class.java, next)

        val noCard = app.getString(R.string.member_register_description)
        waitUntil(what = "the registration choices") { clickable(screen.window.decorView, noCard) != null }
        clickable(screen.window.decorView, noCard)!!.config[SemanticsActions.OnClick].action!!.invoke()

        val input = nextStarted(screen)
        assertEquals(UserRegistrationActivity::class.java.name, input.component!!.className)
        assertEquals(UserRegistrationActivity.RegistrationType.NORMAL, input.getSerializableExtra("arg_is_inbound_key"))
    }
}
