/*
 * Backs the passport home screen by keeping one PassportState in a StateFlow, where each change
 * copies the current value and emits it from viewModelScope, alongside one-shot events for
 * navigation, popups, check-in results and loading. From construction until onCleared it observes
 * LocationRepository's location, matches each fix against the cached shop list to choose a nearby
 * shop, and decides whether the check-in button is enabled. Public click handlers run private open
 * or handle methods inside Exclusive. These either emit a TransformType, whose createIntent builds
 * the Intent for the target activity, or, for non-REAL users, emit the passport data or a popup
 * instead. Card faces are rebuilt from passport data plus locally stored card ids, and the
 * check-in and payment-refresh calls pass their results to separate callback classes that reach
 * back through the internal accessors.
 */
package com.ixderix.passport.screen.main.passport

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.extensions.getAppResources
import com.ixderix.passport.extensions.getMissingLocationPermissions
import com.ixderix.passport.models.CardFaceModel
import com.ixderix.passport.models.CheckInResultModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.models.response.checkAreaIn
import com.ixderix.passport.models.response.checkPaymentStatus
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CheckInRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.LocationRepository
import com.ixderix.passport.screen.creditcard.instantissue.InstantIssueActivity
import com.ixderix.passport.screen.paymenthistory.PaymentHistoryActivity
import com.ixderix.passport.screen.pointdetail.PointCardDetailActivity
import com.ixderix.passport.screen.rups.RankUpProgramActivity
import com.ixderix.passport.screen.rupshistory.CaratHistoryActivity
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.screen.web.RankUpProgramDescriptionActivity
import com.ixderix.passport.ui.templates.passport.CardFaceType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.BarCodeUtils
import com.ixderix.passport.utils.CheckInPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.ScreenNetworkErrorWithBarcode
import com.ixderix.passport.utils.SelectAddCard
import com.ixderix.passport.utils.SelectApplyCard
import com.ixderix.passport.utils.SelectCheckIn
import com.ixderix.passport.utils.SelectCurrentCarat
import com.ixderix.passport.utils.SelectRankUpProgram
import com.ixderix.passport.utils.SelectUseRankServiceReward
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.isLocked
import com.ixderix.passport.utils.isSameJstDay
import com.ixderix.passport.utils.recordCheckIn
import com.google.zxing.EncodeHintType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PassportViewModel(
    private val homeType: HomeType,
    private val titleOverride: String?,
    private val messageOverride: String?,
    private val bDashUtils: BDashTrackerUtils,
    private val analyticsUtils: GoogleAnalyticsUtils,
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils,
    private val applicationRepository: ApplicationRepository,
    private val appStatusRepository: AppStatusRepository,
    private val creditCardRepository: CreditCardRepository,
    private val locationRepository: LocationRepository,
    private val checkInRepository: CheckInRepository,
    private val appRepository: ApplicationRepository,
    private val appPref: AppPref,
    private val lockPref: LockPref,
    private val checkInPref: CheckInPref,
    private val noticePref: NoticePref,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Navigation targets emitted through transformEvent. Each subclass captures only the arguments
     * its destination activity needs, and the screen calls createIntent with its own Activity to
     * get the Intent.
     */
    sealed class TransformType(private val requestCode: Int? = null) {

        abstract fun createIntent(activity: Activity): Intent

        class AboutRups(private val aboutRupsUrl: String) : TransformType() {
            override fun createIntent(activity: Activity): Intent {
                return RankUpProgramDescriptionActivity.createIntent(activity, aboutRupsUrl)
            }
        }

        class AddCard(private val hasPointCard: Boolean) : TransformType() {
            override fun createIntent(activity: Activity): Intent {
                return UserRegistrationTypeActivity.createIntent(
                    activity,
                    true,
                    hasPointCard
                )
            }
        }

        class InstantIssue : TransformType() {
            override fun createIntent(activity: Activity): Intent {
                return InstantIssueActivity.createIntent(activity)
            }
        }

        class PaymentHistory(private val creditCardCustomerId: String) : TransformType() {
            override fun createIntent(activity: Activity): Intent {
                return PaymentHistoryActivity.createIntent(activity, creditCardCustomerId)
            }
        }

        class PointDetail(private val showDetail: Boolean) : TransformType() {
            override fun createIntent(activity: Activity): Intent {
                return PointCardDetailActivity.createIntent(activity, showDetail)
            }
        }

        class Rups(
            private val userStatus: CustomerStatus.UserStatus,
            private val isInboundUser: Boolean,
        ) : TransformType() {
            override fun createIntent(activity: Activity): Intent {
                return RankUpProgramActivity.createIntent(activity, userStatus, isInboundUser)
            }
        }

        class RupsHistory(private val rupsInfo: RUPSInfoResponse) : TransformType() {
            override fun createIntent(activity: Activity): Intent {
                return CaratHistoryActivity.createIntent(activity, rupsInfo)
            }
        }
    }

    companion object {}

    /**
     * The single source of UI state. Each setter reads value, copies the fields it changes and
     * emits the copy, so fields it does not name keep whatever the last emission held.
     */
    private val mutableState = MutableStateFlow(PassportState.createDefault())
    val passportState: StateFlow<PassportState> = mutableState

    /**
     * The Boolean in the pair is true for every popup this class emits.
     */
    val popupQueueEvent = SingleLiveEvent<Pair<HomePopupQueue, Boolean>>()

    /**
     * The shop whose check-in area contains the latest location, or null. Only updateCheckInState
     * writes it, and handleCheckInClick reads it to choose between checking in and showing a
     * popup.
     */
    private val nearbyShop = MediatorLiveData<ShopInfoModel>()

    /**
     * The card type to select in the pager, paired with that card's point value. It is set only
     * when passport data exists.
     */
    private val cardSelection = MutableLiveData<Pair<CardFaceType, Int>>()
    val cardSelectionLive: LiveData<Pair<CardFaceType, Int>> get() = cardSelection

    val checkInResultEvent = SingleLiveEvent<Pair<ShopInfoModel, CheckInResultModel>>()
    val transformEvent = SingleLiveEvent<TransformType>()
    val passportEvent = SingleLiveEvent<PassportModel>()

    private val loadingEvent = SingleLiveEvent<Boolean>()
    val loadingEventLive: SingleLiveEvent<Boolean> get() = loadingEvent

    /**
     * Shop id of the check-in request in flight. checkIn sets it before the request starts, and it
     * is consumed either by resetCheckIn, which records it, or by the success callback through
     * clearPendingCheckInShopId.
     */
    private var pendingCheckShopId: String? = null

    // Members the split callbacks (CheckInSuccessCallback, PaymentRegistrationRefreshCallback) reach.
    internal fun clearPendingCheckInShopId() { pendingCheckShopId = null }
    /**
     * Accessors for CheckInSuccessCallback and PaymentRegistrationRefreshCallback. These live
     * outside this class but need its prefs, repository and check-in button rule.
     */
    internal fun getCheckInManager(): CheckInPref = checkInPref
    internal fun setCheckInEnable(isEnable: Boolean) = enableCheckInButton(isEnable)
    internal fun getAppPref(): AppPref = appPref
    internal fun getCreditCardRepository(): CreditCardRepository = creditCardRepository

    /** The credit card application page, opened in the browser from a card face. */
    val applyCardUrl: String? get() = applicationRepository.getHouseCardUrl()

    /**
     * The pending timer that hides the checked-in bubble. It is cancelled when the bubble is shown
     * again, so only the latest timer can hide it.
     */
    private var showCheckedInBubbleJob: Job? = null

    /**
     * Kept in a field so onCleared can remove this same instance. observeForever has no lifecycle
     * owner, so nothing else detaches it.
     */
    private val locationObserver = Observer<Location?> { location ->
        updateCheckInState(location)
    }

    /**
     * Non-NORMAL home types switch the screen into its offline layout as soon as the ViewModel is
     * created.
     */
    init {
        if (homeType != HomeType.NORMAL) {
            setShowOffline(homeType)
        }
        locationRepository.locationLiveData.observeForever(locationObserver)
    }

    /**
     * Shows the bubble, then hides it five seconds later. For example, if this is called at 0 s
     * and again at 3 s, the first timer is cancelled and the bubble hides at 8 s.
     */
    private fun showCheckedInBubble() {
        viewModelScope.launch {
            mutableState.emit(mutableState.value.copy(isShowCheckedInBubble = true))
        }
        showCheckedInBubbleJob?.cancel()
        showCheckedInBubbleJob = viewModelScope.launch {
            delay(5 * 1000)
            mutableState.emit(mutableState.value.copy(isShowCheckedInBubble = false))
        }
    }

    /**
     * Returns before showing loading when the shop has no id. The customer id must already be
     * stored in appPref, because it is force-unwrapped. A failed request only clears the loading
     * flag, while success is handled by CheckInSuccessCallback with this shop.
     */
    private fun checkIn(shopInfo: ShopInfoModel) {
        val customerId = appPref.customerId().get()
        val shopId = shopInfo.shopId ?: return

        loadingEvent.value = true
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
            GoogleAnalyticsUtils.TrackActions.BUTTON_CHECKIN,
            shopId
        )
        bDashUtils.trackEvent(
            BDashTrackerUtils.TrackCategory.CHECK_IN,
            BDashTrackerUtils.TrackAction.BUTTON_CHECK_IN,
            "チェックイン",
            shopId
        )
        // Stored before the request launches so that the callback and resetCheckIn can see which
        // shop is being checked into.
        pendingCheckShopId = shopId

        viewModelScope.launch {
            checkInRepository.checkIn(
                customerId!!,
                shopId,
                CheckInSuccessCallback(this@PassportViewModel, shopInfo),
                OnApiCallBack.OnFailed { _, _ -> loadingEvent.value = false },
            )
        }
    }

    /**
     * Does nothing until passport data is loaded. Only REAL users get the requested screen; any
     * other status gets passportEvent with the current passport instead.
     */
    private fun navigate(type: TransformType) {
        val passportInfo = mutableState.value.passportData ?: return
        if (passportInfo.userStatus == CustomerStatus.UserStatus.REAL) {
            transformEvent.value = type
        } else {
            passportEvent.value = passportInfo
        }
    }

    /**
     * The guards are checked in order, and the first one that fails forces the button off and logs
     * why. The caller's isEnable applies only when every guard passes. For example, a REAL user
     * who is online with permission granted, but whose location availability is still null, gets a
     * disabled button even when isEnable is true.
     */
    private fun enableCheckInButton(isEnable: Boolean) {
        val easyContext = getApplication<Application>()
        val updated = when {
            homeType != HomeType.NORMAL -> {
                Timber.d("PassportViewModel.enableCheckInButton - not normal home type")
                false
            }

            !NetWorkUtils.isConnected(easyContext) -> {
                Timber.d("PassportViewModel.enableCheckInButton - network not available")
                false
            }

            mutableState.value.passportData?.userStatus != CustomerStatus.UserStatus.REAL -> {
                Timber.d("PassportViewModel.enableCheckInButton - Non real member")
                false
            }

            !hasLocationPermission() -> {
                Timber.d("PassportViewModel.enableCheckInButton - Location permission denied")
                false
            }

            !isLocationEnabled() -> {
                Timber.d("PassportViewModel.enableCheckInButton - Location disabled")
                false
            }

            else -> isEnable
        }

        viewModelScope.launch {
            mutableState.emit(mutableState.value.copy(isCheckInEnable = updated))
        }
    }

    /**
     * Enables check-in only when the location falls inside a shop's area and isSameJstDay reports
     * no check-in for that shop. A null location or no matching shop disables it. nearbyShop is
     * updated after the button state, including to null.
     */
    private fun updateCheckInState(location: Location?) {
        val shopInfo = location?.let { findShopFromLocation(it) }
        shopInfo?.shopId?.let {
            enableCheckInButton(!checkInPref.isSameJstDay(it))
        } ?: run {
            enableCheckInButton(false)
        }
        nearbyShop.value = shopInfo
    }

    /**
     * Picks the first shop in repository order that has a non-blank id and whose area contains the
     * location. It returns null when the shop list has not been loaded yet.
     */
    private fun findShopFromLocation(location: Location): ShopInfoModel? {
        val models = appRepository.getShopInfo().value?.shops
        val shopInfo = models?.find { info ->
            val shopId = info.shopId
            (shopId != null) && shopId.isNotBlank() && info.checkAreaIn(location)
                    .also { if (it) Timber.d("PassportViewModel.findShopFromLocation - Can check in shopId:$shopId") }
        }
        Timber.d("PassportViewModel.findShopFromLocation - find shop:${shopInfo?.shopId}")
        return shopInfo
    }

    /**
     * True only when getMissingLocationPermissions reports nothing missing.
     */
    private fun hasLocationPermission() = getApplication<Application>().getMissingLocationPermissions().isEmpty()

    /**
     * An availability value that has not arrived yet (null) counts as location disabled.
     */
    private fun isLocationEnabled() = locationRepository.availabilityLiveData.value.also {
        Timber.d("PassportViewModel.isLocationEnabled - available = $it")
    } ?: false

    /**
     * Emits directly instead of going through navigate, so non-REAL users can open this page too.
     * Nothing happens when no URL is configured.
     */
    private fun openAboutRups() {
        firebaseAnalyticsUtils.logSelectContent(SelectRankUpProgram)

        applicationRepository.getAboutRupsUrl()?.let { url ->
            transformEvent.setValue(TransformType.AboutRups(url))
        }
    }

    private fun openAddCard() {
        firebaseAnalyticsUtils.logSelectContent(SelectAddCard)
        addCard()
    }

    private fun openInstantIssue() {
        firebaseAnalyticsUtils.logSelectContent(SelectApplyCard)
        navigate(TransformType.InstantIssue())
    }

    /**
     * The analytics event is logged before any checks, with an empty shop id when no shop is
     * nearby. Without passport data, the method only disables the button.
     */
    private fun handleCheckInClick() {

        val shopId = nearbyShop.value?.shopId ?: ""
        firebaseAnalyticsUtils.logSelectContent(SelectCheckIn(shopId))

        val passportData = mutableState.value.passportData ?: run {
            enableCheckInButton(false)
            return
        }

        // For REAL users, having permission, available location and a nearby shop leads either to
        // the bubble (already checked in there on the same day) or to a new check-in; anything
        // missing shows the location popup. Other statuses get a registration popup if inbound,
        // and otherwise the temporary-user popup carrying the nearby shop id, which may be null.
        when (val userStatus = passportData.userStatus) {
            CustomerStatus.UserStatus.REAL -> {
                if (hasLocationPermission() &&
                    isLocationEnabled() &&
                    nearbyShop.value != null
                ) {
                    val shopInfo = nearbyShop.value!!
                    val shopId = shopInfo.shopId ?: ""
                    if (checkInPref.isSameJstDay(shopId)) {
                        showCheckedInBubble()
                    } else {
                        checkIn(shopInfo)
                    }
                } else {
                    val nextPopup = HomePopupQueue.LocationMissingQueue()
                    popupQueueEvent.value = Pair(nextPopup, true)
                }
            }

            else -> {
                // Non real member
                val currentPassport = mutableState.value.passportData ?: return
                if (currentPassport.isInboundUser) {
                    popupQueueEvent.value = Pair(
                        HomePopupQueue.RegisterUserQueue(userStatus, true),
                        true
                    )
                } else {
                    popupQueueEvent.value = Pair(
                        HomePopupQueue.TempUserCheckInQueue(userStatus, nearbyShop.value?.shopId),
                        true
                    )
                }
            }
        }
    }

    private fun openPaymentHistory(creditCardCustomerId: String) {
        navigate(TransformType.PaymentHistory(creditCardCustomerId))
    }

    private fun openPointDetail(showDetail: Boolean) {
        navigate(TransformType.PointDetail(showDetail))
    }

    /**
     * Bypasses navigate, so every user status reaches the rank-up screen with its status and
     * inbound flag passed along.
     */
    private fun openRups() {
        firebaseAnalyticsUtils.logSelectContent(SelectUseRankServiceReward)
        val passportData = mutableState.value.passportData ?: return
        transformEvent.setValue(
            TransformType.Rups(
                passportData.userStatus,
                passportData.isInboundUser
            )
        )
    }

    /**
     * Does nothing until rups info has been loaded by setRupsInfo.
     */
    private fun openRupsHistory() {
        firebaseAnalyticsUtils.logSelectContent(SelectCurrentCarat)
        val rupsData = mutableState.value.rupsInfoData ?: return
        navigate(TransformType.RupsHistory(rupsData))
    }

    /**
     * Adds the id to the stored set and writes only when the id is new. For example, a stored {a}
     * with id b writes {a, b}, id a writes nothing, and no stored set writes {b}.
     */
    private fun saveNewsReadId(newsId: String) {
        val newsSet = noticePref.newsSet().get()
        if (newsSet != null) {
            val mutableSet = newsSet.toMutableSet()
            if (!mutableSet.contains(newsId)) {
                mutableSet.add(newsId)
                noticePref.newsSet().put(mutableSet)
            }
        } else {
            noticePref.newsSet().put(setOf(newsId))
        }
    }

    /**
     * Builds the pager with the point card first, then any credit, gold and loyal cards in that
     * order, then the unregistered placeholder when applicable. The default selection is the last
     * registered card added: loyal if present, otherwise gold, otherwise credit, otherwise the
     * point card. For example, credit plus gold without loyal gives POINT, CREDIT, GOLD with GOLD
     * selected and the credit card's points.
     */
    fun setCardViewPager(hideUnregisteredCard: Boolean = false) {
        val passport = mutableState.value.passportData
        val cardList: MutableList<CardFaceModel> = mutableListOf()
        var selectCardType = CardFaceType.POINT_CARD
        val easyContext = getApplication<Application>()

        val hasLoyalCard = PointCardUtils.hasCustomerId(easyContext, CreditCardType.LoyalCard)
        val hasCreditCard = PointCardUtils.hasCustomerId(easyContext, CreditCardType.CreditCard)
        val hasGoldCard = PointCardUtils.hasCustomerId(easyContext, CreditCardType.GoldCard)
        val isVvip = passport?.isVvip ?: false

        Timber.d("PassportFragment.setCardViewPager - passport:$passport, hasCreditCard:$hasCreditCard, hasGoldCard:$hasGoldCard, hasLoyalCard:$hasLoyalCard")

        val pointCardNumber = PointCardUtils.getCardNumber(easyContext)
        val emptyCardNumber = "−−−− −−−− −−−− −−−−"
        var selectPoint: Int

        // Card number falls back from the passport, to the number stored on the device, to a dash
        // placeholder.
        val cardNumber =
            passport?.pointCard?.cardNumber?.formatCardNumber() ?: pointCardNumber?.formatCardNumber() ?: emptyCardNumber
        val cardPoint = passport?.pointCard?.pointStr ?: "--- --- ---"
        val barcode = passport?.pointCard?.barcodeNumber ?: PointCardUtils.getBarcodeNumber(easyContext)
        // A zero margin lets the Codabar bars fill the full 277×28 dp area.
        val encodeType = mapOf(EncodeHintType.MARGIN to 0)
        val barcodeDrawable = BarCodeUtils.encodeCodabar(
            text = barcode,
            width = ViewUtils.dpToPixels(277, easyContext),
            height = ViewUtils.dpToPixels(28, easyContext),
            hints = encodeType
        )
        val point = passport?.pointCard?.point
        selectCardType = CardFaceType.POINT_CARD
        // A non-numeric string yields 0, including the placeholder and strings with separators
        // such as "1,234".
        selectPoint = cardPoint.toIntOrNull() ?: 0
        cardList.add(
            CardFaceModel(
                selectCardType,
                cardPoint,
                cardNumber,
                barcodeDrawable?.asImageBitmap(),
                point,
                passport?.pointCard?.shouldShowPaymentButton ?: false,
                isVvip
            )
        )

        if (hasCreditCard) {
            val creditCardCustomerId = PointCardUtils.getFormattedCustomerId(
                easyContext,
                CreditCardType.CreditCard
            )
            selectCardType = CardFaceType.CREDIT_CARD
            selectPoint = passport?.creditCard?.point ?: 0
            cardList.add(
                CardFaceModel(
                    selectCardType,
                    passport?.creditCard?.pointStr ?: "--- --- ---",
                    passport?.creditCard?.cardNumber?.formatCardNumber()
                        ?: creditCardCustomerId?.formatCardNumber() ?: emptyCardNumber,
                    point = passport?.creditCard?.point,
                    shouldShowPaymentButton = passport?.creditCard?.shouldShowPaymentButton
                        ?: false,
                    isVvipMode = isVvip
                )
            )
            if (!hasLoyalCard) {
                selectCardType = CardFaceType.CREDIT_CARD
                selectPoint = passport?.creditCard?.point ?: 0
            }
        }

        // The gold card face takes its points, number and payment flag from passport.creditCard.
        if (hasGoldCard) {
            val creditCardCustomerId = PointCardUtils.getFormattedCustomerId(
                easyContext,
                CreditCardType.GoldCard
            )
            selectCardType = CardFaceType.GOLD_CARD
            cardList.add(
                CardFaceModel(
                    selectCardType,
                    passport?.creditCard?.pointStr ?: "--- --- ---",
                    passport?.creditCard?.cardNumber?.formatCardNumber()
                        ?: creditCardCustomerId?.formatCardNumber() ?: emptyCardNumber,
                    point = passport?.creditCard?.point,
                    shouldShowPaymentButton = passport?.creditCard?.shouldShowPaymentButton
                        ?: false,
                    isVvipMode = isVvip
                )
            )
            if (!hasLoyalCard) {
                selectCardType = CardFaceType.GOLD_CARD
                selectPoint = passport?.creditCard?.point ?: 0
            }
        }

        if (hasLoyalCard) {
            val loyalCardCustomerId = PointCardUtils.getFormattedCustomerId(
                easyContext,
                CreditCardType.LoyalCard
            )
            selectCardType = CardFaceType.LOYAL_CARD
            selectPoint = passport?.loyalCard?.point ?: 0
            cardList.add(
                CardFaceModel(
                    selectCardType,
                    passport?.loyalCard?.pointStr ?: "--- --- ---",
                    passport?.loyalCard?.cardNumber?.formatCardNumber()
                        ?: loyalCardCustomerId?.formatCardNumber() ?: emptyCardNumber,
                    point = passport?.loyalCard?.point,
                    shouldShowPaymentButton = passport?.loyalCard?.shouldShowPaymentButton
                        ?: false,
                    isVvipMode = isVvip
                )
            )
        }

        // Display Unregistered view (at the last view pager item) under normal conditions
        if (!hasLoyalCard && !hasCreditCard && !hasGoldCard && passport != null && !passport.isInboundUser && !hideUnregisteredCard) {
            cardList.add(CardFaceModel(CardFaceType.CREDIT_CARD_UNREGISTERED, "", "", shouldShowPaymentButton = false, isVvipMode = isVvip))
            // With only the point card and the placeholder, selection returns to the point card.
            selectCardType = CardFaceType.POINT_CARD
            selectPoint = passport.pointCard?.point ?: 0
        }

        // The selection is published only with passport data, whereas the list and defaultCard are
        // emitted in every case.
        passport?.let {
            cardSelection.setValue(Pair(selectCardType, selectPoint))
        }

        viewModelScope.launch {
            mutableState.emit(
                mutableState.value.copy(cardList = cardList, defaultCard = selectCardType)
            )
        }
    }

    /**
     * MAINTENANCE prefers the constructor's title and message overrides, while other non-normal
     * types use their resources only. The button text is empty when the type has no button
     * resource, and NETWORK_ERROR also logs its screen view.
     */
    fun setShowOffline(requestHomeType: HomeType) {
        Timber.d("PassportViewModel.setShowOffline - isOffline:$requestHomeType")
        val res = getAppResources()
        when (requestHomeType) {
            HomeType.NORMAL -> {
                viewModelScope.launch {
                    mutableState.emit(
                        mutableState.value.copy(isOffline = false)
                    )
                }
            }

            HomeType.MAINTENANCE -> {
                viewModelScope.launch {
                    mutableState.emit(
                        mutableState.value.copy(
                            isOffline = true,
                            offlineTitle = titleOverride ?: res.getString(requestHomeType.title),
                            offlineMessage = messageOverride ?: res.getString(requestHomeType.message),
                            offlineButtonText = requestHomeType.button?.let { res.getString(it) } ?: "",
                        )
                    )
                }
            }

            else -> {
                viewModelScope.launch {
                    mutableState.emit(
                        mutableState.value.copy(
                            isOffline = true,
                            offlineTitle = res.getString(requestHomeType.title),
                            offlineMessage = res.getString(requestHomeType.message),
                            offlineButtonText = requestHomeType.button?.let { res.getString(it) } ?: "",
                        )
                    )
                }
                if (requestHomeType == HomeType.NETWORK_ERROR) {
                    firebaseAnalyticsUtils.logScreenView(ScreenNetworkErrorWithBarcode)
                }
            }
        }
    }

    /**
     * Passes whether a point card exists to the registration screen, subject to navigate's
     * user-status rule.
     */
    fun addCard() {
        mutableState.value.passportData?.let {
            navigate(TransformType.AddCard(it.hasPointCard))
        }
    }

    /**
     * Same navigation as openRups but without the analytics event and without Exclusive.
     */
    fun onRupsClicked() {
        val passportData = mutableState.value.passportData ?: return
        transformEvent.setValue(
            TransformType.Rups(
                passportData.userStatus,
                passportData.isInboundUser
            )
        )
    }

    /**
     * Records the pending shop so later isSameJstDay checks disable its button, then disables the
     * button and shows the bubble. With no pending shop, only the UI steps run.
     */
    fun resetCheckIn() {
        pendingCheckShopId?.let { checkInPref.recordCheckIn(it) }
        pendingCheckShopId = null
        enableCheckInButton(false)
        showCheckedInBubble()
    }

    /**
     * Each public click handler runs its private counterpart inside
     * Exclusive.getInstance().runExclusive, and the counterpart holds the analytics and
     * navigation.
     */
    fun onRankUpProgramClicked() = Exclusive.getInstance().runExclusive { openAboutRups() }

    fun onAddCardClicked() = Exclusive.getInstance().runExclusive { openAddCard() }

    fun onApplyCardClicked() = Exclusive.getInstance().runExclusive { openInstantIssue() }

    fun onCheckInClicked() = Exclusive.getInstance().runExclusive { handleCheckInClick() }

    fun onPaymentHistoryClicked(creditCardCustomerId: String) =
        Exclusive.getInstance().runExclusive { openPaymentHistory(creditCardCustomerId) }

    /**
     * Detaches the observer registered in init.
     */
    override fun onCleared() {
        super.onCleared()
        locationRepository.locationLiveData.removeObserver(locationObserver)
    }

    fun onPointDetailClicked(showDetail: Boolean) =
        Exclusive.getInstance().runExclusive { openPointDetail(showDetail) }

    fun onRupsServiceRewardClicked() =
        Exclusive.getInstance().runExclusive { openRups() }

    fun onCurrentCaratClicked() = Exclusive.getInstance().runExclusive { openRupsHistory() }

    /**
     * The message must be present in homeNewsList. toMutableList copies only the references, so
     * setting readed changes the shared NewsModel as well as the emitted copy. The id is then
     * saved so the read state can be persisted through noticePref.
     */
    fun readNews(message: NewsModel) = with(mutableState) {
        val index = value.homeNewsList.indexOfFirst { it.newsId == message.newsId }
        viewModelScope.launch {
            value =
                value.copy(homeNewsList = value.homeNewsList.toMutableList().apply { this[index].readed = true })
        }
        saveNewsReadId(value.homeNewsList[index].newsId ?: "")
    }

    /**
     * Forces an app status fetch with loading shown, so the customer id must be stored. Failure
     * only clears loading, while success goes to PaymentRegistrationRefreshCallback with the id
     * and onSuccess.
     */
    fun refreshPaymentRegistrationIfNeeded(onSuccess: () -> Unit) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            loadingEvent.value = true
            appStatusRepository.fetchAppStatus(
                customerId!!,
                force = true,
                success = PaymentRegistrationRefreshCallback(this@PassportViewModel, customerId, onSuccess),
                failed = OnApiCallBack.OnFailed { _, _ -> loadingEvent.value = false },
            )
        }
    }

    /**
     * Re-runs the check-in decision with the last known location without waiting for the next
     * update.
     */
    fun refreshLocation() {
        updateCheckInState(locationRepository.locationLiveData.value)
    }

    /**
     * Collapses the gauge that setRupsInfo expands.
     */
    fun resetRupsGauge() {
        viewModelScope.launch {
            mutableState.emit(mutableState.value.copy(isRupsGaugeExpanded = false))
        }
    }

    fun setHomeNewsList(homeNewsList: List<NewsModel>) {
        viewModelScope.launch {
            mutableState.emit(mutableState.value.copy(homeNewsList = homeNewsList))
        }
    }

    fun setShowDailyCarat(isShow: Boolean) {
        viewModelScope.launch {
            mutableState.emit(mutableState.value.copy(isShowDairyCarat = isShow))
        }
    }

    /**
     * Payment status is computed at this moment from the cached app status and is null if that has
     * not loaded.
     */
    fun setPassportData(data: PassportModel) {
        viewModelScope.launch {
            mutableState.emit(
                mutableState.value.copy(passportData = data, paymentStatus = paymentStatus())
            )
        }
    }

    /**
     * Each new rups info also expands the gauge.
     */
    fun setRupsInfo(rups: RUPSInfoResponse) {
        viewModelScope.launch {
            mutableState.emit(
                mutableState.value.copy(rupsInfoData = rups, isRupsGaugeExpanded = true)
            )
        }
    }

    fun showLoadingIndicator(isShow: Boolean) {
        viewModelScope.launch {
            mutableState.emit(mutableState.value.copy(isLoading = isShow))
        }
    }

    /**
     * Shows only the device-stored point card with placeholder points. It leaves defaultCard and
     * cardSelection unchanged.
     */
    fun showLocalPointCard() {
        val easyContext = getApplication<Application>()
        val cardList: MutableList<CardFaceModel> = mutableListOf()

        val pointCardNumber = PointCardUtils.getCardNumber(easyContext)?.formatCardNumber()
            ?: "−−−− −−−− −−−− −−−−"
        val barcode = PointCardUtils.getBarcodeNumber(easyContext)
        val encodeType = mapOf(EncodeHintType.MARGIN to 0)
        val barcodeDrawable = BarCodeUtils.encodeCodabar(
            text = barcode,
            width = ViewUtils.dpToPixels(277, easyContext),
            height = ViewUtils.dpToPixels(28, easyContext),
            hints = encodeType
        )

        val isVvip = mutableState.value.passportData?.isVvip ?: false

        val selectCardType = CardFaceType.POINT_CARD
        cardList.add(
            CardFaceModel(
                selectCardType,
                "--- --- ---",
                pointCardNumber,
                barcodeDrawable?.asImageBitmap(),
                shouldShowPaymentButton = false,
                isVvipMode = isVvip
            )
        )

        viewModelScope.launch {
            mutableState.emit(
                mutableState.value.copy(cardList = cardList)
            )
        }
    }

    fun isCreditCardInputLocked() =
        lockPref.isLocked(LockPref.Tag.CREDIT_CARD_INPUT)

    /**
     * Starts the updates that feed locationObserver.
     */
    fun startWatchLocation() {
        Timber.d("MainViewModel - startWatchLocation")
        locationRepository.startLocationUpdates()
    }

    fun isSendSmsLocked() =
        lockPref.isLocked(LockPref.Tag.SEND_SMS)

    fun stopWatchLocation() {
        Timber.d("MainViewModel - stopWatchLocation")
        locationRepository.stopLocationUpdates()
    }

    fun customerId(): String? {
        return applicationRepository.getConnaissligneBannerImageUrl()
    }

    /**
     * Null until appStatusRepository holds an app status.
     */
    fun paymentStatus(): CustomerStatus.PaymentStatus? {
        return appStatusRepository.appStatus.value?.let { status ->
            status.checkPaymentStatus(appPref)
        }
    }

    /**
     * Requires both setPassportData and setRupsInfo to have run.
     */
    fun isPassportLoaded() = (mutableState.value.passportData != null) && (mutableState.value.rupsInfoData != null)
}
