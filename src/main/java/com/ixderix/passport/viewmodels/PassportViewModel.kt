/*
 * Holds the passport home screen's state as LiveData and one-shot events, and carries out the
 * network steps that keep the locally stored card and customer ids in line with the server. The
 * step methods take a next callback and an error callback that receives a step name, the number 2
 * and an error code, and a Pipeline built from this view model drives them. getPointCardInfo loads
 * points, publishes passportData and hands back a list of rejected cards in the form
 * removeCreditCards consumes. removeCreditCards and upgradeCreditCard each work through a
 * caller-owned mutable list one item at a time, removing items as they finish and calling
 * themselves again until the list is empty. Repository calls are launched in viewModelScope, so
 * they are cancelled when the view model is cleared.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import com.ixderix.passport.apis.base.OnApiCallBack as ApiCallBack
import cn.quarovik.javelin.util.Pipeline

import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.CreditCardError
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.ErrorModel
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.NoticeModel
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.RegisterCreditCardErrorType
import com.ixderix.passport.models.RemoveCreditCardInfo
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.models.response.CommonResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.AppStatusRepository
import com.ixderix.passport.repositories.CyvotecPitRepository
import com.ixderix.passport.repositories.CyvotecPitRepository_
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.repositories.CreditCardRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.NoticeRepository_
import com.ixderix.passport.repositories.PassportRepository
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.BarCodeUtils
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.CreditCardUtils
import com.ixderix.passport.utils.NoticePref_
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.extensions.getDeviceId

import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

import timber.log.Timber

class PassportViewModel : AndroidViewModel {

    internal val appPref: AppPref_ // Save application's variables
    private val noticePref: NoticePref_ // Save application's variables
    internal val awsUtils: AWSCognitoUtils
    internal val applicationRepository: ApplicationRepository
    internal val passportRepository: PassportRepository
    internal val customerInfoRepository: RegisterInfoRepository
    internal val cyvotecPitRepository: CyvotecPitRepository
    private val creditCardRepository: CreditCardRepository
    internal val noticeRepository: NoticeRepository

    /**
     * Set only by getPointCardInfo once the stored card ids have been updated; hasPointCard reads
     * it and answers false until then.
     */
    val passportData = MutableLiveData<PassportModel>()
    val barcodeBitmap = MutableLiveData<Bitmap>()
    val rankUpgradeData = MutableLiveData<RankUpgradeData>()
    /**
     * The default constructor creates an empty LiveData; the second constructor takes one from the
     * caller. isInBound reads this value.
     */
    val customerInfo: MutableLiveData<CustomerModel>
    /**
     * A mapped view of the repository's rupsInfoData that passes each value through unchanged;
     * predictionData is derived from it.
     */
    val rupsInfo: LiveData<RUPSInfoResponse>
    val unreadCount = MutableLiveData<Int>()
    val pendingCount = MutableLiveData<Int>()
    val inBoundStatus = MutableLiveData<Int>()
    val noticeShopIds = MutableLiveData<List<String>>()

    val successEvent = SingleLiveEvent<Boolean>()
    /**
     * removeCreditCards sets both this and upgradedCardTypeEvent to the type of each card it
     * removes.
     */
    val cardTypeEvent = SingleLiveEvent<CreditCardType>()
    val upgradedCardTypeEvent = SingleLiveEvent<CreditCardType>()
    val enabledEvent = SingleLiveEvent<Boolean>()
    val countEvent = SingleLiveEvent<Int>()
    val unreadCountEvent = SingleLiveEvent<Int>()
    val messageListEvent = SingleLiveEvent<List<String>>()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Each successful card upgrade emits the app's own customer id from preferences here, not the
     * credit card customer id.
     */
    val customerIdEvent = SingleLiveEvent<String>()
    /**
     * upgradeCreditCard emits AlreadyExistType for the one error code it skips and Disabled for a
     * disabled card, then continues with the next type.
     */
    val errorEvent = SingleLiveEvent<CreditCardError>()

    /**
     * Created last in both constructors, after every other field has been assigned.
     */
    private val pipeline: Pipeline
    /**
     * A property initializer, so Koin resolves it when the object is built and before either
     * constructor body runs.
     */
    private val appStatusRepository = KoinJavaComponent.get<AppStatusRepository>(AppStatusRepository::class.java)

    /**
     * Gets each dependency from the generated classes' getInstance and starts with an empty
     * customerInfo.
     */
    constructor(application: Application) : super(application) {
        appPref = AppPref_(application)
        noticePref = NoticePref_(application)
        awsUtils = AWSCognitoUtils_.getInstance(application)
        applicationRepository = ApplicationRepository_.getInstance(application)
        passportRepository = PassportRepository_.getInstance(application)
        customerInfoRepository = RegisterInfoRepository_.getInstance(application)
        cyvotecPitRepository = CyvotecPitRepository_.getInstance(application)
        creditCardRepository = CreditCardRepository_.getInstance(application)
        noticeRepository = NoticeRepository_.getInstance(application)
        customerInfo = MutableLiveData()
        rupsInfo = passportRepository.rupsInfoData.map { it }
        pipeline = PassportPipeline(this)
    }

    /**
     * Lets the caller provide every dependency and the customerInfo LiveData instead of creating
     * them here.
     */
    constructor(
        application: Application,
        awsUtils: AWSCognitoUtils,
        applicationRepository: ApplicationRepository,
        passportRepository: PassportRepository,
        customerInfoRepository: RegisterInfoRepository,
        cyvotecPitRepository: CyvotecPitRepository,
        creditCardRepository: CreditCardRepository,
        noticeRepository: NoticeRepository,
        appPref: AppPref_,
        noticePref: NoticePref_,
        customerInfo: MutableLiveData<CustomerModel>
    ) : super(application) {
        this.appPref = appPref
        this.noticePref = noticePref
        this.awsUtils = awsUtils
        this.passportRepository = passportRepository
        this.customerInfoRepository = customerInfoRepository
        this.applicationRepository = applicationRepository
        this.cyvotecPitRepository = cyvotecPitRepository
        this.creditCardRepository = creditCardRepository
        this.noticeRepository = noticeRepository
        this.customerInfo = customerInfo
        rupsInfo = passportRepository.rupsInfoData.map { it }
        pipeline = PassportPipeline(this)
    }

    /**
     * Reads preferences on every call, so a customer id changed elsewhere is picked up at once.
     */
    private fun fetchCustomerId() = appPref.customerId().get()

    /**
     * Resolves the credit card customer id for a card number. A null or empty id triggers one more
     * attempt with isRetry set to true; if that attempt is also empty, onFailure gets
     * OtherRestApiError and a null flag. A repository failure goes straight to onFailure and is
     * not retried. Example: the first call returns "", the retry returns "C1", and onSuccess
     * receives "C1".
     */
    internal fun getCreditCardCustomerId(
        customerId: String,
        cardNumber: String,
        onSuccess: (String) -> Unit,
        onFailure: (RegisterCreditCardErrorType, String?) -> Unit,
        isRetry: Boolean
    ) {
        viewModelScope.launch { creditCardRepository.getCreditCardCustomerId(
            customerId, cardNumber,
            { creditCardCustomerId ->
                if (creditCardCustomerId?.isEmpty() == false) {
                    onSuccess(creditCardCustomerId)
                } else if (!isRetry) {
                    getCreditCardCustomerId(
                        customerId, cardNumber, onSuccess, onFailure, true
                    )
                } else {
                    onFailure(RegisterCreditCardErrorType.OtherRestApiError, null)
                }
            },
            { _, _, _ ->
                onFailure(RegisterCreditCardErrorType.OtherRestApiError, null)
            }
        ) }
    }

    /**
     * Removes rejected cards in list order by registering the device id against each card's credit
     * card customer id. The caller's list is changed in place. Each success removes the head item
     * and calls this method again, and an empty list calls pipelineNextMethod. Example: with [A,
     * B], A succeeds and is removed, B succeeds and is removed, and the empty list moves the
     * pipeline on. A failure stops the walk with the failed item still at the head.
     */
    internal fun removeCreditCards(
        removeCreditCardInfos: MutableList<RemoveCreditCardInfo>,
        pipelineNextMethod: () -> Unit,
        pipelineErrorMethod: (String, Int, String) -> Unit
    ) {
        if (removeCreditCardInfos.isEmpty()) {
            pipelineNextMethod()
            return
        }

        val info = removeCreditCardInfos.first()
        // Read again for each item, because every success runs a new call to this method.
        val customerId: String = appPref.customerId().get()

        viewModelScope.launch { creditCardRepository.registerDeviceId(
            customerId, info.creditCardCustomerId, AppPref(getApplication()).getDeviceId(),
            ApiCallBack.OnSuccess<CommonResponse> { _, _ ->
                PointCardUtils.clearCustomerId(getApplication<Application>(), info.creditCardType)
                cardTypeEvent.value = info.creditCardType
                upgradedCardTypeEvent.value = info.creditCardType
                // Removes the same item that first() picked above, and does so only after the
                // events have been emitted.
                removeCreditCardInfos.removeAt(0)
                removeCreditCards(removeCreditCardInfos, pipelineNextMethod, pipelineErrorMethod)
            },
            ApiCallBack.OnFailed { _, error ->
                pipelineErrorMethod("removeCreditCards", 2, error.code)
            }
        ) }
    }

    /** The customer status of the last app status loaded, or null before one has arrived. */
    fun customerStatus(): CustomerStatus? =
        appStatusRepository.appStatus.value?.let { CustomerStatus(AppPref(getApplication()), it) }

    /**
     * Loads DM points for the stored customer id and turns them into a PassportModel. It saves the
     * point card numbers, saves or clears the stored id for each card type, and collects the
     * rejected cards into the list passed to onSuccess. That list can be empty. The success
     * callback is built first and handed to the repository call launched at the end.
     */
    internal fun getPointCardInfo(
        onSuccess: ((MutableList<RemoveCreditCardInfo>) -> Unit),
        onFailure: (String, Int, String) -> Unit
    ) {
        val success = ApiCallBack.OnSuccess<DMPointResponse> { _, response ->
            // The model pairs the points with the customer status of the last app status loaded;
            // before one has arrived the step fails like a failed request.
            val status = customerStatus() ?: return@OnSuccess onFailure("getPointCardInfo", 2, "")
            val passportModel = PassportModel(status, response)
            // A card is rejected when any point entry has a creditCardCustomerId equal to the
            // card's originalCardNumber and reports isRejected. Null points give false.
            fun isRejected(card: com.ixderix.passport.models.CommonCardModel) =
                response.points?.any { it?.creditCardCustomerId == card.originalCardNumber && it.isRejected() } == true
            val creditCardInfoList = mutableListOf<RemoveCreditCardInfo>()

            with(passportModel) {
                // Null card or barcode numbers are saved as empty strings.
                pointCard.let {
                    PointCardUtils.saveCards(
                        getApplication<Application>(),
                        it.originalCardNumber ?: "",
                        it.barcodeNumber ?: ""
                    )
                }

                // The model has a single creditCard slot, so at most one of the CreditCard and
                // GoldCard branches saves an id and the other clears its type. Example: for a
                // GoldCard, the CreditCard id is cleared and the GoldCard id is saved. A null
                // creditCard clears both.
                val creditCardType = creditCard?.creditCardType
                if (creditCardType == CreditCardType.CreditCard) {
                    creditCard?.let {
                        if (isRejected(it)) {
                            // A rejected card is queued for removal and its id is still saved
                            // below; removeCreditCards clears that id once removal succeeds.
                            creditCardInfoList.add(
                                RemoveCreditCardInfo(
                                    it.originalCardNumber!!,
                                    CreditCardType.CreditCard
                                )
                            )
                        }

                        PointCardUtils.saveCustomerId(
                            getApplication<Application>(),
                            CreditCardType.CreditCard,
                            it.originalCardNumber!!
                        )
                    }
                } else {
                    PointCardUtils.clearCustomerId(getApplication<Application>(), CreditCardType.CreditCard)
                }

                if (creditCardType == CreditCardType.GoldCard) {
                    creditCard?.let {
                        if (isRejected(it)) {
                            creditCardInfoList.add(
                                RemoveCreditCardInfo(
                                    it.originalCardNumber!!,
                                    CreditCardType.GoldCard
                                )
                            )
                        }

                        PointCardUtils.saveCustomerId(
                            getApplication<Application>(),
                            CreditCardType.GoldCard,
                            it.originalCardNumber!!
                        )
                    }
                } else {
                    PointCardUtils.clearCustomerId(getApplication<Application>(), CreditCardType.GoldCard)
                }

                // When there is no loyal card, the stored LoyalCard id is cleared.
                loyalCard?.let {
                    if (isRejected(it)) {
                        creditCardInfoList.add(
                            RemoveCreditCardInfo(
                                it.originalCardNumber!!,
                                CreditCardType.LoyalCard
                            )
                        )
                    }

                    PointCardUtils.saveCustomerId(
                        getApplication<Application>(),
                        CreditCardType.LoyalCard,
                        it.originalCardNumber!!
                    )
                } ?: PointCardUtils.clearCustomerId(getApplication<Application>(), CreditCardType.LoyalCard)

                // Published after the stored ids are updated, so code that observes the model and
                // reads PointCardUtils sees the new state.
                passportData.value = this
            }

            // Called after passportData is set, even when no card was rejected.
            onSuccess(creditCardInfoList)
        }

        val customerId = appPref.customerId().get()
        viewModelScope.launch { passportRepository.fetchDmPoints(
            customerId, false,
            success = success,
            failed = ApiCallBack.OnFailed { _, error ->
                onFailure("getPointCardInfo", 2, error.code)
            }
        ) }
    }

    /**
     * Upgrades each card type in the caller's mutable list in order. A type with no locally stored
     * card is skipped. For a stored card it resolves the credit card customer id, then requests
     * the card type, then clears the local card and saves the id under that type. An empty list
     * calls pipelineNextMethod. Only the skippable code and a disabled card let the walk go on
     * after an error; any other failure stops it through pipelineErrorMethod.
     */
    internal fun upgradeCreditCard(
        cardTypes: MutableList<CreditCardType>,
        pipelineNextMethod: () -> Unit,
        pipelineErrorMethod: (String, Int, String) -> Unit
    ) {
        if (cardTypes.isEmpty()) {
            pipelineNextMethod()
            return
        }

        val cardType = cardTypes.first()
        Timber.d("upgradeCreditCard type:${cardType}, contains:${CreditCardUtils.hasCard(getApplication<Application>(), cardType)}")
        if (!CreditCardUtils.hasCard(getApplication<Application>(), cardType)) {
            // remove drops only the first matching entry, so a type listed twice is looked at
            // again.
            cardTypes.remove(cardType)
            upgradeCreditCard(cardTypes, pipelineNextMethod, pipelineErrorMethod)
            return
        }

        val customerId: String = appPref.customerId().get()
        val cardNumber = CreditCardUtils.getCardNumber(getApplication<Application>(), cardType)!!

        getCreditCardCustomerId(customerId, cardNumber, { creditCardCustomerId ->
            viewModelScope.launch { creditCardRepository.getCreditCardType(
                customerId, creditCardCustomerId,
                ApiCallBack.OnSuccess<CreditCardTypeResponse> { _, _ ->
                    CreditCardUtils.clearCard(getApplication<Application>(), cardType)

                    PointCardUtils.saveCustomerId(getApplication<Application>(), cardType, creditCardCustomerId)
                    customerIdEvent.value = fetchCustomerId()
                    cardTypes.remove(cardType)
                    upgradeCreditCard(cardTypes, pipelineNextMethod, pipelineErrorMethod)
                },
                ApiCallBack.OnFailed { _, error ->
                    Timber.d("OnApiCallBack.OnFailed : ${(error.customData as? ApiError.AppApiError)?.errors?.get(0)?.errorCode}")
                    // An empty errors list makes get(0) throw; a non-AppApiError error gives null
                    // and falls to pipelineErrorMethod.
                    val res = (error.customData as? ApiError.AppApiError)?.errors?.get(0)
                    // Only this error code is skipped: the event is emitted, the local card is
                    // cleared and the next type is processed. Every other code stops the pipeline.
                    if (res?.errorCode == "4512") {
                        errorEvent.value = CreditCardError.AlreadyExistType(ErrorModel().apply {
                            code = res.errorCode; message = res.forUserMessage; debugMessage = res.debugMessage
                        })
                        CreditCardUtils.clearCard(getApplication<Application>(), cardType)
                        cardTypes.remove(cardType)
                        upgradeCreditCard(cardTypes, pipelineNextMethod, pipelineErrorMethod)
                    } else {
                        pipelineErrorMethod("upgradeCreditCard", 2, error.code)
                    }
                }
            ) }
        }, { errorType, flag ->
            if (errorType == RegisterCreditCardErrorType.DisabledCard) {
                errorEvent.value = CreditCardError.Disabled(flag ?: "")
                CreditCardUtils.clearCard(getApplication<Application>(), cardType)
                cardTypes.remove(cardType)
                upgradeCreditCard(cardTypes, pipelineNextMethod, pipelineErrorMethod)
            } else {
                // toString turns a null flag into the text "null" in the reported code.
                pipelineErrorMethod("upgradeCreditCard", 2, flag.toString())
            }
        }, false)
    }

    fun getApplicationInfo() = applicationRepository.getApplicationInfo()

    /** The store page a forced update opens. */
    fun updateUrl() = applicationRepository.getAndroidStoreUrl()

    /**
     * A lookup table from a type and step to a status number. Type 1: step 0 gives 1 and step 1
     * gives 0. Type 2: step 0 gives 2; step 1 gives 1 when a CreditCard or GoldCard customer id is
     * stored and 0 otherwise; step 2 gives 0. Any other type or step gives null.
     */
    fun getUpgradeStatus(type: Int, step: Int): Int? {
        return when (type) {
            1 -> {
                when (step) {
                    0 -> 1
                    1 -> 0
                    else -> null
                }
            }
            2 -> {
                val hasCreditCard = PointCardUtils.hasCustomerId(
                    getApplication<Application>(),
                    CreditCardType.CreditCard
                ) ||
                        PointCardUtils.hasCustomerId(
                            getApplication<Application>(),
                            CreditCardType.GoldCard
                        )

                when (step) {
                    0 -> 2
                    1 -> if (hasCreditCard) 1 else 0
                    2 -> 0
                    else -> null
                }
            }
            else -> null
        }
    }

    fun showBarcode(s: String?, width: Int, height: Int) {
        // This uses LiveData's value setter, which must run on the main thread.
        barcodeBitmap.value = BarCodeUtils.encodeCodabar(s, width, height)
    }

    /**
     * Fetches the notices for the stored customer id, posts the unread count to unreadCountEvent
     * and then calls pipelineNextMethod. Messages whose readed is null are not counted, and a
     * missing message list counts as 0. The local unreadCount hides the property of the same name,
     * so that property is not updated here.
     */
    fun getMessageData(
        pipelineNextMethod: () -> Unit,
        pipelineErrorMethod: (String, Int, String) -> Unit
    ) {
        val customerId: String = appPref.customerId().get()

        // This view model and noticePref are passed in with the customer id.
        noticeRepository.getNotices(this, customerId,
            OnApiCallBack.OnSuccess<NoticeModel> { _, data ->
                val unreadCount = data?.messages?.count { message ->
                    message.readed == false
                } ?: 0

                unreadCountEvent.value = unreadCount

                pipelineNextMethod()
            },
            OnApiCallBack.OnFailed { _, error ->
                pipelineErrorMethod("getMessageData", 2, error.code)
            },
            noticePref
        )
    }

    /**
     * Returns the stored point card number, or "" when there is none. It also renders the number
     * as a Codabar barcode at 888 by 30 into barcodeBitmap.
     */
    fun getPointCardNumber(): String {
        val pointCardNumber = PointCardUtils.getCardNumber(getApplication<Application>()) ?: ""
        showBarcode(pointCardNumber, 888, 30)

        return pointCardNumber
    }

    fun getCustomerInfoCount() = customerInfoRepository.getNameSimilarity()

    /**
     * True only when customer info is loaded and inBound equals 1.
     */
    fun isInBound() = customerInfo.value?.inBound == 1

    fun hasPointCard() = passportData.value?.hasPointCard ?: false

    /**
     * Does nothing while the pipeline is already running, so repeated calls do not start it a
     * second time.
     */
    fun runPipeline() {
        if (!pipeline.isRunning()) {
            pipeline.start()
        }
    }

    fun isPipelineRunning(): Boolean {
        return pipeline.isRunning()
    }

    // Home tab state of the older home screen.
    /** Asks the home tab to animate the rank-up bar again. */
    val animEvent = SingleLiveEvent<Boolean>()

    /** The rank-up points still needed for the next rank. */
    val predictionData: LiveData<Int> by lazy { rupsInfo.map { it.nextRankRups } }

    /** The card page last selected on the home tab. */
    var selectedCardPosition = 0
        /**
         * Changed only through selectCard.
         */
        private set

    /** Set once the home tab has shown its offline view. */
    var isOffline = false
        /**
         * Set only by onOffline, and this class never resets it.
         */
        private set

    /**
     * False both before any value has been emitted and after false.
     */
    fun isProgressAnimated(): Boolean = animEvent.value == true

    /**
     * currentPosition is only logged.
     */
    fun selectCard(currentPosition: Int, position: Int) {
        Timber.d("PassportViewModel.selectCard - $currentPosition > $position")
        selectedCardPosition = position
    }

    fun onOffline() {
        isOffline = true
    }

    /** A logged-in member with a customer id. */
    fun isRegistered(): Boolean = awsUtils.isLoggedIn() && fetchCustomerId().isNotEmpty()

    /** 0: registered member with a point card, 1: registered member without one, 2: not registered. */
    fun cardStatus(): Int = when {
        // Checked first, so a user who is not registered gets 2 even when point card data is
        // loaded.
        !isRegistered() -> 2
        hasPointCard() -> 0
        else -> 1
    }

    companion object
}
