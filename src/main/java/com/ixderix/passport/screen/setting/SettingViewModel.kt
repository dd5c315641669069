/*
 * Backs the settings screen. It fetches the customer's app status, turns it into an ordered list
 * of SettingItemEntity rows for a recycler, and sends logout and two toggle settings to their
 * repositories. The list can only be built after fetchAppStatus succeeds, because its success
 * callback stores the CustomerStatus that buildSettingItems and footShapeUrl read. Results reach
 * the fragment through LiveData: settingItems carries the rows, apiStatus carries the fetch
 * outcome, and single events carry logout, toggle rollback and REST errors. The toggle methods
 * receive the new value; on failure they post the opposite value so the switch can return to its
 * previous state.
 */
package com.ixderix.passport.screen.setting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.appendQueryParam
import com.ixderix.passport.extensions.getOrCreatePaymentCardDeviceId
import com.ixderix.passport.extensions.getVersionName
import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.extensions.isBiometricAvailable
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.response.AppStatusResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.CustomerSettingRepository
import com.ixderix.passport.repositories.LogoutRepository
import com.ixderix.passport.repositories.PaymentCompleteMailSettingRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.SelectSettingToggleConnaissligneBannerDisplayButton
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.views.recycler.ItemStyle
import com.ixderix.passport.views.recycler.SettingItemEntity
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch

/**
 * Every network call here is started in viewModelScope, and its outcome comes back through
 * OnApiCallBack success and failure lambdas handed to a repository; no method returns a result
 * directly.
 */
