/*
 * Drives the customer information form of UserRegistrationActivity as a logged-in member would.
 * fillForm types each field through enter, picks the birthday in the date dialog and sets the
 * spinners, then returns the screen for the test to confirm or inspect. The success test taps
 * confirm, waits for the confirm fragment found through page, and taps its last visible button. It
 * then checks the next screen and the member the server stored. The other test only checks the
 * inline home-phone error and the disabled confirm button.
 */
package com.ixderix.passport.jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixderix.passport.R
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.screen.userregistration.confirm.CustomerInfoInputConfirmFragment
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputFragment
import com.ixderix.passport.testing.JobTest
import com.ixderix.passport.views.CommonTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog

/** Enter and confirm the personal information (register the customer, no card). */
class CustomerInfoJobTest : JobTest() {

    /**
     * Returns the page the first NavHostFragment currently shows, or null while no host is
     * attached or none is primary, so waitUntil can keep polling it.
     */
    private fun FragmentActivity.page(): Fragment? = supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    /** Types [text] into the field and leaves it, as the form takes a value when focus leaves. */
    private fun Activity.enter(id: Int, text: String) {
        val edit = findViewById<CommonTextField>(id).inputEditText!!
        edit.setText(text)
        // A field with no focus listener skips this call and only gets the text.
        edit.onFocusChangeListener?.onFocusChange(edit, false)
    }

    /**
     * Collects visible Buttons depth-first, a parent before its children and children in index
     * order, so last() below gives the last visible button in layout order.
     */
    private fun buttons(view: View): List<Button> =
        (if (view is Button && view.visibility == View.VISIBLE) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) } else emptyList())

    private fun fillForm(phoneId: Int, phone: String): UserRegistrationActivity {
        loggedInMember(app, server, lastPage = 40)
        val screen = launch(UserRegistrationActivity::class.java, UserRegistrationActivity.createIntent(
            app, UserRegistrationActivity.RegistrationType.NORMAL, CustomerInfoInputFragment.createCardRegistrationArgs(false)))
        waitUntil(what = "the input form") { screen.findViewById<View>(R.id.common_text_field_last_name) != null }

        screen.enter(R.id.common_text_field_last_name, "佐藤")
        screen.enter(R.id.common_text_field_first_name, "一郎")
        screen.enter(R.id.common_text_field_last_name_reading, "サトウ")
        screen.enter(R.id.common_text_field_first_name_reading, "イチロウ")
        tap(screen.findViewById(R.id.checked_text_birthday))
        val picker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so month 3 here is April, and the stored birthday is
        // checked as 1990-04-15.
        picker.updateDate(1990, 3, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.findViewById<Spinner>(R.id.spinner_gender).setSelection(1)
        screen.enter(R.id.common_text_field_postal_code, "5300001")
        // The prefecture is picked by position; the address assertion expects the stored result to
        // start with 大阪府.
        screen.findViewById<Spinner>(R.id.spinner_prefecture).setSelection(27)
        screen.enter(R.id.common_text_field_city, "大阪市北区")
        screen.enter(R.id.common_text_field_town, "梅田")
        screen.enter(R.id.common_text_field_address, "1-1-1")
        // The phone field id is a parameter so each test can fill either the mobile or the home
        // number.
        screen.enter(phoneId, phone)
        return screen
    }

    @Test
    fun memberRegistersPersonalInformationAndGoesHome() {
        // The store object is fetched before the flow, and the assertions below read it only after
        // the register tap.
        val member = server.store().member("100000000001")
        val screen = fillForm(R.id.edit_mobile_phone_number, "08011112222")
        tap(screen.findViewById(R.id.button_confirm))

        waitUntil(what = "the confirm screen") { screen.page() is CustomerInfoInputConfirmFragment }
        val confirm = screen.page()!!.requireView()
        waitUntil(what = "the register button") { buttons(confirm).isNotEmpty() }
        tap(buttons(confirm).last())

        val next = nextStarted(screen)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("佐藤", member.get("last_name").asString)
        assertEquals("イチロウ", member.get("first_name_kana").asString)
        assertEquals("1990-04-15", member.get("birthday").asString)
        assertEquals("5300001", member.get("zip").asString)
        assertEquals("大阪府大阪市北区梅田１－１－１", member.get("address").asString) // stored full-width, as the app converts it
    }

    @Test
    fun nineDigitHomePhoneShowsLengthErrorAndKeepsConfirmOff() {
        val screen = fillForm(R.id.edit_home_phone_number, "061234567")
        // Runs posted main-thread work so the field's validation has set its error before it is
        // read; the nine digits of 061234567 trigger the length error.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.error_home_phone_number_invalid_length), screen.findViewById<CommonTextField>(R.id.edit_home_phone_number).error?.toString())
        assertFalse(screen.findViewById<View>(R.id.button_confirm).isEnabled)
    }
}
