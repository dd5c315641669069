/*
 * Defines the home screen's popups as a sealed family of items, each with a fixed PopupPriority
 * and its own way of showing itself on a Context. A caller hands each item a Context and an
 * onDismiss callback. showDialog builds text from string resources and shows a dialog, either
 * through DialogUtils or as a DialogFragment. It routes button taps to MainActivity,
 * CommonPopupActivity or BaseActivity methods, or to new Activities. It reports completion through
 * onDismiss with a Boolean chosen per subclass, and some items call onDismiss at once when there
 * is nothing to show. Analytics and preference helpers are pulled lazily from Koin's
 * GlobalContext, so Koin must be started before any of them is first touched.
 */
package com.ixderix.passport.models

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixderix.passport.R
import com.ixderix.passport.base.CommonPopupActivity
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.DeletedCreditCardCustomerIdsModel
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.PopupListResponse
import com.ixderix.passport.models.response.PopupModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.instantissue.InstantIssueActivity
import com.ixderix.passport.screen.dialog.AppGaishoRemindDialogFragment
import com.ixderix.passport.screen.dialog.CheckInByTempUserDialog
import com.ixderix.passport.screen.dialog.CheckInDialog
import com.ixderix.passport.screen.dialog.CreditCardUpgradeCompleteDialog
import com.ixderix.passport.screen.dialog.InboundUserRegisterDialog
import com.ixderix.passport.screen.dialog.LocationMissingDialog
import com.ixderix.passport.screen.dialog.UserRegisterDialog
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.screen.term.FirstAgreementActivity
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.FirebaseScreenView
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.NotificationDialogDisplayInfo
import com.ixderix.passport.utils.ScreenCheckInNotInStore
import com.ixderix.passport.utils.ScreenCheckInPersonalInfoUnregistered
import com.ixderix.passport.utils.ScreenCompletedCheckIn
import com.ixderix.passport.utils.ScreenInstantCardUnregisteredDialog
import com.ixderix.passport.utils.ScreenLoyalMemberFinalReminder
import com.ixderix.passport.utils.ScreenLoyalMemberReminder
import com.ixderix.passport.utils.ScreenNotificationDialog
import com.ixderix.passport.utils.SelectCouponStoreChangeDialogChangeStoreButton
import com.ixderix.passport.utils.SelectCouponStoreChangeDialogNotChangeStoreButton
import com.ixderix.passport.utils.SelectDialogueButtonChangeStore
import com.ixderix.passport.utils.SelectDialogueButtonNotChangeStore
import com.ixderix.passport.utils.SelectDialogueButtonRegisterAccount
import com.ixderix.passport.utils.SelectDialogueButtonUseCoupon
import com.ixderix.passport.utils.SelectInstantCardUnregisteredDialogLater
import com.ixderix.passport.utils.SelectInstantCardUnregisteredDialogResister
import com.ixderix.passport.utils.SelectNewsStoreChangeDialogChangeStoreButton
import com.ixderix.passport.utils.SelectNewsStoreChangeDialogNotChangeStoreButton
import com.ixderix.passport.utils.SelectStoreInformationStoreChangeDialogChangeStoreButton
import com.ixderix.passport.utils.SelectStoreInformationStoreChangeDialogNotChangeStoreButton
import com.ixderix.passport.utils.ShowDialogViewRankupJewel
import com.ixderix.passport.utils.ShowDialogViewRankupStage
import com.ixderix.passport.utils.addNewsId
import com.ixderix.passport.utils.addPopupId
import com.ixderix.passport.utils.addSystemInfoId
import com.ixderix.passport.utils.isLocked
import org.koin.core.context.GlobalContext
import java.util.Locale

/**
 * Base of every home popup item: type carries the PopupPriority that each subclass fixes in its
 * constructor call, and the subclasses differ only in how showDialog presents itself and which
 * Boolean it reports.
 */
