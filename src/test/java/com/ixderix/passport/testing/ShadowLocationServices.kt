/*
 * A Robolectric shadow that replaces LocationServices' static factories with dynamic proxies. The
 * proxies answer only the methods matched here and throw UnsupportedOperationException for
 * anything else. The fused client forwards requestLocationUpdates to a GPS-provider listener on
 * LocationManager. It keeps a map from callback to listener so a repeated request or
 * removeLocationUpdates can unregister it, and it answers getLastLocation with the GPS provider's
 * last known fix. Each getFusedLocationProviderClient call builds a new map, so updates can be
 * removed only through the client that requested them.
 */
package com.ixderix.passport.testing

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Stands in for Google Play services' fused location provider and location-settings check, which
 * need the Play services app. The fused client reports the fixes of the device's GPS provider
 * (Robolectric's LocationManager: a test moves the device with ShadowLocationManager.simulateLocation);
 * the settings check passes. Use with @Config(shadows = [ShadowLocationServices::class]).
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val manager = context.getSystemService(LocationManager::class.java)
            val listeners = mutableMapOf<LocationCallback, LocationListener>()
            return stub(FusedLocationProviderClient::class.java) { name, args ->
                when {
                    // Matches only the three-argument overload taking a request, a
                    // LocationCallback and a Looper; other overloads fall to the exception.
                    name == "requestLocationUpdates" && args.size == 3 && args[1] is LocationCallback -> {
                        val callback = args[1] as LocationCallback
                        // Each fix the manager reports becomes a one-location LocationResult.
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        // Requesting again with the same callback unregisters the earlier
                        // listener, so fixes are not delivered twice.
                        listeners.put(callback, listener)?.let { manager.removeUpdates(it) }
                        // A null looper means the main looper; a zero interval and distance let
                        // every simulated fix through.
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, (args[2] as Looper?) ?: Looper.getMainLooper())
                        Tasks.forResult<Void>(null)
                    }
                    name == "removeLocationUpdates" && args.size == 1 && args[0] is LocationCallback -> {
                        listeners.remove(args[0])?.let { manager.removeUpdates(it) }
                        Tasks.forResult<Void>(null)
                    }
                    // The task holds null while the GPS provider has no fix yet.
                    name == "getLastLocation" && args.isEmpty() ->
                        Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    else -> throw UnsupportedOperationException(name)
                }
            }
        }

        @JvmStatic
        @Implementation
        fun getSettingsClient(context: Context): SettingsClient = stub(SettingsClient::class.java) { name, _ ->
            if (name == "checkLocationSettings") Tasks.forResult(null) else throw UnsupportedOperationException(name)
        }

        /**
         * Object methods are answered here so the proxies work as map keys and in comparisons.
         * args is null for no-argument methods, so an empty array is passed instead.
         */
        private fun <T> stub(type: Class<T>, answer: (String, Array<out Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "stand-in ${type.simpleName}"
                    else -> answer(method.name, args ?: emptyArray())
                }
            })
    }
}
