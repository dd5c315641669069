/*
 * Shows the settings tab as a list and turns taps on its rows into new screens, browser pages,
 * confirmation dialogs or setting changes, logging screen views and link taps to both analytics
 * services. onCreateView inflates the binding and initViews wires the adapter and every
 * SettingViewModel observer, so these must run before any data arrives. When the tab becomes
 * visible, loadOrShowOffline either requests the app status or shows the offline panel, and the
 * resultCode and settingItems observers then drive showStatus and fill the adapter. Row taps go
 * through onItemClick to handleItemClick, while switch changes go through onCheckedChange to the
 * payment mail setting.
 */
package com.ixderix.passport.screen.main.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.FragmentSettingBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.main.IHomeMenuSettings
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.main.MainViewModel
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeActivity
import com.ixderix.passport.screen.setting.cancellation.CancellationActivity
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoActivity
import com.ixderix.passport.screen.setting.noticeshopchange.NoticeShopChangeActivity
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeActivity
import com.ixderix.passport.screen.setting.withdrawal.WithdrawalActivity
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.screen.tutorial.TutorialActivity
import com.ixderix.passport.screen.web.AgreementActivity
import com.ixderix.passport.screen.web.FAQActivity
import com.ixderix.passport.screen.web.LicenseActivity
import com.ixderix.passport.screen.web.PrivacyPolicyActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.ScreenLogoutConfirm
import com.ixderix.passport.utils.ScreenNetworkErrorNoBarcode
import com.ixderix.passport.utils.ScreenOffline
import com.ixderix.passport.utils.ScreenSetting
import com.ixderix.passport.utils.SelectLinkConnaissligne
import com.ixderix.passport.utils.SelectLinkDmCreditCard
import com.ixderix.passport.utils.SelectLinkDmOnlineShop
import com.ixderix.passport.utils.SelectLinkDmPointCard
import com.ixderix.passport.utils.SelectLinkInquiry
import com.ixderix.passport.utils.SelectRakutenLogout
import com.ixderix.passport.utils.SelectRakutenLogoutCancel
import com.ixderix.passport.utils.SelectSettingDepacoLink
import com.ixderix.passport.utils.SelectSettingRakurichLink
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import com.ixderix.passport.views.recycler.SettingItemEntity
import com.ixderix.passport.views.recycler.SettingRecyclerAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the adapter's click listener, but is only attached when the first item list arrives, and
 * answers false from every IHomeMenuSettings menu flag it overrides.
 */
