/*
 * Handles the location-missing dialog's buttons: FAQ opens the FAQ screen at its check-in page,
 * while location setting only logs an analytics selection through the queue's
 * firebaseAnalyticsUtils.
 */
package com.ixderix.passport.models

import com.ixderix.passport.screen.dialog.LocationMissingDialog
import com.ixderix.passport.screen.web.FAQActivity
import com.ixderix.passport.utils.SelectCheckInNotInStoreLocationSettingButton

class LocationMissingClickListener(
    private val dialog: LocationMissingDialog,
    private val queue: HomePopupQueue.LocationMissingQueue
) : LocationMissingDialog.OnClickListener {
    override fun onClickFaq() {
        // requireContext throws if the dialog is not attached to a context when the button is
        // tapped.
        val intent = FAQActivity.createIntent(dialog.requireContext(), false, FAQActivity.FirstPageType.CHECK_IN)
        dialog.startActivity(intent)
    }

    override fun onClickLocationSetting() {
        queue.firebaseAnalyticsUtils.logSelectContent(SelectCheckInNotInStoreLocationSettingButton)
    }
}
