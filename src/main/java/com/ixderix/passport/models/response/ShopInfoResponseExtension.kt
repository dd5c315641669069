package com.ixderix.passport.models.response

/**
 * Parses the location of every shop in place; a null list is skipped.
 */
fun ShopInfoResponse.calcLocations() {
    shops?.forEach { shop ->
        shop.calcLocation()
    }
}
