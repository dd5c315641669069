/*
 * Keeps the app's remote configuration and shop list in memory and issues its REST calls.
 * fetchAppConfig loads a config through staticRestManager, points both rest managers at the base
 * URLs it carries, and stores it in _appConfig. The many getters then read fields from that stored
 * config, pick a per-language block through getCountryModel, fill {{IMAGES_BASE_URL}}
 * placeholders, and return null until a config is loaded. fetchShopInfoList fills the shop live
 * data, and the other suspend methods wrap one request each in a DataCallWrapper with the caller's
 * callbacks. saveState and restoreState carry the three cached values across a Bundle.
 */
package com.ixderix.passport.repositories

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.StaticRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.apis.values.ApiPath
import com.ixderix.passport.extensions.appendQueryParams
import com.ixderix.passport.models.AppConfigCountryModel
import com.ixderix.passport.models.AppConfigRoot
import com.ixderix.passport.models.GaishoReminder
import com.ixderix.passport.models.request.GiveRegistrationPointRequest
import com.ixderix.passport.models.request.LanguageRequest
import com.ixderix.passport.models.request.MailAddressRequest
import com.ixderix.passport.models.request.RegisterSelectedShopRequest
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.CountryListResponse
import com.ixderix.passport.models.response.PromoCodeListResponse
import com.ixderix.passport.models.response.RegisterSelectedShopResponse
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.models.response.calcLocations
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.LanguageUtils
import java.util.Locale

/**
 * Both managers come from the caller: appRestManager serves the API calls and staticRestManager
 * the config and country list, and fetchAppConfig changes the base URLs of both.
 */
