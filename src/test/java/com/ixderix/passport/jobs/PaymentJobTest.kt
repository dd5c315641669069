package com.ixderix.passport.jobs

import android.app.AlertDialog
import android.graphics.Bitmap
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixderix.passport.R
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.extensions.savePaymentPin
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.response.CouponDetailResponse
import com.ixderix.passport.screen.forgotpin.ForgotPaymentPinActivity
import com.ixderix.passport.screen.payment.PaymentActivity
import com.ixderix.passport.screen.payment.checkpin.CheckPaymentPinFragment
import com.ixderix.passport.screen.payment.main.PaymentMainFragment
import com.ixderix.passport.screen.payment.paymentqr.PaymentQRFragment
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.testing.tapShown
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The seed member logged in on this device (the device ID the login sent), its house card
 * registered for payment on this device, and payment PIN [pin] set, as card registration leaves them.
 */
internal fun paymentMember(context: android.content.Context, server: server.StandInServer, member: String, pin: String): AppPref {
    val pref = loggedInMember(context, server, member)
    pref.lastShownShopId().put("101")
    val m = server.store().member(member)
    m.add("payments", JsonArray().apply {
        add(JsonObject().apply {
            addProperty("credit_card_customer_id", "1000000000000001"); addProperty("credit_card_type", 1)
            addProperty("credit_card_name", "ハウスカード"); addProperty("is_payment", true)
        })
    })
    m.addProperty("device_id", pref.getOrCreatePaymentCardDeviceId())
    m.addProperty("payment_device_id", pref.getOrCreatePaymentCardDeviceId())
    pref.savePaymentPin(context, pin)
    return pref
}

/**
 * A member with a registered house card and payment PIN pays at the till: picks the card and
 * method, enters the PIN, shows the cashier the QR code made from the server's transaction token,
 * and reaches the completion screen. Five wrong PINs lock the check and open the forgot-PIN screen.
 */
class PaymentJobTest : JobTest() {
    private val member = "100000000001"
    private val pin = "2580"

    private fun memberWithPaymentCard() = paymentMember(app, server, member, pin)

    private fun current(activity: PaymentActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_payment_activity) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** Opens payment for the house card (with [coupon] chosen, if given) and goes from the payment form to the PIN check. */
    private fun toPinCheck(coupon: String? = null): Pair<PaymentActivity, CheckPaymentPinFragment> {
        val activity = launch(PaymentActivity::class.java, PaymentActivity.createIntent(app, CreditCardType.CreditCard))
        waitUntil(15, "the payment form") {
            val main = current(activity) as? PaymentMainFragment
            main?.viewModel?.payments?.value?.isNotEmpty() == true && main.viewModel.loading.value == false
        }
        // as the coupon picker hands back the coupon chosen
        coupon?.let { (current(activity) as PaymentMainFragment).viewModel.addCoupon(CouponForPaymentModel(CouponDetailResponse().apply { couponId = it; couponType = "segment" }, 1)) }
        assertTrue(tap(activity.findViewById<Button>(R.id.submit_button)))
        waitUntil(5, "the PIN check") { current(activity) is CheckPaymentPinFragment && current(activity)!!.isResumed }
        return activity to current(activity) as CheckPaymentPinFragment
    }

    private fun enterPin(check: CheckPaymentPinFragment, code: String) {
        check.requireView().findViewById<EditText>(R.id.pinInput).setText(code)
        waitUntil(2, "the PIN handled") { true }
    }

    private fun dismissDialog(activity: PaymentActivity, titleRes: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(titleRes), shadowOf(dialog).title.toString())
        dialog.dismiss()
        waitUntil(2, "the dialog closed") { true }
    }

    @Test
    fun theRightPinShowsTheTransactionQrAndTheScanCompletes() {
        memberWithPaymentCard()
        val (activity, check) = toPinCheck(coupon = "C001")

        // a wrong PIN is refused: the message, and the check stays
        enterPin(check, "1111")
        dismissDialog(activity, R.string.failure_payment_pin_code_incorrect_title)
        assertTrue(current(activity) is CheckPaymentPinFragment)

        enterPin(check, pin)
        waitUntil(10, "the payment QR") { (current(activity) as? PaymentQRFragment)?.viewModel?.qrBitmap?.value != null }
        val qr = current(activity) as PaymentQRFragment
        // the QR holds the transaction token the server issued for this card and device, paid next month
        val token = server.store().member(member).get("transaction_token").asString
        val text = decode(qr.viewModel.qrBitmap.value!!)
        assertTrue(text, text.startsWith("199732497$token" + " ".repeat(23) + "01" + "00" + "00"))

        // the cashier has scanned it: OK on the coupon question uses the coupon and completes
        val done = firstButton(qr.requireView())!!
        assertTrue(tap(done))
        assertTrue(tapShown(listOf(ShadowDialog.getLatestDialog().window!!.decorView), activity.getString(R.string.label_btn_ok)))
        waitUntil(5, "the coupon used") { server.store().member(member).getAsJsonObject("coupon_used")?.get("C001")?.asInt == 1 }
        waitUntil(5, "the completion screen") {
            current(activity)?.javaClass?.simpleName == "PaymentCompleteFragment"
        }
    }

    @Test
    fun thePointPickerSetsThePointsToUse() {
        memberWithPaymentCard()
        val activity = launch(PaymentActivity::class.java, PaymentActivity.createIntent(app, CreditCardType.CreditCard))
        waitUntil(15, "the payment form") { (current(activity) as? PaymentMainFragment)?.viewModel?.loading?.value == false }
        val main = current(activity) as PaymentMainFragment
        assertTrue(tapShown(listOf(activity.window.decorView), activity.getString(R.string.payment_main_use_points)))
        waitUntil(10, "the point picker") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.all_used_button) != null }
        val picker = ShadowDialog.getLatestDialog()
        tap(picker.findViewById<RadioButton>(R.id.all_used_button))
        assertTrue(tapShown(listOf(picker.window!!.decorView), activity.getString(R.string.common_button_ok)))
        val available = main.viewModel.availablePoints.value!!
        assertTrue(available > 0)
        assertEquals(available, main.viewModel.usedPoints.value)
    }

    @Test
    fun fiveWrongPinsLockTheCheckAndOpenForgotPin() {
        memberWithPaymentCard()
        val (activity, check) = toPinCheck()
        repeat(3) {
            enterPin(check, "1111")
            dismissDialog(activity, R.string.failure_payment_pin_code_incorrect_title)
        }
        enterPin(check, "1111")
        dismissDialog(activity, R.string.failure_payment_pin_code_will_be_lock_title)
        enterPin(check, "1111")
        dismissDialog(activity, R.string.failure_payment_pin_code_locked_title)
        val next = nextStarted(activity)
        assertEquals(ForgotPaymentPinActivity::class.java.name, next.component!!.className)
        // in a cleared task: the payment screen does not stay under it
        val task = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(task, next.flags and task)
        // even the right PIN is refused while locked
        assertTrue(check.viewModel.isLocked())
    }

    private fun firstButton(root: android.view.View): Button? {
        if (root is Button) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) firstButton(root.getChildAt(i))?.let { return it }
        return null
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
