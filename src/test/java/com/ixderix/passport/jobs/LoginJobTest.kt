/*
 * Drives the member-ID login from the form to home through the data-bound login page. logIn waits
 * for the five captcha images' SVGs, fills in the account and password, ticks each image whose SVG
 * is titled circle, and taps login once the button is enabled. The first test sets id_terms_agreed
 * to false, so the login passes through the ID terms page before MainActivity starts. The second
 * test sends a wrong password and expects an error dialog, one counted failure, no new screen and
 * no stored customer ID.
 */
package com.ixderix.passport.jobs

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixderix.passport.R
import com.ixderix.passport.databinding.FragmentLoginBinding
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.login.idterms.UnifyIdTermsFragment
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Log in with the member ID: image captcha, the ID terms, the app token, then home. */
class LoginJobTest : JobTest() {

    /**
     * Returns the page currently shown in the nav host, or null if the nav host fragment is not
     * found.
     */
    private fun LoginActivity.page(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Fills the login form with a correctly answered captcha and taps login. */
    private fun logIn(login: LoginActivity, mail: String, password: String) {
        val form = DataBindingUtil.getBinding<FragmentLoginBinding>(login.page()!!.requireView())!!
        val images = listOf(form.captchaImage1, form.captchaImage2, form.captchaImage3, form.captchaImage4, form.captchaImage5)
        // The captcha SVGs arrive asynchronously, and the circle filter below reads them, so it
        // must wait until every image has one.
        waitUntil(what = "the captcha images") { images.all { it.svg != null } }
        form.ctfAccount.inputEditText!!.setText(mail)
        form.ctfPassword.inputEditText!!.setText(password)
        // tick the images that show the shape the captcha asks for (a circle)
        images.filter { it.svg!!.contains("<title>circle</title>") }.forEach { it.performClick() }
        waitUntil(what = "login enabled") { form.btnLogin.isEnabled }
        form.btnLogin.performClick()
    }

    @Test
    fun memberLogsInThroughCaptchaAndIdTermsToHome() {
        val member = server.store().member("100000000001")
        // False here forces the login through the ID terms page instead of going straight home.
        member.addProperty("id_terms_agreed", false)
        // a start loads the config that names the ID terms page
        nextStarted(launch(SplashActivity::class.java))
        val login = launch(LoginActivity::class.java, LoginActivity.newIntent(app, LoginType.NORMAL))
        // a normal log-in says nothing of an expired session
        assertFalse(DataBindingUtil.getBinding<FragmentLoginBinding>(login.page()!!.requireView())!!.txtSessionExpired.isShown)
        logIn(login, "member@example.com", "Passw0rd!")

        waitUntil(what = "the ID terms") { login.page() is UnifyIdTermsFragment }
        val terms = login.page()!!.requireView()
        // The terms page must have loaded some URL into its web view; the URL itself is not
        // checked.
        assertNotNull(shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Sets the state directly instead of clicking; the next line waits for the page to react
        // and enable Next.
        terms.findViewById<CheckBox>(R.id.check_box_agree).isChecked = true
        waitUntil(what = "next enabled") { terms.findViewById<View>(R.id.button_next).isEnabled }
        terms.findViewById<View>(R.id.button_next).performClick()

        val next = nextStarted(login)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(member.get("id_terms_agreed").asBoolean)
        val prefs = AppPref(app)
        assertEquals("100000000001", prefs.customerId().get())
        // 100 is the same lastPage value the home-starting tests seed.
        assertEquals(100, prefs.lastPage().get())
    }

    @Test
    fun wrongPasswordIsRefusedWithAnErrorAndCounted() {
        val login = launch(LoginActivity::class.java, LoginActivity.newIntent(app, LoginType.NORMAL))
        logIn(login, "member@example.com", "Wrong-pass1")
        waitUntil(what = "the error dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView)
            .contains(app.getString(R.string.msg_unify_id_invalid_parameter_error)))
        assertEquals(1, server.store().member("100000000001").get("login_failures").asInt)
        // Null here means the login screen started no other activity after the refusal.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", AppPref(app).customerId().get())
    }

    /**
     * Only checks that the unknown-account error has a non-empty message string; no screen is
     * driven.
     */
    @Test
    fun unknownAccountErrorHasAMessage() {
        // the older log-in screen shows it under the account field
        assertTrue(app.getString(AWSData.FORGOT_PASSWORD_USER_NOT_FOUND.message).isNotEmpty())
    }
}
