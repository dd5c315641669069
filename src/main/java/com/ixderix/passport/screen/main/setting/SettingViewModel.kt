/*
 * Backs the settings screen: it fetches the customer's status, turns it into an ordered list of
 * setting rows for the screen to show, and runs logout and the payment-complete-mail toggle
 * against their repositories. getAppStatus has to succeed first, because buildSettingItems and
 * getFootShapeUrl read the cached customerStatus and return nothing while it is null. Results
 * reach the screen through LiveData: resultCode reports how the fetch ended, and single-shot
 * events report logout, a failed mail toggle and REST errors. The callbacks passed to logout and
 * paymentCompleteMailSetting run on both success and failure, so the caller can always end its
 * waiting state.
 */
package com.ixderix.passport.screen.main.setting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.appendQuery
import com.ixderix.passport.extensions.currentCustomerId
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.extensions.isBiometricsAvailable
import com.ixderix.passport.extensions.hasRefreshToken
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.LogoutRepository
import com.ixderix.passport.repositories.PaymentCompleteMailSettingRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.views.recycler.ItemStyle
import com.ixderix.passport.views.recycler.SettingItemEntity
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch

/**
 * Every collaborator is passed in through the constructor. Preference access goes through appPref,
 * and each network call goes through one repository.
 */