sealed class HomePopupQueue(val type: PopupPriority) {
    /**
     * Implementations signal completion by invoking onDismiss with a Boolean of their choosing;
     * some do it from a dialog dismiss listener and others do it synchronously before returning
     * when they show nothing.
     */
    abstract fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit)

    /**
     * Offers to switch the selected shop to the one a deep link points at; both buttons end on the
     * shop tab for shopId, and only the Yes path changes the selected shop.
     */
    class DeepLinkStoreSiteChangeShopQueue(
        private val currentShopName: String,
        private val shopName: String,
        private val shopId: String
    ) : HomePopupQueue(PopupPriority.CHANGE_SHOP) {
        // Resolved from Koin on first access, which here only happens inside a button listener, so
        // showing the dialog alone never touches Koin.
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
            // The shared deep-link message is formatted with the current shop name first and the
            // target shop name second, then prefixed by a header and a blank line; header "H" and
            // message "M" give "H\n\nM".
            val message = context.getString(R.string.dialog_error_shop_change_deep_link, currentShopName, shopName)
            val header = context.getString(R.string.dialog_change_store_header)
            val description = "$header\n\n$message"
            // The argument order is message, positive listener, positive label, negative listener,
            // negative label, then a Boolean flag; the onDismiss argument reports false to the
            // caller whichever button closed the dialog.
            DialogUtils.showTwoButtonDialog(
                context,
                description,
                { _, _ ->
                    Exclusive.getInstance().execute {
                        // Safe cast: on any Activity other than MainActivity the tap only closes
                        // the dialog, with no shop change, no logging and no navigation.
                        val activity = context as? MainActivity
                        activity?.apply {
                            // The new shop id is saved and selected before the analytics call and
                            // before the tab switch, so the shop tab opens with the new shop
                            // already selected.
                            saveSelectedShopId(shopId)
                            selectShop(shopId)
                            firebaseAnalyticsUtils.logSelectContent(SelectStoreInformationStoreChangeDialogChangeStoreButton(shopId))
                            selectShopTab(shopId)
                        }
                    }
                },
                context.getString(R.string.common_yes),
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            // Declining still opens the shop tab for shopId; only the saved and
                            // selected shop stay unchanged.
                            firebaseAnalyticsUtils.logSelectContent(SelectStoreInformationStoreChangeDialogNotChangeStoreButton)
                            selectShopTab(shopId)
                        }
                    }
                },
                context.getString(R.string.common_close),
                false,
                onDismiss = { onDismiss(false) }
            )
        }
    }

    /**
     * Same flow as the shop-site variant, but both buttons end on the coupon tab, which receives
     * the coupon together with its shop id.
     */
    class DeepLinkCouponChangeShopQueue(
        private val currentShopName: String,
        private val couponShopName: String,
        private val couponShopId: String,
        private val coupon: CouponModel
    ) : HomePopupQueue(PopupPriority.CHANGE_SHOP) {
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
            val message = context.getString(R.string.dialog_error_shop_change_deep_link, currentShopName, couponShopName)
            val header = context.getString(R.string.show_coupon_store_change_dialog_header)
            val description = "$header\n\n$message"
            DialogUtils.showTwoButtonDialog(
                context,
                description,
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            saveSelectedShopId(couponShopId)
                            selectShop(couponShopId)
                            firebaseAnalyticsUtils.logSelectContent(SelectCouponStoreChangeDialogChangeStoreButton(couponShopId))
                            // The Pair hands the coupon tab the coupon and its shop in one
                            // argument, on both buttons, so the coupon opens whether or not the
                            // user switched shops.
                            selectCouponTab(Pair(coupon, couponShopId))
                        }
                    }
                },
                context.getString(R.string.common_yes),
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            firebaseAnalyticsUtils.logSelectContent(SelectCouponStoreChangeDialogNotChangeStoreButton)
                            selectCouponTab(Pair(coupon, couponShopId))
                        }
                    }
                },
                context.getString(R.string.common_close),
                false,
                onDismiss = { onDismiss(false) }
            )
        }
    }

    /**
     * Takes the target shop from the NewsModel itself, so a news item with no shop data cannot
     * offer a switch.
     */
    class DeepLinkNewsChangeShopQueue(
        private val currentShopName: String,
        private val news: NewsModel
    ) : HomePopupQueue(PopupPriority.CHANGE_SHOP) {
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
            val shopId = news.shopId
            val shopName = news.shopName
            // When the news has no shop id or no shop name, no dialog is shown: the home tab is
            // selected and the caller is told true at once.
            if (shopId == null || shopName == null) {
                Exclusive.getInstance().execute {
                    val activity = context as? MainActivity
                    activity?.selectHomeTab()
                }
                onDismiss(true)
                return
            }

            // From here on, shopId and shopName are smart-cast to non-null by the check above,
            // which lets them go into the format string and the listeners.
            val message = context.getString(R.string.dialog_error_shop_change_deep_link, currentShopName, shopName)
            val header = context.getString(R.string.dialog_news_change_store_header)
            val description = "$header\n\n$message"
            DialogUtils.showTwoButtonDialog(
                context,
                description,
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            saveSelectedShopId(shopId)
                            selectShop(shopId)
                            firebaseAnalyticsUtils.logSelectContent(SelectNewsStoreChangeDialogChangeStoreButton(shopId))
                            selectNewsTab(news)
                        }
                    }
                },
                context.getString(R.string.common_yes),
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            firebaseAnalyticsUtils.logSelectContent(SelectNewsStoreChangeDialogNotChangeStoreButton)
                            selectNewsTab(news)
                        }
                    }
                },
                context.getString(R.string.common_close),
                false,
                onDismiss = { onDismiss(false) }
            )
        }
    }

    /**
     * Mirrors DeepLinkNewsChangeShopQueue, including the early return for news without shop data,
     * but uses its own header and logs nothing to analytics.
     */
    class PushNoticeChangeShopQueue(
        private val currentShopName: String,
        private val news: NewsModel
    ) : HomePopupQueue(PopupPriority.CHANGE_SHOP) {
        override fun showDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
            val shopId = news.shopId
            val shopName = news.shopName
            if (shopId == null || shopName == null) {
                Exclusive.getInstance().execute {
                    val activity = context as? MainActivity
                    activity?.selectHomeTab()
                }
                onDismiss(true)
                return
            }

            // The message text is the same resource the deep-link variants use; only the header
            // resource differs.
            val message = context.getString(R.string.dialog_error_shop_change_deep_link, currentShopName, shopName)
            val header = context.getString(R.string.notification_store_change_dialog_header)
            val description = "$header\n\n$message"
            DialogUtils.showTwoButtonDialog(
                context,
                description,
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            saveSelectedShopId(shopId)
                            selectShop(shopId)
                            selectNewsTab(news)
                        }
                    }
                },
                context.getString(R.string.common_yes),
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            selectNewsTab(news)
                        }
                    }
                },
                context.getString(R.string.common_close),
                false,
                onDismiss = { onDismiss(false) }
            )
        }
    }

    /**
     * Offers a switch to the coupon's shop for a QR campaign; it never navigates to a tab, and it
     * reports true on dismissal where the other change-shop dialogs report false.
     */
    class QRCampaignCouponChangeShopQueue(
        private val currentShopName: String,
        private val couponShopName: String,
        private val couponShopId: String,
    ) : HomePopupQueue(PopupPriority.CHANGE_SHOP) {
        /**
         * Suppresses the lint check on format arguments for the strings used in this method.
         */
        @SuppressLint("StringFormatInvalid")
        override fun showDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
            // Unlike the other change-shop dialogs, this header is itself formatted with the
            // current shop name before the shared message is appended.
            val header = context.getString(R.string.show_change_shop_header, currentShopName)
            val message = context.getString(R.string.dialog_error_shop_change_deep_link, currentShopName, couponShopName)
            val description = "$header\n\n$message"
            DialogUtils.showTwoButtonDialog(
                context,
                description,
                { _, _ ->
                    Exclusive.getInstance().execute {
                        val activity = context as? MainActivity
                        activity?.apply {
                            saveSelectedShopId(couponShopId)
                            selectShop(couponShopId)
                        }
                    }
                },
                context.getString(R.string.common_yes),
                { _, _ -> Exclusive.getInstance().execute {  } },
                context.getString(R.string.common_close),
                false,
                onDismiss = { onDismiss(true) }
            )
        }
    }

    /**
     * Shows no dialog: it opens the agreement screen with false and reports false immediately,
     * without waiting for that Activity to return.
     */
    class UpdateAppTermsQueue : HomePopupQueue(PopupPriority.UPDATE_APP_TERMS) {
        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            val activity = context as? BaseActivity
            // When the context is not a BaseActivity nothing is started, but onDismiss(false)
            // below still runs.
            activity?.let { it.startActivity(FirstAgreementActivity.createIntent(it, false)) }
            onDismiss(false)
        }
    }

    /**
     * Shows no dialog: it opens credit card registration with the argument 130 and reports false
     * right after startActivity returns.
     */
    class UpdatePaymentTermsQueue : HomePopupQueue(PopupPriority.UPDATE_PAYMENT_TERMS) {
        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            val activity = context as? BaseActivity
            activity?.let { it.startActivity(CreditCardRegistrationActivity.createIntent(it, 130)) }
            onDismiss(false)
        }
    }

    /**
     * Prompts the user to register, picking the inbound dialog or the in-Japan dialog by
     * isInbound; both dialogs route the register tap to the same onClickRegister.
     */
    class RegisterUserQueue(
        private val userStatus: CustomerStatus.UserStatus,
        val isInbound: Boolean
    ) : HomePopupQueue(PopupPriority.REGISTER_USER) {
        /**
         * Both analytics helpers are lazy, so they are resolved only when a button handler first
         * uses them.
         */
        private val analyticsUtils: GoogleAnalyticsUtils by lazy { GlobalContext.get().get<GoogleAnalyticsUtils>() }
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        /**
         * The inbound dialog has two actions, coupon and register, and each one is forwarded to
         * the matching private method of the enclosing queue item through this@RegisterUserQueue.
         */
        private fun showInboundRegisterDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
           val dialog = InboundUserRegisterDialog()
            dialog.setActionListener(
                object : InboundUserRegisterDialog.OnClickListener {
                    override fun onClickCoupon(view: View) {
                        this@RegisterUserQueue.onClickCoupon(context)
                    }
                    override fun onClickRegister(view: View) {
                        this@RegisterUserQueue.onClickRegister(context)
                    }
                }
            )
            dialog.withDismissListener {
                // The value sent to the caller comes from the dialog's isPendingAction at
                // dismissal time, not from a fixed Boolean.
                val pendingAct = dialog.isPendingAction
                onDismiss(pendingAct)
            }
            (context as? FragmentActivity)?.supportFragmentManager?.let {
                dialog.show(it, "InboundUserRegisterDialog")
            }
        }

        /**
         * The in-Japan dialog has only the register action, and its dismissal reports the dialog's
         * isConfirmed() result.
         */
        private fun showInJapanRegisterDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
            val dialog = UserRegisterDialog()
            dialog.setClickListener(object : UserRegisterDialog.OnClickListener {
                override fun onClickRegister(v: View) = this@RegisterUserQueue.onClickRegister(context)
            })
            dialog.withDismissListener { onDismiss(dialog.isConfirmed()) }

            (context as? FragmentActivity)?.supportFragmentManager?.let {
                dialog.show(it, "UserRegisterDialog")
            }
        }

        /**
         * Returns silently unless the context is a CommonPopupActivity; that Activity supplies the
         * tracking screen and content type for both analytics calls, and onPopupDismissed() is
         * then called on it.
         */
        private fun onClickCoupon(context: Context) {
            val activity = (context as? CommonPopupActivity) ?: return
            analyticsUtils.trackEvent(activity.getPopupTrackScreen(), GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_USE_COUPON)
            firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonUseCoupon(activity.getContentTypeValue()))
            activity.onPopupDismissed()
        }

        /**
         * Logs the register tap to both analytics backends, using the same CommonPopupActivity
         * guard as onClickCoupon, before choosing a destination screen.
         */
        private fun onClickRegister(context: Context) {
            val activity = (context as? CommonPopupActivity) ?: return
            analyticsUtils.trackEvent(activity.getPopupTrackScreen(), GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_REGISTER_ACCOUNT)
            firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonRegisterAccount(activity.getContentTypeValue()))

            // A TEMP_NO_ID user is sent to SignUpActivity with FROM_HOME; every other status goes
            // to UserRegistrationTypeActivity with the flags false, false, true.
            val intent =
                if (userStatus == CustomerStatus.UserStatus.TEMP_NO_ID) SignUpActivity.newIntent(
                    context,
                    SignUpType.FROM_HOME
                )
                else UserRegistrationTypeActivity.createIntent(
                    context,
                    false,
                    false,
                    true
                )
            activity.startActivity(intent)
        }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // A context that is not a BaseActivity cannot host the dialog, so the item reports
            // true and shows nothing.
            if (context !is BaseActivity) {
                return onDismiss(true)
            }

            if (isInbound) {
                showInboundRegisterDialog(context, onDismiss)
            } else {
                showInJapanRegisterDialog(context, onDismiss)
            }
        }
    }

    /**
     * 店舗不明時
     */
    class LocationMissingQueue : HomePopupQueue(PopupPriority.REGISTER_USER) {
        /**
         * Declared internal rather than private, so code elsewhere in the module can reach this
         * helper.
         */
        internal val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(
            context: Context,
            onDismiss: (forceUpdate: Boolean) -> Unit
        ) {
            if (context !is BaseActivity) {
                return onDismiss(true)
            }

            firebaseAnalyticsUtils.logScreenView(ScreenCheckInNotInStore)
            val dialog = LocationMissingDialog()
            // The click listener is given both the dialog and this queue item, so the handling of
            // taps lives in LocationMissingClickListener.
            dialog.setClickListener(LocationMissingClickListener(dialog, this))
            dialog.withDismissListener { onDismiss(true) }
            (context as? FragmentActivity)?.supportFragmentManager?.let {
                dialog.show(it, "LocationMissingDialog")
            }
        }
    }

    /**
     * Shows the unread notice popups from a PopupListResponse, logs them, and records every shown
     * id in NoticePref once the notice dialogs report back.
     */
    class NoticeQueue(
        val messages: PopupListResponse
    ) : HomePopupQueue(PopupPriority.NOTICE) {
        private val noticePref: NoticePref by lazy { GlobalContext.get().get<NoticePref>() }
        private val analyticsUtils: GoogleAnalyticsUtils by lazy { GlobalContext.get().get<GoogleAnalyticsUtils>() }
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        /**
         * Logs one Firebase screen view for the whole batch, then for each popup one Firebase
         * notification event (only if it has an id) and one GA screen hit.
         */
        private fun sendGa4Event(list: List<PopupModel>){
            val allLabel = "ALL"
            // Label sent in place of a category for popups tied to a single shop.
            val perShopLabel = "店舗個別"
            // shop id meaning "all shops"
            val all = "0000"
            // These Ints are keys of the GA parameter map, named after the field each one carries.
            val shopId = 22
            val categoryName = 27
            val infoId = 28

            // The number of popups in this batch is the value passed to the notification screen
            // view; three unread popups log it with 3.
            val dialogDisplayInfo = list.size
            firebaseAnalyticsUtils.logScreenView(
                ScreenNotificationDialog(dialogDisplayInfo)
            )

            list.forEach{
                val type: String?
                val timing: String
                // Trace: shopId null gives timing "ALL" and a null type; shopId "0000" gives
                // timing "ALL" with the category name as type; shopId "123" gives timing "123"
                // with perShopLabel as type.
                if (it.shopId == null) {
                    timing = allLabel
                    type = null
                }else{
                    timing = if (it.shopId == all) allLabel else it.shopId.toString()
                    type = if (it.shopId == all) it.categoryName.toString() else perShopLabel
                }
                // A popup without an id is not logged to Firebase.
                it.id?.let { id ->
                    firebaseAnalyticsUtils.logNotificationDisplay(
                        NotificationDialogDisplayInfo(timing, type, id)
                    )
                }

                // The GA map takes the "all shops" branch only when shopId equals "0000": for
                // category "Sale" and id 5 it maps 22 to "ALL", 27 to "Sale" and 28 to "5". Every
                // other shopId takes the per-shop branch.
                val params = if(it.shopId == all){
                    mapOf(
                        shopId to allLabel,
                        categoryName to it.categoryName.toString(),
                        infoId to it.id.toString()
                    )

                }else{
                    mapOf(
                        shopId to it.shopId.toString(),
                        categoryName to perShopLabel,
                        infoId to it.id.toString()
                    )
                }

                // Sent once per popup, including popups without an id, which are skipped on the
                // Firebase side above.
                analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_DIALOGUE, params)
            }

        }
        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // Only unread popups are shown; a null message list or one where every item is already
            // read reports true with no dialog and no analytics.
            val newPopups = messages.messages?.filter { !it.readed }
            if (newPopups.isNullOrEmpty()) {
                return onDismiss(true)
            }
            sendGa4Event(newPopups)

            // Hard cast: this item requires the context to be a FragmentActivity, and any other
            // Context throws here.
            val supportFragmentManager = (context as FragmentActivity).supportFragmentManager

            // The callback runs once the notice dialogs finish and receives a popup or null; the
            // whole shown batch is handled there, not popup by popup.
            DialogUtils.showNoticeDialogs(newPopups, { popup ->
                newPopups.forEach { it.readed = true }
                newPopups.forEach {
                    val id = it.id
                    if (id != null) {
                        // System-info popups are recorded under the system-info ids and also
                        // marked read through updateReadStatus. All other popups are recorded as news.
                        // Every id is added to the popup ids in either case.
                        if (it.isSystemInfo()) {
                            noticePref.addSystemInfoId(id)
                            (context as? MainActivity)?.updateReadStatus(id)
                        } else {
                            noticePref.addNewsId(id)
                        }
                        // Popups without an id are skipped entirely, so they are neither recorded
                        // in NoticePref nor reported through updateReadStatus.
                        noticePref.addPopupId(id)
                    }
                }

                // A non-null popup is handed to MainActivity.showPopup and the caller is told
                // false; a null popup tells the caller true.
                if (popup != null) {
                    (context as? MainActivity)?.showPopup(popup)
                    onDismiss(false)
                } else {
                    onDismiss(true)
                }

            }, supportFragmentManager)
        }
    }

    /**
     * Tells the user that the credit card was removed on the server side, and stores the removal
     * time once the dialog is dismissed.
     */
    class CreditCardDisabledFromCMSQueue(
        private val deletedModel: DeletedCreditCardCustomerIdsModel
    ) : HomePopupQueue(PopupPriority.CREDIT_CARD_DISABLED_FROM_CMS) {
        private val appPref: AppPref by lazy { GlobalContext.get().get<AppPref>() }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // The first lambda is an empty button handler; the trailing lambda runs on dismissal
            // and is where the preference write and the caller notification happen.
            DialogUtils.showSingleButtonDialog(
                context,
                context.getString(R.string.credit_card_dialog_deleted_from_cms_message),
                { _, _ -> },
                true
            ) {
                // A missing deletedAt is stored as an empty string, and the store is written
                // before onDismiss(true), so the caller sees the updated value.
                appPref.lastCreditCardDeletedTime().put(deletedModel.deletedAt ?: "")
                onDismiss(true)
            }
        }
    }

    /**
     * Shows rank-up dialogs for RankUpgradeData after saving the new rank, stage and rank name to
     * AppPref; upgradeType chooses which dialogs and which analytics events are sent.
     */
    class RupsRankUpQueue(
        private val data: RankUpgradeData
    ) : HomePopupQueue(PopupPriority.RUPS_RANK_UP) {
        private val appPref: AppPref by lazy { GlobalContext.get().get<AppPref>() }
        private val analyticsUtils: GoogleAnalyticsUtils by lazy { GlobalContext.get().get<GoogleAnalyticsUtils>() }
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // The single listener that reports true to the caller; in the combined case it is
            // attached only to the last dialog.
            val rankUpDialogOnDismissListener = DialogInterface.OnDismissListener {
                onDismiss(true)
            }

            // The preferences are written before any branch runs, so even an unknown upgradeType
            // that shows nothing still saves the new values.
            appPref.rupsRank().put(data.afterRank)
            appPref.rupsStage().put(data.afterStage)
            appPref.rupsName().put(data.afterRankName)

            val fragmentManager = (context as FragmentActivity).supportFragmentManager

            // The English rank name is upper-cased with the root locale for analytics, so "gold"
            // becomes "GOLD", and a null name becomes an empty string.
            val args = data.afterRankNameEn?.uppercase(Locale.ROOT) ?: ""
            // The home tab screen serves as the GA event category for every rank-up event below.
            val CATEGORY_BODY = GoogleAnalyticsUtils.TrackScreens.HOME_TAB

            // Type 1 logs jewel events and type 2 logs stage events, each before showing its own
            // dialog kind; type 3 logs both and chains two dialogs; any other value reports true
            // with no dialog.
            when (data.upgradeType) {
                2 -> {
                    analyticsUtils.trackEvent(
                        CATEGORY_BODY,
                        GoogleAnalyticsUtils.TrackActions.RANKUP_STAGE,
                        data.afterStage.toString(),
                        mapOf(
                            18 to data.afterStage.toString()
                        )
                    )
                    firebaseAnalyticsUtils.logDialogView(
                        ShowDialogViewRankupStage(data.afterStage.toString())
                    )
                    // upgradeType is passed through as the dialog kind, so this call shows the
                    // stage dialog.
                    DialogUtils.showRankUpDialog(
                        data,
                        data.upgradeType,
                        fragmentManager,
                        rankUpDialogOnDismissListener
                    )
                }
                1 -> {
                    analyticsUtils.trackEvent(
                        CATEGORY_BODY,
                        GoogleAnalyticsUtils.TrackActions.RANKUP_JEWEL,
                        args,
                        mapOf(17 to args,
                            18 to data.afterStage.toString()
                        )
                    )
                    firebaseAnalyticsUtils.logDialogView(
                        ShowDialogViewRankupJewel(args, data.afterStage.toString())
                    )
                    // Same call as the stage branch, here with kind 1 taken from upgradeType.
                    DialogUtils.showRankUpDialog(
                        data,
                        data.upgradeType,
                        fragmentManager,
                        rankUpDialogOnDismissListener
                    )
                }
                // Both GA events and both Firebase dialog views are sent up front, before either
                // dialog is visible.
                3 -> {
                    analyticsUtils.trackEvent(
                        CATEGORY_BODY,
                        GoogleAnalyticsUtils.TrackActions.RANKUP_JEWEL,
                        args,
                        mapOf(
                            17 to args,
                            18 to data.afterStage.toString()
                        )
                    )
                    analyticsUtils.trackEvent(
                        CATEGORY_BODY,
                        GoogleAnalyticsUtils.TrackActions.RANKUP_STAGE,
                        data.afterStage.toString(),
                        mapOf(
                            18 to data.afterStage.toString()
                        )
                    )
                    firebaseAnalyticsUtils.logDialogView(
                        ShowDialogViewRankupJewel(args, data.afterStage.toString())
                    )
                    firebaseAnalyticsUtils.logDialogView(
                        ShowDialogViewRankupStage(data.afterStage.toString())
                    )
                    // Rank-up dialog first, then the stage dialog once it is dismissed
                    DialogUtils.showRankUpDialog(
                        data,
                        1,
                        fragmentManager,
                        { _ ->
                            DialogUtils.showRankUpDialog(
                                data,
                                2,
                                fragmentManager,
                                rankUpDialogOnDismissListener
                            )
                        }
                    )
                }
                else -> onDismiss.invoke(true)
            }
        }
    }

    /**
     * Logs the completed check-in with its shop id and earned points, then shows the check-in
     * dialog built from the same result; dismissal reports true.
     */
    class CheckInCompleteQueue(
        private val result: CheckInResultModel
    ) : HomePopupQueue(PopupPriority.CHECK_IN_COMPLETE) {
        private val analyticsUtils: GoogleAnalyticsUtils by lazy { GlobalContext.get().get<GoogleAnalyticsUtils>() }
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // The point value is sent as text to GA and to Firebase alike, so 120 points travel as
            // "120".
            analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.COMPLETED_CHECK_IN,
                    mapOf(
                            22 to result.shopId,
                            25 to result.point.toString()
                    ))
            firebaseAnalyticsUtils.logScreenView(
                ScreenCompletedCheckIn(result.shopId, result.point.toString())
            )
            val checkInDialog = CheckInDialog.newInstance(result)
            checkInDialog.setDismissListener { onDismiss(true) }
            // Hard cast: the context must be a FragmentActivity for the dialog to be shown.
            checkInDialog.show((context as FragmentActivity).supportFragmentManager, "CheckInCompleteDialog")
        }

    }

    /**
     * Reminds the user that an instantly issued card is not registered yet; the register button
     * opens InstantIssueActivity, and "later" only logs the choice.
     */
    class InstantIssuedCardUnregisteredQueue : HomePopupQueue(PopupPriority.INSTANT_ISSUED_CARD_UNREGISTERED) {
        val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        @SuppressLint("StringFormatInvalid")
        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            firebaseAnalyticsUtils.logScreenView(ScreenInstantCardUnregisteredDialog)
            // Arguments: message, register handler, register label, later handler, later label,
            // then a trailing lambda that reports true whenever the dialog goes away.
            DialogUtils.showStatusDialog(
                context,
                context.getString(R.string.passport_card_unregistered_description),
                { _, _ ->
                    firebaseAnalyticsUtils.logSelectContent(SelectInstantCardUnregisteredDialogResister)
                    (context as? BaseActivity)?.startActivity(
                        InstantIssueActivity.createIntent(context, hasInstantIssuedDone = true)
                    )
                },
                context.getString(R.string.passport_card_unregistered_now),
                { _, _ ->
                      firebaseAnalyticsUtils.logSelectContent(SelectInstantCardUnregisteredDialogLater)
                }, context.getString(R.string.passport_card_unregistered_not_now_title)) {
                    onDismiss(true)
                }
        }

    }

    /**
     * Offers to switch to the shop where the user just checked in; Yes saves and selects that
     * shop, then returns to the home tab.
     */
    class CheckInChangeShopQueue(
        private val currentShopName: String,
        private val result: CheckInResultModel
    ) : HomePopupQueue(PopupPriority.CHANGE_SHOP) {
        private val analyticsUtils: GoogleAnalyticsUtils by lazy { GlobalContext.get().get<GoogleAnalyticsUtils>() }
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // The check-in result supplies both the target shop name for the message and the shop
            // id used by the Yes handler.
            val message = context.getString(R.string.dialog_error_shop_change_deep_link, currentShopName, result.shopName)
            val header = context.getString(R.string.check_in_change_store_dialog_header)
            val description = "$header\n\n$message"
            // Unlike the deep-link variants, these buttons are not wrapped in Exclusive.execute.
            // The dismissal reports true.
            DialogUtils.showTwoButtonDialog(
                    context,
                    description,
                    { _, _ ->
                        analyticsUtils.trackEvent(
                                GoogleAnalyticsUtils.TrackScreens.COMPLETED_CHECK_IN,
                                GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_CHANGE_STORE,
                                result.shopId,
                                mapOf(
                                        15 to result.shopId
                                ))
                        // Logged after the GA event and before the shop change, so both backends
                        // record the tap even when the context is not a MainActivity.
                        firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonChangeStore(result.shopId))
                        val activity = context as? MainActivity
                        activity?.apply {
                            // Saving and selecting come before selectHomeTab, so the home tab
                            // shows the newly chosen shop.
                            saveSelectedShopId(result.shopId)
                            selectShop(result.shopId)
                            selectHomeTab()
                        }
                    },
                    context.getString(R.string.common_yes),
                    { _, _ ->
                        analyticsUtils.trackEvent(
                                GoogleAnalyticsUtils.TrackScreens.COMPLETED_CHECK_IN,
                                GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_NOT_CHANGE_STORE)
                        // Declining only logs; the current shop and tab are left as they are.
                        firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonNotChangeStore)
                    },
                    context.getString(R.string.common_close),
                    false,
                onDismiss = { onDismiss(true) }
            )
        }
    }

    /**
     * Shows the upgrade-complete dialog built from detailUrl and reports true on dismissal; the
     * context must be a FragmentActivity, because the cast is unchecked.
     */
    class CreditCardUpgradeCompleteQueue(
        private val detailUrl: String
    ) : HomePopupQueue(PopupPriority.CREDIT_CARD_UPGRADE_COMPLETE) {
        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            val dialog = CreditCardUpgradeCompleteDialog.newInstance(detailUrl)
            dialog.setDismissListener { onDismiss(true) }
            dialog.show((context as FragmentActivity).supportFragmentManager, "CreditCardUpgradeCompleteDialog")
        }
    }

    /**
     * Maps an upgrade error to a title through its error code and shows it with the server's
     * user-facing message.
     */
    class CreditCardUpgradeErrorQueue(
        private val error: CreditCardUpgradeError
    ) : HomePopupQueue(PopupPriority.CREDIT_CARD_UPGRADE_ALREADY_EXIST) {
        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            val errorTitle = DialogUtils.getErrorMessage(context, error.error.errorCode)
            // When the server sends no user-facing message, a generic query error string is shown
            // instead.
            val errorMessage  =  error.error.forUserMessage ?: context.getString(R.string.common_error_message_query)
            DialogUtils.showErrorDialog(
                context,
                errorTitle,
                errorMessage,
                { _, _ -> },
                false
            ) {
                onDismiss(true)
            }
        }
    }

    /**
     * Tells the user their card is disabled, optionally with the error code, and offers to
     * register a new card unless a lock blocks it.
     */
    class CreditCardDisabledQueue(
        private val errorCode: String?
    ) : HomePopupQueue(PopupPriority.CREDIT_CARD_DISABLED) {
        private val lockPref: LockPref by lazy { GlobalContext.get().get<LockPref>() }

        /**
         * Checks the locks in a fixed order: an active SMS lock shows its own notice and stops, an
         * active card-input lock shows its notice and stops, and only when neither is active is
         * registration opened.
         */
        private fun toCreditCardRegistration(context: Context) {
            // When both locks are active, only the SMS lock notice appears, because this check
            // returns first.
            if (lockPref.isLocked(LockPref.Tag.SEND_SMS)) {
                DialogUtils.showOptionDialog(
                    context,
                    context.getString(R.string.common_dialog_lock_sms_message),
                    context.getString(R.string.alert_lock_common_correspondence),
                    { _, _ -> }
                )
                return
            }

            if (lockPref.isLocked(LockPref.Tag.CREDIT_CARD_INPUT)) {
                DialogUtils.showOptionDialog(
                    context,
                    context.getString(R.string.common_dialog_lock_banner_message),
                    context.getString(R.string.alert_lock_credit_card_input),
                    { _, _ -> }
                )
                return
            }

            (context as? BaseActivity)?.let {
                // The registration screen is opened with -1; the start is skipped silently if the
                // context is not a BaseActivity.
                it.startActivity(CreditCardRegistrationActivity.createIntent(it, -1))
            }
        }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // A non-blank code is appended in parentheses: code "E12" gives the base message
            // followed by " (E12)", while a null, empty or whitespace-only code leaves the base
            // message alone.
            val message = if (!errorCode.isNullOrBlank()){
                context.getString(R.string.credit_card_dialog_disabled_message) + " (${errorCode})"
            } else context.getString(R.string.credit_card_dialog_disabled_message)
            // The cancel button does nothing of its own; both buttons lead to the dismissal that
            // reports true.
            DialogUtils.showTwoButtonDialog(
                context,
                message,
                { _, _ ->
                    toCreditCardRegistration(context)
                },
                context.getString(R.string.credit_card_button_registration),
                { _, _ ->
                },
                context.getString(R.string.common_cancel),
                true,
                onDismiss = { onDismiss(true) }
            )
        }
    }

    /**
     * Asks a temporary user to register after a check-in attempt, logging the screen view with the
     * nearby shop id, which may be null.
     */
    class TempUserCheckInQueue(
        private val userStatus: CustomerStatus.UserStatus,
        private val nearlyShopId: String?
    ) : HomePopupQueue(PopupPriority.REGISTER_USER) {
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        /**
         * Same destination rule as RegisterUserQueue: a TEMP_NO_ID user goes to sign-up from home,
         * and any other status goes to the registration-type screen; no analytics are logged here.
         */
        private fun onClickRegister(context: Context) {
            val activity = (context as? CommonPopupActivity) ?: return
            val intent =
                if (userStatus == CustomerStatus.UserStatus.TEMP_NO_ID) SignUpActivity.newIntent(
                    context,
                    SignUpType.FROM_HOME
                )
                else UserRegistrationTypeActivity.createIntent(
                    context,
                    false,
                    false,
                    true
                )
            activity.startActivity(intent)
        }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // Non-BaseActivity contexts report true without showing anything or logging the screen
            // view.
            if (context !is BaseActivity) {
                return onDismiss(true)
            }

            firebaseAnalyticsUtils.logScreenView(ScreenCheckInPersonalInfoUnregistered(nearlyShopId))
            val dialog = CheckInByTempUserDialog()
            // The register tap is forwarded with the same context that passed the BaseActivity
            // check; onClickRegister still requires a CommonPopupActivity.
            dialog.setClickListener { onClickRegister(context) }
            dialog.withDismissListener { onDismiss(true) }
            (context as? FragmentActivity)?.supportFragmentManager?.let {
                dialog.show(it, "CheckInByTempUserDialog")
            }
        }
    }

    /**
     * Shows the reminder dialog for a GaishoReminder; isFinal selects both the logged screen and
     * the dialog variant, and onShowDialog is passed straight into the dialog fragment.
     */
    class AppGaishoReminderQueue(
        private val reminder: GaishoReminder,
        private val isFinal: Boolean,
        private val onShowDialog: () -> Unit
    ) : HomePopupQueue(PopupPriority.APP_GAISHO_REMINDER) {
        private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by lazy { GlobalContext.get().get<FirebaseAnalyticsUtils>() }

        override fun showDialog(context: Context, onDismiss: (forceUpdate: Boolean) -> Unit) {
            // isFinal true logs the final-reminder screen; false logs the regular reminder screen.
            val loyalMemberReminder: FirebaseScreenView = if (isFinal) ScreenLoyalMemberFinalReminder else ScreenLoyalMemberReminder
            firebaseAnalyticsUtils.logScreenView(loyalMemberReminder)
            val dialog = AppGaishoRemindDialogFragment(reminder, isFinal, onShowDialog)
            // onDismiss is handed only to AppGaishoReminderClickListener along with the dialog and
            // context, and this method sets no dismiss listener of its own.
            dialog.setClickListener(AppGaishoReminderClickListener(onDismiss, dialog, context))
            (context as? FragmentActivity)?.supportFragmentManager?.let {
                // The fragment is shown only when the context is a FragmentActivity; otherwise
                // nothing is displayed and nothing calls onDismiss from here.
                dialog.show(it, "ApGaishoReminderDialog")
            }
        }
    }
}
