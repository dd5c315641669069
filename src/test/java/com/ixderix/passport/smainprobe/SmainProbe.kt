package com.ixderix.passport.smainprobe

// TEMPORARY probe of the home screen (helper smain); deleted after use.
import com.ixderix.passport.extensions.putEncrypted
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.utils.AppPref
import org.junit.Test
import org.koin.core.context.GlobalContext

class SmainProbe : JobTest() {
    @Test
    fun home() {
        val login = server.store().login("100000000001")
        val appPref = GlobalContext.get().get<AppPref>()
        appPref.customerId().put("100000000001")
        appPref.accessToken().putEncrypted(app, login["access_token"].asString)
        appPref.refreshToken().putEncrypted(app, login["refresh_token"].asString)
        appPref.lastPage().put(100)
        val main = launch(MainActivity::class.java, MainActivity.createIntent(app))
        runCatching { waitUntil(6, "x") { false } }
        println("PROBE HOME texts=" + texts(main))
        println("PROBE next=" + org.robolectric.Shadows.shadowOf(main).nextStartedActivity)
        for (tab in listOf(HomeTabType.COUPON, HomeTabType.NEWS, HomeTabType.SHOP, HomeTabType.SHOPPING, HomeTabType.HOME)) {
            runCatching {
                when (tab) {
                    HomeTabType.COUPON -> main.selectCouponTab()
                    HomeTabType.NEWS -> main.selectNewsTab()
                    HomeTabType.SHOP -> main.selectShopTab()
                    else -> {}
                }
            }.onFailure { println("PROBE fail $tab: $it") }
            runCatching { waitUntil(3, "x") { false } }
            println("PROBE tab=${main.getCurrentTab()} texts=" + texts(main))
        }
    }
}
