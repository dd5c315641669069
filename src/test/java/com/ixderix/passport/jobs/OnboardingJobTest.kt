/*
 * Tests first launch as a fresh install meets it: splash, then tutorial, then first agreement,
 * then the member-ID question. Each screen starts the next by intent. The test checks that
 * intent's class name and then launches the activity itself, and the helpers chain this way
 * (agreementFromTutorial builds on tutorialFromLauncher). aMomentLater idles the main looper
 * between taps so the app's 500 ms tap guard does not drop them. AppPref is checked for the saved
 * terms dates and the last page reached, which the splash uses to resume.
 */
package com.ixderix.passport.jobs

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.viewpager2.widget.ViewPager2
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.screen.firsttimeuse.FirstTimeUseConfirmActivity
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.screen.term.FirstAgreementActivity
import com.ixderix.passport.screen.tutorial.TutorialActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The tutorial -> first agreement, agreeing to the terms of use and privacy policy,
 * saying whether you already have a member ID, as a fresh install reaches them from the launcher.
 */
class OnboardingJobTest : JobTest() {

    /** The user takes a moment between taps (the app ignores taps within 500 ms of the last one). */
    private fun aMomentLater() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * On a fresh install the splash starts the tutorial; that intent is what launches it here.
     */
    private fun tutorialFromLauncher(): TutorialActivity {
        val next = nextStarted(launch(SplashActivity::class.java))
        assertEquals(TutorialActivity::class.java.name, next.component!!.className)
        return launch(TutorialActivity::class.java, next)
    }

    /**
     * Skip goes straight to the agreement. The moment idled after launch keeps the test's first
     * tap there clear of the tap guard.
     */
    private fun agreementFromTutorial(): FirstAgreementActivity {
        val tutorial = tutorialFromLauncher()
        tutorial.findViewById<Button>(R.id.skipButton).performClick()
        val next = nextStarted(tutorial)
        assertEquals(FirstAgreementActivity::class.java.name, next.component!!.className)
        return launch(FirstAgreementActivity::class.java, next).also { aMomentLater() }
    }

    @Test
    fun tutorialStartOpensTheFirstAgreement() {
        val tutorial = tutorialFromLauncher()
        val pager = tutorial.findViewById<ViewPager2>(R.id.viewPager)
        // This jumps to page 3 without animation; the wait ends when the skip button's text has
        // become common_next.
        pager.setCurrentItem(3, false)
        val start = tutorial.findViewById<Button>(R.id.skipButton)
        waitUntil(what = "the last page") { start.text == tutorial.getString(R.string.common_next) }
        start.performClick()
        val next = nextStarted(tutorial)
        assertEquals(FirstAgreementActivity::class.java.name, next.component!!.className)
        // The agreement is told it is the first boot, and the tutorial is not finished by starting
        // it.
        assertEquals(true, next.extras!!.get("arg_is_first_boot_key"))
        assertFalse(tutorial.isFinishing)
    }

    @Test
    fun agreeingSavesTheTermsDatesAndAsksForAMemberId() {
        val agreement = agreementFromTutorial()
        // the terms page of the config the splash loaded is asked for; the wait ends once it has loaded
        val web = (agreement.supportFragmentManager.findFragmentById(R.id.fragment_agreement) as BaseWebFragment).webView!!
        // orEmpty turns a missing URL into a plain failed assertion.
        val page = shadowOf(web).lastLoadedUrl.orEmpty()
        assertTrue(page, page.startsWith(server.url() + "/web/english/terms-of-use"))
        // The latest dialog is the wait shown while the page loads; calling onPageFinished by hand
        // ends the load, and after a moment the dialog is gone.
        val wait = ShadowDialog.getLatestDialog()
        assertTrue(wait.isShowing)
        shadowOf(web).webViewClient.onPageFinished(web, page)
        aMomentLater()
        assertFalse(wait.isShowing)
        val button = agreement.findViewById<Button>(R.id.button)
        // The agree button stays disabled until the checkbox is ticked.
        assertFalse(button.isEnabled)
        agreement.findViewById<CheckBox>(R.id.checkBox).performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        val next = nextStarted(agreement)
        assertEquals(FirstTimeUseConfirmActivity::class.java.name, next.component!!.className)
        val pref = AppPref(app)
        // Agreeing stores both update dates as these offset timestamp strings.
        assertEquals("2026-04-01T00:00:00+09:00", pref.termOfUseUpdateAt().get())
        assertEquals("2026-04-01T00:00:00+09:00", pref.privacyPolicyUpdateAt().get())
    }

    @Test
    fun firstUseQuestionLeadsToLoginOrSignUpAndIsResumedAtNextStart() {
        val agreement = agreementFromTutorial()
        agreement.findViewById<CheckBox>(R.id.checkBox).performClick()
        agreement.findViewById<Button>(R.id.button).performClick()
        val question = launch(FirstTimeUseConfirmActivity::class.java, nextStarted(agreement))
        aMomentLater()
        // Reaching the question saves 20 as the last page, which is what makes the splash at the
        // end start this question again.
        assertEquals(20, AppPref(app).lastPage().get())

        // This button opens Login with LoginType.NORMAL. The idle after it lets the next tap, on
        // negative_button, pass the guard and open SignUp with SignUpType.NORMAL.
        question.findViewById<Button>(R.id.view17).performClick()
        val login = shadowOf(question).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(LoginType.NORMAL, login.getSerializableExtra(LoginType::class.java.simpleName))
        aMomentLater()

        question.findViewById<Button>(R.id.negative_button).performClick()
        val signUp = shadowOf(question).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, signUp.component!!.className)
        assertEquals(SignUpType.NORMAL, signUp.getSerializableExtra(SignUpType::class.java.simpleName))

        // the next start resumes at the question
        val again = nextStarted(launch(SplashActivity::class.java))
        // A new splash start goes straight to the question rather than the tutorial.
        assertEquals(FirstTimeUseConfirmActivity::class.java.name, again.component!!.className)
    }
}
