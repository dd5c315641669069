/*
 * Hosts the home passport screen: a Compose template inside a data-bound layout, driven by a
 * fragment-scoped PassportViewModel and an activity-scoped MainViewModel. The home type and
 * maintenance texts come from the arguments set in newInstance and are handed to the
 * PassportViewModel factory. In onCreateView the fragment subscribes to both view models and
 * copies incoming values into PassportViewModel, whose passportState the composable collects and
 * renders. Taps in the template call back into either view model, open activities, show dialogs or
 * log analytics. Visibility changes restart the home process and log screens, and onResume/onPause
 * start and stop location watching.
 */
package com.ixderix.passport.screen.main.passport

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.databinding.FragmentPassportBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.extensions.restartActivity
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.models.CheckInResultModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.RUPSInfo
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.dialog.DailyCaratDialogFragment
import com.ixderix.passport.screen.dialog.PaymentDisablePointReferenceDialog
import com.ixderix.passport.screen.main.IHomeMenuSettings
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.main.MainViewModel
import com.ixderix.passport.screen.main.news.NewsDetailActivity
import com.ixderix.passport.screen.payment.PaymentActivity
import com.ixderix.passport.screen.rups.RankUpProgramActivity
import com.ixderix.passport.ui.templates.passport.CardFaceType
import com.ixderix.passport.ui.templates.passport.HomeColorType
import com.ixderix.passport.ui.templates.passport.PassportTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.LaunchAppPickupNews
import com.ixderix.passport.utils.ScreenAppPaymentUnable
import com.ixderix.passport.utils.ScreenForceUpdate
import com.ixderix.passport.utils.ScreenHome
import com.ixderix.passport.utils.ScreenHomeNetworkErrorWithBarcode
import com.ixderix.passport.utils.ScreenMaintenanceWithBarcode
import com.ixderix.passport.utils.ScreenOfflineWithBarcode
import com.ixderix.passport.utils.SelectCardHistory
import com.ixderix.passport.utils.SelectCardPoint1
import com.ixderix.passport.utils.SelectCardPoint2
import com.ixderix.passport.utils.SelectCardPoint3
import com.ixderix.passport.utils.SelectChangeCard
import com.ixderix.passport.utils.SelectDailyCaratButton
import com.ixderix.passport.utils.SelectPayWithCard
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.UserProperty
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerScreenHome
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.Locale

class PassportFragment : BaseLoadingFragment(), IHomeMenuSettings {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, so it must only be used once the view exists.
     */
    lateinit var binding: FragmentPassportBinding

    /**
     * Read once on first access; the key is the simple class name, matching what newInstance
     * writes. A fragment created without newInstance has null arguments and fails here on the !!
     * or on the non-null cast.
     */
    private val homeType: HomeType
            by lazy { arguments!!.get(HomeType::class.java.simpleName) as HomeType }

    /**
     * A missing key or a null value stored by newInstance both yield null, so maintenance texts
     * stay optional.
     */
    private val maintenanceTitle: String?
            by lazy { arguments!!.get(ARGS_MAINTENANCE_TITLE) as String? }
    private val maintenanceMessage: String?
            by lazy { arguments!!.get(ARGS_MAINTENANCE_MESSAGE) as String? }

    /**
     * Shared with the host activity and its other fragments; the PassportViewModel below is scoped
     * to this fragment, so it outlives a view recreation but not the fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModel()
    /**
     * The parameter lambda runs when the view model is first created, which is when the lazy
     * arguments above are read.
     */
    private val passportViewModel: PassportViewModel by viewModel {
        parametersOf(homeType, maintenanceTitle, maintenanceMessage)
    }

    @Composable
    private fun composeRoot() {
        PassportAppTheme {
            composePassport()
        }
    }