open class ApplicationRepository(
    private val appRestManager: AppRestManager,
    private val staticRestManager: StaticRestManager
) {
    /**
     * Writable holders that only this class updates. _shopInfo keeps the list in the device locale
     * and _shopInfoJp a Japanese-locale copy; each stays null until it is fetched or restored.
     */
    private val _shopInfo = MutableLiveData<ShopInfoResponse?>()
    private val _shopInfoJp = MutableLiveData<ShopInfoResponse?>()
    private val _appConfig = MutableLiveData<AppConfigRoot?>()

    /**
     * Read-only views of the same holders, handed out by getShopInfo and getShopInfoJp and read
     * back by hasShop and saveState.
     */
    private val shopInfoLive: LiveData<ShopInfoResponse?> = _shopInfo
    private val shopInfoJpLive: LiveData<ShopInfoResponse?> = _shopInfoJp
    private val appConfigLive: LiveData<AppConfigRoot?> = _appConfig

    // AppConfig から取得するヘルパーメソッド
    private fun getCountryModel(): AppConfigCountryModel? {
        // Maps the current default locale to an app language code and picks the matching block of
        // the loaded config. Any code outside the four listed, for example a French locale, falls
        // back to the English block, and the result is null while no config is loaded.
        return when (LanguageUtils.toAppLanguageCode(Locale.getDefault())) {
            "ja" -> _appConfig.value?.appConfig?.japanese
            "zh-Hans" -> _appConfig.value?.appConfig?.chineseSimplified
            "zh-Hant" -> _appConfig.value?.appConfig?.chineseTraditional
            "ko" -> _appConfig.value?.appConfig?.korean
            else -> _appConfig.value?.appConfig?.english // 英語をデフォルトとする
        }
    }

    /**
     * Removes the placeholder instead of substituting the static base URL, so the country list
     * request gets the rest of the configured URL. It returns null when there is no config or no
     * URL.
     */
    private fun getNationalityListUrl(): String? {
        return _appConfig.value?.appConfig?.nationalityListUrl
            ?.replace("{{IMAGES_BASE_URL}}", "")
    }

    /**
     * The elvis operator binds before trimEnd, so only the default literal loses its trailing
     * slash; a configured staticBaseUrl is returned unchanged. The getters below splice this
     * result into {{IMAGES_BASE_URL}}.
     */
    private fun getStaticBaseUrl(): String {
        return _appConfig.value?.appInfo?.staticBaseUrl
            ?: "https://images.store.example/".trimEnd('/')
    }

    // 各URL取得メソッド
    fun getAndroidStoreUrl(): String? = getCountryModel()?.androidStoreUrl

    fun getFaqUrl(): String? = getCountryModel()?.faqUrl

    fun getContactUs(): String? = getCountryModel()?.contactUs

    /**
     * Unlike the getters that go through getCountryModel, this one and the others that read
     * _appConfig directly return the same value whatever the device language.
     */
    fun getAbout3dSecureUrl(): String? = _appConfig.value?.appConfig?.about3dSecureUrl

    fun getAboutRupsCaratExpirationUrl(): String? = getCountryModel()?.aboutRupsCaratExpirationUrl

    fun getAboutRupsUrl(): String? = getCountryModel()?.aboutRupsUrl

    fun getAboutMemberIdUrl(): String? = getCountryModel()?.aboutDaimaruMatsuzakayaIdUrl

    fun getMemberMailAddressErrorUrl(): String? = getCountryModel()?.daimaruMatsuzakayaMailAddressErrorUrl

    fun getDepacoUrl(): String? = _appConfig.value?.appConfig?.depacoUrl

    fun getRakurichUrl(): String? = _appConfig.value?.appConfig?.rakurichUrl

    fun getEcUrl(): String? = _appConfig.value?.appConfig?.ecUrl

    fun getConnaissligneUrl(): String? = _appConfig.value?.appConfig?.connaissligneUrl

    /**
     * With a staticBaseUrl value S, a template {{IMAGES_BASE_URL}}/banner.png becomes
     * S/banner.png, and every occurrence of the placeholder is replaced.
     */
    fun getConnaissligneBannerImageUrl(): String? =
        _appConfig.value?.appConfig?.connaissligneBannerImageUrl
            ?.replace("{{IMAGES_BASE_URL}}", getStaticBaseUrl())

    fun getCreditCardMigrationUrl(): String? = _appConfig.value?.appConfig?.creditCardMigrationUrl

    fun getFootprintMeasureUrl(): String? = _appConfig.value?.appConfig?.footprintMeasureUrl

    fun getGaishoReminders(): List<GaishoReminder>? = _appConfig.value?.appConfig?.gaishoReminder

    fun getFaqCheckInUrl(): String? = getCountryModel()?.faqCheckInUrl

    fun getFaqConfirmCodeUrl(): String? = getCountryModel()?.faqConfirmCodeUrl

    fun getHouseCardUrl(): String? = _appConfig.value?.appConfig?.jfrCardUrl

    fun getHouseCardInstantIssueUrl(): String? = _appConfig.value?.appConfig?.jfrCardInstantIssueUrl

    fun getHouseCardOnlineUrl(): String? = _appConfig.value?.appConfig?.jfrCardOnlineUrl

    fun getHouseCardPhoneNumber(): String? = _appConfig.value?.appConfig?.jfrCardPhoneNumber

    fun getPhoneNumberValidList(): List<String>? = _appConfig.value?.appConfig?.phoneNumberValidList

    fun getPointCardUrl(): String? = _appConfig.value?.appConfig?.pointCardUrl

    fun getPointCardPhoneNumber(): String? = _appConfig.value?.appConfig?.pointCardPhoneNumber

    /**
     * Reads the per-language URL and then substitutes the static base; isPolicyUpdateRequired
     * treats a null result here as no update required.
     */
    fun getPrivacyPolicyUrl(): String? {
        val url = getCountryModel()?.privacyPolicyUrl
        return url?.replace("{{IMAGES_BASE_URL}}", getStaticBaseUrl())
    }

    fun getPrivacyPolicyUpdateAt(): String? = _appConfig.value?.appConfig?.privacyPolicyUpdateAt

    fun getTermsOfUseUrl(): String? {
        val url = getCountryModel()?.termsOfUseUrl
        return url?.replace("{{IMAGES_BASE_URL}}", getStaticBaseUrl())
    }

    fun getTermsOfUseUpdateAt(): String? = _appConfig.value?.appConfig?.termsOfUseUpdateAt

    fun getTermsOfMemberIdUrl(): String? {
        val url = getCountryModel()?.termsOfDaimaruMatsuzakayaIdUrl
        return url?.replace("{{IMAGES_BASE_URL}}", getStaticBaseUrl())
    }

    fun getTermsOfHouseCardImmediateIssueUrl(): String? {
        val url = _appConfig.value?.appConfig?.termsOfJfrCardImmediateIssueUrl
        return url?.replace("{{IMAGES_BASE_URL}}", getStaticBaseUrl())
    }

    fun getTermsOfPayServiceUrl(): String? {
        val url = _appConfig.value?.appConfig?.termsOfPayServiceUrl
        return url?.replace("{{IMAGES_BASE_URL}}", getStaticBaseUrl())
    }

    fun getTermsOfPayServiceUpdatedAt(): String? = _appConfig.value?.appConfig?.termsOfPayServiceUpdatedAt

    fun getCouponTimeLimit(): Int? = _appConfig.value?.appConfig?.couponTimeLimit

    fun getWithdrawalAgreementUrl(): String? {
        val url = getCountryModel()?.withdrawalAgreementUrl
        return url?.replace("{{IMAGES_BASE_URL}}", getStaticBaseUrl())
    }

    fun getUnsubscribeMailMagazineUrl(): String? =
        _appConfig.value?.appConfig?.unsubscribeMailMagazineUrl

    /**
     * Searches only the device-locale list, and returns false when no shop list has been loaded or
     * restored yet.
     */
    fun hasShop(shopId: String?): Boolean {
        val shop = shopInfoLive.value?.shops?.find { item ->
            item.shopId == shopId
        }
        return shop != null
    }

    /**
     * Returns true only when both update timestamps and both URLs are present and at least one
     * timestamp differs from the value stored in appPref. For example, terms timestamp A stored as
     * A with privacy timestamp B stored as C gives true, while a missing privacy timestamp gives
     * false whatever is stored.
     */
    fun isPolicyUpdateRequired(appPref: AppPref): Boolean {
        val termOfUseUpdateAt = getTermsOfUseUpdateAt() ?: return false
        val privacyPolicyUpdateAt = getPrivacyPolicyUpdateAt() ?: return false

        val termOfUseUrl = getTermsOfUseUrl()
        val privacyPolicyUrl = getPrivacyPolicyUrl()

        if (termOfUseUrl == null || privacyPolicyUrl == null) {
            return false
        }

        return (termOfUseUpdateAt != appPref.termOfUseUpdateAt().get()
                || privacyPolicyUpdateAt != appPref.privacyPolicyUpdateAt().get())
    }

    /**
     * Uses the same fallback host that fetchAppConfig applies when the config carries no
     * apiBaseUrl.
     */
    private fun getApiBaseUrl(): String {
        return _appConfig.value?.appInfo?.apiBaseUrl ?: "https://api.store.example"
    }

    /**
     * Joins the API base and the customer's reserve path, then appends reserve_menu_id and
     * language through appendQueryParams; how the values are encoded is left to that extension.
     */
    fun buildReserveMenuUrl(customerId: String, reserveMenuId: String, language: String): String {
        val baseUrl = "${getApiBaseUrl()}${ApiPath.reservePath(customerId)}"
        return baseUrl.appendQueryParams(
            mapOf("reserve_menu_id" to reserveMenuId, "language" to language)
        )
    }

    /**
     * Builds the same URL as buildReserveMenuUrl plus an email parameter, placed between the menu
     * id and the language.
     */
    fun buildReserveMenuMailUrl(
        customerId: String,
        reserveMenuId: String,
        mailAddress: String,
        language: String
    ): String {
        val baseUrl = "${getApiBaseUrl()}${ApiPath.reservePath(customerId)}"
        return baseUrl.appendQueryParams(
            mapOf(
                "reserve_menu_id" to reserveMenuId,
                "email" to mailAddress,
                "language" to language
            )
        )
    }

    /**
     * nextPage selects which of the two request codes the wrapper carries, and the device-locale
     * request and the Japanese request both use that same code.
     */
    suspend fun fetchShopInfoList(
        success: OnApiCallBack.OnSuccess<ShopInfoResponse>,
        failed: OnApiCallBack.OnFailed,
        nextPage: Boolean,
        handleErrorLocally: Boolean = false
    ) {
        val request = DataCallWrapper<ShopInfoResponse>(if (nextPage) 1901 else 901)
            .setHandleErrorLocally(handleErrorLocally)
            .setOnSuccess(object : OnApiCallBack.OnSuccess<ShopInfoResponse> {
                // calcLocations runs before the value is published, so observers see the computed
                // locations.
                override suspend fun onSucceed(code: Int, body: ShopInfoResponse) {
                    body.calcLocations()
                    _shopInfo.value = body

                    // Compares the full locale, language and country, so a Japanese locale without
                    // the JP country still takes the second request.
                    if (Locale.getDefault() == Locale.JAPAN) {
                        _shopInfoJp.value = body
                        success.onSucceed(code, body)
                    } else {
                        // 日本語でも取得
                        val requestJp = DataCallWrapper<ShopInfoResponse>(if (nextPage) 1901 else 901)
                            .setLocale(Locale.JAPAN)
                            .setHandleErrorLocally(handleErrorLocally)
                            .setOnSuccess(object : OnApiCallBack.OnSuccess<ShopInfoResponse> {
                                // success receives the outer code and the device-locale body, not
                                // the Japanese ones. If this second request fails, failed is
                                // called even though _shopInfo has already been updated.
                                override suspend fun onSucceed(codeJp: Int, bodyJP: ShopInfoResponse) {
                                    _shopInfoJp.value = bodyJP
                                    success.onSucceed(code, body)
                                }
                            })
                            .setOnFailed(failed)
                        // The caller's success is reached only after this nested request succeeds,
                        // so observers of getShopInfo can update before success fires.
                        appRestManager.getShopInfoList(requestJp)
                    }
                }
            })
            .setOnFailed(failed)
        appRestManager.getShopInfoList(request)
    }

    suspend fun fetchPromoCodeList(
        success: OnApiCallBack.OnSuccess<PromoCodeListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = DataCallWrapper<PromoCodeListResponse>(903)
            .setOnSuccess(success)
            .setOnFailed(failed)
        appRestManager.getPromoCodeList(request)
    }

    suspend fun fetchCountryList(
        success: OnApiCallBack.OnSuccess<CountryListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = DataCallWrapper<CountryListResponse>(1991)
            .setOnSuccess(success)
            .setOnFailed(failed)
        // The URL comes from the loaded config, so before fetchAppConfig succeeds it is passed as
        // null.
        staticRestManager.getAllCountries(getNationalityListUrl(), request)
    }

    fun getShopInfo(): LiveData<ShopInfoResponse?> {
        return shopInfoLive
    }

    @Suppress("unused")
    fun getShopInfoJp(): LiveData<ShopInfoResponse?> {
        return shopInfoJpLive
    }

    /** The app info of the loaded config (older screens); null until a config is loaded. */
    fun getApplicationInfo(): com.ixderix.passport.models.AppInfo? = _appConfig.value?.appInfo

    /**
     * The showLoading argument is the value that sets the wrapper's local error handling flag.
     */
    suspend fun registerSelectedShop(
        arrivalDate: String,
        shopID: String,
        showLoading: Boolean = false,
        success: OnApiCallBack.OnSuccess<RegisterSelectedShopResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = DataCallWrapper<RegisterSelectedShopResponse>(35)
            .setHandleErrorLocally(showLoading)
            .setOnSuccess(success)
            .setOnFailed(failed)
        appRestManager.registerSelectedShop(
            RegisterSelectedShopRequest(arrivalDate, shopID),
            request
        )
    }

    /**
     * Errors are handled locally and the request carries the current timestamp. The call goes
     * through staticRestManager using whatever base URL it currently holds.
     */
    suspend fun fetchAppConfig(
        success: OnApiCallBack.OnSuccess<AppConfigRoot>,
        failed: OnApiCallBack.OnFailed
    ) {
        val timestamp = DateUtils.getCurrentTimestamp()
        val request = DataCallWrapper<AppConfigRoot>(1992)
            .setHandleErrorLocally(true)
            .setOnSuccess(object : OnApiCallBack.OnSuccess<AppConfigRoot> {
                override suspend fun onSucceed(code: Int, body: AppConfigRoot) {
                    // API Base URLの動的更新
                    val apiBaseUrl = body.appInfo?.apiBaseUrl ?: "https://api.store.example"
                    val staticBaseUrl = body.appInfo?.staticBaseUrl ?: "https://images.store.example/"

                    // Both base URLs are switched before the config is published and before
                    // success runs, so calls made from the callback already use the new hosts.
                    appRestManager.updateBaseUrl(apiBaseUrl)
                    // Ensures a trailing slash: a value ending in /static becomes /static/, and a
                    // value that already ends in a slash is kept as it is.
                    if (staticBaseUrl.endsWith('/')) {
                        staticRestManager.setBaseUrl(staticBaseUrl)
                    } else {
                        staticRestManager.setBaseUrl("$staticBaseUrl/")
                    }

                    // LiveData requires setting value on the main thread; the getters read this
                    // value from then on.
                    _appConfig.value = body
                    success.onSucceed(code, body)
                }
            })
            .setOnFailed(failed)

        staticRestManager.getAppConfig("5", timestamp, request)
    }

    /**
     * showLoading again only feeds the local error handling flag, and the point card code is sent
     * as the request body.
     */
    suspend fun registerPoint(
        pointCardCode: String,
        showLoading: Boolean = false,
        success: OnApiCallBack.OnSuccess<CommonResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = DataCallWrapper<CommonResponse>(36)
            .setHandleErrorLocally(showLoading)
            .setOnSuccess(success)
            .setOnFailed(failed)
        val body = GiveRegistrationPointRequest(pointCardCode)
        appRestManager.giveRegistrationPoint(body, request)
    }

    /**
     * onResult is called on success and on failure alike, so the caller learns only that the call
     * finished; errors are handled locally.
     */
    suspend fun postMailAddress(
        email: String,
        language: String,
        onResult: () -> Unit
    ) {
        val request = DataCallWrapper<CommonResponse>(17)
            .setHandleErrorLocally(true)
            .setOnSuccess(object : OnApiCallBack.OnSuccess<CommonResponse> {
                override suspend fun onSucceed(code: Int, body: CommonResponse) {
                    onResult()
                }
            })
            .setOnFailed { _, _ -> onResult() }
        appRestManager.postMailAddress(MailAddressRequest(email, language), request)
    }

    suspend fun putLanguage(
        countryCode: String,
        languageCode: String,
        success: OnApiCallBack.OnSuccess<LanguageRequest>,
        failed: OnApiCallBack.OnFailed
    ) {
        val request = DataCallWrapper<LanguageRequest>(22)
            .setHandleErrorLocally(true)
            .setOnSuccess(success)
            .setOnFailed(failed)
        appRestManager.putLanguage(LanguageRequest(countryCode, languageCode), request)
    }

    /**
     * Sends the same request as putLanguage but reports only completion, calling onResult on
     * either outcome.
     */
    suspend fun putLanguageWithCallback(
        countryCode: String,
        languageCode: String,
        onResult: () -> Unit
    ) {
        val request = DataCallWrapper<LanguageRequest>(22)
            .setHandleErrorLocally(true)
            .setOnSuccess(object : OnApiCallBack.OnSuccess<LanguageRequest> {
                override suspend fun onSucceed(code: Int, body: LanguageRequest) {
                    onResult()
                }
            })
            .setOnFailed { _, _ -> onResult() }
        appRestManager.putLanguage(LanguageRequest(countryCode, languageCode), request)
    }

    /**
     * Stores only the values that are loaded, each as Serializable. A missing value leaves no key,
     * and restoreState then skips it.
     */
    fun saveState(outState: Bundle) {
        shopInfoLive.value?.let { value ->
            outState.putSerializable(SAVED_SHOP_INFO_LIST_KEY, value)
        }
        shopInfoJpLive.value?.let { value ->
            outState.putSerializable(SAVED_SHOP_INFO_LIST_JP_KEY, value)
        }
        appConfigLive.value?.let { value ->
            outState.putSerializable(SAVED_APP_CONFIG_KEY, value)
        }
    }

    /**
     * Restores a value only if it is still empty and its key is present, so data fetched since
     * creation is not overwritten.
     */
    fun restoreState(savedState: Bundle) {
        if (
            shopInfoLive.value == null
            && savedState.containsKey(SAVED_SHOP_INFO_LIST_KEY)
        ) {
            // API 33 and later use the typed getSerializable overload; older levels use the
            // deprecated overload with a cast.
            val listStores = if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU) {
                savedState.getSerializable(
                    SAVED_SHOP_INFO_LIST_KEY,
                    ShopInfoResponse::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                savedState.getSerializable(
                    SAVED_SHOP_INFO_LIST_KEY
                ) as ShopInfoResponse
            }
            // Locations are recomputed on the restored list, matching what fetchShopInfoList does
            // before it publishes.
            listStores?.calcLocations()
            // postValue delivers later on the main thread, so getShopInfo and hasShop can still
            // see null right after restoreState returns.
            _shopInfo.postValue(listStores)
        }
        if (
            shopInfoJpLive.value == null
            && savedState.containsKey(SAVED_SHOP_INFO_LIST_JP_KEY)
        ) {
            val listStores = if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU) {
                savedState.getSerializable(
                    SAVED_SHOP_INFO_LIST_JP_KEY,
                    ShopInfoResponse::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                savedState.getSerializable(
                    SAVED_SHOP_INFO_LIST_JP_KEY
                ) as ShopInfoResponse
            }
            _shopInfoJp.postValue(listStores)
        }
        if (
            appConfigLive.value == null
            && savedState.containsKey(SAVED_APP_CONFIG_KEY)
        ) {
            val config = if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU) {
                savedState.getSerializable(
                    SAVED_APP_CONFIG_KEY,
                    AppConfigRoot::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                savedState.getSerializable(
                    SAVED_APP_CONFIG_KEY
                ) as AppConfigRoot
            }
            // Until this posted value lands, the config getters return null or their defaults.
            // This path does not update either rest manager's base URL.
            _appConfig.postValue(config)
        }
    }

    /**
     * Bundle keys shared by saveState and restoreState; changing one stops state saved under the
     * old key from being restored.
     */
    companion object {
        private const val SAVED_SHOP_INFO_LIST_KEY = "saved_shop_info_list_key"
        private const val SAVED_SHOP_INFO_LIST_JP_KEY = "saved_shop_info_list_jp_key"
        private const val SAVED_APP_CONFIG_KEY = "saved_app_config_key"
    }
}
