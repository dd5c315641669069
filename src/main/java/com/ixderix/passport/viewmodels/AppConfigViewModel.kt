package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.utils.AppPref

/**
 * The URLs of the static app config (ApplicationRepository) that screens open: web pages, FAQ
 * pages and shop links. Each is null while the config is not loaded or has no such entry.
 */
class AppConfigViewModel(
    application: Application,
    private val appPref: AppPref,
    private val applicationRepository: ApplicationRepository
) : AndroidViewModel(application) {

    // settings links
    val onlineStoreUrl: String? get() = applicationRepository.getEcUrl()
    val depacoUrl: String? get() = applicationRepository.getDepacoUrl()
    val jfrCardUrl: String? get() = applicationRepository.getHouseCardUrl()
    val pointCardUrl: String? get() = applicationRepository.getPointCardUrl()
    val connaissligneUrl: String? get() = applicationRepository.getConnaissligneUrl()
    val unsubscribeMailMagazineUrl: String? get() = applicationRepository.getUnsubscribeMailMagazineUrl()
    val contactUsUrl: String? get() = applicationRepository.getContactUs()
    val rakurichUrl: String? get() = applicationRepository.getRakurichUrl()

    // FAQ pages: general, confirmation code, check-in
    val faqUrl: String? get() = applicationRepository.getFaqUrl()
    val faqConfirmCodeUrl: String? get() = applicationRepository.getFaqConfirmCodeUrl()
    val faqCheckInUrl: String? get() = applicationRepository.getFaqCheckInUrl()

    val privacyPolicyUrl: String? get() = applicationRepository.getPrivacyPolicyUrl()

    /** The terms of use page shown for agreement. */
    val termsOfUseUrl: String? get() = applicationRepository.getTermsOfUseUrl()

    /**
     * Records the agreement: the update dates of the terms and the privacy policy now in the
     * config are stored, so ApplicationRepository.isPolicyUpdateRequired is false until they change.
     */
    fun acceptTerms() {
        appPref.termOfUseUpdateAt().put(applicationRepository.getTermsOfUseUpdateAt() ?: "")
        appPref.privacyPolicyUpdateAt().put(applicationRepository.getPrivacyPolicyUpdateAt() ?: "")
    }

    /** The app's store page, offered by the forced update screen. */
    val androidStoreUrl: String? get() = applicationRepository.getAndroidStoreUrl()

    /** The page for members whose mail address cannot receive the mails. */
    val memberMailAddressErrorUrl: String? get() = applicationRepository.getMemberMailAddressErrorUrl()

    /** The page about the member ID. */
    fun getAboutMemberIdUrl(): String? = applicationRepository.getAboutMemberIdUrl()

    /** The page about the member ID, linked from the first-use question. */
    fun getLinkUrl(): String? = applicationRepository.getAboutMemberIdUrl()

    // shopping site links
    fun getOnlineShopUrl(): String? = applicationRepository.getEcUrl()
    @JvmName("depacoUrlForShoppingSite")
    fun getDepacoUrl(): String? = applicationRepository.getDepacoUrl()

    /** The page describing the rank-up program. */
    fun descriptionUrl(): String? = applicationRepository.getAboutRupsUrl()
}