class SettingViewModel(
    application: Application,
    private val appPref: AppPref,
    private val applicationRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val paymentCompleteMailSettingRepository: PaymentCompleteMailSettingRepository,
    private val logoutRepository: LogoutRepository,
) : BaseHandleFragmentViewModel(application) {

    companion object {}

    /**
     * Each row built by buildSettingItems carries one of these tags through withTag, so the screen
     * can tell which row was tapped. The section headers, the version row and the closing end row
     * get no tag.
     */
    enum class Tag {
        CONFIRM_METHOD,
        FAQ_METHOD,

        // AppInfo
        TERMS_METHOD,
        PAYMENT_TERMS_METHOD,
        IXDERIX_ID_TERMS_METHOD,
        PRIVACY_METHOD,
        LICENCE_METHOD,

        ONLINE_STORE_METHOD,
        DEPACO_METHOD,
        RAKURICH_METHOD,
        JFR_CARD_METHOD,
        POINT_CARD_METHOD,
        WAY_TO_USE_METHOD,
        CONTACT_US_METHOD,
        NOTICE_SHOP_METHOD,
        CONNAISSLIGNE_METHOD,
        UNSUBSCRIBE_MAIL_MAGAZINE_METHOD,

        RAKUTEN_LOGOUT_METHOD,
        FOOTPRINT_METHOD,
        POINT_CHANGE_CODE_METHOD,
        PAYMENT_PHONE_NUMBER,
        PAYMENT_PIN_AND_BIOMETRIC,
        SEND_PAYMENT_COMPLETE_MAIL_SETTING,

        // UnRegister
        LOGOUT,
        CANCELLATION,
        WITHDRAWAL,
    }

    /**
     * Holds the status from the last successful getAppStatus call and stays null until then. It is
     * the default argument of buildSettingItems, so a rebuild without an argument reuses it.
     */
    private var customerStatus: CustomerStatus? = null

    /**
     * Every build replaces the whole list. Rows are never added to or removed from it in place.
     */
    val settingItems = MutableLiveData<List<SettingItemEntity>>()
    /**
     * Set to 0 after a successful fetch, once the list has been rebuilt. On failure it is 2 when
     * the error carries customData and 1 when it doesn't.
     */
    val resultCode = MutableLiveData<Int>()
    val logoutEvent = SingleLiveEvent<Unit>()
    /**
     * Emits the isChecked value of a mail-setting request that failed.
     */
    val mailSettingEvent = SingleLiveEvent<Boolean>()
    val restErrorEvent = SingleLiveEvent<RestErrorEvent>()

    /**
     * The success path caches the new status, may reset payment prefs, rebuilds the list and only
     * then sets resultCode. Observers of resultCode therefore already see the new rows.
     */
    fun getAppStatus() {
        // The customer id is read once, before the coroutine starts, so the request uses the id
        // that is stored when the call is made.
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            appStatusRepository.fetchAppStatus(
                customerId = customerId,
                success = { _, response ->
                    customerStatus = CustomerStatus(appPref, response).also {
                        // Any customer whose payment status is not PAYMENT_PRIMARY_PHONE gets the
                        // stored payment PIN set to an empty value and biometric payment turned
                        // off. This runs on each successful fetch, before the list is rebuilt.
                        if (it.paymentStatus != PAYMENT_PRIMARY_PHONE) {
                            appPref.paymentPinCode().put("")
                            appPref.paymentUseBiometrics().put(false)
                        }
                    }
                    buildSettingItems()

                    resultCode.value = 0
                },
                failed = { _, error ->
                    resultCode.value = if (error.customData != null)
                        2 else 1
                }
            )
        }
    }

    /**
     * Returns null when no status has been fetched yet or the status has no foot shape id. It also
     * returns null when the repository has no footprint URL. Otherwise it returns that URL with a
     * footno query parameter carrying the id.
     */
    fun getFootShapeUrl(): String? {
        val footShapeId = customerStatus?.footShapeId ?: return null

        return applicationRepository.getFootprintMeasureUrl()?.appendQuery("footno", footShapeId)
    }

    fun logout(onApiFinished: () -> Unit) {
        viewModelScope.launch {
            // The value sent as accessToken comes from getOrCreatePaymentCardDeviceId on appPref.
            // The session tokens are not used here.
            logoutRepository.logout(
                accessToken = appPref.getOrCreatePaymentCardDeviceId(),
                success = { _, _ ->
                    onApiFinished.invoke()
                    Utils.clearAllPrefs(getApplication())
                    viewModelScope.launch {
                        // On success, onApiFinished runs first, then every pref is cleared, and
                        // then this new coroutine asks Firebase to delete the messaging token. The
                        // Task returned by deleteToken is not awaited, so logoutEvent is set right
                        // after the request is issued. On failure only onApiFinished runs, and no
                        // pref changes.
                        FirebaseMessaging.getInstance().deleteToken()
                        logoutEvent.value = Unit
                    }
                },
                failed = { _, _ ->
                    onApiFinished.invoke()
                }
            )
        }
    }

    /**
     * Drops the tokens of the signed-in session.
     */
    fun clearLoginData() {
        // Only these two tokens are removed, whereas a successful logout clears all prefs. Once
        // the refresh token is gone, hasRefreshToken no longer reports a stored token, so the next
        // build leaves out the ID terms row and the logout, cancellation and withdrawal rows.
        appPref.accessToken().remove()
        appPref.refreshToken().remove()
    }

    /**
     * With handleErrorLocally set, failures are reported through this ViewModel. mailSettingEvent
     * receives the value the user tried to set, and restErrorEvent wraps the error body with 0 as
     * its second argument.
     */
    fun paymentCompleteMailSetting(isChecked: Boolean, onApiFinished: () -> Unit) {
        viewModelScope.launch {
            paymentCompleteMailSettingRepository.updatePaymentCompleteMailSetting(
                customerId = appPref.customerId().get(),
                enabled = isChecked,
                handleErrorLocally = true,
                success = {_,_ ->
                    onApiFinished.invoke()
                },
                failed = { code, body ->
                    onApiFinished.invoke()
                    mailSettingEvent.value = isChecked
                    restErrorEvent.value = RestErrorEvent(body, 0, null, null)
                }
            )
        }
    }

    /**
     * A status passed in is used for this build only and is not cached. With a null status the
     * method returns at once and leaves the list the screen already has.
     */
    fun buildSettingItems(customerStatus: CustomerStatus? = this.customerStatus) {
        if (customerStatus == null) return

        val context = getApplication<App>()
        val resources = context.resources

        val isLoyalUser = customerStatus.isVvip
        val isInbound = customerStatus.isInbound
        val isAcceptMail = customerStatus.isAcceptMail
        val hasFootShapeId = customerStatus.hasFootShapeId()
        val paymentStatus = customerStatus.paymentStatus
        val isBiometricsAvailable = isBiometricsAvailable(context)
        // The version shown is a fixed literal put into the format string. It is not read from the
        // installed package.
        val versionName = resources.getString(R.string.setting_version_name_format)
            .format("3.5.5")

        val hasCreditCard = customerStatus.hasCreditCard()

        val dataEntities = ArrayList<SettingItemEntity>()
        // Read once per build. It decides whether the ID terms row and the whole unregister block
        // appear.
        val loggedIn = appPref.hasRefreshToken()

        // Follows the divider rule used throughout this method: each optional row first clears the
        // divider on the current last row, then adds itself with a divider. Only the final row of
        // the section keeps one. For example, with Rakuten enabled and a foot shape id, the notice
        // row and the Rakuten row end up without a divider and the footprint row has one.
        fun initSettingConfirmMethod() {
            listOf(
                SettingItemEntity.createSection(resources.getString(R.string.setting_group_title_setting)),
                //setting
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_tls))
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.CONFIRM_METHOD),
                //notice
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_notice_shop))
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.NOTICE_SHOP_METHOD)
                    .withShowDivider(true)
            ).also(dataEntities::addAll)

            if (RakutenUtils.isRakutenEnabled()) {
                dataEntities.last().withShowDivider(false)
                dataEntities.add(
                    SettingItemEntity.createDefault(resources.getString(R.string.setting_item_rakuten_logout))
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.RAKUTEN_LOGOUT_METHOD)
                        .withShowDivider(true)
                )
            }

            if (hasFootShapeId) {
                dataEntities.last().withShowDivider(false)
                dataEntities.add(
                    SettingItemEntity.createDefault(resources.getString(R.string.setting_item_footprint))
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.FOOTPRINT_METHOD)
                        .withShowDivider(true)
                )
            }

            // Only PAYMENT_PRIMARY_PHONE customers get a separate payment section under its own
            // header. Its PIN row has no divider, and its switch row takes its on or off state
            // from isAcceptMail and closes the section with a divider.
            if (paymentStatus == PAYMENT_PRIMARY_PHONE) {
                // The PIN row's label mentions biometrics only when the device reports biometrics
                // as available.
                val protectLabel = if (isBiometricsAvailable) {
                    R.string.setting_item_code_and_biometric_instead
                } else {
                    R.string.setting_item_code_instead
                }
                listOf(
                    //payment
                    SettingItemEntity.createSection(resources.getString(R.string.setting_item_payment)),
                    // 電話番号
                    SettingItemEntity.createDefault(resources.getString(R.string.setting_item_payment_phone_number))
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.PAYMENT_PHONE_NUMBER),
                    // 支払い時のセキュリティ保護
                    SettingItemEntity.createDefault(resources.getString(protectLabel))
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.PAYMENT_PIN_AND_BIOMETRIC)
                        .withShowDivider(false),
                    // 支払い完了メール設定
                    SettingItemEntity.createDefault(resources.getString(R.string.setting_item_payment_complete_mail))
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT_SWITCH)
                        .withTag(Tag.SEND_PAYMENT_COMPLETE_MAIL_SETTING)
                        .withOptionValue(isAcceptMail)
                        .withShowDivider(true)
                ).also(dataEntities::addAll)
            }
        }

        fun initFaqMethod() {
            arrayOf(
                //help
                SettingItemEntity.createSection(resources.getString(R.string.setting_group_title_help)),
                //FAQ
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_faq))
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.FAQ_METHOD)
                    .withShowDivider(true)
            ).also(dataEntities::addAll)

            // Non-inbound customers get a contact row in web style, and the FAQ row gives up its
            // divider to it.
            if (isInbound.not()) {
                dataEntities.last().withShowDivider(false)

                val contactUsTitle = resources.getString(R.string.setting_item_inquiry_warning)
                dataEntities.add(
                    SettingItemEntity.createDefault(contactUsTitle)
                        .withItemStyle(ItemStyle.ITEM_STYLE_WEB)
                        .withTag(Tag.CONTACT_US_METHOD)
                        .withShowDivider(true)
                )
            }
        }

        // Rows are added only for URLs that exist and are not blank. The section header is
        // inserted afterwards, so an empty section shows no header at all.
        fun initSubMenuMethod() {
            dataEntities.also { dataEntities ->
                val startSize = dataEntities.size

                // Rows added through this helper set no divider. Only the last row of the section
                // gets one, at the end.
                fun addSettingItem(title: String, style: ItemStyle, tag: Tag) {
                    dataEntities.add(
                        SettingItemEntity.createDefault(title)
                            .withItemStyle(style)
                            .withTag(tag)
                    )
                }

                // Inbound customers get none of the card, store or Rakurich rows.
                if (!isInbound) {
                    // JFR Card
                    applicationRepository.getHouseCardUrl()?.takeIf(
                        String::isNotBlank
                    )?.also {
                        val title = resources.getString(R.string.setting_item_jfr_card)
                        addSettingItem(title, ItemStyle.ITEM_STYLE_WEB, Tag.JFR_CARD_METHOD)
                    }

                    // Point Card
                    applicationRepository.getPointCardUrl()?.takeIf(
                        String::isNotBlank
                    )?.also {
                        val title = resources.getString(R.string.setting_item_point_card)
                        addSettingItem(title, ItemStyle.ITEM_STYLE_WEB, Tag.POINT_CARD_METHOD)
                    }

                    // オンラインストア
                    applicationRepository.getEcUrl()?.takeIf(
                        String::isNotBlank
                    )?.also {
                        val title = resources.getString(R.string.setting_item_online_store)
                        addSettingItem(title, ItemStyle.ITEM_STYLE_VALUE, Tag.ONLINE_STORE_METHOD)
                    }

                    // de Paco
                    applicationRepository.getDepacoUrl()?.takeIf(
                        String::isNotBlank
                    )?.also {
                        val title = resources.getString(R.string.setting_item_depaco)
                        addSettingItem(title, ItemStyle.ITEM_STYLE_VALUE, Tag.DEPACO_METHOD)
                    }

                    // ラクリッチ(楽天市場)
                    applicationRepository.getRakurichUrl()?.takeIf(
                        String::isNotBlank
                    )?.also {
                        val title = resources.getString(R.string.setting_item_rakurich)
                        addSettingItem(title, ItemStyle.ITEM_STYLE_WEB, Tag.RAKURICH_METHOD)
                    }
                }

                // The loyalty row is placed between the Rakurich row and the unsubscribe row. That
                // is why the inbound check is split into two blocks around it.
                if (isLoyalUser) {
                    // コネクスリーニュ
                    applicationRepository.getConnaissligneUrl()?.takeIf(
                        String::isNotBlank
                    )?.also {
                        val title = resources.getString(R.string.setting_item_connaisslgne)
                        addSettingItem(title, ItemStyle.ITEM_STYLE_VALUE, Tag.CONNAISSLIGNE_METHOD)
                    }
                }

                if (!isInbound) {
                    // マガジン解除
                    applicationRepository.getUnsubscribeMailMagazineUrl()?.takeIf(
                        String::isNotBlank
                    )?.also {
                        val title =
                            resources.getString(R.string.setting_item_mail_magazine_unsubscribe)
                        addSettingItem(
                            title, ItemStyle.ITEM_STYLE_WEB, Tag.UNSUBSCRIBE_MAIL_MAGAZINE_METHOD
                        )
                    }
                }

                // Example: with 9 rows before this section and 3 URL rows added, the size is 12.
                // The header then goes in at index 9, which makes the size 13, and the row at
                // index 12 gets the divider.
                if (dataEntities.size != startSize) {
                    val title = resources.getString(R.string.setting_group_title_delivery)
                    dataEntities.add(startSize, SettingItemEntity.createSection(title))
                    dataEntities.last().withShowDivider(true)
                }
            }
        }

        // The rows go in this order: terms, then ID terms if logged in, then payment terms for
        // primary-phone customers, then privacy, how to use, licence and version.
        fun initAppInfo() {
            listOf(
                //app info
                SettingItemEntity.createSection(
                    resources.getString(R.string.setting_group_title_app_info)
                ),
                //Terms
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_terms))
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.TERMS_METHOD)
            ).also(dataEntities::addAll)

            // IDサービス利用規約
            if (loggedIn) {
                dataEntities.add(
                    SettingItemEntity.createDefault(
                        resources.getString(R.string.setting_item_ixderix_id_terms)
                    ).withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.IXDERIX_ID_TERMS_METHOD)
                )
            }

            if (paymentStatus == PAYMENT_PRIMARY_PHONE) {
                // 決済サービス利用規約
                dataEntities.add(
                    SettingItemEntity.createDefault(
                        resources.getString(R.string.setting_item_payment_terms)
                    ).withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.PAYMENT_TERMS_METHOD)
                )
            }

            // The version row uses ITEM_STYLE_UNABLE and shows versionName as its value. It
            // carries no tag and closes the section with a divider.
            listOf(
                //プライバシーポリシー
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_privacy_policy))
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.PRIVACY_METHOD),
                //How to use
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_how_to_use))
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.WAY_TO_USE_METHOD),
                //オープンライセンス
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_open_source_license))
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.LICENCE_METHOD),
                //Version name
                SettingItemEntity.createDefault(resources.getString(R.string.setting_item_version))
                    .withItemStyle(ItemStyle.ITEM_STYLE_UNABLE)
                    .withDataValue(versionName)
                    .withShowDivider(true)
            ).also(dataEntities::addAll)
        }

        // Logged-out users get nothing from this block. Logged-in users get three rows with no
        // section header and no divider set.
        fun initUnRegisterMethod() {
            if (loggedIn) {
                listOf(
                    SettingItemEntity.createDefault(resources.getString(R.string.setting_item_logout))
                        .withItemStyle(ItemStyle.ITEM_STYLE_VALUE)
                        .withTag(Tag.LOGOUT),
                    SettingItemEntity.createDefault(resources.getString(R.string.setting_item_cancellation_of_membership))
                        .withItemStyle(ItemStyle.ITEM_STYLE_VALUE)
                        .withTag(Tag.CANCELLATION),
                    SettingItemEntity.createDefault(resources.getString(R.string.setting_item_withdrawal))
                        .withItemStyle(ItemStyle.ITEM_STYLE_VALUE)
                        .withTag(Tag.WITHDRAWAL)
                ).also(dataEntities::addAll)
            }
        }

        // The order of these calls fixes the order of the sections. initSubMenuMethod also depends
        // on it, because it takes the current list size as the place to insert its header.
        initSettingConfirmMethod()
        initFaqMethod()
        initSubMenuMethod()
        initAppInfo()
        initUnRegisterMethod()
        // An end-style row is always added last, even when optional sections are empty.
        dataEntities.add(SettingItemEntity.createDefault("").withItemStyle(ItemStyle.ITEM_STYLE_END))

        // A fresh list is built on every call and published in one assignment.
        settingItems.value = dataEntities
    }
}
