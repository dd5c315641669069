package com.ixderix.passport.scoupprobe

// TEMPORARY probe of the coupon / rank-up / point / payment screens (helper scoup); deleted after use.
import android.app.Activity
import android.content.Intent
import com.ixderix.passport.extensions.putEncrypted
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.screen.coupon.detail.CouponDetailActivity
import com.ixderix.passport.screen.payment.PaymentActivity
import com.ixderix.passport.screen.pointdetail.PointCardDetailActivity
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeActivity
import com.ixderix.passport.screen.rups.RankUpProgramActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Test
import org.koin.core.context.GlobalContext

class ScoupProbe : JobTest() {
    private fun login() {
        val login = server.store().login("100000000001")
        val appPref = GlobalContext.get().get<AppPref>()
        appPref.customerId().put("100000000001")
        appPref.accessToken().putEncrypted(app, login["access_token"].asString)
        appPref.refreshToken().putEncrypted(app, login["refresh_token"].asString)
        appPref.lastPage().put(100)
        appPref.lastShownShopId().put("101")
    }

    private fun probe(name: String, make: () -> Activity) {
        println("PROBE $name titleColor=" + com.ixderix.passport.base.activity.BaseActivity.titleColor + " orange=" + com.ixderix.passport.R.color.orange_E37725)
        try {
            val a = make()
            runCatching { waitUntil(5, "x") { false } }
            println("PROBE $name texts=" + texts(a))
            println("PROBE $name next=" + org.robolectric.Shadows.shadowOf(a).nextStartedActivity)
        } catch (e: Throwable) {
            println("PROBE $name FAILED: $e")
            e.printStackTrace(System.out)
        }
    }

    @Test
    fun screens() {
        login()
        probe("couponDetail") {
            val model = CouponModel().apply { couponId = "C001"; couponType = "1"; validTo = "2027-12-31" }
            val a = launch(CouponDetailActivity::class.java, CouponDetailActivity.newIntent(app, model, true, 1, "101"))
            runCatching { waitUntil(5, "x") { false } }
            a.findViewById<android.view.View>(com.ixderix.passport.R.id.secondary_button)?.performClick()
            a
        }
        probe("rankUp") { launch(RankUpProgramActivity::class.java, RankUpProgramActivity.createIntent(app, CustomerStatus.UserStatus.REAL, false)) }
        probe("pointExchange") { launch(PointExchangeCodeActivity::class.java, Intent(app, PointExchangeCodeActivity::class.java)) }
        probe("pointDetail") { launch(PointCardDetailActivity::class.java, PointCardDetailActivity.createIntent(app, false)) }
        probe("payment") { launch(PaymentActivity::class.java, PaymentActivity.createIntent(app)) }
    }
}
