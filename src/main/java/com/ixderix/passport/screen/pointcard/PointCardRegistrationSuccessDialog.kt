/*
 * Shows a success alert that cannot be cancelled after a point card registration, and logs the
 * screen to both analytics utilities as the dialog is built. Once the dialog is dismissed, it
 * returns to the main screen. The screen id and card type come from navigation arguments, and the
 * card type picks the message.
 */
package com.ixderix.passport.screen.pointcard

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenIdentificationDoneCardRegistration
import com.ixderix.passport.utils.ScreenIdentificationDoneTemporalCardRegistration
import com.ixderix.passport.utils.TransferUtils
import org.koin.android.ext.android.inject

class PointCardRegistrationSuccessDialog : DialogFragment() {

    private val args by navArgs<PointCardRegistrationSuccessDialogArgs>()

    private val googleAnalyticsUtils: GoogleAnalyticsUtils by inject()
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Key 11 gets "DONE" only for POINT_CARD; PROVISIONAL_CARD and ALIPAY_CARD both send
        // "NOT_YET".
        googleAnalyticsUtils.trackScreen(
            args.screen, mapOf(
                11 to
                        if (args.pointCardType == PointCardType.POINT_CARD) "DONE" else "NOT_YET"
            )
        )
        // ALIPAY_CARD maps to null, so no Firebase screen view is logged for it.
        when (args.pointCardType) {
            PointCardType.POINT_CARD -> ScreenIdentificationDoneCardRegistration
            PointCardType.PROVISIONAL_CARD -> ScreenIdentificationDoneTemporalCardRegistration
            else -> null
        }?.let {
            firebaseAnalyticsUtils.logScreenView(it)
        }

        // The card type must carry a successMessage; ALIPAY_CARD has none, so passing it throws
        // here.
        val message = args.pointCardType.successMessage!!

        isCancelable = false
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(
                R.string.pointCardRegistrationSuccessDialog_yes
            ) { _, _ -> }
            .setCancelable(false)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Tapping the button dismisses the dialog even with an empty listener, so that tap leads
        // here and on to the main screen.
        TransferUtils.navigateToMain(requireActivity())
    }
}
