/*
 * Runs the home screen as a set of tab fragments held in a fixed array. The fragments are created,
 * or recovered from the fragment manager, then shown and hidden as the bottom bar reports tab
 * changes. Each change redraws the toolbar items, title and header text from the selected
 * fragment's IHomeMenuSettings. MainViewModel drives everything else through LiveData and events
 * wired in observeViewModel: loading state, badges, deep links, popup queues, Gaisho status colors
 * and navigation requests, which onTransformRequested turns into activity starts. Launch options
 * arrive as intent extras written by createIntent, and the selected tab survives recreation
 * through saved state.
 */
package com.ixderix.passport.screen.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.appsflyer.deeplink.DeepLink
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.base.CommonPopupActivity
import com.ixderix.passport.base.MainPopupActivity
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityMainBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.deepLinkId
import com.ixderix.passport.extensions.isAppUrl
import com.ixderix.passport.extensions.lazyWithExtras
import com.ixderix.passport.extensions.setupActionView
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.CampaignCodeCouponResult
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.PopupModel
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.repositories.DeepLinkScreen
import com.ixderix.passport.screen.appGaishoInvitation.AppGaishoInvitationActivity
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.instantissue.InstantIssueActivity
import com.ixderix.passport.screen.firstattribute.FirstAttributeActivity
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.main.coupon.CouponFragment
import com.ixderix.passport.screen.main.news.NewsFragment
import com.ixderix.passport.screen.main.passport.PassportFragment
import com.ixderix.passport.screen.main.shop.ShopTabFragment
import com.ixderix.passport.screen.main.shoppingSite.ShoppingSiteFragment
import com.ixderix.passport.screen.payment.PaymentActivity
import com.ixderix.passport.screen.qrscan.QRCodeScanActivity
import com.ixderix.passport.screen.refercencecard.ReferenceCardRegistrationActivity
import com.ixderix.passport.screen.setting.SettingActivity
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.screen.systeminfo.NoticeActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputFragment
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.ScreenConnaissligneWebView
import com.ixderix.passport.utils.ScreenCouponStoreChange
import com.ixderix.passport.utils.ScreenShoppingInbound
import com.ixderix.passport.utils.ScreenStoreInformationStoreChange
import com.ixderix.passport.utils.SelectHomeExpiringCouponButton
import com.ixderix.passport.utils.SelectNotification
import com.ixderix.passport.utils.SelectNotificationDialogue
import com.ixderix.passport.utils.SelectQR
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.views.HomeBottomBar
import com.ixderix.passport.views.OnPopupDismissListener
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import org.androidannotations.api.UiThreadExecutor
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * メイン画面
 */
class MainActivity : MainPopupActivity(), HomeBottomBar.OnTabSelectedListener {

    /**
     * The extra keys are shared by createIntent and the lazyWithExtras fields below, so any rename
     * has to happen on both sides together.
     */
    companion object {
        private const val ARG_HOME_TAB_TYPE = "arg_home_tab_type_key"
        private const val ARG_HOME_TYPE = "arg_home_type_key"
        private const val ARG_INFO_TYPE = "arg_info_type_key"
        private const val ARG_INFO_ID = "arg_info_id_key"
        private const val ARG_MAINTENANCE_TITLE = "arg_maintenance_title_key"
        private const val ARG_MESSAGE = "arg_maintenance_message_key"
        private const val ARG_INSTANT_ISSUE = "arg_should_open_instant_issue_activity_key"
        private const val ARG_REDIRECT_URL = "arg_redirect_url_key"

        /**
         * Bundle key for currentTabType, written by both onSaveInstanceState overloads and read
         * back by both onRestoreInstanceState overloads.
         */
        private const val STATE_HOME_TAB_TYPE = "state_home_tab_type_key"

        /**
         * Every argument is written as an extra, and enum values go in as Serializable. The
         * redirect URL and instant-issue flag are read again on every access through redirectUrl
         * and shouldOpenInstantIssue, while the others go through lazyWithExtras fields.
         */
        fun createIntent(
            context: Context,
            homeTabType: HomeTabType = HomeTabType.HOME,
            homeType: HomeType = HomeType.NORMAL,
            infoType: MainActivity.InfoType? = null,
            infoId: String? = null,
            maintenanceTitle: String? = null,
            maintenanceMessage: String? = null,
            shouldOpenInstantIssue: Boolean = false,
            redirectUrl: String? = null
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(ARG_HOME_TAB_TYPE, homeTabType)
            intent.putExtra(ARG_HOME_TYPE, homeType)
            intent.putExtra(ARG_INFO_TYPE, infoType)
            intent.putExtra(ARG_INFO_ID, infoId)
            intent.putExtra(ARG_MAINTENANCE_TITLE, maintenanceTitle)
            intent.putExtra(ARG_MESSAGE, maintenanceMessage)
            intent.putExtra(ARG_INSTANT_ISSUE, shouldOpenInstantIssue)
            intent.putExtra(ARG_REDIRECT_URL, redirectUrl)
            return intent
        }
    }

    /**
     * This is also the ViewModel's constructor parameter, so changing the home type takes a new
     * activity, which the home-type event observer starts.
     */
    private val homeType: HomeType by lazyWithExtras(ARG_HOME_TYPE)
    private val homeTabTypeArg: HomeTabType? by lazyWithExtras(ARG_HOME_TAB_TYPE)
    /**
     * Starts from the homeTabTypeArg extra in onCreate, is replaced by saved state on restore, and
     * is updated in onTabChanged. The delayed selectCurrentTabNow reads it when it runs, not when
     * it is posted.
     */
    private var currentTabType: HomeTabType = HomeTabType.HOME
    private val infoTypeArg: InfoType? by lazyWithExtras(ARG_INFO_TYPE)
    /**
     * Mutable copies of the info extras; onCreate acts on them once and then sets both to null.
     */
    private var infoType: InfoType? = null
    private val infoIdArg: String? by lazyWithExtras(ARG_INFO_ID)
    private var infoId: String? = null
    private val maintenanceTitle: String? by lazyWithExtras(ARG_MAINTENANCE_TITLE)
    private val maintenanceMessage: String? by lazyWithExtras(ARG_MESSAGE)
    private lateinit var binding: ActivityMainBinding
    /**
     * Koin resolves the ViewModel with homeType as its parameter, so the first access to viewModel
     * also reads the home-type extra.
     */
    private val viewModel: MainViewModel by viewModel { parametersOf(homeType) }
    /**
     * Set after the one-argument onSaveInstanceState and cleared only in the one-argument
     * onRestoreInstanceState. switchFragment uses it to choose commitAllowingStateLoss, because a
     * plain commit after state is saved throws IllegalStateException.
     */
    private var stateSaved: Boolean = false
    /**
     * Keeps showPopupQueue to one home popup at a time; the dismiss listener clears it.
     */
    private var isShowPopup: Boolean = false

    // fragments
    private val fragments: Array<BaseLoadingFragment?> = arrayOfNulls(5)