class SettingFragment : BaseLoadingFragment(),
    IHomeMenuSettings,
    SettingRecyclerAdapter.OnClickListener {

    /**
     * The isXxxMenuEnabled overrides are spread through the class and each one returns false.
     */
    override fun isCouponMenuEnabled() = false

    /**
     * Koin's viewModel() scopes settingViewModel and appConfigViewModel to this fragment, while
     * activityViewModel() shares mainViewModel with the host activity, where it is used here only
     * to switch the loading indicator.
     */
    private val settingViewModel: SettingViewModel by viewModel()
    private val appConfigViewModel: AppConfigViewModel by viewModel()
    private val mainViewModel: MainViewModel by activityViewModel()

    /**
     * Both lateinit fields are set in onCreateView and initViews, so reading them before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: FragmentSettingBinding
    private lateinit var recyclerAdapter: SettingRecyclerAdapter

    override fun isMapMenuEnabled() = false
    override fun isStoreMenuEnabled() = false

    override fun isPassportMenuEnabled() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before initViews, which reads dataBinding for the list and the
        // offline panel.
        dataBinding = FragmentSettingBinding.inflate(inflater)
        initViews()
        return dataBinding.root
    }

    override fun isNotificationMenuEnabled() = false
    override fun isQrMenuEnabled() = false

    /**
     * Hides the banner, starts a load only when App.isActive is false, then logs the setting
     * screen or the offline screen depending on connectivity, and calls super last.
     */
    override fun onBecomeVisible() {
        (activity as? MainActivity)?.setBannerVisible(false)
        if (!App.isActive)
            loadOrShowOffline()
        // Connectivity is checked again here, separately from loadOrShowOffline, so the offline
        // screen view is logged even on visits where no load was attempted.
        if (NetWorkUtils.isOnline(requireContext().applicationContext)) {
            googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.SETTING_TAB)
            firebaseAnalyticsUtils.logScreenView(ScreenSetting)
        } else {
            googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.OFFLINE)
            firebaseAnalyticsUtils.logScreenView(ScreenOffline)
        }
        super.onBecomeVisible()
    }

    override fun isSettingsMenuEnabled() = false

    /**
     * Puts the bottom bar back first. When online, the status request's result comes back through
     * the resultCode observer. When offline, status 1 is shown at once without any request. The
     * retry button uses this path too.
     */
    private fun loadOrShowOffline() {
        (activity as? MainActivity)?.setBottomBarVisible()
        // インターネット接続が無い場合はオフラインを表示
        if (NetWorkUtils.isOnline(requireContext().applicationContext)) {
            showLoading()
            settingViewModel.getAppStatus()
        } else {
            hideLoading()
            showStatus(1)
        }
    }

    /**
     * The super<IHomeMenuSettings> qualifier picks the interface's default implementation
     * explicitly.
     */
    override fun onShopSelected(screen: String) {
        super<IHomeMenuSettings>.onShopSelected(screen)
    }

    private fun initViews() {
        dataBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // A new adapter is created for each view, and its listener stays unset until
            // settingItems first emits.
            recyclerAdapter = SettingRecyclerAdapter()
            adapter = recyclerAdapter
        }

        // Each emission replaces the whole list and rebinds every row with notifyDataSetChanged.
        // It also hides the loading indicator, which is how the Rakuten logout flow's showLoading
        // ends.
        settingViewModel.settingItems.observe(viewLifecycleOwner) { items ->
            hideLoading()
            recyclerAdapter.apply {
                listener = this@SettingFragment
                this.items = items
                notifyDataSetChanged()
            }
        }

        // Looks up the first row tagged SEND_PAYMENT_COMPLETE_MAIL_SETTING. If the adapter has no
        // items yet, or no row has that tag (indexOfFirst gives -1), the event is ignored. For
        // example, a match at index 4 updates item 4 and redraws only that row.
        settingViewModel.mailSettingEvent.observe(viewLifecycleOwner) { isOn ->
            recyclerAdapter.items?.let { recyclerItems ->
                val typeId = SettingViewModel.Tag.SEND_PAYMENT_COMPLETE_MAIL_SETTING
                recyclerItems.indexOfFirst { it.tag == typeId }
                    .takeIf { it != -1 }?.let { index ->
                        recyclerAdapter.items?.get(index)
                            ?.updateOptionValue(!isOn)
                        recyclerAdapter.notifyItemChanged(index)
                    }
            }
        }

        // REST errors are shown by the host activity's generic error display.
        settingViewModel.restErrorEvent.observe(viewLifecycleOwner) { error ->
            (activity as BaseActivity).showGenericRestError(error)
        }

        with(dataBinding.offlineBinding) {
            // If the device is still offline, loadOrShowOffline hides the loading indicator
            // straight away and shows status 1 again.
            retryButton.setOnClickListener {
                showLoading()
                loadOrShowOffline()
            }
        }

        // Codes other than 0, 1 or 2 leave the views as they are, but the loading indicator is
        // still hidden.
        settingViewModel.resultCode.observe(viewLifecycleOwner) {
            showStatus(it)
            hideLoading()
        }

        // Login data is cleared before the splash screen is opened, so the splash screen starts
        // without the old session.
        settingViewModel.logoutEvent.observe(viewLifecycleOwner) {
            firebaseAnalyticsUtils.logEvent(FirebaseAnalyticsUtils.CustomEvent.LOGOUT.value)
            settingViewModel.clearLoginData()
            TransferUtils.navigateToSplash(requireActivity())
        }
    }

    private fun showLogoutDialog() {
        firebaseAnalyticsUtils.logScreenView(ScreenLogoutConfirm)

        // Confirming turns on the shared loading indicator and starts settingViewModel.logout.
        // Leaving the screen is handled by the logoutEvent observer, not here. Choosing close or
        // cancelling only dismisses the dialog.
        DialogUtils.showDialog(
            requireActivity(),
            message = getString(R.string.setting_logout_message),
            positiveListener = { _, _ ->
                mainViewModel.setLoading(true)
                settingViewModel.logout {
                    // This callback only clears the loading flag.
                    mainViewModel.setLoading(false)
                }
            },
            positiveLabel = getString(R.string.setting_item_logout),
            negativeListener = { dialog, _ -> dialog.dismiss() },
            negativeLabel = getString(R.string.close),
            cancelListener = { dialog -> dialog.dismiss() }
        )
    }

    /**
     * Maps a row's tag to an Intent, which is started at the end. Branches that open a dialog or a
     * browser return early instead, and a null result starts nothing. Because the tag is typed
     * Any?, null and any unknown value fall to the else branch.
     */
    private fun handleItemClick(settingTag: Any?, context: Context) {

        val intent = when (settingTag) {
            // お客様情報の確認・変更
            SettingViewModel.Tag.CONFIRM_METHOD -> {
                Intent(context, CustomerInfoActivity::class.java)
            }
            // The early return skips startActivity, because the dialog handles everything after
            // this point.
            SettingViewModel.Tag.RAKUTEN_LOGOUT_METHOD -> {
                showRakutenLogoutDialog()
                return
            }
            // FAQ
            SettingViewModel.Tag.FAQ_METHOD -> {
                FAQActivity.createIntent(context)
            }
            // 店舗変更
            SettingViewModel.Tag.NOTICE_SHOP_METHOD -> {
                // This branch uses requireActivity(), while most others use the context parameter.
                // Both come from this fragment.
                NoticeShopChangeActivity.createIntent(requireActivity())
            }
            // 使い方
            SettingViewModel.Tag.WAY_TO_USE_METHOD -> {
                TutorialActivity.createIntent(requireActivity(), false)
            }
            // オンラインショップ
            SettingViewModel.Tag.ONLINE_STORE_METHOD -> {
                // The URL goes to Google Analytics before the null check. A null URL is therefore
                // still tracked, and then requireNotNull throws IllegalArgumentException before
                // any screen opens.
                val url = appConfigViewModel.onlineStoreUrl
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                    GoogleAnalyticsUtils.TrackActions.LINK_DMONLINESHOP,
                    url
                )
                firebaseAnalyticsUtils.logSelectContent(SelectLinkDmOnlineShop(requireNotNull(url)))
                // The URL is used only for analytics. The web view receives just the SsoType.
                SsoWebViewActivity.createIntent(context, SsoType.ONLINE_STORE)
            }
            // デパコス
            SettingViewModel.Tag.DEPACO_METHOD -> {
                // Only Firebase is logged for this link; no Google Analytics event is sent.
                firebaseAnalyticsUtils.logSelectContent(SelectSettingDepacoLink(requireNotNull(appConfigViewModel.depacoUrl)))
                SsoWebViewActivity.createIntent(context, SsoType.DEPACO)
            }
            // RAKURICH
            SettingViewModel.Tag.RAKURICH_METHOD -> {
                // Here requireNotNull runs first, so a null URL throws before either analytics
                // service records anything.
                val url = requireNotNull(appConfigViewModel.rakurichUrl)
                firebaseAnalyticsUtils.logSelectContent(SelectSettingRakurichLink(url))
                TransferUtils.openBrowserWithGoogleAnalytics(this.context, url, googleAnalyticsUtils)
                return
            }
            // JFRカード
            SettingViewModel.Tag.JFR_CARD_METHOD -> {
                // Same pattern as the online store branch, except that this link opens in the
                // browser and the method returns, so no Intent is started.
                val url = appConfigViewModel.jfrCardUrl
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                    GoogleAnalyticsUtils.TrackActions.LINK_DMCREDITCARD,
                    url
                )
                firebaseAnalyticsUtils.logSelectContent(SelectLinkDmCreditCard(requireNotNull(url)))
                TransferUtils.openBrowserWithGoogleAnalytics(this.context, url, googleAnalyticsUtils)
                return
            }
            // ポイントカード
            SettingViewModel.Tag.POINT_CARD_METHOD -> {
                val url = appConfigViewModel.pointCardUrl
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                    GoogleAnalyticsUtils.TrackActions.LINK_DMPOINTCARD,
                    url
                )
                firebaseAnalyticsUtils.logSelectContent(SelectLinkDmPointCard(requireNotNull(url)))
                TransferUtils.openBrowserWithGoogleAnalytics(this.context, url, googleAnalyticsUtils)
                return
            }
            // Connaissligne
            SettingViewModel.Tag.CONNAISSLIGNE_METHOD -> {
                // The URL is checked and logged, but the web view receives only
                // SsoType.CONNAISSLIGNE.
                val url = appConfigViewModel.connaissligneUrl
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                    GoogleAnalyticsUtils.TrackActions.LINK_CONNAISSLIGNE,
                    url
                )
                firebaseAnalyticsUtils.logSelectContent(SelectLinkConnaissligne(requireNotNull(url)))
                SsoWebViewActivity.createIntent(context, SsoType.CONNAISSLIGNE)
            }
            // メルマガ配信解除
            SettingViewModel.Tag.UNSUBSCRIBE_MAIL_MAGAZINE_METHOD -> {
                // No analytics event or null check is applied to this URL before it is opened.
                val url = appConfigViewModel.unsubscribeMailMagazineUrl
                TransferUtils.openBrowserWithGoogleAnalytics(this.context, url, googleAnalyticsUtils)
                return
            }
            // お問い合わせ
            SettingViewModel.Tag.CONTACT_US_METHOD -> {
                val url = appConfigViewModel.contactUsUrl
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                    GoogleAnalyticsUtils.TrackActions.LINK_INQUIRY,
                    url
                )
                firebaseAnalyticsUtils.logSelectContent(SelectLinkInquiry(requireNotNull(url)))
                TransferUtils.openBrowserWithGoogleAnalytics(this.context, url, googleAnalyticsUtils)
                return
            }
            // プライバシーポリシー
            SettingViewModel.Tag.PRIVACY_METHOD -> {
                PrivacyPolicyActivity.createIntent(context)
            }
            // 利用規約
            SettingViewModel.Tag.TERMS_METHOD -> {
                AgreementActivity.createAgreementIntent(context, 1)
            }
            // ライセンス
            SettingViewModel.Tag.LICENCE_METHOD -> {
                Intent(context, LicenseActivity::class.java)
            }
            // 足型
            SettingViewModel.Tag.FOOTPRINT_METHOD -> {
                // The URL comes from settingViewModel rather than the app config, and it is opened
                // through the overload without googleAnalyticsUtils.
                val url = settingViewModel.getFootShapeUrl()
                TransferUtils.openBrowserWithGoogleAnalytics(this.context, url)
                return
            }
            // ポイント交換コード
            SettingViewModel.Tag.POINT_CHANGE_CODE_METHOD -> {
                Intent(context, PointExchangeCodeActivity::class.java)
            }
            // お支払い時に使用する電話番号
            SettingViewModel.Tag.PAYMENT_PHONE_NUMBER -> {
                Intent(context, PaymentSmsChangeCodeActivity::class.java)
            }
            // お支払い（PIN & 生体認証）
            SettingViewModel.Tag.PAYMENT_PIN_AND_BIOMETRIC -> {
                CreditCardRegistrationActivity.createIntent(context, 120)
            }
            // ID利用規約
            SettingViewModel.Tag.IXDERIX_ID_TERMS_METHOD -> {
                AgreementActivity.createAgreementIntent(context, 3)
            }
            // お支払い利用規約
            SettingViewModel.Tag.PAYMENT_TERMS_METHOD -> {
                AgreementActivity.createAgreementIntent(context, 2)
            }
            // ログアウト
            SettingViewModel.Tag.LOGOUT -> {
                // Yields null so nothing is started; the logout dialog takes over.
                showLogoutDialog()
                null
            }
            //解約
            SettingViewModel.Tag.CANCELLATION -> {
                Intent(context, CancellationActivity::class.java)
            }
            // 退会
            SettingViewModel.Tag.WITHDRAWAL -> {
                Intent(context, WithdrawalActivity::class.java)
            }
            // Do Nothing.
            else -> {
                null
            }
        }

        // Only a non-null Intent is started.
        intent?.let {
            startActivity(it)
        }
    }

    /**
     * Code 0 shows the list and hides the offline panel, but leaves the bottom bar as it is. Codes
     * 1 and 2 hide the bottom bar and the list and show the same panel with different texts. Only
     * code 2 logs an error screen view, and any other code changes nothing.
     */
    private fun showStatus(code: Int) {
        when (code) {
            // 正常
            0 -> {
                dataBinding.recyclerView.visibility = View.VISIBLE
                dataBinding.offlineBinding.root.visibility = View.GONE
            }
            // オフライン
            1 -> {
                (activity as? MainActivity)?.setBottomBarVisible(false)
                // Code 1 is also what loadOrShowOffline passes when the device has no connection.
                dataBinding.recyclerView.visibility = View.GONE
                dataBinding.offlineBinding.apply {
                    root.visibility = View.VISIBLE
                    titleText.text = getString(R.string.error_status_offline_title)
                    messageText.text = getString(R.string.error_status_offline_description)
                }
            }
            // エラー
            2 -> {
                (activity as? MainActivity)?.setBottomBarVisible(false)
                dataBinding.recyclerView.visibility = View.GONE
                dataBinding.offlineBinding.apply {
                    root.visibility = View.VISIBLE
                    titleText.text = getString(R.string.error_status_error_title)
                    messageText.text = getString(R.string.error_status_error_description)
                }
                // This screen view is logged each time status 2 is shown.
                firebaseAnalyticsUtils.logScreenView(ScreenNetworkErrorNoBarcode)
            }
        }
    }

    override fun onItemClick(item: SettingItemEntity) {
        // requireContext() is evaluated when the block runs, so it throws if the fragment is
        // detached by then.
        Exclusive.getInstance().execute {
            handleItemClick(item.tag, requireContext())
        }
    }

    /**
     * Only the payment complete mail switch reacts; changes on rows with any other tag are
     * ignored.
     */
    override fun onCheckedChange(item: SettingItemEntity, isOn: Boolean) {
        when (item.tag) {
            SettingViewModel.Tag.SEND_PAYMENT_COMPLETE_MAIL_SETTING -> {
                // The row is updated to the new value before the request is sent. The loading flag
                // is set here and cleared in the request's callback.
                item.updateOptionValue(isOn)
                mainViewModel.setLoading(true)

                settingViewModel.paymentCompleteMailSetting(isOn) {
                    mainViewModel.setLoading(false)
                }
            }
        }
    }

    /**
     * Confirming dismisses the dialog, logs out of Rakuten, logs both analytics events, shows
     * loading, then rebuilds the items after a delay. The rebuilt list arrives through the
     * settingItems observer, which hides the loading indicator. Closing the dialog and cancelling
     * it both dismiss it and log the same cancel events.
     */
    private fun showRakutenLogoutDialog() {
        DialogUtils.showDialog(
            requireActivity(),
            message = getString(R.string.rakuten_logout_message),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
                RakutenUtils.logout()
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_OK
                )
                firebaseAnalyticsUtils.logSelectContent(SelectRakutenLogout)
                showLoading()
                runAfterDelay({ settingViewModel.buildSettingItems() })
            },
            positiveLabel = getString(R.string.setting_rakuten_logout_button),
            negativeListener = { dialog, _ ->
                dialog.dismiss()
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL
                )
                firebaseAnalyticsUtils.logSelectContent(SelectRakutenLogoutCancel)
            },
            negativeLabel = getString(R.string.close),
            cancelListener = {
                it.dismiss()
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT,
                    GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL
                )
                firebaseAnalyticsUtils.logSelectContent(SelectRakutenLogoutCancel)
            }
        )
    }

    // 楽天のログイン状態が残っている間は1秒ごとに再試行し、その後 func を実行する
    private fun runAfterDelay(func: () -> Unit, retry: Int = 3) {
        // Posting goes through the activity's decor view. If the activity, its window or its decor
        // view is null, nothing is posted and func does not run.
        activity?.window?.decorView?.postDelayed(
            {
                // With the default retry of 3, the login state is checked at about 1, 2, 3 and 4
                // seconds. At the fourth check retry is 0, so func runs whatever the login state
                // is, at most about 4 seconds after the first call.
                if (RakutenUtils.isLoggedIn() && retry > 0) {
                    runAfterDelay(func, retry - 1)
                } else {
                    // Reached as soon as Rakuten reports logged out, or once the retries run out.
                    func()
                }
            }, 1000
        )
    }
}
