/*
 * Starts from a member logged in at stage 30 with no nationality or home store and checks that the
 * splash routes to FirstAttributeActivity. From there it works the screen's spinners, checkbox and
 * promotion-code fields. The first test completes the form, then checks the server member, the
 * notice store and the saved stage 40 after moving on to registration type. The second test stops
 * at the promotion-code error with confirm disabled.
 */
package com.ixderix.passport.jobs

import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import com.ixderix.passport.R
import com.ixderix.passport.models.CountryModel
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.screen.firstattribute.FirstAttributeActivity
import com.ixderix.passport.screen.splash.SplashActivity
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Register the first attributes (nationality, home store, no promotion code, notice store). */
class FirstAttributeJobTest : JobTest() {

    @Test
    fun newMemberRegistersNationalityAndHomeStore() {
        val member = server.store().member("100000000001")
        // With these two fields removed, the splash is asserted to open the first-attribute
        // screen.
        member.remove("country_code")
        member.remove("most_used_shop_id")
        val pref = loggedInMember(app, server, lastPage = 30)

        val next = nextStarted(launch(SplashActivity::class.java))
        assertEquals(FirstAttributeActivity::class.java.name, next.component!!.className)
        val screen = launch(FirstAttributeActivity::class.java, next)
        val country = screen.findViewById<Spinner>(R.id.spinner2)
        val shop = screen.findViewById<Spinner>(R.id.spinner1)
        // Elvis binds tighter than >, so a missing adapter counts as 0; waiting for more than one
        // entry lets the selections below find their items by code.
        waitUntil(what = "the country and store lists") { country.adapter?.count ?: 0 > 1 && shop.adapter?.count ?: 0 > 1 }
        // Items are found by their code rather than by position, and first throws if the loaded
        // list lacks JP or store 102.
        country.setSelection((0 until country.adapter.count).first { (country.adapter.getItem(it) as CountryModel).countryCode == "JP" })
        shop.setSelection((0 until shop.adapter.count).first { (shop.adapter.getItem(it) as ShopInfoModel).shopId == "102" })
        screen.findViewById<CheckBox>(R.id.agree_check_box).isChecked = true
        val confirm = screen.findViewById<View>(R.id.confirm_button)
        waitUntil(what = "next enabled") { confirm.isEnabled }
        confirm.performClick()

        val registration = nextStarted(screen)
        assertEquals(UserRegistrationTypeActivity::class.java.name, registration.component!!.className)
        assertEquals("JP", member.get("country_code").asString)
        assertEquals("102", member.get("most_used_shop_id").asString)
        // Choosing the home store also records it in notice_shops, keyed by its id, with true.
        assertEquals(true, member.getAsJsonObject("notice_shops").get("102").asBoolean)
        assertEquals(40, pref.lastPage().get())
    }

    @Test
    fun aPromotionCodeWithALetterShowsTheErrorAndKeepsConfirmOff() {
        server.store().member("100000000001").apply { remove("country_code"); remove("most_used_shop_id") }
        loggedInMember(app, server, lastPage = 30)
        val screen = launch(FirstAttributeActivity::class.java, nextStarted(launch(SplashActivity::class.java)))
        val country = screen.findViewById<Spinner>(R.id.spinner2)
        val shop = screen.findViewById<Spinner>(R.id.spinner1)
        waitUntil(what = "the country and store lists") { country.adapter?.count ?: 0 > 1 && shop.adapter?.count ?: 0 > 1 }
        country.setSelection((0 until country.adapter.count).first { (country.adapter.getItem(it) as CountryModel).countryCode == "JP" })
        shop.setSelection((0 until shop.adapter.count).first { (shop.adapter.getItem(it) as ShopInfoModel).shopId == "102" })
        // Filling the lead part is what enables the end part, hence the wait before typing into
        // it.
        screen.field(R.id.ctf_promo_code_lead).setText("801")
        waitUntil(what = "the end part open") { screen.field(R.id.ctf_promo_code_end).isEnabled }
        screen.field(R.id.ctf_promo_code_end).setText("12a456")
        // The letter in 12a456 must raise the invalid-characters message within two seconds.
        waitUntil(2, "the invalid-characters error") { screen.getString(R.string.promo_invalid_character_error) in texts(screen) }
        assertFalse(screen.findViewById<View>(R.id.confirm_button).isEnabled)
    }
}
