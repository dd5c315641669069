/*
 * Decides whether the check-in option should be offered, and performs the check-in at the shop the
 * user is standing in. observeLiveData ties shop info, location, location availability and
 * customer data to the activity's lifecycle. Any change reruns isShowCheckIn and posts the outcome
 * to checkInEvent. isShowCheckIn and requestCheckIn both use findShopId, which tests the latest
 * location against each shop's radius. startWatchingLocation and stopWatchingLocation drive the
 * location updates. A settings error can start a resolution dialog, whose result comes back
 * through onActivityResult.
 */
package com.ixderix.passport.viewmodels

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack
import cn.quarovik.javelin.util.LogUtils

import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.response.CheckInResponse
import com.ixderix.passport.models.response.ShopInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.CheckInRepository_
import com.ixderix.passport.repositories.LocationRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DateUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes

import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale

class CheckInViewModel(application: Application)
    : AndroidViewModel(application)
{
    private val checkInAvailable = MutableLiveData<Boolean>()
    private val appPref = AppPref_(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)
    val registerInfoRepository = RegisterInfoRepository_.getInstance(application)
    private val checkInRepository = CheckInRepository_.getInstance(application)
    val locationRepository = LocationRepository_.getInstance(application)

    /**
     * Carries the latest show/hide decision from isShowCheckIn and is posted from each data
     * observer in observeLiveData.
     */
    val checkInEvent = SingleLiveEvent<Boolean>()

    /**
     * onActivityResult sets this; once it is true, the locationError observer no longer starts the
     * settings resolution dialog.
     */
    var isResolutionSucceeded: Boolean = false
        private set

    companion object

    /**
     * The checks run in a fixed order and the first match wins. While the customer record is still
     * loading, the answer is false. A non-real member, a missing permission, disabled location or
     * a null location each return true before any distance is measured. Only a usable location is
     * tested against shop radii.
     */
    private fun isShowCheckIn(location: Location?): Boolean
    {
        when {
            isWaitingForCustomer() -> {
                LogUtils.log("CheckInViewModel.isShowCheckIn - Waiting")
                return false
            }
            !isRealMember() -> {
                LogUtils.log("CheckInViewModel.isShowCheckIn - Non real member")
                return true
            }
            !hasLocationPermission() -> {
                LogUtils.log("CheckInViewModel.isShowCheckIn - Non real member")
                return true
            }
            !isLocationEnabled() -> {
                LogUtils.log("CheckInViewModel.isShowCheckIn - Location disabled")
                return true
            }
            location == null -> {
                LogUtils.log("CheckInViewModel.isShowCheckIn - Location is null")
                return true
            }
            else -> {
                // Example: a shop with radius 100 and a location 80 m from its centre gives 80 <=
                // 100, so its id is returned and the result is true. At 120 m with no other shop
                // in range, the result is false.
                val shopId = findShopId(location)
                if (shopId.isNullOrEmpty()) {
                    LogUtils.log("CheckInViewModel.isShowCheckIn - else")
                    return false
                } else {
                    LogUtils.log("CheckInViewModel.isShowCheckIn - Find shop")
                    return true
                }
            }
        }
    }

    /**
     * Returns the id of the first shop in list order whose latitude, longitude and radius are all
     * set and whose centre is within radius, inclusive, of location, measured in metres by
     * Location.distanceTo. Returns null when shop info has not loaded, when the list is null, or
     * when no shop is in range.
     */
    private fun findShopId(location: Location): String? {
        val shopInfo = applicationRepository.getShopInfo().value
        if (shopInfo != null) {
            val shopInfoList = shopInfo.shops
            if (shopInfoList != null) {
                return shopInfoList.filter { it.shopLocationModel != null }.filter {
                    val shopLocation = it.shopLocationModel!!
                    val lat = shopLocation.latitude?.toDouble()
                    val lon = shopLocation.longitude?.toDouble()
                    val radius = shopLocation.radius?.toFloat()
                    if (lat != null && lon != null && radius != null) {
                        val compareLocation = Location("")
                        compareLocation.latitude = lat
                        compareLocation.longitude = lon
                        val distance = location.distanceTo(compareLocation)
                        LogUtils.log("######### SHOP ID = ${it.shopId}, LAT = ${shopLocation.latitude}, LON = ${shopLocation.longitude}, DIST = $distance")
                        return@filter distance <= radius
                    }
                    return@filter false
                }.firstOrNull()?.shopId
            }
        }
        return null
    }

    /**
     * True when the user is signed in but customer data has not arrived yet, so isShowCheckIn
     * returns false until the customer data observer fires.
     */
    private fun isWaitingForCustomer(): Boolean
    {
        return AWSCognitoUtils_.getInstance(getApplication()).isLoggedIn()
                && registerInfoRepository.getCustomerData().value == null
    }

    /**
     * Pairs with the resolution that observeLiveData starts with the same request code; a
     * cancelled result for it sets isResolutionSucceeded.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // 100 is the request code used for the location settings resolution
        if (requestCode == 100 &&
                resultCode == Activity.RESULT_CANCELED) {
            isResolutionSucceeded = true
        }
    }

    /**
     * Each observer is bound to the activity's lifecycle. Three of the four recompute from
     * locationLiveData's current value, because their own payload is not a location.
     */
    fun observeLiveData(activity: FragmentActivity)
    {
        applicationRepository.getShopInfo().observe(activity, Observer<ShopInfoResponse?> {
            LogUtils.log("CheckInViewModel - update shopInfo")
            val canShow = isShowCheckIn(locationRepository.locationLiveData.value)
            checkInEvent.postValue(canShow)
        })
        locationRepository.locationLiveData.observe(activity, Observer<Location?> {
            LogUtils.log("CheckInViewModel - update location")
            val canShow = isShowCheckIn(it)
            checkInEvent.postValue(canShow)
        })
        locationRepository.availabilityLiveData.observe(activity, Observer<Boolean> {
            LogUtils.log("CheckInViewModel - update location available")
            val canShow = isShowCheckIn(locationRepository.locationLiveData.value)
            checkInEvent.postValue(canShow)
        })
        registerInfoRepository.getCustomerData().observe(activity, Observer<CustomerModel?> {
            LogUtils.log("CheckInViewModel - update registerInfo")
            val canShow = isShowCheckIn(locationRepository.locationLiveData.value)
            checkInEvent.postValue(canShow)
        })
        // Only a RESOLUTION_REQUIRED settings error is acted on. The safe cast can yield null, and
        // any exception from starting the dialog is printed and dropped.
        locationRepository.locationError.observe(activity, Observer<Exception> {
            if (it is ApiException && it.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                    && !isResolutionSucceeded) {
                try {
                    val resolvable = it as? ResolvableApiException
                    resolvable?.startResolutionForResult(activity, 100)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Reports through listener. It passes null when there is no current location, when no shop is
     * in range, or when the API call fails. Otherwise it passes the response's rups value, which
     * may itself be null.
     */
    fun requestCheckIn(listener: (rups: Int?) -> Unit)
    {
        val currentLocation = locationRepository.locationLiveData.value
        if (null == currentLocation) {
            listener.invoke(null)
        } else {
            val shopId = findShopId(currentLocation)
            if (null == shopId) listener.invoke(null)

            if (null != shopId) {
                val customerId = appPref.customerId().get()
                // The customer id is read from preferences at call time, and the call runs in
                // viewModelScope, so it is tied to this view model's lifetime.
                viewModelScope.launch { checkInRepository.checkIn(customerId, shopId,
                        OnApiCallBack.OnSuccess<CheckInResponse> { _, response ->
                            listener.invoke(response?.rups)
                        },
                        OnApiCallBack.OnFailed { _, _ ->
                            listener.invoke(null)
                        }) }
            }
        }
    }

    fun startWatchingLocation()
    {
        LogUtils.log("CheckInViewModel - startWatchLocation")
        locationRepository.startLocationUpdates()
    }

    fun stopWatchingLocation()
    {
        LogUtils.log("CheckInViewModel - stopWatchLocation")
        locationRepository.stopLocationUpdates()
    }

    /**
     * Stores the current time in milliseconds, which isAlreadyCheckInToday later compares against.
     */
    fun saveLastCheckInTime()
    {
        appPref.lastCheckInTime().put(Date().time)
    }

    /**
     * Compares the stored check-in time with now through DateUtils.isSameDay, using the device's
     * default locale.
     */
    fun isAlreadyCheckInToday(): Boolean
    {
        val lastCheckInTime = appPref.lastCheckInTime().get()
        val now = Date().time
        val result = DateUtils.isSameDay(lastCheckInTime, now, Locale.getDefault())
        LogUtils.log("CheckInViewModel.isAlreadyCheckInToday - last = $lastCheckInTime, now = $now, same = $result")
        return result
    }

    /**
     * A null availability, before any update has arrived, is treated as disabled.
     */
    fun isLocationEnabled(): Boolean
    {
        val isAvailable = locationRepository.availabilityLiveData.value
        LogUtils.log("CheckInViewModel.isLocationEnabled - available = $isAvailable")
        return isAvailable ?: false
    }

    /**
     * Only a name similarity of exactly 0 counts as a real member.
     */
    fun isRealMember(): Boolean
    {
        val similarity = registerInfoRepository.getNameSimilarity()
        return similarity == 0
    }

    /**
     * Requires both coarse and fine location permission; either one alone returns false.
     */
    fun hasLocationPermission(): Boolean
    {
        return ActivityCompat.checkSelfPermission(getApplication<Application>(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplication<Application>(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
