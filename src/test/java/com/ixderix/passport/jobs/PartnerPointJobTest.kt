package com.ixderix.passport.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.ixderix.passport.R
import com.ixderix.passport.screen.setting.SettingActivity
import com.ixderix.passport.utils.RakutenUtils
import jp.co.valvilio.point.view.barcode.RPCBarcodeActivity
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import jp.co.valvilio.pointpartner.partnersdk.userguide.RPCUserGuideActivity
import jp.co.valvilio.pointpartner.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import jp.co.valvilio.pointpartner.sms_auth.view.CompletedFragment
import jp.co.valvilio.pointpartner.sms_auth.view.PhoneFormFragment
import jp.co.valvilio.pointpartner.sms_auth.view.PinFormFragment
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import jp.co.valvilio.pointpartner.partnersdk.R as SdkR

/**
 * From home the member opens the partner point card, signs in through the partner SDK (user
 * guide, sign-in, token, terms, SMS auth), sees the one-time barcode the partner issued and the app
 * passes it on to its server; the member logs out of the partner in the settings.
 * The SDK keeps process-wide singletons, so the whole chain is one test.
 */
class PartnerPointJobTest : MemberJobTest() {

    private val phone = "09012345678"

    /**
     * The partner SDK as a fresh process has it: the singletons an earlier test's App left in this
     * JVM (bridge, SMS-auth manager, database) dropped, and the SDK started by this test's App.
     */
    @Before
    fun freshPartnerSdk() {
        jp.co.valvilio.pointpartner.sms_auth.SmsAuthManager.instance = null
        jp.co.valvilio.point.data.repository.database.AppDatabase::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
        RakutenUtils::class.java.getDeclaredField("manager").apply { isAccessible = true }.set(null, null)
        RakutenUtils.initializeSdk(app)
    }

    /** A device keeps its last connectivity broadcast sticky: the points screen fetches when it registers. */
    @Before
    fun stickyConnectivity() {
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** The device's browser is a signed package, as installed browsers are (the sign-in library checks). */
    @Before
    fun signBrowser() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo("com.android.browser").signatures =
            arrayOf(android.content.pm.Signature("0102030405"))
    }

