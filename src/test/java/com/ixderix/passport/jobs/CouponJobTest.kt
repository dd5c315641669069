package com.ixderix.passport.jobs

import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.ixderix.passport.R
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.qrscan.QRCodeScanActivity
import com.ixderix.passport.utils.NoticePref
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Browse the coupons of a store (coupon tab), scan a QR code for a campaign or a foot
 * measurement (the decoded text handed back as the capture manager does), open a coupon and use it.
 */
class CouponJobTest : MemberJobTest() {

    @Test
    fun couponTabListsTheStoreCouponsAndMarksThemDisplayed() {
        memberAtHome()
        popupSeen()
        val main = home()
        openTab(main, R.id.first_container, HomeTabType.COUPON)
        waitShown(main, "婦人服 10%OFF")   // the rows of store 101 are drawn
        waitUntil(10, "the coupon list marked displayed") {
            server.store().member(member).getAsJsonObject("coupon_displayed")?.has("101") == true
        }
    }

    @Test
    fun qrCodesApplyCampaignsAndRegisterTheFootShape() {
        memberAtHome()
        popupSeen()
        val main = home()
        val rupsBefore = server.store().member(member).get("rups").asInt

        // carat campaign "1,<code>"
        var scan = openScanner(main)
        scanned(scan, "1,CARAT2026")
        waitUntil(10, "the carat campaign applied") { server.store().member(member).getAsJsonObject("campaigns")?.has("CARAT2026") == true }
        waitUntil(10, "the carat dialog") { shown(scan).any { "30" in it } }
        check(server.store().member(member).get("rups").asInt == rupsBefore + 30)

        // coupon campaign "2,<code>": the campaign coupon is granted
        scan = launch(QRCodeScanActivity::class.java, scanIntent)
        scanned(scan, "2,COUPON2026")
        waitUntil(10, "the campaign coupon granted") {
            server.store().member(member).getAsJsonObject("coupon_granted")?.get("C004")?.asInt == 1
        }
        waitShown(scan, "キャンペーン特典 500円引き")

        // foot measurement: a URL under footprint_measure_url carrying footno
        val footUrl = GlobalContext.get().get<ApplicationRepository>().getFootprintMeasureUrl()!!
        scan = launch(QRCodeScanActivity::class.java, scanIntent)
        scanned(scan, "$footUrl?footno=F0042")
        waitUntil(10, "the foot shape registered") { server.store().member(member).get("foot_shape_id")?.asString == "F0042" }

        // an unknown code registers nothing and tells the member
        scan = launch(QRCodeScanActivity::class.java, scanIntent)
        scanned(scan, "3,XYZ")
        val unsupported = app.getString(R.string.msg_qr_code_scan_image_unsapported)
        waitUntil(10, unsupported) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty().contains(unsupported)
        }
        check(server.store().member(member).get("foot_shape_id")?.asString == "F0042")
    }

    @Test
    fun aCouponOpenedFromTheListIsUsedAndItsBarcodeShown() {
        val screen = usedCouponBarcode()
        waitUntil(10, "the coupon time limit counting down") { shown(screen).any { Regex("\\d+:\\d\\d").matches(it) } }
        // sent to the background, the screen stays secure for the recent-apps preview taken after onPause
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(screen)
        check(screen.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE != 0) { "FLAG_SECURE cleared on pause" }
        instrumentation.callActivityOnResume(screen)
    }

    /** On a 480×800 phone the full-screen card is taller than the space left for it, and still opens. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    fun theMemberCardOpensFullScreenFromTheCouponBarcode() {
        val screen = usedCouponBarcode()
        waitShown(screen, "婦人服 10%OFF")
        tap(screen, app.getString(R.string.coupon_barcode_show_member_card))
        waitUntil(15, "the full-screen member card") { laidOut(screen); shown(screen).containsAll(listOf("2710 0000 0000 0017", app.getString(R.string.wcc))) }
    }

    /** The use confirmation stays, with its minutes, when the detail screen is recreated (the device is turned). */
    @Test
    fun theUseConfirmationStaysWhenTheDetailIsRecreated() {
        val detail = useConfirmation().first
        val minutes = app.getString(R.string.coupon_use_confirm_dialog_cell_available,
            GlobalContext.get().get<ApplicationRepository>().getCouponTimeLimit() ?: 10)
        waitShown(detail, minutes)
        waitShown(recreated(detail), minutes)
    }

    /** The member opens the first coupon from the list and uses it: the barcode screen it starts. */
    private fun usedCouponBarcode(): com.ixderix.passport.screen.coupon.barcode.CouponBarcodeActivity {
        val (detail, confirm) = useConfirmation()
        @Suppress("UNCHECKED_CAST")
        (com.ixderix.passport.screen.dialog.CouponUseConfirmDialog::class.java.getDeclaredField("onConfirmListener")
            .apply { isAccessible = true }.get(confirm) as () -> Unit).invoke()

        waitUntil(10, "the use counted") { server.store().member(member).getAsJsonObject("coupon_used")?.get("C001")?.asInt == 1 }
        val barcode = started(detail, com.ixderix.passport.screen.coupon.barcode.CouponBarcodeActivity::class.java)
        return launch(com.ixderix.passport.screen.coupon.barcode.CouponBarcodeActivity::class.java, barcode)
    }

    /** The member opens the first coupon from the list and asks to use it: the detail screen and the confirmation it shows. */
    private fun useConfirmation(): Pair<com.ixderix.passport.screen.coupon.detail.CouponDetailActivity, com.ixderix.passport.screen.dialog.CouponUseConfirmDialog> {
        memberAtHome()
        popupSeen()
        val main = home()
        openTab(main, R.id.first_container, HomeTabType.COUPON)
        waitShown(main, "婦人服 10%OFF")
        // the row's use button opens the detail
        var row: View? = findView(main.window.decorView) { it is android.widget.TextView && it.text?.toString() == "婦人服 10%OFF" }
        while (row != null && row.findViewById<View>(R.id.secondary_button) == null) row = row.parent as? View
        check(tap(row!!.findViewById<View>(R.id.secondary_button)))
        val detailIntent = started(main, com.ixderix.passport.screen.coupon.detail.CouponDetailActivity::class.java)
        val detail = launch(com.ixderix.passport.screen.coupon.detail.CouponDetailActivity::class.java, detailIntent)
        waitShown(detail, "婦人服 10%OFF")
        waitShown(detail, "婦人服売場でご利用いただけます。")

        // use: 3 left, so the count is picked (1), then confirmed
        check(tap(detail.findViewById<View>(R.id.secondary_button)))
        var picker: com.ixderix.passport.screen.dialog.SelectCouponUsingNumberDialog? = null
        waitUntil(10, "the count picker") {
            picker = detail.supportFragmentManager.fragments.filterIsInstance<com.ixderix.passport.screen.dialog.SelectCouponUsingNumberDialog>().firstOrNull()
            picker?.dialog != null
        }
        check((picker!!.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick())
        var confirm: com.ixderix.passport.screen.dialog.CouponUseConfirmDialog? = null
        waitUntil(10, "the use confirmation") {
            confirm = detail.supportFragmentManager.fragments.filterIsInstance<com.ixderix.passport.screen.dialog.CouponUseConfirmDialog>().firstOrNull()
            confirm?.dialog != null
        }
        return detail to confirm!!
    }

    /** The [cls] screen [activity] starts, passing over what the home popups start meanwhile (the updated terms). */
    private fun started(activity: android.app.Activity, cls: Class<*>): android.content.Intent {
        val seen = mutableListOf<android.content.Intent>()
        runCatching { waitUntil(10, cls.simpleName) { shadowOf(activity).nextStartedActivity?.also { seen += it }?.component?.className == cls.name } }
            .onFailure { throw AssertionError("${cls.simpleName} not started: $seen", it) }
        return seen.last()
    }

    private lateinit var scanIntent: android.content.Intent

    /** The member opens the QR scanner from the home menu. */
    private fun openScanner(main: MainActivity): QRCodeScanActivity {
        waitUntil(10, "the QR menu") { main.getToolbar().menu.findItem(R.id.map)?.isVisible == true }
        val item = main.getToolbar().menu.findItem(R.id.map)
        // the scanner opens only once the customer status has loaded: a user taps again until it does
        val seen = mutableListOf<android.content.Intent>()
        waitUntil(15, "the QR scanner") {
            check(tap(item.actionView!!.findViewById<View>(R.id.act_view_layout)))
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { seen += it }
            seen.any { it.component?.className == QRCodeScanActivity::class.java.name }
        }
        scanIntent = seen.last { it.component?.className == QRCodeScanActivity::class.java.name }
        return launch(QRCodeScanActivity::class.java, scanIntent)
    }

    /** The camera decodes [text]: the capture manager hands the result back as zxing does. */
    private fun scanned(scan: QRCodeScanActivity, text: String) {
        val manager = QRCodeScanActivity::class.java.getDeclaredField("captureManager").apply { isAccessible = true }.get(scan)
            as com.journeyapps.barcodescanner.CaptureManager
        val returnResult = com.journeyapps.barcodescanner.CaptureManager::class.java
            .getDeclaredMethod("returnResult", BarcodeResult::class.java).apply { isAccessible = true }
        returnResult.invoke(manager, BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
    }

    private fun waitShown(activity: android.app.Activity, text: String, seconds: Int = 15) {
        runCatching { waitUntil(seconds, text) { shown(activity).contains(text) } }
            .onFailure { throw AssertionError("\"$text\" not shown: ${shown(activity)}", it) }
    }

    /** The member opens a tab of the bottom bar (again if the first tap came before the app's delayed first selection). */
    private fun openTab(main: MainActivity, id: Int, tab: HomeTabType) {
        var settled = 0
        waitUntil(15, "the tab $tab") {
            if (main.getCurrentTab() != tab) { settled = 0; tap(main.findViewById<View>(id)) }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
            if (main.getCurrentTab() == tab) settled++
            settled >= 3
        }
    }

    /** The member has already seen the store's popup notice. */
    private fun popupSeen() = NoticePref(app).popupSet().put(setOf("P001"))
}
