package com.ixderix.passport.jobs

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.GsonBuilder
import com.ixderix.passport.R
import com.ixderix.passport.extensions.isPaymentPinMatch
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.input.CreditCardInputFragment
import com.ixderix.passport.screen.setting.cardinfo.RegisteredCardInfoViewModel
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.views.CommonTextField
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
 * A new member registers a house credit card for in-app payment: introduction, pay-service
 * terms, phone number and SMS code, card input through the payment SDK (3-D Secure page,
 * registration, payment link), customer-info confirm, payment PIN twice, biometrics and the
 * complete page; the SDK lists the account, and removing the card unlinks it from the member and
 * deletes the SDK account.
 */
class CreditCardJobTest : MemberJobTest() {

    private fun page(host: NavHostFragment): Fragment = host.childFragmentManager.primaryNavigationFragment!!

    private fun waitFor(host: NavHostFragment, destination: Int) = waitUntil(15, host.requireContext().resources.getResourceName(destination)) {
        val shown = host.navController.currentDestination as? FragmentNavigator.Destination
        shown?.id == destination && shown.className == page(host).javaClass.name && page(host).isResumed
    }

    /** Enters the card on card input and confirms the 3-D Secure notice; returns the 3-D Secure page's intent. */
    private fun enterCard(activity: CreditCardRegistrationActivity, host: NavHostFragment): android.content.Intent {
        waitFor(host, R.id.nav_input)
        val input = page(host) as CreditCardInputFragment
        val view = input.requireView()

        // the card 4980 0000 0000 0014, expiry 12 / next year, security code 123, terms agreed
        with(input.viewModel) {
            cardNumberPart1.value = "4980"; cardNumberPart2.value = "0000"
            cardNumberPart3.value = "0000"; cardNumberPart4.value = "0014"
            securityCode.value = "123"; termsAgreed.value = true
        }
        view.findViewById<Spinner>(R.id.month_spinner).setSelection(12)
        view.findViewById<Spinner>(R.id.year_spinner).setSelection(2)
        waitUntil(5, "register enabled") { input.viewModel.registerEnabled.value == true }
        tap(view.findViewById<Button>(R.id.confirm_button))
        waitUntil(5, "3-D Secure heads-up") {
            input.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true }
        }
        // a person reads the notice before tapping on (taps within 0.5 s of another are dropped)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val headsUp = input.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        headsUp.dialog!!.findViewById<android.view.View>(R.id.secondary_button).performClick()

        val pageIntent = nextStarted(activity, 15)
        assertEquals(CSPThreeDSecureWebViewActivity::class.java.name, pageIntent.component!!.className)
        return pageIntent
    }

    private fun registration(lastPage: Int): Pair<CreditCardRegistrationActivity, NavHostFragment> {
        val activity = launch(CreditCardRegistrationActivity::class.java, CreditCardRegistrationActivity.createIntent(app, lastPage))
        return activity to activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    }

    private fun <T : View> view(host: NavHostFragment, id: Int): T = page(host).requireView().findViewById(id)

    private fun enterPin(host: NavHostFragment, pin: String) =
        findView(page(host).requireView()) { it is EditText }.let { (it as EditText).setText(pin) }

    // one method: the payment SDK keeps its state (access token, page queue) in process-wide singletons
    @Test
    fun newMemberRegistersTheCardThroughEveryStepAndRemovalDeletesIt() {
        val pref = loggedInMember(app, server, member, 40)
        // leaving the 3-D Secure page unfinished ends in the registration-failed dialog, nothing registered
        val (cancelActivity, cancelHost) = registration(45)
        val cancelIntent = enterCard(cancelActivity, cancelHost)
        Robolectric.buildActivity(CSPThreeDSecureWebViewActivity::class.java, cancelIntent).setup().get().finish()
        waitUntil(15, "the failed dialog") {
            cancelHost.navController.currentDestination?.id == R.id.creditCardRegistrationFailedDialog
        }
        assertTrue(CspRoutes.accounts(server.store(), member).isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // from the registration type: introduction, pay-service terms
        val (activity, host) = registration(-1)
        waitFor(host, R.id.nav_verify)
        waitUntil(10, "the introduction") { shown(activity).contains(activity.getString(R.string.credit_card_introduction_button)) }
        tap(activity, activity.getString(R.string.credit_card_introduction_button))
        waitFor(host, R.id.nav_results)
        tap(view<CheckBox>(host, R.id.agree_check_box))
        assertTrue(tap(view<Button>(host, R.id.agree_button)))
        // the phone number, then the code the server sent there by SMS
        waitFor(host, R.id.smsRegistrationFragment)
        view<CommonTextField>(host, R.id.ctf_phone_number).inputEditText!!.setText("09012345678")
        assertTrue(tap(view<Button>(host, R.id.submit_button)))
        waitFor(host, R.id.smsRegistrationConfirmFragment)
        view<CommonTextField>(host, R.id.code_field).inputEditText!!.setText(server.store().lastCode("09012345678"))
        assertTrue(tap(view<Button>(host, R.id.submit_button)))
        assertTrue(server.store().member(member).get("terms_of_pay_service_agreed_at") != null)
        val pageIntent = enterCard(activity, host)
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
        web.lastEvaluatedJavascriptCallback.onReceiveValue(GsonBuilder().disableHtmlEscaping().create().toJson(pre))

        // registered at the payment centre and linked to the member as the payment card
        waitFor(host, R.id.nav_card)
        val accounts = CspRoutes.accounts(server.store(), member)
        assertEquals(1, accounts.size)
        assertEquals("498000******0014", accounts[0].get("accountNum").asString)
        val payments = server.store().member(member).getAsJsonArray("payments").map { it.asJsonObject }
        val held = payments.single { it.get("credit_card_customer_id").asString == "1000000000000001" }
        assertTrue(held.get("is_payment").asBoolean)
        assertEquals(accounts[0].get("accountMethod").asString, held.get("account_method").asString)

        // the customer information confirmed, a payment PIN twice, biometrics left for later: complete
        waitUntil(10, "the details") { shown(activity).any { "山田" in it } }
        tap(activity, activity.getString(R.string.common_next_button))
        waitFor(host, R.id.nav_pin_code)
        enterPin(host, "4826")
        waitFor(host, R.id.paymentPinRegistrationConfirmFragment)
        enterPin(host, "4826")
        waitFor(host, R.id.biometricsRegistrationFragment)
        assertTrue(tap(view<View>(host, R.id.title_text)))
        waitFor(host, R.id.nav_card_complete)
        assertTrue(pref.isPaymentPinMatch(app, "4826"))
        assertEquals(100, pref.lastPage().get())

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