    /**
     * Registered at construction, as registerForActivityResult requires before the activity
     * starts. Whatever the result, returning from the Rakuten point screen stops the barcode watch
     * that onTransformRequested started.
     */
    private val rakutenResultContracts = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.stopWatchRakutenBarcode()
    }

    /**
     * The scanner is launched through the plain StartActivityForResult contract, so onQrScanResult
     * gets the raw result code and intent rather than a parsed scan result.
     */
    private val qrScanResultContracts = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onQrScanResult(it.resultCode, it.data)
    }

    /**
     * What the launch intent asks onCreate to open: NEW_COUPON selects the coupon tab, SYSTEM_INFO
     * opens NoticeActivity with the info id, and NEWS fetches the news detail by id.
     */
    enum class InfoType {
        SYSTEM_INFO,
        NEWS,
        NEW_COUPON;
    }

    /**
     * A getter rather than a stored value, so once onNewIntent calls setIntent it returns the new
     * intent's URL; shouldOpenInstantIssue works the same way.
     */
    private val redirectUrl: String?
        get() = intent?.extras?.getString(ARG_REDIRECT_URL)

    private fun shouldOpenInstantIssue(): Boolean =
        intent?.extras?.getBoolean(ARG_INSTANT_ISSUE) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the layout and observers exist. Here a redirect URL only turns SSO on in the
        // ViewModel, whereas onNewIntent asks for the SSO web view directly.
        checkRedirectUrl()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // The footer divider takes the larger of the two bottom insets; for example, a status bar
        // bottom of 0 and a navigation bar bottom of 48 px give 48.
        applyEdgeToEdgeInsets(binding.root, true) { statusBar, navigationBar ->
            binding.footerDivider.layoutParams.height = maxOf(statusBar.bottom, navigationBar.bottom)
        }

        binding.viewModel = viewModel

        // The tab extra is nullable, so a missing value falls back to HOME.
        currentTabType = homeTabTypeArg ?: HomeTabType.HOME
        infoId = infoIdArg
        infoType = infoTypeArg

        // 即時発行処理
        viewModel.setInstantIssueFlag(shouldOpenInstantIssue())

        // init views
        setToolbarTitle("")
        // Runs before setupHomeFragments fills the array, so no IHomeMenuSettings is found and
        // every toolbar item is set hidden until a tab is selected.
        updateToolbarForTab(HomeTabType.HOME)

        // init fragments
        setupHomeFragments()

        // Observers are attached after the fragments exist, because several handlers index into
        // the fragments array.
        observeViewModel()
        setBrightnessRestorePending(false)

        // 店舗一覧取得
        viewModel.getShopListIfNeeded()

        // お知らせを選択
        Timber.d("info id:${infoId}, info type:$infoType")
        // A NEWS request only starts a fetch; the detail comes back through getNewsDetailEvent,
        // whose observer opens the news tab with it. A null infoType or a missing id does nothing.
        when (infoType) {
            InfoType.NEW_COUPON -> {
                selectCouponTab()
            }

            InfoType.SYSTEM_INFO -> {
                infoId?.let {
                    startActivity(NoticeActivity.createIntent(this, it))
                }
            }

            InfoType.NEWS -> {
                infoId?.let {
                    viewModel.fetchNewsDetail(it)
                }
            }

            else -> {
            }
        }

        // Cleared so the launch request is handled only once.
        infoType = null
        infoId = null

        // When no current shop is found, no popup is prepared.
        viewModel.findCurrentShop()?.let {
            initPopup(it.shopUrl, it.menuUrl)
        }
    }

    private fun checkRedirectUrl() {
        if (redirectUrl != null) {
            viewModel.setSsoEnabled(true)
        }
    }

    /**
     * Each item gets a custom action view through setupActionView with its own click handler. As
     * wired, the store item calls onNoticeMenuSelected, and the inquiry item calls
     * onInquiryMenuSelected, which acts only while the news tab is current.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home_option_menu, menu)

        // ホーム設定
        val storeMenu = menu.findItem(R.id.store).apply {
            setupActionView(R.drawable.ic_store_view_24dp, R.string.store_list) {
                onNoticeMenuSelected()
            }
        }
        val mapMenu = menu.findItem(R.id.map).apply {
            setupActionView(R.drawable.ic_qr_scan_24dp, R.string.qr_scan) {
                onQrMenuSelected()
            }
        }
        val settingsMenu = menu.findItem(R.id.settings).apply {
            setupActionView(R.drawable.ic_setting_24dp, R.string.app_settings) {
                onSettingsMenuSelected()
            }
        }
        val helpMenu = menu.findItem(R.id.help).apply {
            setupActionView(R.drawable.ic_help_24dp, R.string.help_support) {
                onHelpMenuSelected()
            }
        }
        val supportMenu = menu.findItem(R.id.support).apply {
            setupActionView(R.drawable.ic_coupon_32, R.string.support_passport) {
                onSupportMenuSelected()
            }
        }
        val inquiryMenu = menu.findItem(R.id.inquiry).apply {
            setupActionView(R.drawable.ic_mail_24dp, R.string.inquiry) {
                onInquiryMenuSelected()
            }
        }

        // Non-NORMAL home types hide every item. Otherwise visibility comes from the current tab's
        // fragment, and a fragment without IHomeMenuSettings hides all six. The pairing here
        // (settings uses isPassportMenuEnabled, help uses isSettingsMenuEnabled, inquiry uses
        // isQrMenuEnabled, support uses isCouponMenuEnabled) matches updateToolbarForTab, and the
        // two must change together.
        if (homeType != HomeType.NORMAL) {
            storeMenu.isVisible = false
            mapMenu.isVisible = false
            settingsMenu.isVisible = false
            helpMenu.isVisible = false
            supportMenu.isVisible = false
            inquiryMenu.isVisible = false
        } else {
            // メニュー表示状態変更
            val additionalSettings =
                fragments.getOrNull(currentTabType.index) as? IHomeMenuSettings
            storeMenu.isVisible = additionalSettings?.isStoreMenuEnabled() ?: false
            mapMenu.isVisible = additionalSettings?.isMapMenuEnabled() ?: false
            settingsMenu.isVisible = additionalSettings?.isPassportMenuEnabled() ?: false
            helpMenu.isVisible = additionalSettings?.isSettingsMenuEnabled() ?: false
            supportMenu.isVisible = additionalSettings?.isCouponMenuEnabled() ?: false
            inquiryMenu.isVisible = additionalSettings?.isQrMenuEnabled() ?: false
        }

        // Returning true makes the inflated menu display.
        return true
    }

    /**
     * Switches to the news tab after 200 ms unless it is already current, in which case only the
     * banner divider is hidden. A given article goes to NewsFragment at once, before the delayed
     * switch runs.
     */
    fun selectNewsTab(data: NewsModel? = null) {
        Timber.d("selectCouponTab")

        if (binding.bottomBar.currentTab != HomeTabType.NEWS) {
            UiThreadExecutor.runTask("pageIndex", { selectNewsTabNow() }, 200L)
        } else {
            setBannerVisible(false)
        }

        // ニュース一覧に、指定の記事詳細を表示
        data?.let {
            (fragments[HomeTabType.NEWS.index] as? NewsFragment)?.setPendingNews(it)
        }
    }

    /**
     * The shared sequence for a delayed switch: mark the tab in the bottom bar, reload its
     * fragment if needed and query popups, then redraw the toolbar items and title.
     */
    private fun selectNewsTabNow() {
        binding.bottomBar.setSelectTab(HomeTabType.NEWS)
        refreshTab(HomeTabType.NEWS)
        updateToolbarForTab(HomeTabType.NEWS)
    }

    /**
     * Always delayed by 500 ms, even when the shop tab is already current; refresh events and
     * store-information deep links also land here without a shop id.
     */
    fun selectShopTab(shopId: String? = null) {
        Timber.d("selectShopTab")

        UiThreadExecutor.runTask("pageIndex", { selectShopTabNow(shopId) }, 500L)
    }

    private fun selectShopTabNow(shopId: String?) {
        // 店舗一覧に、指定の店舗情報を表示
        shopId?.let { id ->
            (fragments[HomeTabType.SHOP.index] as? ShopTabFragment)?.setShopId(id)
        }

        // The shop id reaches ShopTabFragment before this, because updateToolbarForTab reads it
        // back to title the toolbar with that shop's name.
        binding.bottomBar.setSelectTab(HomeTabType.SHOP)
        updateToolbarForTab(HomeTabType.SHOP)
        // If the bar still reports another tab after the select request, the shop fragment is
        // refreshed directly; otherwise only the banner divider is hidden.
        if (binding.bottomBar.currentTab != HomeTabType.SHOP) {
            refreshTab(HomeTabType.SHOP)
            return
        }
        setBannerVisible(false)
    }

    /**
     * Acts only while the news tab is current, so from any other tab the inquiry item does
     * nothing.
     */
    private fun selectShopTabFromNews() {
        Timber.d("selectShopTab")

        if (binding.bottomBar.currentTab == HomeTabType.NEWS) {
            UiThreadExecutor.runTask("pageIndex", { selectShopTabFromNewsNow() }, 500L)
        }
    }

    private fun selectShopTabFromNewsNow() {
        binding.bottomBar.setSelectTab(HomeTabType.SHOP)
        refreshTab(HomeTabType.SHOP)
        updateToolbarForTab(HomeTabType.SHOP)
    }

    /**
     * Follows the selectNewsTab pattern with a 500 ms delay, and the reserved coupon pair goes to
     * CouponFragment immediately. Popup dismissal, the NEW_COUPON info type, coupon deep links and
     * coupon QR results all route here.
     */
    fun selectCouponTab(reserveCoupon: Pair<CouponModel, String>? = null) {
        Timber.d("selectCouponTab")

        if (binding.bottomBar.currentTab != HomeTabType.COUPON) {
            UiThreadExecutor.runTask("pageIndex", { selectCouponTabNow() }, 500L)
        } else {
            setBannerVisible(false)
        }

        // クーポン一覧に、指定のクーポン詳細を表示
        reserveCoupon?.let {
            (fragments[HomeTabType.COUPON.index] as? CouponFragment)?.setReserveCoupon(it)
        }
    }

    private fun selectCouponTabNow() {
        binding.bottomBar.setSelectTab(HomeTabType.COUPON)
        refreshTab(HomeTabType.COUPON)
        updateToolbarForTab(HomeTabType.COUPON)
    }

    /**
     * Posted from setupHomeFragments, so it selects whatever currentTabType holds 200 ms later,
     * including a tab restored from saved state in the meantime.
     */
    private fun selectCurrentTabNow() {
        binding.bottomBar.setSelectTab(currentTabType)
        refreshTab(currentTabType)
        updateToolbarForTab(currentTabType)
    }

    /**
     * Runs immediately, unlike the other public tab selectors.
     */
    fun selectHomeTab() {
        binding.bottomBar.setSelectTab(HomeTabType.HOME)
        refreshTab(HomeTabType.HOME)
        updateToolbarForTab(HomeTabType.HOME)
    }

    /**
     * Opens payment 500 ms later, and only when another tab is current; if home is already current
     * the call does nothing.
     */
    fun selectHomeTab(coupon: CouponForPaymentModel) {
        Timber.d("selectHomeTab")

        if (binding.bottomBar.currentTab != HomeTabType.HOME) {
            UiThreadExecutor.runTask("pageIndex", { openPaymentScreen(coupon) }, 500L)
        }
    }


    // - observe

    private fun observeViewModel() {
        // getLoadingLive and getHomeProgressLive both drive the same progress dialog, so whichever
        // emits last decides whether it shows.
        viewModel.getLoadingLive().observe(this) {
            if (it) {
                showProgress()
            } else {
                hideProgressDialog()
            }
        }

        // Once home data loads, the toolbar is redrawn with the emitted value as the menu-enabled
        // flag instead of isMenuAvailable.
        viewModel.getIsHomeLoadedLive().observe(this) { isMenuEnabled ->
            updateToolbarForTab(getCurrentTab(), isMenuEnabled)
        }

        // お知らせ未読表示更新
        viewModel.getHasUnreadSystemInfoLive().observe(this) {
            updateNoticeBadge(it)
        }

        // 外商ステータス更新
        viewModel.getGaishoStatusLive().observe(this) {
            onGaishoStatusChanged(it)
        }

        viewModel.getHomeTypeEvent().observe(this) {
            // The app config switched the home type: home is opened again in that state.
            startActivity(createIntent(this, homeType = it))
            finish()
        }

        viewModel.getHomeProgressLive().observe(this) {
            setLoading(it)
        }

        viewModel.getTransformEvent().observe(this) {
            onTransformRequested(it)
        }

        viewModel.getBrowserEvent().observe(this) {
            // Analytics tracking is passed to the browser helper only when the event asks for it.
            TransferUtils.openBrowserWithGoogleAnalytics(this, it.url, if (it.enableAnalytics) googleAnalytics else null)
        }

        // Both URLs are read from the ViewModel at the moment the shop list arrives.
        viewModel.getShopListEvent().observe(this) { popupList ->
            initShopSelectPopupWindow(popupList, viewModel.getOnlineStoreUrl(), viewModel.getDepacoUrl())
        }

        // Each new queue is offered to showPopupQueue, which returns without showing it if a popup
        // is already open.
        viewModel.getHomePopupQueueLive().observe(this) {
            showPopupQueue(it)
        }

        viewModel.getNewsDetailEvent().observe(this) {
            selectNewsTab(it)
        }

        viewModel.getCouponDetailEvent().observe(this) {
            selectCouponTab(it)
        }

        // バッジ
        viewModel.getCouponCountLive().observe(this) {
            setCouponBadge(it)
        }

        viewModel.getNewNewsLive().observe(this) {
            setNewsBadge(it)
        }

        // Only a request to show is filtered further, in onCouponExpirationVisibilityChanged.
        viewModel.getStatusCoupon().observe(this) {
            onCouponExpirationVisibilityChanged(it)
        }

        // ディープリンク
        viewModel.deepLinkDataFlow.collectIn(this) {
        }

        // NEWS and COUPON screen values get an alert carrying the screen's name, while
        // handleDeepLink does the navigation for link data.
        viewModel.getDeepLinkScreenEvent().observe(this) { screen ->
            onDeepLinkScreen(screen)
        }

        viewModel.getDeepLinkLive().observe(this) { deepLink ->
            handleDeepLink(deepLink)
        }

        // リフレッシュ
        viewModel.getRefreshLive().observe(this) {
            // A refresh always lands on the shop tab with no specific shop.
            selectShopTab()
        }
        // Each customer status update reruns the daily carat check. The same status value is read
        // later by the help menu and the QR scanner.
        viewModel.customerStatusEvent.observe(this) {
            viewModel.checkDailyCaratNeeded()
        }
    }

    // - ui

    private fun applyGaishoColors(gaishoStatus: GaishoStatus) {
        // 外商ステータスにより表示変更
        val isGaishoE =
            gaishoStatus == GaishoStatus.APP_GAISHO || gaishoStatus == GaishoStatus.GAISHO
        // Both APP_GAISHO and GAISHO count here, whereas the footer color in onGaishoStatusChanged
        // and the crown title in updateToolbarForTab react to GAISHO only.
        val iconColor = if (isGaishoE) R.color.white else R.color.light_gray

        // titleColor is set on BaseActivity itself rather than on this instance, so the value is
        // shared beyond this screen.
        BaseActivity.titleColor = iconColor
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, iconColor))
        binding.messageText.setTextColor(ContextCompat.getColor(this, iconColor))
        binding.titleText.setTextColor(ContextCompat.getColor(this, iconColor))

        // Non-Gaisho statuses use the regular icons and Gaisho statuses the white variants. Both
        // pass iconColor, and the six ids must match the inflated menu.
        if (!isGaishoE) {
            setToolbarItemImage(
                R.id.help,
                R.drawable.ic_help_24dp,
                iconColor
            )
            setToolbarItemImage(
                R.id.map,
                R.drawable.ic_qr_scan_24dp,
                iconColor
            )
            setToolbarItemImage(
                R.id.store,
                R.drawable.ic_store_view_24dp,
                iconColor
            )
            setToolbarItemImage(
                R.id.settings,
                R.drawable.ic_setting_24dp,
                iconColor
            )
            setToolbarItemImage(
                R.id.support,
                R.drawable.ic_coupon_32,
                iconColor
            )
            setToolbarItemImage(
                R.id.inquiry,
                R.drawable.ic_mail_24dp,
                iconColor
            )
            return
        }
        setToolbarItemImage(
            R.id.help,
            R.drawable.ic_help_white_24dp,
            iconColor
        )
        setToolbarItemImage(
            R.id.map,
            R.drawable.ic_qr_scan_white_24dp,
            iconColor
        )
        setToolbarItemImage(
            R.id.store,
            R.drawable.ic_store_view_white_24dp,
            iconColor
        )
        setToolbarItemImage(
            R.id.settings,
            R.drawable.ic_setting_white_24dp,
            iconColor
        )
        setToolbarItemImage(
            R.id.support,
            R.drawable.ic_coupon_white_32,
            iconColor
        )
        setToolbarItemImage(
            R.id.inquiry,
            R.drawable.ic_mail_white,
            iconColor
        )
    }

    private fun setupHomeFragments() {
        // ホーム画面でない場合は非表示
        if (homeType != HomeType.NORMAL) {
            // Non-NORMAL homes still create all five fragments; only the bottom bar and spacer are
            // removed.
            binding.bottomBar.visibility = View.GONE
            binding.spacer.visibility = View.GONE
        }

        // 表示作成・復元
        val shopFragment: ShopTabFragment? = findFragmentByClass(ShopTabFragment::class.java)
        // After recreation the fragment manager brings back the old fragments. Finding a
        // ShopTabFragment therefore means the others are looked up too instead of being added
        // twice, and a missing one leaves its slot null.
        if (shopFragment != null) {
            fragments[HomeTabType.SHOP.index] = shopFragment
            fragments[HomeTabType.COUPON.index] = findFragmentByClass(CouponFragment::class.java)
            fragments[HomeTabType.HOME.index] = findFragmentByClass(PassportFragment::class.java)
            fragments[HomeTabType.NEWS.index] = findFragmentByClass(NewsFragment::class.java)
            fragments[HomeTabType.SHOPPING.index] =
                findFragmentByClass(ShoppingSiteFragment::class.java)
        } else {
            // Only the passport fragment receives the home type and maintenance texts.
            fragments[HomeTabType.SHOP.index] = ShopTabFragment()
            fragments[HomeTabType.COUPON.index] = CouponFragment()
            fragments[HomeTabType.HOME.index] =
                PassportFragment.newInstance(homeType, maintenanceTitle, maintenanceMessage)
            fragments[HomeTabType.NEWS.index] = NewsFragment()
            fragments[HomeTabType.SHOPPING.index] = ShoppingSiteFragment()

            // The !! holds because the slots were just filled. The current tab's index is passed
            // with the fragments in SHOP, COUPON, HOME, NEWS, SHOPPING order.
            showFragments(
                R.id.content_frame,
                currentTabType.index,
                fragments[HomeTabType.SHOP.index]!!,
                fragments[HomeTabType.COUPON.index]!!,
                fragments[HomeTabType.HOME.index]!!,
                fragments[HomeTabType.NEWS.index]!!,
                fragments[HomeTabType.SHOPPING.index]!!
            )

            // ホームを表示
            binding.bottomBar.setInitialSelectedTab(currentTabType)
        }

        // タブ選択
        binding.bottomBar.setOnTabSelectedListener(this)

        // クーポン間近
        binding.bottomBar.setCouponExpirationViewClickListener {
            // A click on the expiring-coupon view is only logged here.
            firebaseAnalytics.logSelectContent(SelectHomeExpiringCouponButton)
        }
        // 遅延選択
        UiThreadExecutor.runTask("pageIndex", { selectCurrentTabNow() }, 200L)
    }

    /**
     * Leaving a tab clears its state: the shop tab forgets its chosen shop id, the coupon badge
     * goes to 0, the news badge is hidden, and leaving home hides the expiring-coupon view.
     */
    override fun onTabDeselected(tabIndex: HomeTabType) {
        when (tabIndex) {
            HomeTabType.SHOP -> {
                // クリア
                val frag = fragments[HomeTabType.SHOP.index] as ShopTabFragment
                frag.clearShopId()
            }

            HomeTabType.COUPON -> {
                // 未読表示削除
                setCouponBadge(0)
            }

            HomeTabType.HOME -> {
                // 非表示
                binding.bottomBar.setCouponExpirationViewVisible(false)
            }

            HomeTabType.NEWS -> {
                // 未読表示削除
                setNewsBadge(false)
            }

            HomeTabType.SHOPPING -> {
                // Do nothing
            }
        }
    }

    /**
     * Reselection is forwarded to the fragment in that tab's slot; an empty slot ignores it.
     */
    override fun onSameTabReselected(tabIndex: HomeTabType) {
        fragments[tabIndex.index]?.onReselected()
    }

    /**
     * Only SHOPPING can be refused. Inbound users see a message dialog with the screen view
     * logged, and the bar is told not to switch.
     */
    override fun canSelectTab(tabIndex: HomeTabType): Boolean {
        if (tabIndex == HomeTabType.SHOPPING) {
            val isInbound = viewModel.isInbound
            if (isInbound) {
                firebaseAnalytics.logScreenView(ScreenShoppingInbound)
                DialogUtils.showMessageDialog(
                    this,
                    getString(R.string.shopping_inbound_message),
                    null,
                    { _, _ -> },
                    false
                )
            }
            return !isInbound
        }
        return true
    }

    /**
     * For example, the coupon tab yields COUPON_STORE_CHANGE here and in getScreenParamValue,
     * while the shop tab yields HOME_TAB here but STORE_INFORMATION_STORE_CHANGE there;
     * onHelpMenuSelected logs both.
     */
    override fun getStoreNameTrackScreen(): GoogleAnalyticsUtils.TrackScreens =
        when (binding.bottomBar.currentTab) {
            HomeTabType.COUPON -> GoogleAnalyticsUtils.TrackScreens.COUPON_STORE_CHANGE
            HomeTabType.NEWS -> GoogleAnalyticsUtils.TrackScreens.STORE_INFORMATION_STORE_CHANGE
            else -> GoogleAnalyticsUtils.TrackScreens.HOME_TAB
        }

    /**
     * Shop and home tabs both fall through to HOME_TAB, and shopping maps to SETTING_TAB.
     */
    override fun getPopupTrackScreen(): GoogleAnalyticsUtils.TrackScreens =
        when (binding.bottomBar.currentTab) {
            HomeTabType.COUPON -> GoogleAnalyticsUtils.TrackScreens.COUPON_LIST
            HomeTabType.NEWS -> GoogleAnalyticsUtils.TrackScreens.STORE_INFORMATION
            HomeTabType.SHOPPING -> GoogleAnalyticsUtils.TrackScreens.SETTING_TAB
            else -> GoogleAnalyticsUtils.TrackScreens.HOME_TAB
        }

    override fun getScreenParamValue(): FirebaseAnalyticsUtils.ScreenParamValue =
        when (binding.bottomBar.currentTab) {
            HomeTabType.SHOP -> FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_STORE_CHANGE
            HomeTabType.COUPON -> FirebaseAnalyticsUtils.ScreenParamValue.COUPON_STORE_CHANGE
            HomeTabType.NEWS -> FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_STORE_CHANGE
            else -> FirebaseAnalyticsUtils.ScreenParamValue.HOME_TAB
        }

    override fun getContentTypeValue(): FirebaseAnalyticsUtils.ContentTypeValue =
        FirebaseAnalyticsUtils.ContentTypeValue.HOME_TAB

    /**
     * onResume passes this id to selectShop on every resume.
     */
    override fun getSelectedShopId(): String = viewModel.currentShopId

    fun getToolbar(): Toolbar = findViewById(R.id.toolbar_custom)

    override val ignoredErrorCodes: Array<Int> =
        arrayOf(11, 119, 118, 11, 12, 303, 1, 901, 1901, 122, 123)

    /**
     * currentTabType is updated before refreshing, so a later save stores the new tab. The
     * show/hide transaction is skipped if either slot is empty.
     */
    override fun onTabChanged(newTabIndex: HomeTabType, prevTabIndex: HomeTabType) {
        val newFragment = fragments[newTabIndex.index]
        val oldFragment = fragments[prevTabIndex.index]
        currentTabType = newTabIndex

        // 表示/非表示切り換え
        if (newFragment != null && oldFragment != null) {
            switchFragment(newFragment, oldFragment)
        }

        // タブ切り替え
        refreshTab(newTabIndex)
        updateToolbarForTab(newTabIndex)
    }

    fun initViews() {
    }

    fun onBeforeTransition() {
    }

    /**
     * Hides the progress dialog before the base class handles the network error.
     */
    override fun onNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgressDialog()
        super.onNetWorkError(event)
    }

    override fun onRestError(event: RestErrorEvent) {
        // Only the first error of an AppApiError payload is examined; any other payload gives a
        // null code.
        val error = (event.errorMessage.customData as? ApiError.AppApiError)?.errors?.firstOrNull()
        // Code "4202" stops loading and shows the session error dialog without passing the error
        // to the base handler.
        if (error?.errorCode == "4202") {
            hideProgressDialog()
            viewModel.setLoading(false)
            DialogUtils.showAlertDialog(this, getString(R.string.dialog_session_error_message), { _, _ -> }, false)
            return
        }
        // Code "4141" stops loading without any dialog.
        if (error?.errorCode == "4141") {
            hideProgressDialog()
            viewModel.setLoading(false)
            return
        }
        // Everything else reaches the base handler only on a NORMAL home and when the code isn't
        // "4512". For example, a null code on a NORMAL home reaches super, while any code on a
        // FORCE_UPDATE home is swallowed.
        if (error?.errorCode != "4512" && homeType == HomeType.NORMAL) {
            super.onRestError(event)
        }
    }

    /**
     * Always reports the error as handled. A 501 response shows a blank progress screen. Any other
     * code, or a missing wrapper, hands the error message to the wrapper's dispatchError, which
     * the safe call skips when the wrapper is null.
     */
    override fun handleSpecialRestError(event: RestErrorEvent): Boolean {
        // 501の時は、ローディング表示
        if (event.dataCallWrapper?.code != 501) {
            event.dataCallWrapper?.dispatchError(event.errorMessage)
        } else {
            showBlankProgress()
        }
        return true
    }

    /**
     * Skipped while the coupon tab is current, just as refreshShopTypeHeader skips the news check
     * on the news tab.
     */
    override fun refreshShopHeader() {
        if (binding.bottomBar.currentTab != HomeTabType.COUPON) {
            viewModel.checkNewCoupon()
        }
    }

    override fun refreshShopTypeHeader() {
        if (binding.bottomBar.currentTab != HomeTabType.NEWS) {
            viewModel.checkNewPickupNews()
        }
    }

    /**
     * Requires the shop slot to hold a ShopTabFragment, since the unchecked cast throws otherwise.
     */
    override fun openUrl(url: String?, reload: Boolean) {
        (fragments[HomeTabType.SHOP.index] as ShopTabFragment).loadUrl(url, reload)
    }

    /**
     * Called after onCreate, so it overrides the tab taken from the intent. The typed
     * getSerializable overload is used from API 33 and the deprecated one below it. A missing key
     * keeps the current value, and stateSaved is cleared here.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        stateSaved = false
        currentTabType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState.getSerializable(STATE_HOME_TAB_TYPE, HomeTabType::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getSerializable(STATE_HOME_TAB_TYPE) as? HomeTabType
        } ?: currentTabType
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The barcode watch is stopped here as well as in the Rakuten result callback.
        viewModel.stopWatchRakutenBarcode()
    }

    /**
     * setIntent makes redirectUrl and shouldOpenInstantIssue read the new extras, while the
     * lazyWithExtras values are not read again here. A new redirect URL asks for the SSO web view
     * directly instead of only enabling SSO as onCreate does.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        // 即時発行処理
        viewModel.setInstantIssueFlag(shouldOpenInstantIssue())
        if (redirectUrl != null) {
            viewModel.requestSsoWebView()
        }

        viewModel.refreshAppStatus()
    }

    override fun onResume() {
        super.onResume()
        // Only a NORMAL home shows the banner and refreshes. While App.isActive, it reloads the
        // config and runs the daily, shop, news and coupon checks, and it fetches notices only
        // when the current tab's fragment enables the notification menu.
        if (homeType == HomeType.NORMAL) {
            setBannerVisible(isMenuAvailable())

            Timber.d("onResume - currentItem:${binding.bottomBar.currentTab}")

            if (App.isActive) {
                viewModel.getAppConfig()
                viewModel.checkDailyCaratNeeded()
                viewModel.registerSelectedShop()
                viewModel.checkNewPickupNews()
                viewModel.checkNewCoupon()

                // 通知設定状態チェック
                val additionalSettings =
                    fragments.getOrNull(binding.bottomBar.getCurrentTabIndex()) as? IHomeMenuSettings
                if (additionalSettings?.isNotificationMenuEnabled() ?: false) {
                    viewModel.fetchNoticeData()
                }
            }
        }

        // ホーム遷移時
        viewModel.trackHomeStart()

        // Home-start tracking and shop selection run on every resume, whatever the home type.
        selectShop(getSelectedShopId())
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // This pairs with the two-argument onRestoreInstanceState, which reads STATE_HOME_TAB_TYPE
        // back. The one-argument overload below also saves it and sets stateSaved.
        outState.putSerializable(STATE_HOME_TAB_TYPE, currentTabType)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(STATE_HOME_TAB_TYPE, currentTabType)
        super.onSaveInstanceState(outState)
        // Set after super, so fragment transactions from then on use commitAllowingStateLoss.
        stateSaved = true
    }

    // - popups
    override fun onPopupDismissed() {
        // Closing a popup always ends on the coupon tab.
        selectCouponTab()
    }

    /**
     * System info with an external URL opens in the browser with both analytics logs, and a blank
     * or in-app URL opens NoticeActivity with the popup's data. Anything else opens as a news
     * detail in NewsFragment, and nothing happens if that slot isn't a NewsFragment.
     */
    fun showPopup(popup: PopupModel) {
        val isSystemInfo = popup.isSystemInfo()
        // NOTE: システムからの通知
        if (isSystemInfo) {
            val url = popup.url
            // 外部ブラウザで表示
            if (!url.isNullOrBlank() && !url.isAppUrl()) {
                googleAnalytics.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_DIALOGUE,
                    GoogleAnalyticsUtils.TrackActions.BROWSER,
                    url
                )
                firebaseAnalytics.logSelectContent(SelectNotificationDialogue(url))
                TransferUtils.openBrowserWithGoogleAnalytics(this, url, googleAnalytics)
                return
            }
            // システムからの通知画面
            startActivity(NoticeActivity.createIntent(this, null, popup.toSystemInfoModel()))
            return
        }
        // NOTE: News
        val fragment = fragments[HomeTabType.NEWS.index] as? NewsFragment
        // 詳細を表示
        fragment?.openNewsDetail(popup.toNewsModel(), true)
    }

    private fun showPopupQueue(queue: HomePopupQueue) {
        Timber.d("HomePopupQueue.showPopupQueue - queue:$queue, isShowPopup:$isShowPopup")
        // A queue arriving while a popup is open returns here without being shown.
        if (isShowPopup) {
            return
        }
        isShowPopup = true
        // The listener clears isShowPopup before telling the ViewModel, which uses isNext to
        // decide what follows.
        val listener = object : OnPopupDismissListener {
            override fun onDismiss(isNext: Boolean) {
                isShowPopup = false
                viewModel.dismissPopup(queue, isNext)
            }
        }
        val fragment = fragments[binding.bottomBar.getCurrentTabIndex()]
        // お知らせ表示不可のタブでは表示せずに次へ
        if (queue is HomePopupQueue.NoticeQueue &&
            (fragment as? IHomeMenuSettings)?.isNotificationMenuEnabled() != true
        ) {
            // Skipping counts as a dismissal with isNext true, so the flag resets at once and the
            // ViewModel can move on.
            listener.onDismiss(true)
            return
        }
        queue.showDialog(this) { isNext ->
            Timber.d("HomePopupQueue.onDismiss - queue:$queue, isNext:$isNext, fragment:$fragment")
            listener.onDismiss(isNext)
        }
    }


    // ShopTabFragment
    override fun updateShopViews() {
        viewModel.registerSelectedShop()
    }

    /**
     * Saving a shop resets the shared CommonPopupActivity.isPopupShowing flag. It then notifies
     * the current tab's fragment through IHomeMenuSettings and redraws the toolbar so the new shop
     * name shows.
     */
    override fun saveSelectedShopId(shopId: String) {
        viewModel.saveLastShownShopId(shopId)

        // リクエスト・解除
        CommonPopupActivity.isPopupShowing = false

        // 更新
        val index = binding.bottomBar.currentTab
        (fragments[index.index] as? IHomeMenuSettings)?.onShopSelected(shopId)
        updateToolbarForTab(index)
    }

    // - listeners
    private fun onInquiryMenuSelected() {
        // Each menu handler wraps its work in Exclusive.getInstance().execute.
        Exclusive.getInstance().execute {
            selectShopTabFromNews()
        }
    }

    private fun onNoticeMenuSelected() {
        Exclusive.getInstance().execute {
            firebaseAnalytics.logSelectContent(SelectNotification)
            startActivity(NoticeActivity.createIntent(applicationContext, null, null))
        }
    }

    private fun onQrMenuSelected() {
        Exclusive.getInstance().execute {
            firebaseAnalytics.logSelectContent(SelectQR)
            openQrScanScreen()
        }
    }

    private fun onSettingsMenuSelected() {
        Exclusive.getInstance().execute {
            startActivity(Intent(applicationContext, SettingActivity::class.java))
        }
    }

    /**
     * Logs the tab's screen names, then opens the popup window. Its flag is true only when
     * customer status is loaded, the user isn't inbound, and the news or shop tab is current; for
     * example, a non-inbound user on the coupon tab gets false.
     */
    private fun onHelpMenuSelected() {
        Exclusive.getInstance().execute {
            googleAnalytics.trackScreen(getStoreNameTrackScreen())
            when (getScreenParamValue()) {
                FirebaseAnalyticsUtils.ScreenParamValue.COUPON_STORE_CHANGE ->
                    firebaseAnalytics.logScreenView(ScreenCouponStoreChange)

                FirebaseAnalyticsUtils.ScreenParamValue.STORE_INFORMATION_STORE_CHANGE ->
                    firebaseAnalytics.logScreenView(ScreenStoreInformationStoreChange)

                else -> {
                }
            }
            val status = viewModel.customerStatusEvent.value
            showPopupWindow(
                status != null && !status.isInbound &&
                    (getCurrentTab() == HomeTabType.NEWS || getCurrentTab() == HomeTabType.SHOP)
            )
        }
    }

    /**
     * Prefers the shop chosen in the shop tab and falls back to the current shop. This showPopup
     * overload takes the shop and menu URLs, unlike showPopup(PopupModel).
     */
    private fun onSupportMenuSelected() {
        Exclusive.getInstance().execute {
            val shopId = (fragments[HomeTabType.SHOP.index] as ShopTabFragment).getShopId()
            val shop = shopId?.let { viewModel.findShopById(it) } ?: viewModel.findCurrentShop()
            shop?.let {
                showPopup(it.shopUrl, it.menuUrl)
            }
        }
    }

    // ui
    fun setBannerVisible(visible: Boolean) {
        // The banner state is the visibility of the divider view.
        binding.divider.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBottomBarVisible(visible: Boolean = true) {
        binding.bottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Defaults to isMenuAvailable, the same flag updateToolbarForTab uses when none is given.
     */
    fun refreshCurrentTab(isMenuEnabled: Boolean = isMenuAvailable()) {
        updateToolbarForTab(binding.bottomBar.currentTab, isMenuEnabled)
    }

    fun getCurrentTab(): HomeTabType = binding.bottomBar.currentTab

    fun getCurrentShop(): ShopInfoModel? = viewModel.findCurrentShop()

    fun getCurrentShopName(): String? = viewModel.findCurrentShop()?.fullName

    fun findShopById(shopId: String): ShopInfoModel? = viewModel.findShopById(shopId)

    fun updateReadStatus(id: String) {
        viewModel.markSystemInfoRead(id)
    }

    /**
     * True only on a NORMAL home with a network connection; toolbar items and popup queries depend
     * on it.
     */
    fun isMenuAvailable(): Boolean =
        homeType == HomeType.NORMAL && NetWorkUtils.isNetworkAvailable(this)

    fun setCouponBadge(count: Int) {
        binding.bottomBar.setCouponTabBadge(count)
    }

    fun setNewsBadge(visible: Boolean) {
        binding.bottomBar.setNewsTabBadge(visible)
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            showProgress()
            return
        }
        hideProgressDialog()
    }

    /**
     * The unread-info flag controls the image on the store item, which is the item that opens
     * notices.
     */
    private fun updateNoticeBadge(hasSystemInfo: Boolean) {
        setToolbarItemImageVisible(R.id.store, hasSystemInfo)
    }

    private fun refreshTab(tabIndex: HomeTabType) {
        refreshTabFragment(tabIndex)
    }

    private fun refreshTabFragment(tabIndex: HomeTabType) {
        val fragment = fragments[tabIndex.index]
        // Reloads only when the fragment asks for it through shouldReload.
        if (fragment != null && fragment.shouldReload()) {
            fragments[tabIndex.index]?.reload()
        }
        // Popups are queried for every tab except SHOPPING, and only when the menu is available.
        if ((tabIndex == HomeTabType.HOME || tabIndex == HomeTabType.COUPON ||
                tabIndex == HomeTabType.NEWS || tabIndex == HomeTabType.SHOP) && isMenuAvailable()
        ) {
            viewModel.queryPopup()
        }
    }

    private fun updateToolbarForTab(tabIndex: HomeTabType, isMenuEnabled: Boolean = isMenuAvailable()) {
        // メニュー表示状態変更
        val additionalSettings =
            fragments.getOrNull(tabIndex.index) as? IHomeMenuSettings
        // Items show only on a NORMAL home with the menu enabled and an IHomeMenuSettings fragment
        // in the slot; otherwise all six are hidden.
        if (homeType == HomeType.NORMAL && isMenuEnabled && additionalSettings != null) {
            setToolbarItemVisible(R.id.store, additionalSettings.isStoreMenuEnabled())
            setToolbarItemVisible(R.id.map, additionalSettings.isMapMenuEnabled())
            setToolbarItemVisible(R.id.settings, additionalSettings.isPassportMenuEnabled())
            setToolbarItemVisible(R.id.help, additionalSettings.isSettingsMenuEnabled())
            setToolbarItemVisible(R.id.inquiry, additionalSettings.isQrMenuEnabled())
            setToolbarItemVisible(R.id.support, additionalSettings.isCouponMenuEnabled())
        } else {
            setToolbarItemVisible(R.id.store, false)
            setToolbarItemVisible(R.id.map, false)
            setToolbarItemVisible(R.id.settings, false)
            setToolbarItemVisible(R.id.help, false)
            setToolbarItemVisible(R.id.inquiry, false)
            setToolbarItemVisible(R.id.support, false)
        }

        when (tabIndex) {
            // The title comes first from the shop picked in the shop tab, then the current shop,
            // then the tab's own title. A picked id that isn't in the shop list also falls to the
            // tab title.
            HomeTabType.SHOP -> {
                supportActionBar?.setDisplayShowTitleEnabled(true)

                // 指定された店舗の場合のみ
                val shopId = (fragments[HomeTabType.SHOP.index] as ShopTabFragment).getShopId()
                getToolbar().title = if (shopId != null) {
                    val shop = viewModel.findShopById(shopId)
                    shop?.fullName ?: getString(tabIndex.title)
                } else {
                    viewModel.findCurrentShop()?.fullName ?: getString(tabIndex.title)
                }

                // 非表示
                binding.contentLayout.visibility = View.GONE
            }

            // These two tabs hide the toolbar title and show the content layout: the shop name as
            // message text (or the tab title if there is no shop) and the tab title below it.
            HomeTabType.COUPON, HomeTabType.NEWS -> {
                supportActionBar?.setDisplayShowTitleEnabled(false)

                // サブタイトル
                binding.messageText.text = viewModel.findCurrentShop()?.fullName
                    ?: getString(tabIndex.title)
                binding.titleText.text = getString(tabIndex.title)

                // 表示
                binding.contentLayout.visibility = View.VISIBLE
                binding.titleText.visibility = View.VISIBLE
            }

            else -> {
                supportActionBar?.setDisplayShowTitleEnabled(true)

                // FORCE_UPDATE and END_OF_SERVICE titles apply to every tab in this branch.
                // Otherwise home gets the crown and card icons only for GAISHO status.
                getToolbar().title = when (homeType) {
                    HomeType.FORCE_UPDATE -> getString(R.string.force_update_title)
                    HomeType.END_OF_SERVICE -> getString(R.string.home_type_end_of_service)
                    else -> getString(tabIndex.title).let {
                        if (tabIndex == HomeTabType.HOME && viewModel.getGaishoStatusLive().value == GaishoStatus.GAISHO) {
                            decorateTitleWithIcons(it)
                        } else {
                            it
                        }
                    }
                }

                // 非表示
                binding.contentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * ImageSpan.ALIGN_CENTER is an inlined constant from a newer API level, and the lint warning
     * about it is suppressed.
     */
    @SuppressLint("InlinedApi")
    private fun decorateTitleWithIcons(title: String): SpannableString {
        // The two leading spaces become icon slots: for "Home" the text is "  Home", the crown
        // covers index 0, the card covers index 1, and the title starts at index 2.
        val spanned = SpannableString("  $title")
        val startIcon = ContextCompat.getDrawable(this, R.drawable.ic_ccrown)
        val endIcon = ContextCompat.getDrawable(this, R.drawable.ic_card)

        // ImageSpan draws using the drawable's bounds, so each icon is sized to its intrinsic size
        // first.
        startIcon?.setBounds(0, 0, startIcon.intrinsicWidth, startIcon.intrinsicHeight)
        endIcon?.setBounds(0, 0, endIcon.intrinsicWidth, endIcon.intrinsicHeight)

        // requireNotNull throws IllegalArgumentException if either drawable can't be loaded.
        spanned.setSpan(ImageSpan(requireNotNull(startIcon), ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanned.setSpan(ImageSpan(requireNotNull(endIcon), ImageSpan.ALIGN_CENTER), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spanned
    }

    private fun onGaishoStatusChanged(status: GaishoStatus) {
        binding.bottomBar.setGaishoStatus(status)

        // 外商状態により背景色は異なる
        val colorFooterRes =
            if (status == GaishoStatus.GAISHO) R.color.product_description_text_color
            else R.color.colorAccent
        // The footer follows GAISHO only, so APP_GAISHO gets colorAccent.
        binding.footerDivider.setBackgroundColor(
            resources.getColor(
                colorFooterRes,
                theme
            )
        )

        // 外商状態
        applyGaishoColors(status)
    }

    // common
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> findFragmentByClass(clazz: Class<T>): T? {
        // Matches on the exact class name, so subclasses don't count, and findLast returns the
        // last match when there are several.
        return supportFragmentManager.fragments.findLast {
            it.javaClass.name == clazz.name
        } as T?
    }


    fun switchFragment(showFragment: Fragment, hideFragment: Fragment) {
        if (showFragment == hideFragment) {
            return
        }

        // Show and hide go into one transaction, so both fragments change together.
        val transaction = supportFragmentManager.beginTransaction().show(showFragment)
        transaction.hide(hideFragment)
        if (stateSaved) {
            transaction.commitAllowingStateLoss()
            return
        }
        transaction.commit()
    }

    /**
     * Shown only when requested, when the bottom bar's popup isn't visible, and when home is
     * current; a hide request always hides.
     */
    private fun onCouponExpirationVisibilityChanged(visible: Boolean) {
        val result: Boolean = if (visible) {
            !binding.bottomBar.isPopupVisible && binding.bottomBar.currentTab == HomeTabType.HOME
        } else false
        // 表示
        binding.bottomBar.setCouponExpirationViewVisible(result)
    }

    private fun onDeepLinkScreen(value: DeepLinkScreen) {
        // Any other screen value returns before a dialog is built.
        val label = when (value) {
            DeepLinkScreen.NEWS -> getString(R.string.screen_name_news_detail)
            DeepLinkScreen.COUPON -> getString(R.string.screen_name_coupon)
            // 対象外の画面の場合は何もせずに終了
            else -> return
        }
        DialogUtils.showAlertDialog(this, label, { _, _ -> }, false)
    }

    private fun handleDeepLink(link: DeepLink) {
        // The divider is shown first, and branches that fail their check or match nothing hide it
        // again.
        setBannerVisible(true)
        when (link.deepLinkValue) {
            // クーポン詳細画面
            DeepLinkScreen.COUPON.value -> {
                val couponServerID = link.deepLinkId()
                selectCouponTab()
                // The tab switches even without an id. A missing or empty id skips the fetch, and
                // the link is cleared either way.
                if (couponServerID != null && couponServerID.isNotEmpty()) {
                    viewModel.fetchCouponDetail(couponServerID)
                }
                viewModel.clearDeepLink()
            }
            // ニュース詳細画面
            DeepLinkScreen.NEWS.value -> {
                val newsID = link.deepLinkId()
                selectNewsTab()
                if (newsID != null && newsID.isNotEmpty()) {
                    viewModel.fetchNewsDetail(newsID, true)
                }
                viewModel.clearDeepLink()
            }
            // The RUPS, credit-card and card branches don't call clearDeepLink, and the two card
            // checks hide the divider only when they return false.
            DeepLinkScreen.RUPS.value -> {
                (fragments[HomeTabType.HOME.index] as PassportFragment).refresh()
            }
            DeepLinkScreen.REGISTER_CREDIT_CARD.value -> {
                if (!viewModel.checkInbound()) {
                    setBannerVisible(false)
                }
            }
            DeepLinkScreen.REGISTER_CARD.value -> {
                if (!viewModel.checkCardStatus()) {
                    setBannerVisible(false)
                }
            }
            // 店舗お知らせ
            DeepLinkScreen.STORE_INFORMATION.value -> {
                val shopId = link.deepLinkId()
                selectShopTab()
                if (shopId != null && shopId.isNotEmpty()) {
                    viewModel.handleDeepLinkShop(shopId)
                }
                viewModel.clearDeepLink()
            }
            else -> {
                viewModel.clearDeepLink()
                setBannerVisible(false)
            }
        }
    }

    /**
     * The two-argument restore, paired with the two-argument save. Unlike the one-argument
     * version, a missing value resets to HOME rather than keeping the current tab, and stateSaved
     * is left as it is.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        currentTabType =
            savedInstanceState?.let {
                val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(STATE_HOME_TAB_TYPE, HomeTabType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(STATE_HOME_TAB_TYPE) as HomeTabType
                }
                serializable ?: HomeTabType.HOME
            } ?: HomeTabType.HOME
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    private fun onTransformRequested(type: MainViewModel.TransformType) {
        when (type) {
            // The registration and shop-select destinations finish this activity after starting
            // the next one, while the other destinations open on top of it.
            MainViewModel.TransformType.CUSTOMER_INFO_INPUT -> {
                val bundle = CustomerInfoInputFragment.createCardRegistrationArgs(true)
                startActivity(
                    UserRegistrationActivity.createIntent(
                        this,
                        UserRegistrationActivity.RegistrationType.PROVISIONAL_CARD,
                        bundle
                    )
                )
                finish()
            }

            MainViewModel.TransformType.CREDIT_CARD_CUSTOMER_INFO_CONFIRM -> {
                startActivity(CreditCardRegistrationActivity.createIntent(this, 62))
                finish()
            }

            MainViewModel.TransformType.REFERENCE_CARD_CUSTOMER_INFO_CONFIRM -> {
                startActivity(ReferenceCardRegistrationActivity.createIntent(this, true, true))
                finish()
            }

            MainViewModel.TransformType.CREDIT_CARD_REGISTRATION_PIN -> {
                startActivity(CreditCardRegistrationActivity.createIntent(this, 70))
                finish()
            }

            MainViewModel.TransformType.NOTICE_SHOP_SELECT -> {
                startActivity(
                    FirstAttributeActivity.createIntent(
                        this,
                        FirstAttributeViewModel.FromType.NOTICE_SHOP_REGISTRATION,
                        viewModel.mostUsedShopId
                    )
                )
                finish()
            }

            // The watch starts before launching, and if createPointIntent returns null nothing is
            // launched. The result callback stops the watch.
            MainViewModel.TransformType.RAKUTEN_POINT -> {
                viewModel.startWatchRakutenBarcode()
                RakutenUtils.createPointIntent(this)?.let {
                    rakutenResultContracts.launch(it)
                }
            }

            MainViewModel.TransformType.RAKUTEN_PAY -> {
                RakutenUtils.openRakutenPay(this)
            }

            MainViewModel.TransformType.ONLINE_STORE -> {
                startActivity(SsoWebViewActivity.createIntent(this, SsoType.ONLINE_STORE))
            }

            MainViewModel.TransformType.CONNAISSLIGNE -> {
                firebaseAnalytics.logScreenView(ScreenConnaissligneWebView(viewModel.getHomeUrl()))
                startActivity(SsoWebViewActivity.createIntent(this, SsoType.CONNAISSLIGNE))
            }

            MainViewModel.TransformType.REBOOT -> {
                TransferUtils.navigateToSplash(this)
            }

            MainViewModel.TransformType.INSTANT_ISSUE -> {
                startActivity(InstantIssueActivity.createIntent(this, true))
            }

            MainViewModel.TransformType.APP_GAISHO_INVITATION -> {
                startActivity(AppGaishoInvitationActivity.createIntent(this))
            }

            // Uses the current intent's redirect URL, which onNewIntent may have replaced.
            MainViewModel.TransformType.SSO_WEB_VIEW -> {
                val ssoType = viewModel.getSsoType(redirectUrl)
                startActivity(SsoWebViewActivity.createIntent(this, ssoType, redirectUrl = redirectUrl))
            }
        }
    }

    private fun onQrScanResult(resultCode: Int, data: Intent?) {
        // Apart from RESULT_CANCELED, only RESULT_CODE_COUPON is handled, and
        // everything else is ignored.
        if (resultCode != RESULT_CANCELED) {
            // キャンペーンコードでのクーポン取得結果
            if (resultCode == QRCodeScanActivity.RESULT_CODE_COUPON) {
                (fragments[HomeTabType.COUPON.index] as CouponFragment).loadCoupons()
                selectCouponTab()
                if (data != null) {
                    // The result is stored under the class's simple name, and from API 33 the
                    // typed getSerializableExtra is used.
                    val key = CampaignCodeCouponResult::class.java.simpleName
                    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializableExtra(key, CampaignCodeCouponResult::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getSerializableExtra(key) as CampaignCodeCouponResult
                    }
                    // With a result the campaign response is checked. Without one, the coupons
                    // still reload and the coupon tab is still selected.
                    if (result != null) {
                        viewModel.checkCampaignCoupon(result.response)
                        return
                    }
                }
            }
            return
        }
        // For a cancelled scan, a MISSING_CAMERA_PERMISSION extra set to true brings up the camera
        // permission dialog.
        if (data != null && data.getBooleanExtra("MISSING_CAMERA_PERMISSION", false)) {
            DialogUtils.showCameraPermissionDialog(this)
        }
    }

    /**
     * Resets the home fragment and marks home in the bar without calling refreshTab, then starts
     * PaymentActivity with the coupon.
     */
    private fun openPaymentScreen(coupon: CouponForPaymentModel) {
        fragments[HomeTabType.HOME.index]?.resetState()
        binding.bottomBar.setSelectTab(HomeTabType.HOME)
        updateToolbarForTab(HomeTabType.HOME)
        onBeforeTransition()
        startActivity(
            PaymentActivity.createIntent(
                context = this,
                model = coupon
            )
        )
    }

    private fun openQrScanScreen() {
        // Returns silently until customer status has loaded, because both scanner extras come from
        // it.
        val status = viewModel.customerStatusEvent.value ?: return
        val options = ScanOptions()
        options.setCaptureActivity(QRCodeScanActivity::class.java)
        options.setBeepEnabled(false)
        // Limits decoding to QR codes and turns off the beep; the two status flags reach
        // QRCodeScanActivity as intent extras.
        options.setDesiredBarcodeFormats("QR_CODE")
        options.addExtra("args_is_real_user_key", status.isRealUser)
        options.addExtra("args_is_inbound_user_key", status.isInbound)
        // ScanContract only builds the intent, and launching it through qrScanResultContracts
        // sends the result to onQrScanResult.
        val intent = ScanContract().createIntent(this, options)
        qrScanResultContracts.launch(intent)
    }
}