    @Test
    fun memberSignsInToThePartnerSeesItsBarcodeAndTheAppPassesItOn() {
        memberAtHome()
        val home = home()

        // first tap: not signed in, so the SDK's sign-in chain starts
        tapPartnerPoint(home)
        val initIntent = started(home, RPCInitActivity::class.java)
        val init = launch(RPCInitActivity::class.java, initIntent)

        // the user guide: its last page's login button
        val guideIntent = started(init, RPCUserGuideActivity::class.java)
        val guide = launch(RPCUserGuideActivity::class.java, guideIntent)
        waitUntil(what = "the user guide") { guide.findViewById<View>(SdkR.id.rpcsdk_btn_user_guide_next) != null }
        check(tap(guide.findViewById(SdkR.id.rpcsdk_btn_user_guide_next))) { "next button" }
        val pager = guide.findViewById<ViewPager>(SdkR.id.rpcsdk_user_guide_pager)
        assertEquals(1, pager.currentItem)
        var login: View? = null
        waitUntil(what = "the login page") { login = guide.findViewById(SdkR.id.rpcsdk_btn_user_guide_login); login != null }
        check(tap(login!!)) { "login button" }
        assertTrue(guide.isFinishing)
        shadowOf(init).receiveResult(guideIntent, shadowOf(guide).resultCode, shadowOf(guide).resultIntent)

        // sign-in through AppAuth: the browser is played by the test, the redirect comes back to the app
        val (authIntent, auth, request) = signInPage(init)
        redirectBack(init, authIntent, auth, Uri.parse(browse(request)))

        // the token exchange ends in a fresh init screen, the first one returns to home
        val init2Intent = started(init, RPCInitActivity::class.java)
        assertTrue(init.isFinishing)
        shadowOf(home).receiveResult(initIntent, Activity.RESULT_CANCELED, null)
        val init2 = launch(RPCInitActivity::class.java, init2Intent)

        // the terms page: its agree link leads to the partner's completion page, then SMS auth
        val termsIntent = started(init2, RPCTermsAndConditionsRPCWebViewActivity::class.java)
        val terms = launch(RPCTermsAndConditionsRPCWebViewActivity::class.java, termsIntent)
        val page = URL(jp.co.valvilio.point.util.ApiConstants.serverUrl(terms.getTermsUrl())).readText()
        terms.shouldOverrideUrlLoading(Regex("href=\"([^\"]*mail_maga=0)\"").find(page)!!.groupValues[1])
        val smsIntent = started(terms, SmsAuthActivity::class.java)
        val sms = launch(SmsAuthActivity::class.java, smsIntent)
        waitUntil(what = "the phone form") { SmsAuthActivity.getViewPager(sms).currentItem == 1 }
        fill(sms, PhoneFormFragment::class.java, phone)
        var code: String? = null
        waitUntil(what = "the SMS") { code = server.store().lastCode(phone); code != null }
        waitUntil(what = "the code form") { SmsAuthActivity.getViewPager(sms).currentItem == 0 }
        fill(sms, PinFormFragment::class.java, code!!)
        waitUntil(what = "SMS auth complete") { SmsAuthActivity.getViewPager(sms).currentItem == 2 }
        val done = sms.supportFragmentManager.fragments.first { it is CompletedFragment }.requireView()
        check(tap(done.findViewById(SdkR.id.button))) { "SMS auth done button" }
        assertTrue(sms.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sms).resultCode)
        shadowOf(terms).receiveResult(smsIntent, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
        shadowOf(init2).receiveResult(termsIntent, Activity.RESULT_OK, null)
        waitUntil(what = "the sign-in done") { init2.isFinishing }
        assertTrue(RakutenUtils.isLoggedIn())

        // second tap: the barcode screen shows the partner's one-time barcode, the app passes it on
        tapPartnerPoint(home)
        val barcodeIntent = started(home, RPCBarcodeActivity::class.java)
        val barcodeScreen = launch(RPCBarcodeActivity::class.java, barcodeIntent)
        var shown = ""
        waitUntil(20, "the barcode") {
            shown = barcodeScreen.findViewById<TextView>(SdkR.id.barcode_number)?.text?.toString().orEmpty().replace(" ", "")
            shown.isNotEmpty()
        }
        assertTrue(shown, shown.matches(Regex("9[0-9]{15}")))
        waitUntil(10, "the barcode on the app's server") { sent().contains(shown) }
        // a tap on the barcode, once it is ready, brightens the screen for the scanner
        check(tap(barcodeScreen.findViewById(SdkR.id.rpcsdk_barcode_container))) { "barcode tap" }
        assertEquals(1f, barcodeScreen.window.attributes.screenBrightness)
        // its points, and no session-expired dialog once the screen's two requests have had their 12 s
        waitUntil(what = "the points") {
            barcodeScreen.findViewById<TextView>(SdkR.id.rpcsdk_total_points_value)?.text?.toString() == "1,200"
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(13))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(SdkR.id.btn_session_close) != null })

        // Partner logout in the settings
        val settings = launch(SettingActivity::class.java)
        val label = settings.getString(R.string.setting_item_value_rakuten_logout)
        waitUntil(what = "the partner logout row") { find(settings.window.decorView, label) != null }
        var row: View? = find(settings.window.decorView, label)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        check(tap(row!!)) { "tap" }
        waitUntil(what = "a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil(what = "the partner logout") { !RakutenUtils.isLoggedIn() && RakutenUtils.getBarcodeNumber() == null }
        waitUntil(what = "the row gone") { find(settings.window.decorView, label) == null }
    }

    /** The member refuses at the partner's sign-in page; the init screen closes instead of spinning on. */
    @Test
    fun memberRefusingThePartnerSignInLeavesTheInitScreen() {
        memberAtHome()
        val home = home()
        tapPartnerPoint(home)
        val init = launch(RPCInitActivity::class.java, started(home, RPCInitActivity::class.java))
        val guideIntent = started(init, RPCUserGuideActivity::class.java)
        val guide = launch(RPCUserGuideActivity::class.java, guideIntent)
        waitUntil(what = "the user guide") { guide.findViewById<View>(SdkR.id.rpcsdk_btn_user_guide_next) != null }
        check(tap(guide.findViewById(SdkR.id.rpcsdk_btn_user_guide_next))) { "next button" }
        var login: View? = null
        waitUntil(what = "the login page") { login = guide.findViewById(SdkR.id.rpcsdk_btn_user_guide_login); login != null }
        check(tap(login!!)) { "login button" }
        shadowOf(init).receiveResult(guideIntent, shadowOf(guide).resultCode, shadowOf(guide).resultIntent)

        val (authIntent, auth, request) = signInPage(init)
        val refusal = Uri.parse(request.getQueryParameter("redirect_uri")).buildUpon()
            .appendQueryParameter("error", "access_denied").appendQueryParameter("state", request.getQueryParameter("state")).build()
        redirectBack(init, authIntent, auth, refusal)
        assertTrue("the init screen is left spinning", init.isFinishing)
    }

    /** The sign-in page AppAuth opens for [init]: the intent that started AppAuth, its activity, the page's address. */
    private fun signInPage(init: Activity): Triple<Intent, ActivityController<AuthorizationManagementActivity>, Uri> {
        val authIntent = started(init, AuthorizationManagementActivity::class.java)
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authIntent).setup()
        var browser: Intent? = null
        waitUntil(what = "the browser") {
            browser = shadowOf(auth.get()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: browser
            browser != null
        }
        return Triple(authIntent, auth, browser!!.data!!)
    }

    /** The browser's [redirect] comes back to the app through its receiver, and AppAuth's result goes to [init]. */
    private fun redirectBack(init: Activity, authIntent: Intent, auth: ActivityController<AuthorizationManagementActivity>, redirect: Uri) {
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup().get()
        auth.pause().newIntent(started(receiver, AuthorizationManagementActivity::class.java)).resume()
        assertEquals(Activity.RESULT_OK, shadowOf(auth.get()).resultCode)
        shadowOf(init).receiveResult(authIntent, Activity.RESULT_OK, shadowOf(auth.get()).resultIntent)
    }

    /** The next activity of [cls] that [activity] starts (home may start its own popups meanwhile). */
    private fun started(activity: Activity, cls: Class<*>): Intent {
        while (true) {
            val next = nextStarted(activity, 20)
            if (next.component!!.className == cls.name) return next
            println("also started: ${next.component!!.className}")
        }
    }

    /** Barcodes the app could not pass on are kept and sent at the next start, in order. */
    @Test
    fun barcodesLeftUnsentAreSentAtTheNextStart() {
        memberAtHome()
        com.ixderix.passport.utils.TempPref(app).barcode().put("9000000000000001,9000000000000002")
        val next = nextStarted(launch(com.ixderix.passport.screen.splash.SplashActivity::class.java))
        assertEquals(com.ixderix.passport.screen.main.MainActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("9000000000000001", "9000000000000002"), sent())
        assertEquals("", com.ixderix.passport.utils.TempPref(app).barcode().get())
    }

    private fun sent(): List<String> =
        server.store().member(member).getAsJsonArray("partner_barcodes")?.map { it.asString }.orEmpty()

    /** What a browser does with the sign-in page: the login host answers with the app's redirect. */
    private fun browse(page: Uri): String {
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        check(connection.responseCode == 302) { "sign-in page: ${connection.responseCode}" }
        return connection.getHeaderField("Location")
    }

    private fun fill(sms: SmsAuthActivity, form: Class<out androidx.fragment.app.Fragment>, text: String) {
        var fragment: androidx.fragment.app.Fragment? = null
        waitUntil(what = form.simpleName) {
            fragment = sms.supportFragmentManager.fragments.firstOrNull { form.isInstance(it) && it.view != null }
            fragment != null
        }
        val layout = fragment!!.requireView() as ViewGroup
        (layout.getChildAt(0) as TextView).text = text
        check(tap(layout.getChildAt(1))) { "submit ${form.simpleName}" }
    }

    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text?.toString() == text && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The partner point logo on the home card, named by its description. */
    private fun tapPartnerPoint(home: FragmentActivity) {
        val name = home.getString(R.string.coupon_barcode_rakuten)
        var target: SemanticsNode? = null
        waitUntil(20, "the partner point logo") {
            laidOut(home)
            target = semantics(home.window.decorView).firstOrNull {
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(name) == true &&
                    it.config.getOrNull(SemanticsActions.OnClick) != null
            }
            target != null
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))   // the app's tap guard
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
