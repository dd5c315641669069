package com.ixderix.passport.models

import android.content.Context
import com.ixderix.passport.models.response.CampaignCodeCouponResponse
import com.ixderix.passport.models.response.PopupsResponse

/*
 * Home popup entries queued by the older home screen (activities.MainActivity) that the main
 * queue has no form for. That screen picks them out in its showPopup and shows its own dialog
 * from the data they carry; shown on any other host, an entry is released at once.
 */

class RegisterDialogQueue(val customer: CustomerModel) : HomePopupQueue(PopupPriority.REGISTER_USER) {
    override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) = onDismiss(true)
}

class UnreadPopupsQueue(val data: PopupsResponse) : HomePopupQueue(PopupPriority.NOTICE) {
    override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) = onDismiss(true)
}

class CouponAvailableShopsQueue(val response: CampaignCodeCouponResponse) : HomePopupQueue(PopupPriority.CHANGE_SHOP) {
    override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) = onDismiss(true)
}

class CreditCardUpgradeAlreadyExistQueue(val error: CreditCardError.AlreadyExistType) :
    HomePopupQueue(PopupPriority.CREDIT_CARD_UPGRADE_ALREADY_EXIST) {
    override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) = onDismiss(true)
}
