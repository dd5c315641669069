package com.ixderix.passport.jobs

import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.GsonBuilder
import com.ixderix.passport.R
import com.ixderix.passport.extensions.saveTokens
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.input.CreditCardInputFragment
import com.ixderix.passport.screen.setting.cardinfo.RegisteredCardInfoViewModel
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.PointCardUtils
import jp.cyvotec.sppay.sdk.connector.transfer.certification.CSPThreeDSecureWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.CspRoutes
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * J13: a member registers a house credit card for in-app payment through the payment SDK
 * (card input, 3-D Secure page, registration, payment link); the SDK lists the account, and
 * removing the card unlinks it from the member and deletes the SDK account.
 */
class CreditCardJobTest : JobTest() {
    private val member = "100000000001"

    private fun loggedIn() {
        val t = server.store().login(member)
        AppPref(app).saveTokens(app, member, t.get("access_token").asString, t.get("refresh_token").asString)
    }

    /** Opens card input (lastPage 45), enters the card and confirms the 3-D Secure notice; returns the 3-D Secure page's intent. */
    private fun enterCard(): Triple<CreditCardRegistrationActivity, NavHostFragment, android.content.Intent> {
        val activity = launch(CreditCardRegistrationActivity::class.java, CreditCardRegistrationActivity.createIntent(app, 45))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val input = host.childFragmentManager.primaryNavigationFragment as CreditCardInputFragment
        val view = input.requireView()

        // the card 4980 0000 0000 0014, expiry 12 / next year, security code 123, terms agreed
        with(input.viewModel) {
            cardNumberPart1.value = "4980"; cardNumberPart2.value = "0000"
            cardNumberPart3.value = "0000"; cardNumberPart4.value = "0014"
            securityCode.value = "123"; termsAgreed.value = true
        }
        view.findViewById<Spinner>(R.id.spinner_expire_month).setSelection(12)
        view.findViewById<Spinner>(R.id.spinner_expire_year).setSelection(2)
        waitUntil(5, "register enabled") { input.viewModel.registerEnabled.value == true }
        view.findViewById<Button>(R.id.confirm_button).performClick()
        waitUntil(5, "3-D Secure heads-up") {
            input.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true }
        }
        // a person reads the notice before tapping on (taps within 0.5 s of another are dropped)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val headsUp = input.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        headsUp.dialog!!.findViewById<android.view.View>(R.id.secondary_button).performClick()

        val pageIntent = nextStarted(activity, 15)
        assertEquals(CSPThreeDSecureWebViewActivity::class.java.name, pageIntent.component!!.className)
        return Triple(activity, host, pageIntent)
    }

    // one method: the payment SDK keeps its state (access token, page queue) in process-wide singletons
    @Test
    fun cardInputRegistersThePaymentCardThroughThreeDSecureAndRemovalDeletesIt() {
        loggedIn()
        // leaving the 3-D Secure page unfinished ends in the registration-failed dialog, nothing registered
        val (_, cancelHost, cancelIntent) = enterCard()
        Robolectric.buildActivity(CSPThreeDSecureWebViewActivity::class.java, cancelIntent).setup().get().finish()
        waitUntil(15, "the failed dialog") {
            cancelHost.navController.currentDestination?.id == R.id.creditCardRegistrationFailedDialog
        }
        assertTrue(CspRoutes.accounts(server.store(), member).isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val (_, host, pageIntent) = enterCard()
        // the SDK opens its 3-D Secure page; play the browser: submit its form, read the TermURL page
        val page = Robolectric.buildActivity(CSPThreeDSecureWebViewActivity::class.java, pageIntent).setup().get()
        val webView = page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView
        val web = shadowOf(webView)
        val form = web.lastLoadDataWithBaseURL.data
        val action = unescape(Regex("action=\"([^\"]+)\"").find(form)!!.groupValues[1])
        val fields = Regex("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").findAll(form)
            .joinToString("&") { URLEncoder.encode(unescape(it.groupValues[1]), "UTF-8") + "=" + URLEncoder.encode(unescape(it.groupValues[2]), "UTF-8") }
        val conn = URL(action).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"; conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(fields.toByteArray()) }
        val termPage = conn.inputStream.bufferedReader().readText()
        val termUrl = conn.url.toString()
        val pre = unescape(Regex("<pre>(.*)</pre>", RegexOption.DOT_MATCHES_ALL).find(termPage)!!.groupValues[1])
        web.webViewClient.onPageFinished(webView, termUrl)
        web.lastEvaluatedJavascriptCallback.onReceiveValue(GsonBuilder().disableHtmlEscaping().create().toJson(pre.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")))

        // registered at the payment centre and linked to the member as the payment card
        waitUntil(15, "the card registered and linked") {
            host.navController.currentDestination?.id == R.id.nav_card
        }
        val accounts = CspRoutes.accounts(server.store(), member)
        assertEquals(1, accounts.size)
        assertEquals("498000******0014", accounts[0].get("accountNum").asString)
        val payments = server.store().member(member).getAsJsonArray("payments").map { it.asJsonObject }
        val held = payments.single { it.get("credit_card_customer_id").asString == "1000000000000001" }
        assertTrue(held.get("is_payment").asBoolean)
        assertEquals(accounts[0].get("accountMethod").asString, held.get("account_method").asString)

        // the SDK lists the account
        val repository = getKoin().get<CreditCardRepository>()
        var listed = emptyList<String>()
        repository.fetchAccountMethodList({ list -> listed = list.map { it.accountNum } }, { })
        assertEquals(listOf("498000******0014"), listed)

        // removing the card (settings › card info) unlinks it from the member
        PointCardUtils.saveCustomerId(app, CreditCardType.CreditCard, "1000000000000001")
        val cardInfo = getKoin().get<RegisteredCardInfoViewModel>()
        var removed: Boolean? = null
        cardInfo.getRemoveResult().observeForever { removed = it }
        cardInfo.removeCreditCard(CreditCardType.CreditCard, useDeviceId = true)
        waitUntil(10, "card removed") { removed != null }
        assertEquals(true, removed)
        assertTrue(server.store().member(member).getAsJsonArray("payments").none {
            it.asJsonObject.get("credit_card_customer_id").asString == "1000000000000001"
        })
        // and the SDK's account delete removes it at the payment centre
        var deleted = false
        repository.deleteAccount(accounts[0].get("accountMethod").asString, { deleted = true }, { })
        assertTrue(deleted)
        assertTrue(CspRoutes.accounts(server.store(), member).isEmpty())
    }

    private fun unescape(s: String) = s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
        .replace("&gt;", ">").replace("&amp;", "&")
}
