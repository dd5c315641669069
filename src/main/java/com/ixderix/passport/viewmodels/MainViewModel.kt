/*
 * Drives the home screen: it decides whether the check-in prompt shows and for which shop, keeps a
 * queue of home popups, and runs the check-in, rank (RUPS), push-token, popup-notice and
 * app-config requests. observeData must be called with the activity before the check-in prompt
 * reacts to input, because its observers recompute the prompt whenever the shop list, location,
 * location availability or customer data changes. Every prompt decision goes through
 * buildCheckInState, which also reads the selfClosed flag and per-shop check-in times. Popups
 * enter through pushPopup and leave through removePopup; each of these calls queryPopup, which
 * posts the next popup by type ordinal. Request results reach the UI only through the LiveData and
 * SingleLiveEvent getters.
 */
package com.ixderix.passport.viewmodels

import android.app.Activity
import android.app.Application
import android.location.Location
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack
import cn.quarovik.javelin.data.datasource.OnApiCallBack as JavelinOnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData as JavelinErrorData
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.extensions.compareVersions
import com.ixderix.passport.extensions.formatShopId
import com.ixderix.passport.extensions.getMissingLocationPermissions
import com.ixderix.passport.extensions.getVersionName
import com.ixderix.passport.models.AppConfigRoot
import com.ixderix.passport.models.CheckInResultModel
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.RankUpgradeData
import com.ixderix.passport.models.ServiceStatus
import com.ixderix.passport.models.response.CampaignCodeCaratResponse
import com.ixderix.passport.models.response.CheckInResponse
import com.ixderix.passport.models.response.PopupsResponse
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.models.response.checkAreaIn
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.CheckInRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.repositories.LocationRepository_
import com.ixderix.passport.repositories.NoticeRepository_
import com.ixderix.passport.repositories.PassportRepository_
import com.ixderix.passport.repositories.PushTokenRepository_
import com.ixderix.passport.repositories.RakutenRepository_
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.CheckInPref_
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.NoticePref_
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the home screen state for the activity's lifetime: the popup queue, the two flags and the
 * LiveData outputs all live here.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * show says whether the check-in prompt is visible; shopId is the matched shop, and it is null
     * whenever show is false and also when a non-zero name similarity shows the prompt without a
     * shop.
     */
    class UpdateCheckInModel(val show: Boolean, val shopId: String?)

    /**
     * Becomes true when the user cancels the location-settings dialog (request code 100). Nothing
     * in this class sets it back, so later RESOLUTION_REQUIRED errors stop opening the dialog.
     */
    private var locationResolved = false

    /**
     * Set by disableCheckIn and cleared by enableCheckIn; while true, buildCheckInState hides the
     * prompt before checking anything else.
     */
    private var selfClosed = false

    private val appPref = AppPref_(application)
    private val noticePref = NoticePref_(application)
    private val checkInPref = CheckInPref_(application)
    private val cognitoUtils = AWSCognitoUtils_.getInstance(application)

    private val applicationRepository = ApplicationRepository_.getInstance(application)
    private val customerInfoRepository = RegisterInfoRepository_.getInstance(application)
    private val checkInRepository = CheckInRepository_.getInstance(application)
    private val locationRepository = LocationRepository_.getInstance(application)
    private var pushTokenRepository = PushTokenRepository_.getInstance(application)
    private val rakutenRepository = RakutenRepository_.getInstance(application)
    private val passportRepository = PassportRepository_.getInstance(application)
    private val noticeRepository = NoticeRepository_.getInstance(application)

    /**
     * Holds at most one entry per popup type, because pushPopup drops an entry whose type is
     * already queued. The entry with the lowest type ordinal is shown first.
     */
    private val popupQueue = mutableListOf<HomePopupQueue>()

    private val checkInResultEvent = SingleLiveEvent<CheckInResultModel>()
    private val updateCheckInEvent = SingleLiveEvent<UpdateCheckInModel>()
    private val campaignCodeEvent = SingleLiveEvent<CampaignCodeCaratResponse>()
    private val popupEvent = MutableLiveData<HomePopupQueue>()
    private val popupsResponseData = MutableLiveData<PopupsResponse>()
    private val homeTypeEvent = SingleLiveEvent<MainActivity.HomeType>()

    companion object {

    }

    /**
     * Builds RankUpgradeData from the stored prefs and the fresh response. On an upgrade it only
     * queues the rank-up popup and leaves the stored rank as it is, so the popup can still compare
     * old and new values; applyRankUpgrade writes the new values later. Failures are ignored.
     */
    fun updateRupsInfo() {
        viewModelScope.launch { passportRepository.fetchRupsInfo(
            success = OnApiCallBack.OnSuccess<RUPSInfoResponse> { _, response ->
                val rank = appPref.rupsRank().get()
                val stage = appPref.rupsStage().get()
                val rupsName = appPref.rupsName().get()
                val rankUpgradeData = RankUpgradeData(
                    AppPref(getApplication()),
                    response!!
                )
                // No upgrade (type 0): the stored rank, stage and name are overwritten directly so
                // they follow the server.
                if (rankUpgradeData.upgradeType != 0) {
                    pushPopup(HomePopupQueue.RupsRankUpQueue(rankUpgradeData))
                } else {
                    appPref.rupsRank().put(response.rupsRankId)
                    appPref.rupsStage().put(response.stage)
                    appPref.rupsName().put(response.rupsRankName)
                }
            },
            failed = OnApiCallBack.OnFailed { _, _ -> },
            customerId = appPref.customerId().get()
        ) }
    }

    /**
     * Sorting makes a copy, so the queue keeps its order and contents. If the queue is empty it
     * returns early and popupEvent keeps its last value. Example: queued ordinals 2 and 0 post the
     * ordinal-0 popup.
     */
    private fun queryPopup() {
        Timber.d("HomePopupQueue : queryPopup - remaining:${popupQueue.size}")
        val sortedQueueList = popupQueue.sortedBy { it.type.ordinal }
        val popup = sortedQueueList.firstOrNull() ?: return
        Timber.d("HomePopupQueue : queryPopup - current type:${popup.type}")
        popupEvent.value = popup
    }

    /**
     * True while the user is logged in but the customer data LiveData has not yet been filled; the
     * prompt stays hidden until it arrives.
     */
    private fun isWaitingForCustomerInfo(): Boolean {
        return cognitoUtils.isLoggedIn() && customerInfoRepository.getCustomerData().value == null
    }

    /**
     * Scans the shops in list order and returns the first whose area contains the location. It
     * skips blank ids and, unless ignoreChecked is set, shops already checked in on the same Tokyo
     * day. It returns null when the shop list is not loaded or nothing matches.
     */
    private fun findShopFromLocation(location:Location,ignoreChecked:Boolean = false):ShopInfoModel?{
        val shops = applicationRepository.getShopInfo().value?.shops
        var findShop:ShopInfoModel? = null

        if(shops != null){
            for (shop in shops) {
                val shopId = shop.shopId
                if(shopId.isNullOrBlank()){
                    Timber.d("MainViewModel.findShopFromLocation - Invalid shopId")
                    continue
                }

                if(!ignoreChecked){

                    if(wasCheckedInRecently(shopId)){
                        Timber.d("MainViewModel.findShopFromLocation - Already check in shopId:${shop.shopId}")
                        continue
                    }
                }

                val shopLocation = shop.shopLocationModel

                // A shop without a location model can never match, even if checkAreaIn would
                // accept it.
                if(shopLocation != null && shop.checkAreaIn(location)){
                    Timber.d("MainViewModel.findShopFromLocation - Can check in shopId:${shop.shopId}")
                    findShop = shop
                    break
                }
            }
        }

        Timber.d("MainViewModel.findShopFromLocation - find shop:${findShop?.shopId}")

        return findShop
    }

    /**
     * The checks run in a fixed order and the first one that applies decides. A user's own close
     * wins over everything, and missing customer data beats the member check. Permission, then
     * settings availability, then a null location each hide the prompt, and only after all of
     * these is a shop looked up.
     */
    private fun buildCheckInState(location: Location?): UpdateCheckInModel {
        if(selfClosed){
            Timber.d("MainViewModel.isShowCheckIn - Self closed")
            return UpdateCheckInModel(false, null)
        }

        if(isWaitingForCustomerInfo()) {
            // 会員情報待ち
            Timber.d("MainViewModel.isShowCheckIn - Waiting")
            return UpdateCheckInModel(false, null)
        }

        // When getNameSimilarity is not 0, the prompt shows with no shop and no location checks
        // run. Example: similarity 1 gives (true, null).
        if(!isNonRealMember()) {
            // 未登録会員
            Timber.d("MainViewModel.isShowCheckIn - Non real member")
            return UpdateCheckInModel(true, null)
        }

        if(!hasLocationPermission()){
            Timber.d("MainViewModel.isShowCheckIn - Location permission denied")
            return UpdateCheckInModel(false, null)
        }

        if(!isLocationEnabled()){
            Timber.d("MainViewModel.isShowCheckIn - Location disabled")
            return UpdateCheckInModel(false, null)
        }

        if (location == null) {
            Timber.d("MainViewModel.isShowCheckIn - Location is null")
            return UpdateCheckInModel(false, null)
        }

        val shop = findShopFromLocation(location)
        val shopId = shop?.shopId
        Timber.d("MainViewModel.isShowCheckIn - Find shopId : $shopId")
        // A shop with a blank id counts as no match, so the prompt is hidden.
        return UpdateCheckInModel(!shopId.isNullOrBlank(), shopId)
    }

    /**
     * Compares the stored last check-in time with now as calendar days in Asia/Tokyo. Example: a
     * check-in at 23:50 JST and a check at 00:10 JST the next day give false, so the shop can be
     * offered again.
     */
    private fun wasCheckedInRecently(shopId: String): Boolean {
        val last = checkInPref.lastCheckInTime(shopId).get()
        val currentTime = Date().time
        return DateUtils.isSameDay(last, currentTime, Locale.JAPAN, TimeZone.getTimeZone("Asia/Tokyo"))
    }

    /**
     * Runs only when a customer id is stored. A successful response is posted to
     * popupsResponseData, even if it is null, and failures are dropped.
     */
    fun getPopupData() {
        val customerId = appPref.customerId().get()
        if (customerId != null) {
            noticeRepository.getPopups(this, customerId,
                object : JavelinOnApiCallBack.OnSuccess<PopupsResponse> {
                    override fun onSuccess(id: Int, response: PopupsResponse?) {
                        getPopupsResponseData().value = response
                    }
                },
                object : JavelinOnApiCallBack.OnFailed {
                    override fun onFailed(id: Int, errorData: JavelinErrorData?) {
                    }
                }, noticePref)
        }
    }

    /**
     * Takes the customer's most used shop id through the shopId extension and formats it, then
     * keeps it only if the loaded shop list contains it. Otherwise the result is null.
     */
    fun getShopIdFromCognito():String?{
        return cognitoUtils.shopId()?.formatShopId().run(applicationRepository::toValidShopId)
    }

    fun getShopInfoVersion(): String? {
        return applicationRepository.shopInfoVersion()
    }

    // Cognito keeps no shop attribute in this version: the customer's shop (most_used_shop_id) stands for it.
    private fun AWSCognitoUtils.shopId(): String? = customerInfoRepository.getCustomerData().value?.mostUsedShopId

    /**
     * Only request code 100 is handled, which is the code passed to startResolutionForResult
     * below. A cancel blocks further dialogs, while any other result leaves the flag unchanged.
     */
    fun onLocationResolutionResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 100) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    locationResolved = true
                }
            }
        }
    }

    /**
     * Call once per activity. Each call adds another set of observers bound to that activity's
     * lifecycle, and four of them rebuild the check-in state from the current location.
     */
    fun observeData(context: FragmentActivity) {
        applicationRepository.getShopInfo().observe(context, Observer {
            Timber.d("MainViewModel - update shopInfo")
            getUpdateCheckInEvent().value = buildCheckInState(locationRepository.locationLiveData.value)
        })

        locationRepository.locationLiveData.observe(context, Observer { location ->
            if (location == null) return@Observer
            Timber.d("MainViewModel - update location : $location")
            getUpdateCheckInEvent().value = buildCheckInState(location)
        })

        locationRepository.availabilityLiveData.observe(context, Observer {
            Timber.d("MainViewModel - update location available")
            getUpdateCheckInEvent().value = buildCheckInState(locationRepository.locationLiveData.value)
        })

        customerInfoRepository.getCustomerData().observe(context, Observer {
            Timber.d("MainViewModel - update customerInfo")
            getUpdateCheckInEvent().value = buildCheckInState(locationRepository.locationLiveData.value)
        })

        locationRepository.locationError.observe(context, Observer { e ->
            Timber.d(e, "MainViewModel - onLocationFailedEvent")
            if (e is ApiException) {
                when (e.statusCode) {
                    // Only RESOLUTION_REQUIRED is acted on, and only until the user has cancelled
                    // once. Other status codes and non-API errors are just logged.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> if (!locationResolved) {
                        try {
                            val resolvable = e as? ResolvableApiException
                            resolvable?.startResolutionForResult(context, 100)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * If a popup of the same type is already queued, the new one is dropped and the queued one is
     * kept. queryPopup runs either way, so the head popup is posted again.
     */
    fun pushPopup(queue: HomePopupQueue) {
        Timber.d("HomePopupQueue : pushPopup - add type:${queue.type}, count:${popupQueue.size}")
        val findLike = popupQueue.find { it.type == queue.type }
        if (findLike != null) {
            Timber.d("HomePopupQueue : pushPopup - already exist")
        } else {
            popupQueue.add(queue)
        }
        queryPopup()
    }

    /**
     * Writes the after-upgrade rank, stage and name. With null data, null is passed to each put.
     */
    fun applyRankUpgrade(data: RankUpgradeData?) {
        appPref.rupsRank().put(data?.afterRank)
        appPref.rupsStage().put(data?.afterStage)
        appPref.rupsName().put(data?.afterRankName)
    }

    /**
     * The shop id must be non-null, since the !! inside the coroutine throws otherwise. This
     * method does not store the check-in time; without recordCheckInTime, findShopFromLocation
     * keeps offering the same shop that day. Failures are ignored.
     */
    fun checkIn(shop: ShopInfoModel, shouldUpdateRups: Boolean) {
        viewModelScope.launch { checkInRepository.checkIn(
            appPref.customerId().get(),
            shop.shopId!!,
            object : OnApiCallBack.OnSuccess<CheckInResponse> {
                override suspend fun onSucceed(id: Int, response: CheckInResponse) {
                    try {
                        // A missing rups value becomes 0.
                        val rups = response?.rups ?: 0
                        val checkInResult = CheckInResultModel(
                            rups,
                            shop.shopId.toString(),
                            shop.fullName.toString()
                        )
                        getCheckInResultEvent().value = checkInResult
                        // Hides the prompt right after success, independent of the next location
                        // update.
                        getUpdateCheckInEvent().value = UpdateCheckInModel(false, null)
                        pushPopup(HomePopupQueue.CheckInCompleteQueue(checkInResult))
                        // A change-shop popup follows only when the checked-in shop differs from
                        // getLastShownShopId. If that shop is not in the list, the name passed is
                        // the text "null" from toString.
                        if(getLastShownShopId() != shop.shopId){
                            pushPopup(HomePopupQueue.CheckInChangeShopQueue(findLastShownShop()?.fullName.toString(), checkInResult))
                        }
                        if(shouldUpdateRups){
                            updateRupsInfo()
                        }
                    } catch (e: Exception) {
                        // Any exception in the steps above posts a null result instead of the
                        // model.
                        getCheckInResultEvent().value = null
                    }
                }
            },
            object : OnApiCallBack.OnFailed {
                override fun onFailure(id: Int, errorData: ErrorData) {
                }
            }
        ) }
    }

    /**
     * Both times get the same millisecond value. The check-in time feeds wasCheckedInRecently.
     */
    fun recordCheckInTime(shopId: String) {
        val currentTime = Date().time
        checkInPref.lastAnnounceTime(shopId).put(currentTime)
        checkInPref.lastCheckInTime(shopId).put(currentTime)
    }

    /**
     * Each failure schedules another call 10,000 ms later until retryCount reaches 3, so there are
     * at most four attempts: counts 0, 1, 2 and 3. Handler() binds to the Looper of the thread
     * running onFailure. Success does nothing.
     */
    fun sendPushToken(token: String, retryCount:Int = 0) {
        val customerId = appPref.customerId().get()
        viewModelScope.launch { pushTokenRepository.registerPushToken(customerId,token,object :OnApiCallBack.OnSuccess<Unit>{
            override suspend fun onSucceed(id: Int, data: Unit) {

            }
        },object :OnApiCallBack.OnFailed{
            override fun onFailure(id: Int, errorData: ErrorData) {
                // Failedでも10秒毎にリトライ
                if(retryCount >= 3){
                    return
                }
                Handler().postDelayed({ sendPushToken(token,retryCount + 1) }, 1000 * 10)
            }
        }) }
    }

    /**
     * Removes the queued entry with the same type, not the same instance, then posts the next
     * head. When the queue becomes empty, popupEvent is not cleared.
     */
    fun removePopup(type: HomePopupQueue?) {
        if(type != null) {
            val findLike = popupQueue.find { it.type == type.type }
            if (findLike != null) {
                Timber.d("HomePopupQueue : nextPopup - removed")
                popupQueue.remove(findLike)
            }
        }
        queryPopup()
    }

    fun getCheckInResultEvent(): SingleLiveEvent<CheckInResultModel> {
        return checkInResultEvent
    }

    fun getUpdateCheckInEvent(): SingleLiveEvent<UpdateCheckInModel> {
        return updateCheckInEvent
    }

    fun getPopupEvent(): MutableLiveData<HomePopupQueue> {
        return popupEvent
    }

    fun getPopupsResponseData(): MutableLiveData<PopupsResponse> {
        return popupsResponseData
    }

    fun getHomeTypeEvent(): SingleLiveEvent<MainActivity.HomeType> {
        return homeTypeEvent
    }

    /**
     * Pair with stopWatchLocation; locationLiveData only changes while updates run.
     */
    fun startWatchLocation() {
        Timber.d("MainViewModel - startWatchLocation")
        locationRepository.startLocationUpdates()
    }

    fun stopWatchLocation() {
        Timber.d("MainViewModel - stopWatchLocation")
        locationRepository.stopLocationUpdates()
    }

    /**
     * Maintenance outranks end of service, which outranks a forced update. A forced update needs a
     * non-null latest version and a negative compareVersions result for the installed version
     * against it. Otherwise, when appInfo is null or on failure, no home type is posted.
     */
    fun getAppConfig() {
        viewModelScope.launch { applicationRepository.fetchAppConfig(
            success = OnApiCallBack.OnSuccess<AppConfigRoot> { _, response ->
                response.appInfo?.let { appConfig ->
                    val serviceStatus = ServiceStatus.parse(appConfig.serviceStatus)
                    val currentVersion = getApplication<Application>().getVersionName()
                    val latestVersion = appConfig.androidVersion
                    when {
                        serviceStatus == ServiceStatus.MAINTENANCE -> {
                            getHomeTypeEvent().value = MainActivity.HomeType.Maintenance
                        }
                        serviceStatus == ServiceStatus.END_OF_SERVICE -> {
                            getHomeTypeEvent().value = MainActivity.HomeType.EndOfService
                        }
                        latestVersion != null && currentVersion.compareVersions(latestVersion) < 0 -> {
                            getHomeTypeEvent().value = MainActivity.HomeType.ForceUpdate
                        }
                        else -> {
                        }
                    }
                }
            },
            failed = OnApiCallBack.OnFailed { _, _ ->

            }
        ) }
    }

    /**
     * Uses the same filtering as the prompt, so shops checked in today are not returned; without a
     * location it returns null.
     */
    fun findShopAtCurrentLocation(): ShopInfoModel? {
        val location = locationRepository.locationLiveData.value
        if(location != null){
            return findShopFromLocation(location)
        }
        return null
    }

    /**
     * Clearing selfClosed first lets buildCheckInState run its full check chain again.
     */
    fun enableCheckIn() {
        selfClosed = false
        val location = locationRepository.locationLiveData.value
        updateCheckInEvent.value = buildCheckInState(location)
    }

    /**
     * Posts a hidden state at once and keeps the prompt hidden until enableCheckIn.
     */
    fun disableCheckIn() {
        selfClosed = true
        updateCheckInEvent.value = UpdateCheckInModel(false, null)
    }

    /**
     * A missing availability value counts as disabled.
     */
    fun isLocationEnabled(): Boolean {
        val available = locationRepository.availabilityLiveData.value
        Timber.d("MainViewModel.isLocationEnabled - available = $available")
        return available ?: false
    }

    fun hasCustomerInfo(): Boolean {
        return customerInfoRepository.getCustomerData().value != null
    }

    /**
     * A tab change rebuilds the check-in state with the last location, so the check-in panel is
     * shown or hidden for the newly selected tab.
     */
    fun onTabChanged() {
        updateCheckInEvent.value = buildCheckInState(locationRepository.locationLiveData.value)
    }

    /**
     * The app config carries one Connaissligne URL; its page leads to both login and register.
     */
    fun getLoginUrl(): String? = applicationRepository.getConnaissligneUrl()

    fun getRegisterUrl(): String? = applicationRepository.getConnaissligneUrl()

    /**
     * True only when the name similarity is exactly 0.
     */
    fun isNonRealMember(): Boolean {
        return customerInfoRepository.getNameSimilarity() == 0
    }

    /**
     * Only the value 1 counts as inbound, and missing customer data gives false.
     */
    fun isInBound(): Boolean {
        return customerInfoRepository.getCustomerData().value?.inBound == 1
    }

    fun getCustomerType(): Int{
        return customerInfoRepository.getNameSimilarity()
    }

    fun getShops(): List<ShopInfoModel>?{
        val shopInfo = applicationRepository.getShopInfo().value
        return shopInfo?.shops
    }

    fun getShopName(): String? {
        return findLastShownShop()?.fullName
    }

    fun hasLocationPermission():Boolean{
        return getApplication<Application>().getMissingLocationPermissions().isEmpty()
    }

    /**
     * Returns null when the shop list is not loaded or the chosen id, including the fixed
     * fallback, is not in it.
     */
    fun findLastShownShop():ShopInfoModel?{
        val shopId = getLastShownShopId()
        return applicationRepository.getShopInfo()
            .value
            ?.shops
            ?.find({it.shopId == shopId})
    }

    /**
     * Picks the stored last shown shop id if it is non-blank and known to the shop list. Failing
     * that it uses the customer's most used shop under the same rule, and then the fixed "0200".
     * Example: a blank stored id and a known most used shop give the most used shop.
     */
    fun getLastShownShopId():String{
        return appPref.lastShownShopId()
            .get().takeIf {
                !it.isNullOrBlank() && applicationRepository.hasShop(it)
            } ?: customerInfoRepository
            .getCustomerData()
            .value
            ?.mostUsedShopId.takeIf {
                !it.isNullOrBlank() && applicationRepository.hasShop(it)
            } ?: "0200"
    }

    /**
     * Barcode watching runs in viewModelScope and is stopped by clearRakuten with the same scope.
     */
    fun syncRakuten(){
        rakutenRepository.startWatchBarcode(viewModelScope)
    }

    fun clearRakuten(){
        rakutenRepository.stopWatchBarcode(viewModelScope)
    }
}

/** The shop id when the loaded shop info has that shop, else null. */
private fun ApplicationRepository.toValidShopId(shopId: String?): String? = shopId?.takeIf { hasShop(it) }

/** The version of the loaded shop info: the shop list carries none in this version, so null until it does. */
private fun ApplicationRepository.shopInfoVersion(): String? = null
