/*
 * Streams the device location and location availability to observers through LiveData, and reports
 * start failures as one-shot events. startLocationUpdates clears the last location, checks
 * permissions, then checks location settings before it registers the shared callback with the
 * fused provider. That callback posts each result and each availability change.
 * stopLocationUpdates removes the same callback, so start and stop must be paired on one instance.
 * Permission and settings failures go to exceptionEvent, which is exposed read-only as
 * locationError.
 */
package com.ixderix.passport.repositories

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.getMissingLocationPermissions
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import timber.log.Timber

open class LocationRepository(
    private val application: Application
) {
    companion object {}

    private val fusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(application)
    private val settingsClient = LocationServices.getSettingsClient(application)

    val locationLiveData = MutableLiveData<Location?>()
    val availabilityLiveData = MutableLiveData<Boolean>()

    private val exceptionEvent = SingleLiveEvent<Exception>()

    /** Read-only view of the start failures (permission, settings). */
    val locationError: androidx.lifecycle.LiveData<Exception> get() = exceptionEvent

    private val locationCallback = object : LocationCallback() {

        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)

            Timber.Forest.d("LocationRepository.onLocationAvailability availability = $availability")

            availabilityLiveData.postValue(availability.isLocationAvailable)
        }

        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)

            val location = result.lastLocation

            Timber.Forest.d("LocationRepository.onLocationResult location = $location")

            // A null lastLocation is still posted, which clears locationLiveData, but availability
            // is set to true only when a real fix arrives.
            if (location != null) {
                availabilityLiveData.postValue(true)
            }
            locationLiveData.postValue(location)
        }
    }

    private fun hasLocationPermission(): Boolean {
        return application.getMissingLocationPermissions().isEmpty()
    }

    fun startLocationUpdates() {

        Timber.Forest.d("LocationRepository.start")

        //位置情報をリセット
        locationLiveData.postValue(null)

        //permissionをチェックする
        if (!hasLocationPermission()) {
            // Returning here skips the settings check and the request, so observers learn of the
            // denial only through locationError.
            exceptionEvent.postValue(Exception("Location Permission Denied"))
            return
        }

        // Balanced power accuracy with a 1000 ms interval; updates are also held back until the
        // device moves at least 10 metres.
        val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 1000).apply {
            setMinUpdateDistanceMeters(10.0f)
        }.build()

        val builder = LocationSettingsRequest.Builder()
            .setAlwaysShow(true)
            .addLocationRequest(request)

        settingsClient.checkLocationSettings(builder.build())
            .addOnSuccessListener {
                try {
                    Timber.Forest.d("LocationRepository.checkLocationSettings - Success")

                    // Looper.myLooper() binds the callbacks to the looper of the thread running
                    // this listener, which is the main thread for Task listeners added without an
                    // executor.
                    fusedLocationProviderClient.requestLocationUpdates(
                        request, locationCallback, Looper.myLooper()
                    )

                } catch (securityException: SecurityException) {
                    exceptionEvent.postValue(securityException)
                }
            }
            .addOnFailureListener { exceptionEvent.postValue(it) }
    }

    fun stopLocationUpdates() {

        Timber.Forest.d("LocationRepository.stop")

        // Delivery stops only because this is the same callback object that was registered in
        // startLocationUpdates.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }
}
