/*
 * With lastPage 40 for the logged-in member, the splash starts the registration-type choice.
 * Tapping the shown no-card text must start UserRegistrationActivity with type NORMAL.
 */
package com.ixderix.passport.jobs

import com.ixderix.passport.R
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.testing.tapShown
import org.junit.Assert.assertEquals
import org.junit.Test

/** Choose how to register (here "no card": go on to the personal information). */
class CardTypeChoiceJobTest : JobTest() {

    @Test
    fun noCardChoiceLeadsToThePersonalInformationInput() {
        loggedInMember(app, server, lastPage = 40)
        val next = nextStarted(launch(SplashActivity::class.java))
        assertEquals(UserRegistrationTypeActivity::class.java.name, next.component!!.className)
        val screen = launch(UserRegistrationTypeActivity::class.java, next)

        val noCard = app.getString(R.string.member_register_description)
        // tapShown returns true only once it has tapped the shown text, so the wait repeats until
        // the choice is on screen.
        waitUntil(what = "the registration choice tapped") { tapShown(listOf(screen.window.decorView), noCard) }

        val input = nextStarted(screen)
        assertEquals(UserRegistrationActivity::class.java.name, input.component!!.className)
        // The registration type travels as a serializable extra under arg_is_inbound_key.
        assertEquals(UserRegistrationActivity.RegistrationType.NORMAL, input.getSerializableExtra("arg_is_inbound_key"))
    }
}