    @Composable
    private fun composePassport() {
        // Each new state value recomposes the screen, and collection runs only while the
        // composition's lifecycle is at least STARTED.
        val state by passportViewModel.passportState.collectAsStateWithLifecycle()

        val passportModel = state.passportData
        // Null RUPS data gives a null info block. The stage's ordinal text is split after its
        // first character: a value such as "2nd" becomes stage "2" and stageString "nd", so the
        // text needs at least one character.
        val rupsInfo = state.rupsInfoData?.let { rups ->
            RUPSInfo(
                rupsCarat = rups.rups.formatWithSeparators(),
                rupsProgress = rups.rupsProgress,
                rupsRankNameEn = rups.rupsRankNameEn.orEmpty(),
                stage = rups.stage.toOrdinal().substring(0, 1),
                stageString = rups.stage.toOrdinal().substring(1),
                firstColor = rups.firstColor,
                lastColor = rups.lastColor,
                rankAnimationData = rups.rankAnimationData,
                isGaugeAnimationRunning = state.isGaugeAnimationRunning,
            )
        }

        // Before a passport arrives, the colours fall back to the NORMAL gaisho status.
        val homeColorType = HomeColorType.colorFor(passportModel?.gaishoStatus ?: GaishoStatus.NORMAL)

        // The banner is visible only when online, on the NORMAL home type and when the passport
        // allows adding a card; a missing passport counts as false everywhere because each check
        // compares against true. The daily carat button needs one of three gaisho statuses plus
        // isShowConnaissButton set.
        PassportTemplate(
            model = passportModel,
            info = rupsInfo,
            cardFaceList = state.cardList,
            defaultCard = state.defaultCard,
            homeNewsList = state.homeNewsList,
            offlineTitle = state.offlineTitle,
            offlineMessage = state.offlineMessage,
            offlineButtonText = state.offlineButtonText,
            isBannerVisible = !state.isOffline && homeType == HomeType.NORMAL && (passportModel?.canAddCard == true),
            homeColorType = homeColorType,
            showBannerText = state.isCheckInEnable,
            isOffline = state.isShowCheckedInBubble,
            isBannerEnabled = state.isShowDairyCarat,
            showDailyCarat = (
                    passportModel?.gaishoStatus == com.ixderix.passport.models.GaishoStatus.JUN_GAISHO ||
                            passportModel?.gaishoStatus == com.ixderix.passport.models.GaishoStatus.APP_GAISHO ||
                            passportModel?.gaishoStatus == com.ixderix.passport.models.GaishoStatus.GAISHO
                    ) && passportModel?.isShowConnaissButton == true,
            isLoading = passportModel?.gaishoStatus
                    == com.ixderix.passport.models.GaishoStatus.JUN_GAISHO,
            offlineSubtitle = passportViewModel.customerId(),
            showRupsGauge = state.isOffline,
            useThemeBackground = state.isRupsGaugeExpanded,
            showRank = state.isLoading,
            isCardSwipeEnabled = passportModel?.isCreditCardApplicationButtonEnable == true,
            homeType = homeType,
            showInfoIcon = LanguageUtils.isEnglish(Locale.getDefault()),
            onToggleChanged = mainViewModel::runExclusiveConnaissligne,
            onCardPageChanged = { cardType, point ->
                clearActivityState()
                sendSelectCardAnalytics(cardType, point)
            },
            onCardFaceChanged = { cardType ->
                firebaseAnalyticsUtils.logSelectContent(SelectPayWithCard)
                if (passportViewModel.paymentStatus() == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
                    // Only card faces that carry a credit card type open payment; for a face
                    // without one, the tap does nothing beyond the analytics above.
                    cardType.creditCardType?.let { creditCardType ->
                        startActivity(
                            PaymentActivity.createIntent(
                                requireContext(),
                                creditCardType
                            )
                        )
                    }
                } else {
                    // Any other payment status shows a dialog whose confirm button enters the
                    // credit card flow, with its lock checks in startCreditCardFlow.
                    val dialog = PaymentDisablePointReferenceDialog()
                    dialog.setOnConfirmListener {
                        startCreditCardFlow()
                    }
                    firebaseAnalyticsUtils.logScreenView(ScreenAppPaymentUnable)
                    // Shown on the child manager, so the dialog belongs to this fragment.
                    dialog.show(childFragmentManager, "PaymentDisablePointReferenceDialog")
                }

            },
            onStringSelected = { creditCardCustomerId ->
                firebaseAnalyticsUtils.logSelectContent(SelectCardHistory)
                passportViewModel.onPaymentHistoryClicked(creditCardCustomerId)
            },
            onPrimaryAction = {
                if (isActivityReady) {
                    clearActivityState()
                } else {
                    resetActivityUi()
                }
            },
            onCardFaceSelected = { cardType ->
                when (cardType) {
                    // Credit and gold faces share one analytics event and other faces log nothing,
                    // but every face still reaches onPointDetailClicked below. That call reads the
                    // flag from the state of the latest composition.
                    CardFaceType.POINT_CARD -> firebaseAnalyticsUtils.logSelectContent(
                        SelectCardPoint1
                    )
                    CardFaceType.CREDIT_CARD, CardFaceType.GOLD_CARD -> firebaseAnalyticsUtils.logSelectContent(
                        SelectCardPoint2
                    )
                    CardFaceType.LOYAL_CARD -> firebaseAnalyticsUtils.logSelectContent(
                        SelectCardPoint3
                    )
                    else -> {}
                }
                passportViewModel.onPointDetailClicked(state.passportData?.isCreditCardApplicationButtonEnable == true)
            },
            onEighthAction = passportViewModel::onApplyCardClicked,
            onNinthAction = passportViewModel::onAddCardClicked,
            onTenthAction = mainViewModel::runExclusiveRakutenPoint,
            onEleventhAction = mainViewModel::runExclusiveRakutenPay,
            onFirstAction = passportViewModel::onRankUpProgramClicked,
            onSecondAction = passportViewModel::onCurrentCaratClicked,
            onThirdAction = passportViewModel::onRupsServiceRewardClicked,
            onFourthAction = passportViewModel::onCheckInClicked,
            onFifthAction = mainViewModel::runExclusivePickupNews,
            onNewsItemClicked = ::showNews,
            onSixthAction = {
                firebaseAnalyticsUtils.logSelectContent(SelectDailyCaratButton)
                mainViewModel.onDailyCaratButtonClicked()
            },
            onSeventhAction = mainViewModel::runExclusiveHomeType,
        )
    }