class SettingViewModel(
    application: Application,
    private val appPref: AppPref,
    private val appRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val paymentCompleteMailSettingRepository: PaymentCompleteMailSettingRepository,
    private val logoutRepository: LogoutRepository,
    private val customerSettingRepository: CustomerSettingRepository,
    private val creditCardRepository: CreditCardRepository,
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils
) : BaseHandleFragmentViewModel(application) {

    /**
     * Replaced with a freshly built list on each buildSettingItems call that has a status, so
     * observers always receive the whole screen and never a diff.
     */
    val settingItems = MutableLiveData<List<SettingItemEntity>>()
    /**
     * Set only by fetchAppStatus: 0 on success, 2 on failure when the ErrorData has customData, 1
     * on any other failure.
     */
    val apiStatus = MutableLiveData<Int>()
    val logoutEvent = SingleLiveEvent<Unit>()
    /**
     * Holds a row tag and the value its switch should show; it is posted only from the failure
     * paths of the two toggle updates.
     */
    val settingToggleEvent = SingleLiveEvent<Pair<Tag, Boolean>>()
    val restErrorEvent = SingleLiveEvent<RestErrorEvent>()

    /**
     * Null until the first successful fetchAppStatus. While it is null, buildSettingItems with its
     * default argument does nothing and footShapeUrl is null.
     */
    private var customerStatus: CustomerStatus? = null

    /**
     * Null when no status is stored, the status has no footShapeId, or the repository gives no
     * measure URL; otherwise it is the measure URL with the id appended under the query key
     * footno.
     */
    val footShapeUrl: String?
        get() = customerStatus?.footShapeId?.let {
            appRepository.getFootprintMeasureUrl()?.appendQueryParam("footno", it)
        }

    /**
     * Each clickable or switch row built below carries one of these tags so the fragment can tell
     * rows apart. Section headers, the version row and the end row get no tag.
     */
    enum class Tag {
        CONFIRM_METHOD,
        FAQ_METHOD,
        TERMS_METHOD,
        PAYMENT_TERMS_METHOD,
        IXDERIX_ID_TERMS_METHOD,
        PRIVACY_METHOD,
        LICENCE_METHOD,
        ONLINE_STORE_METHOD,
        DEPACO_METHOD,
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
        SHOW_CONNAISSLIGNE_BUTTON_SWITCH_METHOD,
        PAYMENT_PHONE_NUMBER,
        PAYMENT_PIN_AND_BIOMETRIC,
        SEND_PAYMENT_COMPLETE_MAIL_SETTING,
        LOGOUT,
        CANCELLATION,
        WITHDRAWAL
    }

    /**
     * The customer id is read before the coroutine starts and must be stored: the !! assertion
     * throws if it is absent.
     */
    fun fetchAppStatus() {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            // This lambda parses the response into a CustomerStatus, which derives its fields from
            // both appPref and the response, and only then decides on the payment reset.
            val onSuccess = OnApiCallBack.OnSuccess<AppStatusResponse> { _, appStatusResponse ->
                val customerStatus = CustomerStatus(appPref, appStatusResponse)
                // 電話番号決済以外ではPINコードと生体認証の設定をリセットする
                if (customerStatus.paymentStatus != CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
                    appPref.paymentPinCode().put("")
                    appPref.paymentUseBiometrics().put(false)
                }
                // The status is stored before the list is built, so that later calls to
                // buildSettingItems() with no argument, and footShapeUrl, see this same fetch.
                this@SettingViewModel.customerStatus = customerStatus
                buildSettingItems(this@SettingViewModel.customerStatus)
                // apiStatus is written after settingItems, so an observer that reacts to 0 already
                // finds the rows in place.
                apiStatus.value = 0
            }
            // The status code is ignored; only the presence of customData decides between 2 and 1.
            val onFailed = OnApiCallBack.OnFailed { _: Int, errorData: ErrorData ->
                apiStatus.value = if (errorData.customData != null) 2 else 1
            }
            appStatusRepository.fetchAppStatus(
                customerId = customerId!!,
                success = onSuccess,
                failed = onFailed
            )
        }
    }

    /**
     * onApiFinished runs on both outcomes, so the caller can always end its progress state. Only
     * success clears local data and emits logoutEvent.
     */
    fun logout(
        onApiFinished: () -> Unit
    ) {
        viewModelScope.launch {
            // The device id is read in this coroutine before the call and passed to logout, before
            // anything is cleared on success.
            val paymentCardDeviceId = appPref.getOrCreatePaymentCardDeviceId()
            val onSuccess = OnApiCallBack.OnSuccess<Unit> { _, _ ->
                creditCardRepository.clearCyvotecToken()
                onApiFinished()
                // This runs after the device id has already been sent, so clearing it cannot
                // affect the request that just finished.
                Utils.clearAllPrefs(getApplication())
                viewModelScope.launch {
                    FirebaseMessaging.getInstance().deleteToken()
                    logoutEvent.value = Unit
                }
            }
            // On failure nothing local is cleared and no logout event fires, so the session stays
            // as it was.
            val onFailed = OnApiCallBack.OnFailed { _: Int, _: ErrorData ->
                onApiFinished()
            }
            logoutRepository.logout(paymentCardDeviceId, onSuccess, onFailed)
        }
    }

    /**
     * Drops the tokens of the signed-in session.
     */
    fun clearLoginSession() {
        // Only these two entries are removed; the customer id and other preferences stay, unlike
        // logout, which calls Utils.clearAllPrefs.
        appPref.accessToken().remove()
        appPref.refreshToken().remove()
    }

    /**
     * isChecked is the new value the user chose; it is sent as is, and the third argument to the
     * repository is always true here.
     */
    fun updatePaymentCompleteMailSetting(
        isChecked: Boolean,
        onApiFinished: () -> Unit
    ) {
        viewModelScope.launch {
            val customerId: String = appPref.customerId().get()
            val onSuccess = OnApiCallBack.OnSuccess<CommonResponse> { _, _ ->
                onApiFinished()
            }
            // On failure the caller is notified first, then the switch value is rolled back
            // (isChecked true posts false), and then the error is handed on as a RestErrorEvent.
            val onFailed = OnApiCallBack.OnFailed { _: Int, errorData: ErrorData ->
                onApiFinished()
                settingToggleEvent.value =
                    Pair(Tag.SEND_PAYMENT_COMPLETE_MAIL_SETTING, !isChecked)
                restErrorEvent.value = RestErrorEvent(errorData, 0, null, null)
            }
            paymentCompleteMailSettingRepository.updatePaymentCompleteMailSetting(
                customerId,
                isChecked,
                true,
                onSuccess,
                onFailed
            )
        }
    }

    /**
     * Works like the payment mail toggle but against the customer setting repository, and logs an
     * analytics event carrying isShow only after the server accepts the change.
     */
    fun updateCustomerSetting(
        isShow: Boolean,
        onApiFinished: () -> Unit
    ) {
        viewModelScope.launch {
            val onSuccess = OnApiCallBack.OnSuccess<Unit> { _, _ ->
                firebaseAnalyticsUtils.logSelectContent(
                    SelectSettingToggleConnaissligneBannerDisplayButton(isShow)
                )
                onApiFinished()
            }
            val onFailed = OnApiCallBack.OnFailed { _: Int, errorData: ErrorData ->
                onApiFinished()
                // Posting the opposite of isShow lets the fragment flip the Connaissligne switch
                // back. For example, a failed attempt to turn it on posts false.
                settingToggleEvent.value = Pair(Tag.SHOW_CONNAISSLIGNE_BUTTON_SWITCH_METHOD, !isShow)
                restErrorEvent.value = RestErrorEvent(errorData, 0, null, null)
            }
            customerSettingRepository.updateCustomerSetting(isShow, true, onSuccess, onFailed)
        }
    }

    /**
     * Rebuilds the whole list from the given status, or from the stored one by default, and
     * returns without touching settingItems when neither exists. Because it ends by setting
     * LiveData.value, it must run on the main thread.
     */
    fun buildSettingItems(status: CustomerStatus? = customerStatus) {
        if (status == null) return

        val res = getApplication<App>().resources

        // True for any of the three gaisho statuses and gates the Connaissligne link row, while
        // isJunGaisho below gates only the switch row.
        val isShowConnaisslignePolicy = status.gaishoStatus == GaishoStatus.JUN_GAISHO ||
            status.gaishoStatus == GaishoStatus.APP_GAISHO ||
            status.gaishoStatus == GaishoStatus.GAISHO

        val isJunGaisho = status.gaishoStatus == GaishoStatus.JUN_GAISHO

        val isShowConnaisslignButton = status.isShowConnaissButton

        // インバウンド判定
        val isInbound = status.isInbound
        // メール配信許可状況
        val acceptMail = status.isAcceptMail

        // 足型IDの設定状態
        val saveFootShapeId = status.hasFootShapeId()

        // お支払い方法関連
        val paymentStatus = status.paymentStatus
        // Only chooses the label of the PIN row; the row itself depends on the payment status.
        val isUseDeviceBiometricAuthentication =
            getApplication<Application>().isBiometricAvailable()

        // アプリバージョン
        val appVersionNumber =
            res.getString(R.string.setting_item_value_app_version_format).format(getApplication<Application>().getVersionName())

        // クレジットカード
        val hasCreditCard = status.hasCreditCard()

        // ID連携状態
        val hasUnifyId = appPref.hasUnifyIdSid()

        // Rows are appended in display order. Within a group, the divider sits on its last row, so
        // each optional row added to the end of a group takes the divider over from the row before
        // it.
        val items = mutableListOf<SettingItemEntity>()

        // 確認する項目
        items.addAll(
            arrayOf(
                SettingItemEntity.createSection(res.getString(R.string.setting_item_title_upload)
                ),
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_upload)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.CONFIRM_METHOD),

                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_notice_shop)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.NOTICE_SHOP_METHOD)
                    .withShowDivider(true)
            )
        )
        // 楽天ログアウトボタン
        if (RakutenUtils.isLoggedIn) {
            // Only the last item of a group carries the divider. The result of withShowDivider is not
            // kept, so the call works on the item already in the list, moving the divider from it
            // to the row added next.
            items.last().withShowDivider(false)
            items.add(
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_rakuten_logout)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.RAKUTEN_LOGOUT_METHOD)
                    .withShowDivider(true)
            )
        }
        // 足型
        if (saveFootShapeId) {
            // Same divider handover as the Rakuten row, so whichever of these optional rows comes
            // last in the group ends up with the divider.
            items.last().withShowDivider(false)
            items.add(
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_foot_shape)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.FOOTPRINT_METHOD)
                    .withShowDivider(true)
            )
        }

        // コナッスリーニュボタン表示切り替え
        if (!isInbound && isJunGaisho) {
            // Shown only for non-inbound customers with JUN_GAISHO. The switch starts from the
            // server value isShowConnaissButton, and taps go through updateCustomerSetting.
            items.last().withShowDivider(false)
            items.add(
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_connaissligne_switch_button)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT_SWITCH)
                    .withTag(Tag.SHOW_CONNAISSLIGNE_BUTTON_SWITCH_METHOD)
                    .withOptionValue(isShowConnaisslignButton)
                    .withShowDivider(true)
            )
        }

        // お支払い方法設定
        if (paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
            // Example: with phone payment and biometrics available the row reads from
            // setting_item_value_payment_pin_and_biometrics; without biometrics it uses
            // setting_item_value_payment_pin_only.
            val stringResource =
                if (isUseDeviceBiometricAuthentication) R.string.setting_item_value_payment_pin_and_biometrics
                else R.string.setting_item_value_payment_pin_only
            // This group is added only for phone payment. Its mail switch starts from
            // status.isAcceptMail and is changed through updatePaymentCompleteMailSetting.
            items.addAll(
                arrayOf(
                    SettingItemEntity.createSection(res.getString(R.string.setting_item_title_payment)
                    ),
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_payment_phone_number)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.PAYMENT_PHONE_NUMBER),
                    SettingItemEntity.createDefault(res.getString(stringResource)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                        .withTag(Tag.PAYMENT_PIN_AND_BIOMETRIC)
                        .withShowDivider(false),
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_payment_complete_mail)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT_SWITCH)
                        .withTag(Tag.SEND_PAYMENT_COMPLETE_MAIL_SETTING)
                        .withOptionValue(acceptMail)
                        .withShowDivider(true)
                )
            )
        }

        // よくある質問
        items.addAll(
            arrayOf(
                SettingItemEntity.createSection(res.getString(R.string.setting_item_title_faq)
                ),
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_faq)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.FAQ_METHOD)
                    .withShowDivider(true)
            )
        )

        // お問い合わせ
        if (!isInbound) {
            // The URL only serves as a presence test: a null or blank value skips the row, and the
            // run block never reads it.
            appRepository.getContactUs()?.takeIf { it.isNotBlank() }?.run {
                items.last().withShowDivider(false)
                items.add(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_contact_us)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_WEB)
                        .withTag(Tag.CONTACT_US_METHOD)
                        .withShowDivider(true)
                )
            }
        }

        // その他の項目の挿入位置
        val appOthersIndex: Int = items.size

        // JFRカード
        if (!isInbound) {
            // The "others" rows are appended without dividers and without their section header;
            // both are added once the whole group is known, so an empty group leaves no header
            // behind.
            appRepository.getHouseCardUrl()?.takeIf { it.isNotBlank() }?.run {
                items.add(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_jfr_card)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_WEB)
                        .withTag(Tag.JFR_CARD_METHOD)
                )
            }
            // ポイントカード
            appRepository.getPointCardUrl()?.takeIf { it.isNotBlank() }?.run {
                items.add(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_point_card)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_WEB)
                        .withTag(Tag.POINT_CARD_METHOD)
                )
            }
            // オンラインストア
            appRepository.getEcUrl()?.takeIf { it.isNotBlank() }?.run {
                items.add(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_online_store)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_VALUE)
                        .withTag(Tag.ONLINE_STORE_METHOD)
                )
            }
            // Like the rows above, the Depaco row appears only when the repository returns a URL
            // that is neither null nor blank.
            appRepository.getDepacoUrl()?.takeIf { it.isNotBlank() }?.run {
                items.add(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_depaco)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_VALUE)
                        .withTag(Tag.DEPACO_METHOD)
                )
            }
        }

        // コナッスリーニュ
        if (!isInbound && isShowConnaisslignePolicy) {
            // Needs a non-inbound customer with one of the three gaisho statuses, and also a
            // non-blank Connaissligne URL.
            appRepository.getConnaissligneUrl()?.takeIf { it.isNotBlank() }?.run {
                items.add(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_connaissligne)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_VALUE)
                        .withTag(Tag.CONNAISSLIGNE_METHOD)
                )
            }
        }

        // メールマガジン配信停止
        if (!isInbound) {
            appRepository.getUnsubscribeMailMagazineUrl()?.takeIf { it.isNotBlank() }?.run {
                items.add(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_mail_magazin_not_accepted)
                    )
                        .withItemStyle(ItemStyle.ITEM_STYLE_WEB)
                        .withTag(Tag.UNSUBSCRIBE_MAIL_MAGAZINE_METHOD)
                )
            }
        }

        // その他の項目はここまで
        if (items.size != appOthersIndex) {
            // The header is inserted at the index recorded before the group started. Example: with
            // 8 items recorded and 2 rows added (size 10), the header goes in at index 8 and the
            // two rows move to 9 and 10.
            items.add(
                appOthersIndex,
                SettingItemEntity.createSection(res.getString(R.string.setting_item_title_app_others)
                )
            )
            // After the insertion the last item is still the group's final row, since the header
            // went in before it; this gives the group its closing divider.
            items.last().withShowDivider(true)
        }

        // 規約関連
        items.addAll(
            arrayOf(
                SettingItemEntity.createSection(res.getString(R.string.setting_item_title_terms)
                ),
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_terms)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.TERMS_METHOD)
            )
        )

        // ID利用規約
        if (hasUnifyId) {
            // The ID terms row and the logout group below both depend on appPref.hasUnifyIdSid,
            // read once at the top of this method.
            items.add(
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_unify_id_terms)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.IXDERIX_ID_TERMS_METHOD)
            )
        }

        // Payment terms appear only for phone payment, the same condition that adds the payment
        // section above.
        if (paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
            items.add(
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_payment_terms)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.PAYMENT_TERMS_METHOD)
            )
        }

        // The version row uses ITEM_STYLE_UNABLE and has no tag, so it shows the formatted version
        // without a tag to match on; its divider closes the terms group.
        items.addAll(
            arrayOf(
                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_privacy)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.PRIVACY_METHOD),

                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_way_to_use)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.WAY_TO_USE_METHOD),

                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_licence)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_DEFAULT)
                    .withTag(Tag.LICENCE_METHOD),

                SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_app_auth_version)
                )
                    .withItemStyle(ItemStyle.ITEM_STYLE_UNABLE)
                    .withDataValue(appVersionNumber)
                    .withShowDivider(true)
            )
        )

        // ログアウト・退会関連の項目
        if (hasUnifyId) {
            // The logout, cancellation and withdrawal rows are added only for customers with a
            // unify ID. They set no divider and carry tags that the fragment acts on.
            items.addAll(
                arrayOf(
                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_logout)
                    ).withItemStyle(ItemStyle.ITEM_STYLE_VALUE).withTag(Tag.LOGOUT),

                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_cancellation)
                    ).withItemStyle(ItemStyle.ITEM_STYLE_VALUE).withTag(Tag.CANCELLATION),

                    SettingItemEntity.createDefault(res.getString(R.string.setting_item_value_withdrawal)
                    ).withItemStyle(ItemStyle.ITEM_STYLE_VALUE).withTag(Tag.WITHDRAWAL)
                )
            )
        }

        // 終端アイテム
        items.add(
            SettingItemEntity.createDefault("")
                .withItemStyle(ItemStyle.ITEM_STYLE_END)
        )

        // The end row with an empty title was appended just above, so every list published here
        // finishes with an ITEM_STYLE_END item.
        settingItems.value = items
    }

    companion object
}
