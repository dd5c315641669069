/*
 * Outcomes that GeofenceUtil.startGeofence reports to its callback: success or a failure kind.
 */
package com.ixderix.passport.geofence

enum class GeofenceErrorType {
    Success,
    Cancel,
    NotAvailable,
    TooManyGeofences,
    TooManyPendingIntents,
    LocationDisabled,
    SecurityError,
    UnknownError
}
