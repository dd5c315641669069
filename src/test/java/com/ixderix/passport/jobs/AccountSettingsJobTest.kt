/*
 * Robolectric job tests for the account settings screens, run against the fake server of JobTest.
 * A test logs a member in and opens CustomerInfoActivity, waiting until the loaded name shows. It
 * taps a row to move the nav host to an edit page, fills fields, waits for the action button to
 * enable and taps it. Then it accepts the resulting dialog and checks what the server store now
 * holds. Two further cases check replaceText on a bare field and the intent made by the generated
 * ChangePasswordActivity_ builder.
 */
package com.ixderix.passport.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import com.ixderix.passport.R
import com.ixderix.passport.activities.ChangePasswordActivity_
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.replaceText
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoActivity
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoChangeFragment
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoChangeForeignFragment
import com.ixderix.passport.screen.setting.passwordchange.PasswordChangeFragment
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeConfirmFragment
import com.ixderix.passport.screen.setting.useridchange.UserIdChangeFragment
import com.ixderix.passport.testing.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** View and edit the personal information, change the login ID, change the password. */
class AccountSettingsJobTest : JobTest() {

    /**
     * Returns the page the nav host currently shows, or null when the activity has no
     * NavHostFragment. Tests poll this to know that navigation has finished.
     */
    private fun FragmentActivity.page(): Fragment? = supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    /**
     * Waits for the newest AlertDialog to be showing, then presses its positive button. The cast
     * assumes the platform AlertDialog type.
     */
    private fun okOnDialog() {
        waitUntil(what = "a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The member's personal information screen, loaded from the server. */
    private fun customerInfo(): CustomerInfoActivity {
        // Returns only after the member's name is on screen, so taps on the rows hit a loaded
        // screen.
        loggedInMember(app, server)
        val screen = launch(CustomerInfoActivity::class.java)
        waitUntil(what = "the personal information") { texts(screen).contains("山田　花子") }
        return screen
    }

    @Test
    fun memberSeesAndEditsPersonalInformation() {
        val screen = customerInfo()
        assertTrue(texts(screen).contains("member@example.com"))
        // Tapping the header opens the edit form.
        tap(screen.findViewById(R.id.header_layout))
        waitUntil(what = "the edit form") { screen.page() is CustomerInfoChangeFragment }
        // The form is prefilled from the loaded member data.
        assertEquals("花子", screen.field(R.id.textFieldF).text.toString())
        screen.field(R.id.textFieldP).setText("東京都千代田区丸の内2-2")
        screen.findViewById<android.widget.Spinner>(R.id.spinner).setSelection(2)
        val save = screen.findViewById<View>(R.id.button)
        // The button enables only after the form has checked its input, so the test waits instead
        // of tapping at once.
        waitUntil(what = "save enabled") { save.isEnabled }
        tap(save)

        // The server store is checked only after the dialog that follows the save has been
        // accepted.
        okOnDialog()
        // the app stores the address in full-width characters
        assertEquals("東京都千代田区丸の内２－２", server.store().member("100000000001").get("address").asString)
    }

    @Test
    fun memberWithALastNameOnlySeesItWithoutNull() {
        // Removing both first-name fields leaves a member with a last name only.
        server.store().member("100000000001").apply { remove("first_name"); remove("first_name_kana") }
        loggedInMember(app, server)
        val screen = launch(CustomerInfoActivity::class.java)
        waitUntil(what = "the personal information") { texts(screen).any { it.startsWith("山田　") } }
        // Each name line ends with the full-width space and nothing after it, so a missing first
        // name adds no text such as "null".
        assertEquals(listOf("山田　", "ヤマダ　"), texts(screen).filter { it.startsWith("山田　") || it.startsWith("ヤマダ　") })
    }

    @Test
    fun foreignMemberWithoutABirthdaySavesAndKeepsNone() {
        // form_type 2 together with Latin names makes this a foreign member, whose edit page is
        // CustomerInfoChangeForeignFragment.
        server.store().member("100000000001").apply {
            remove("birthday"); addProperty("form_type", 2); addProperty("last_name", "Smith"); addProperty("first_name", "Anna")
        }
        loggedInMember(app, server)
        val screen = launch(CustomerInfoActivity::class.java)
        val header = screen.findViewById<View>(R.id.header_layout)
        // The header becomes tappable only once the data has loaded, so the test waits for its
        // click listener.
        waitUntil(what = "the personal information") { header.hasOnClickListeners() }
        tap(header)
        waitUntil(what = "the foreign edit form") { screen.page() is CustomerInfoChangeForeignFragment }
        screen.field(R.id.text_field_phone_number).setText("0312345678")
        val save = screen.findViewById<View>(R.id.button)
        waitUntil(what = "save enabled") { save.isEnabled }
        tap(save)

        okOnDialog()
        assertEquals("0312345678", server.store().member("100000000001").get("phone_number").asString)
        // The missing birthday stays absent after the save rather than being filled in.
        assertNull(server.store().member("100000000001").get("birthday"))
    }

    @Test
    fun aShorterValueReplacesTheWholeField() {
        // The field is created inside the app theme rather than the bare application context.
        val field = TextInputEditText(ContextThemeWrapper(app, R.style.AppTheme)).apply { setText("Smithson") }
        // A shorter replacement leaves none of the old text: "Smithson" becomes "Smith", not
        // "Smithson" with a tail kept.
        field.replaceText("Smith")
        assertEquals("Smith", field.text.toString())
    }

    @Test
    fun memberChangesTheLoginIdWithTheMailedCode() {
        val screen = customerInfo()
        // The ID change is opened from the background view of the zip_item row.
        tap(screen.findViewById<View>(R.id.zip_item).findViewById(R.id.background))
        waitUntil(what = "the ID change form") { screen.page() is UserIdChangeFragment }
        val newId = "hanako.new@example.com"
        screen.field(R.id.ctf_account).setText(newId)
        screen.field(R.id.ctf_password).setText("Passw0rd!")
        waitUntil(what = "send enabled") { screen.findViewById<View>(R.id.button).isEnabled }
        tap(screen.findViewById(R.id.button))

        // The fake server records the code it mails for the new address. The test reads it from
        // there to type it in.
        waitUntil(what = "the code mail") { server.store().lastCode(newId) != null }
        // Waits for both the confirm page and its code field, since the page can be current before
        // its views exist.
        waitUntil(what = "the code form") { screen.page() is UserIdChangeConfirmFragment && screen.findViewById<View>(R.id.ctf_code) != null }
        screen.field(R.id.ctf_code).setText(server.store().lastCode(newId))
        tap(screen.findViewById(R.id.button))

        waitUntil(what = "the new login ID on the server") { server.store().memberByEmail(newId) != null }
        okOnDialog()
        // The login address changes but the customer ID stays the same.
        assertEquals("100000000001", server.store().memberByEmail(newId).get("customer_id").asString)
        // The app keeps the address encrypted in AppPref, so it is decrypted before the
        // comparison.
        waitUntil(what = "the new ID stored by the app") {
            com.ixderix.passport.utils.AppPref(app).unifyIdMailAddress().decryptString(app) == newId
        }
    }

    @Test
    fun memberChangesThePassword() {
        val screen = customerInfo()
        // The content_layout row opens the password form.
        tap(screen.findViewById<View>(R.id.content_layout))
        waitUntil(what = "the password form") { screen.page() is PasswordChangeFragment }
        screen.field(R.id.ctf_password_original).setText("Passw0rd!")
        screen.field(R.id.ctf_new_password).setText("Changed-Pass9")
        screen.field(R.id.ctf_password_repeat).setText("Changed-Pass9")
        val change = screen.findViewById<View>(R.id.btn_password_change)
        waitUntil(what = "change enabled") { change.isEnabled }
        tap(change)

        // This flow is checked once the done dialog shows, and the dialog is not accepted here.
        waitUntil(what = "the done dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Changed-Pass9", server.store().member("100000000001").get("password").asString)
    }

    @Test
    fun olderChangePasswordBuilderOpensItsScreen() {
        // The generated builder's intent must target the generated activity class.
        val intent = ChangePasswordActivity_.IntentBuilder_(app).get()
        assertEquals(ChangePasswordActivity_::class.java.name, intent.component!!.className)
    }
}
