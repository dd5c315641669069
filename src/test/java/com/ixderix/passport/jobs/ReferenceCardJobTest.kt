package com.ixderix.passport.jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.ixderix.passport.R
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.refercencecard.ReferenceCardRegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The member registers a reference (point-reference) credit card: card customer ID and
 * birthday (checked by the issuer), then the customer details taken from the card are confirmed
 * and the card is registered for the member.
 */
class ReferenceCardJobTest : MemberJobTest() {

    @Test
    fun referenceCardWithTheIssuedBirthdayIsRegisteredForTheMember() {
        memberAtHome()
        // animations off (as in the developer options), so page transitions end at once
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = launch(ReferenceCardRegistrationActivity::class.java,
            ReferenceCardRegistrationActivity.createIntent(app, isMemberRegistrationFlow = false))
        waitOn(activity, 10, "the introduction") { shown(activity).contains(app.getString(R.string.renew_card_number)) }
        tap(activity, app.getString(R.string.renew_card_number))

        // card customer ID 1000 0000 0000 0002, issued with birthday 1977-12-24
        waitOn(activity, 10, "the card number fields") { textFields(activity).size == 4 }
        // last part first: a filled part moves the focus on to the next, which then has its text
        listOf("1000", "0000", "0000", "0002").withIndex().reversed().forEach { (i, part) ->
            textFields(activity)[i].invoke(AnnotatedString(part))
            waitOn(activity, 2, "part $i") { true }
        }
        tap(activity, app.getString(R.string.select_placeholder))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1977, 11, 24)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitOn(activity, 5, "the birthday shown") { shown(activity).any { it.contains("1977") } }
        pastTapGuard()
        tap(activity, app.getString(R.string.registration_complete))

        // the issuer accepted the card: the confirm page shows the customer details
        waitOn(activity, 30, "the customer details") {
            shown(activity).contains(app.getString(R.string.reference_card_regist_enter)) && shown(activity).any { it.contains("山田") }
        }
        pastTapGuard()
        tap(activity, app.getString(R.string.reference_card_regist_enter))
        waitOn(activity, 30, "the complete dialog") {
            dialog()?.let { composeTexts(it) }.orEmpty().contains(app.getString(R.string.dialog_register_finish_message))
        }
        val held = server.store().member(member).getAsJsonArray("payments").map { it.asJsonObject }
            .single { it.get("credit_card_customer_id").asString == "1000000000000002" }
        assertFalse(held.get("is_payment").asBoolean)

        // OK on the complete dialog goes home
        val ok = semantics(dialog()!!).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == app.getString(R.string.ok) } }
        generateSequence(ok) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    private fun textFields(activity: Activity) = roots(activity).flatMap { semantics(it) }
        .mapNotNull { it.config.getOrNull(SemanticsActions.SetText)?.action }
        .map { action -> { text: AnnotatedString -> action(text) } }

    /** The app's tap guard (utils.Exclusive) drops taps within 500 ms of the last one. */
    private fun pastTapGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** The window of the dialog shown last (Compose dialogs have their own). */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun waitOn(a: Activity, seconds: Int, what: String, done: () -> Boolean) = try {
        waitUntil(seconds, what) { laidOut(a, listOfNotNull(dialog())); done() }
    } catch (e: IllegalStateException) {
        throw AssertionError("$what; shown: ${shown(a)}", e)
    }
}
