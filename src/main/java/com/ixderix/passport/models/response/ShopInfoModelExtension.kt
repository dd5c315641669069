/*
 * Parses a shop's string coordinates and radius into its transient fields, then tests whether a
 * user position lies within that radius; calcLocation has to run before checkAreaIn gives a
 * meaningful answer.
 */
package com.ixderix.passport.models.response

import android.location.Location

fun ShopInfoModel.calcLocation() {
    parsedLocation = shopLocationModel?.let { model ->
        val lat = model.latitude?.toDoubleOrNull()
        val lng = model.longitude?.toDoubleOrNull()
        // Both coordinates must parse; one unparsable string leaves the whole location null.
        if (lat != null && lng != null) {
            Location("").apply {
                latitude = lat
                longitude = lng
            }
        }
        else null
    }
    parsedRadius = shopLocationModel?.radius?.toFloatOrNull()
}

fun ShopInfoModel.checkAreaIn(userLocation: Location): Boolean {
    // Without a parsed location the shop never matches, and a missing radius counts as 0 metres,
    // so only a zero distance passes.
    val shopLocation = parsedLocation ?: return false
    return shopLocation.distanceTo(userLocation) <= (parsedRadius ?: 0f)
}