    /**
     * Both launchers are created as property initializers, i.e. during construction;
     * registerForActivityResult must be called before the fragment is created, so moving these
     * into a click handler would throw.
     */
    private val rupsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onRupsResult)
    /**
     * Any result from the history screen, including a cancel, restarts the activity (see
     * onRupsHistoryResult).
     */
    private val rupsHistoryLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onRupsHistoryResult
        )

    companion object {
        // Argument keys shared by newInstance and the lazy readers above; renaming one side breaks
        // the lookup.
        private const val ARGS_MAINTENANCE_TITLE = "arg_maintenance_title_key"
        private const val ARGS_MAINTENANCE_MESSAGE = "arg_maintenance_message_key"

        // Required factory: the lazy properties depend on these arguments. HomeType must be a type
        // bundleOf accepts (such as Serializable or Parcelable), otherwise bundleOf throws
        // IllegalArgumentException.
        fun newInstance(
            homeType: HomeType,
            maintenanceTitle: String?,
            maintenanceMessage: String?
        ) =
            PassportFragment().apply {
                arguments = bundleOf(
                    HomeType::class.java.simpleName to homeType,
                    ARGS_MAINTENANCE_TITLE to maintenanceTitle,
                    ARGS_MAINTENANCE_MESSAGE to maintenanceMessage,
                )
            }

        // Sets a companion flag shared by every instance in the process; it is consumed, and
        // cleared, by the next onBecomeVisible that takes the refresh branch.
        fun setNeedsRefresh(needsRefresh: Boolean) {
            PassportFragment.needsRefresh = needsRefresh
        }

        // Survives fragment recreation but not process death, since it lives in the companion
        // object.
        private var needsRefresh = false
    }

    /**
     * Menu flags are fixed per screen: notification, map, passport and store are enabled, while
     * coupon, QR and settings return false below.
     */
    override fun isNotificationMenuEnabled(): Boolean {
        return true
    }

    override fun isMapMenuEnabled(): Boolean {
        return true
    }

    /**
     * Returning false opts out of the base class's loading view; loading changes from
     * PassportViewModel are forwarded to MainViewModel.setLoading in onLoadingChanged.
     */
    override fun usesLoadingView(): Boolean {
        return false
    }

    override fun onBecomeInvisible() {
        super.onBecomeInvisible()
        // Runs after the base handling each time the screen is hidden.
        clearActivityState()
    }

    /**
     * The refresh block runs when App.isActive is false (logged as isFromBackGround) or no
     * passport is loaded yet. Example: active app with a loaded passport skips it; an inactive app
     * with a loaded passport calls startHomeProcess(false); no passport gives
     * startHomeProcess(true). Only NORMAL starts the home process.
     */
    override fun onBecomeVisible() {
        (activity as? MainActivity)?.setBannerVisible(false)
        Timber.d("PassportFragment.onSupportVisible - isFromBackGround:${App.isActive}, homeType:$homeType, hasData:${passportViewModel.isPassportLoaded()}")
        if (!App.isActive || !passportViewModel.isPassportLoaded()) {
            if (needsRefresh) {
                passportViewModel.setCardViewPager()
                needsRefresh = false
            }
            if (homeType == HomeType.NORMAL) {
                mainViewModel.startHomeProcess(!passportViewModel.isPassportLoaded())
            }
        }

        // While the home process flow reports running, NORMAL logs nothing here; the user-property
        // observers in observeViewModel log the home screen when their values arrive.
        // NETWORK_ERROR reuses the offline Google screen but has its own Firebase screen, and
        // END_OF_SERVICE logs only to Google Analytics.
        when (homeType) {
            HomeType.NORMAL -> {
                if (mainViewModel.getHomeRunningFlow().value.not()) {
                    googleAnalyticsUtils.trackScreen(
                        GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
                        mainViewModel.getUserPropertyMapEvent().value,
                        true
                    )
                    firebaseAnalyticsUtils.setUserId()
                    mainViewModel.getUserPropertiesEvent().value?.let { list ->
                        firebaseAnalyticsUtils.logScreenView(
                            ScreenHome(list)
                        )
                    }
                }
                // Runs on every NORMAL visit, whether or not the screen was logged.
                passportViewModel.refreshLocation()
            }
            HomeType.OFFLINE -> {
                googleAnalyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.OFFLINE_WITH_BARCODE
                )
                firebaseAnalyticsUtils.logScreenView(ScreenOfflineWithBarcode)
            }
            HomeType.NETWORK_ERROR -> {
                googleAnalyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.OFFLINE_WITH_BARCODE
                )
                firebaseAnalyticsUtils.logScreenView(ScreenHomeNetworkErrorWithBarcode)
            }
            HomeType.MAINTENANCE -> {
                googleAnalyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.MAINTENANCE_WITH_BARCODE
                )
                firebaseAnalyticsUtils.logScreenView(ScreenMaintenanceWithBarcode)
            }
            HomeType.FORCE_UPDATE -> {
                googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.FORCE_UPDATE)
                firebaseAnalyticsUtils.logScreenView(ScreenForceUpdate)
            }
            HomeType.END_OF_SERVICE -> {
                googleAnalyticsUtils.trackScreen(
                    GoogleAnalyticsUtils.TrackScreens.END_OF_SERVICE_WITH_BARCODE
                )
            }
        }

        // The base visibility handling runs last, after the banner, refresh and analytics steps
        // above.
        super.onBecomeVisible()
    }

    override fun isCouponMenuEnabled(): Boolean {
        return false
    }

    override fun isQrMenuEnabled(): Boolean {
        return false
    }

    override fun isPassportMenuEnabled(): Boolean {
        return true
    }

    override fun isSettingsMenuEnabled(): Boolean {
        return false
    }

    override fun isStoreMenuEnabled(): Boolean {
        return true
    }

    /**
     * The parameter is a String and, inside this method, shadows the fragment's homeType property;
     * the call goes to the interface's default implementation through the qualified super.
     */
    override fun onShopSelected(homeType: String) {
        super<IHomeMenuSettings>.onShopSelected(homeType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPassportBinding.inflate(inflater)

        // Marked on every view creation, before the observers are registered.
        App.setInitialized(true)

        observeViewModel()

        return binding.root
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so all are removed in onDestroyView and
     * registered again for the next view. A plain LiveData hands its current value to each new
     * observer once it is started, so a recreated view replays the latest values through these
     * handlers.
     */
    private fun observeViewModel() {
        mainViewModel.getPassportModelEvent().observe(viewLifecycleOwner) {
            onPassportLoaded(it)
        }
        mainViewModel.getRupsInfoLive().observe(viewLifecycleOwner) {
            onRupsInfoLoaded(it)
        }
        mainViewModel.getHomeTypeLive().observe(viewLifecycleOwner) {
            onHomeTypeChanged(it)
        }
        mainViewModel.getHomeNewsList().observe(viewLifecycleOwner) {
            onHomeNewsChanged(it)
        }
        mainViewModel.dailyCaratReceivedLive.observe(viewLifecycleOwner) {
            onFlagChanged(it)
        }
        mainViewModel.getUserPropertyMapEvent().observe(viewLifecycleOwner) {
            trackScreenEvent(it)
        }
        mainViewModel.getUserPropertiesEvent().observe(viewLifecycleOwner) { list ->
            onScreenHome(list)
        }
        mainViewModel.getUnitLive().observe(viewLifecycleOwner) {
            onPassportRefreshed(it)
        }
        passportViewModel.cardSelectionLive.observe(viewLifecycleOwner) {
            onCardFaceSelectedPair(it)
        }
        passportViewModel.transformEvent.observe(viewLifecycleOwner) { type ->
            handleTransform(type)
        }
        passportViewModel.passportEvent.observe(viewLifecycleOwner) {
            onRegisterUserPopup(it)
        }
        mainViewModel.getUnreadCount().observe(viewLifecycleOwner) {
            // The unread count is unwrapped with !!, so a null emission would throw; each value
            // that arrives opens a new daily carat dialog.
            showDailyCarat(it!!)
        }
        mainViewModel.getRefreshLive().observe(viewLifecycleOwner) { unit ->
            onPassportRefresh(unit)
        }
        mainViewModel.getHomeRunningFlow().collectIn(viewLifecycleOwner) { flag ->
            onFlowLoaded(flag)
        }
        passportViewModel.checkInResultEvent.observe(viewLifecycleOwner) { pair ->
            onCheckInResult(pair)
        }
        passportViewModel.popupQueueEvent.observe(viewLifecycleOwner) { pair ->
            onPopupQueue(pair)
        }
        passportViewModel.loadingEventLive.observe(viewLifecycleOwner) { flag ->
            onLoadingChanged(flag)
        }
        mainViewModel.getHomeProgressLive().observe(viewLifecycleOwner) { flag ->
            onBooleanUpdated(flag)
        }
    }

    /**
     * Null emissions are ignored. The model is stored first, then the card pager is rebuilt and
     * the location refreshed, all in this order on each new passport.
     */
    private fun onPassportLoaded(passport: PassportModel?) {
        if (passport == null) return
        passportViewModel.setPassportData(passport)
        passportViewModel.setCardViewPager()

        passportViewModel.refreshLocation()
    }

    private fun onRupsInfoLoaded(rupsInfo: RUPSInfoResponse?) {
        if (rupsInfo == null) return
        passportViewModel.setRupsInfo(rupsInfo)
    }

    /**
     * The parameter shadows the homeType property, so this reacts to the live home type, not the
     * one from the arguments. Any type other than NORMAL also rebuilds the card pager with true. A
     * null value throws on !!.
     */
    private fun onHomeTypeChanged(homeType: HomeType?) {
        passportViewModel.setShowOffline(homeType!!)
        if (homeType != HomeType.NORMAL) {
            passportViewModel.setCardViewPager(true)
        }
    }

    /**
     * A null list throws on !!, so this source must always emit a list, possibly empty.
     */
    private fun onHomeNewsChanged(news: List<NewsModel>?) {
        passportViewModel.setHomeNewsList(news!!)
    }

    private fun onFlagChanged(flag: Boolean?) {
        passportViewModel.setShowDailyCarat(flag!!)
    }

    /**
     * Every emission logs the home tab screen, regardless of the fragment's own home type.
     */
    private fun trackScreenEvent(userProperties: Map<Int, String>) {
        googleAnalyticsUtils.trackScreen(
            GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
            userProperties,
            true
        )
    }

    /**
     * Each SDK gets its user id set before the screen view is sent, so the view goes out after the
     * id update.
     */
    private fun onScreenHome(user: List<UserProperty>) {
        firebaseAnalyticsUtils.setUserId()
        firebaseAnalyticsUtils.logScreenView(ScreenHome(user))

        appsFlyerUtils.updateCustomerUserId()
        appsFlyerUtils.trackScreenView(AppsFlyerScreenHome)
    }

    /**
     * The Unit payload carries nothing; each emission just adds a card.
     */
    private fun onPassportRefreshed(passportUpdateViews: Unit) {
        passportViewModel.addCard()
    }

    private fun onCardFaceSelectedPair(pair: Pair<CardFaceType, Int>) {
        sendSelectCardAnalytics(pair.first, pair.second)
    }

    /**
     * A detached fragment drops the event. RUPS and RUPS history go through the result launchers
     * so their results can restart the activity, and every other type starts without a result.
     */
    private fun handleTransform(type: PassportViewModel.TransformType) {
        val data = activity ?: return
        val intent = type.createIntent(data)
        when (type) {
            is PassportViewModel.TransformType.Rups -> rupsLauncher.launch(intent)
            is PassportViewModel.TransformType.RupsHistory -> rupsHistoryLauncher.launch(intent)
            else -> startActivity(intent)
        }
    }

    private fun showNews(news: NewsModel) {
        // Opening a news item goes through Exclusive.getInstance().runExclusive rather than being
        // called directly.
        Exclusive.getInstance().runExclusive {
            openNews(news)
        }
    }

    /**
     * The news item is marked read before routing, whatever the URL. A null URL becomes "" and,
     * being blank, opens the in-app detail, as does a whitelisted URL; any other URL is tracked in
     * both analytics SDKs and opened in the browser. The in-app path needs a MainActivity host
     * with a non-null shop id and name, or the !! throws.
     */
    private fun openNews(news: NewsModel) {
        passportViewModel.readNews(news)
        val newsUrl = news.url ?: ""
        if (newsUrl.isBlank() || newsUrl.isInWhiteList()) {
            startActivity(
                NewsDetailActivity.createIntent(
                    requireContext(),
                    NewsDetailActivity.FromWhere.HOME_PICKUP,
                    news,
                    (activity as? MainActivity)?.getSelectedShopId()!!,
                    (activity as? MainActivity)?.getCurrentShopName()!!,
                )
            )
        } else {
            googleAnalyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_DIALOGUE,
                GoogleAnalyticsUtils.TrackActions.BROWSER,
                newsUrl
            )
            firebaseAnalyticsUtils.logLaunchApp(
                LaunchAppPickupNews(
                    newsUrl
                )
            )
            TransferUtils.openBrowserWithGoogleAnalytics(
                requireContext(),
                newsUrl,
                googleAnalyticsUtils
            )
        }
    }

    /**
     * Public entry point for the host; it only forwards to the RUPS click handler.
     */
    fun refresh() {
        passportViewModel.onRupsClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data-binding expressions in the layout observe LiveData for the current view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.composeView.setContent {
            composeRoot()
        }

        // Because passportViewModel is fragment-scoped, a recreated view keeps its cards and skips
        // this; only an empty card list gets the local point card.
        if (passportViewModel.passportState.value.cardList.isEmpty()) {
            passportViewModel.showLocalPointCard()
        }
    }

    override fun onDestroyView() {
        // Unbinds before the base teardown, while the binding still refers to the view.
        binding.unbind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Watching starts only on the NORMAL home type, but onPause stops it for every type, so
        // the stop call must tolerate a watch that never started.
        if (homeType == HomeType.NORMAL) {
            startLocationWatch()
        }
    }

    override fun onPause() {
        super.onPause()

        stopLocationWatch()
    }

    /**
     * Each known face sends one Google event and one Firebase event carrying the same values;
     * other faces send nothing. Example: GOLD_CARD with point 1200 sends label "CREDIT_GOLD" with
     * map {19: "CREDIT", 20: "CREDIT_GOLD", 21: "1200"}. LOYAL_CARD uses the LOYAL category rather
     * than CREDIT.
     */
    private fun sendSelectCardAnalytics(cardType: CardFaceType, point: Int) {
        Timber.d("PassportFragment.sendSelectCardAnalytics : cardType:$cardType, point:$point")
        when (cardType) {
            CardFaceType.POINT_CARD -> {
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
                    GoogleAnalyticsUtils.TrackActions.CHANGE_CARD,
                    "POINT",
                    mapOf(
                        19 to "POINT",
                        20 to "POINT",
                        21 to point.toString(),
                    )
                )
                firebaseAnalyticsUtils.logSelectContent(
                    SelectChangeCard(
                        FirebaseAnalyticsUtils.CreditCategory.POINT,
                        FirebaseAnalyticsUtils.DisplayCardType.POINT,
                        point.toString()
                    )
                )
            }
            CardFaceType.CREDIT_CARD -> {
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
                    GoogleAnalyticsUtils.TrackActions.CHANGE_CARD,
                    "CREDIT_NORMAL",
                    mapOf(
                        19 to "CREDIT",
                        20 to "CREDIT_NORMAL",
                        21 to point.toString(),
                    )
                )
                firebaseAnalyticsUtils.logSelectContent(
                    SelectChangeCard(
                        FirebaseAnalyticsUtils.CreditCategory.CREDIT,
                        FirebaseAnalyticsUtils.DisplayCardType.CREDIT_NORMAL,
                        point.toString()
                    )
                )
            }
            CardFaceType.GOLD_CARD -> {
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
                    GoogleAnalyticsUtils.TrackActions.CHANGE_CARD,
                    "CREDIT_GOLD",
                    mapOf(
                        19 to "CREDIT",
                        20 to "CREDIT_GOLD",
                        21 to point.toString(),
                    )
                )
                firebaseAnalyticsUtils.logSelectContent(
                    SelectChangeCard(
                        FirebaseAnalyticsUtils.CreditCategory.CREDIT,
                        FirebaseAnalyticsUtils.DisplayCardType.CREDIT_GOLD,
                        point.toString()
                    )
                )
            }
            CardFaceType.LOYAL_CARD -> {
                googleAnalyticsUtils.trackEvent(
                    GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
                    GoogleAnalyticsUtils.TrackActions.CHANGE_CARD,
                    "CREDIT_LOYAL",
                    mapOf(
                        19 to "LOYAL",
                        20 to "CREDIT_LOYAL",
                        21 to point.toString(),
                    )
                )
                firebaseAnalyticsUtils.logSelectContent(
                    SelectChangeCard(
                        FirebaseAnalyticsUtils.CreditCategory.LOYAL,
                        FirebaseAnalyticsUtils.DisplayCardType.CREDIT_LOYAL,
                        point.toString()
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Only the month-end result code restarts. The cast requires a MainActivity host and throws if
     * the fragment is detached, unlike the safe call in onRupsHistoryResult.
     */
    private fun onRupsResult(it: ActivityResult) {
        if (it.resultCode == RankUpProgramActivity.RESULT_1_MONTH_END) {
            (activity as MainActivity).restartActivity()
        }
    }

    private fun onRupsHistoryResult(result: ActivityResult) {
        activity?.restartActivity()
    }

    private fun onRegisterUserPopup(passportModel: PassportModel) {
        // The second argument is always true for the register-user popup.
        mainViewModel.pushPopup(
            HomePopupQueue.RegisterUserQueue(
                passportModel.userStatus,
                passportModel.isInboundUser
            ),
            true
        )
    }

    /**
     * Shown on the parent fragment manager rather than this fragment's child manager. Its
     * dismissal starts a RUPS refresh, and after that the popup queue is queried.
     */
    private fun showDailyCarat(unreadCount: Int) {
        val dialog = DailyCaratDialogFragment(unreadCount)
        dialog.setDismissListener { di -> onDailyCaratDismissed(di) }
        dialog.show(parentFragmentManager, "DailyCaratDialogFragment")
    }

    private fun onDailyCaratDismissed(di: DialogInterface) {
        // The RUPS update is requested before the dialog is dismissed; the callback runs
        // onDailyCaratRefresh.
        mainViewModel.updateRupsInfo({ rupsInfoResponse -> onDailyCaratRefresh(rupsInfoResponse) })
        di.dismiss()
    }

    /**
     * The refreshed RUPS data is not read here; its arrival only triggers the next popup query.
     */
    private fun onDailyCaratRefresh(rupsInfoResponse: RUPSInfoResponse) {
        mainViewModel.queryPopup()
    }

    private fun onPassportRefresh(passportRefreshViews: Unit) {
        // Each refresh signal clears the check-in state; the Unit payload carries nothing.
        passportViewModel.resetCheckIn()
    }

    private fun startLocationWatch() {
        Timber.d("startWatchLocation")
        passportViewModel.startWatchLocation()
    }

    private fun stopLocationWatch() {
        Timber.d("stopWatchLocation")
        passportViewModel.stopWatchLocation()
    }

    private fun onFlowLoaded(flag: Boolean) {
        // A false value is ignored; only a true from the home running flow resets the gauge.
        if (flag) {
            passportViewModel.resetRupsGauge()
        }
    }

    /**
     * Forwards the check-in outcome so MainViewModel can switch shops with it.
     */
    private fun onCheckInResult(it: Pair<ShopInfoModel, CheckInResultModel>) {
        mainViewModel.checkInChangeShop(it.first, it.second)
    }

    private fun onPopupQueue(it: Pair<HomePopupQueue, Boolean>) {
        mainViewModel.pushPopup(it.first, it.second)
    }

    /**
     * Locks are checked in order and the first one that applies shows its dialog and stops the
     * flow. For example, if both are locked, only the SMS dialog appears. Registration opens only
     * after refreshPaymentRegistrationIfNeeded calls back.
     */
    private fun startCreditCardFlow() {
        if (passportViewModel.isSendSmsLocked()) {
            DialogUtils.showTwoButtonDialog(
                requireContext(),
                getString(R.string.dialog_header_send_sms_count_over),
                getString(R.string.dialog_body_send_sms_count_over),
                ::onFirstDialogButton,
            )
            return
        }
        if (passportViewModel.isCreditCardInputLocked()) {
            DialogUtils.showTwoButtonDialog(
                requireContext(),
                getString(R.string.dialog_header_credit_card_input_lock),
                getString(R.string.dialog_body_credit_card_input_lock),
                ::onSecondDialogButton,
            )
            return
        }
        passportViewModel.refreshPaymentRegistrationIfNeeded {
            openCreditCardRegistration()
        }
    }

    /**
     * Both dialog handlers ignore their arguments and do nothing.
     */
    private fun onFirstDialogButton(di: DialogInterface, i: Int) = Unit

    private fun onSecondDialogButton(di: DialogInterface, i: Int) = Unit

    private fun openCreditCardRegistration() {
        // requireActivity throws if the fragment is detached when the callback arrives.
        startActivity(CreditCardRegistrationActivity.createIntent(requireActivity(), 110))
    }

    /**
     * Loading flows both ways: PassportViewModel's loading goes up to MainViewModel here, and
     * MainViewModel's home progress comes back down in onBooleanUpdated.
     */
    private fun onLoadingChanged(loading: Boolean) {
        mainViewModel.setLoading(loading)
    }

    private fun onBooleanUpdated(value: Boolean?) {
        // A null progress value throws on !!.
        passportViewModel.showLoadingIndicator(value!!)
    }
}
