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

/**
 * J27 browse the coupons of a store (coupon tab), J29 scan a QR code for a campaign or a foot
 * measurement (the decoded text handed back as the capture manager does).
 */
class CouponJobTest : MemberJobTest() {

    /** Picasso takes its context from its provider, which the device starts with the app (coupon images). */
    @org.junit.Before
    fun installPicassoProvider() {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.ixderix.passport.com.squareup.picasso")
    }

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

    private lateinit var scanIntent: android.content.Intent

    /** The member opens the QR scanner from the home menu. */
    private fun openScanner(main: MainActivity): QRCodeScanActivity {
        waitUntil(10, "the QR menu") { main.getToolbar().menu.findItem(R.id.map)?.isVisible == true }
        val item = main.getToolbar().menu.findItem(R.id.map)
        check(tap(item.actionView!!.findViewById<View>(R.id.act_view_layout)))
        scanIntent = nextStarted(main)
        check(scanIntent.component!!.className == QRCodeScanActivity::class.java.name) { scanIntent }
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
