/*
 * Service states paired with integer codes. parse returns the state whose code matches, or null
 * when the code is null or unknown.
 */
package com.ixderix.passport.models

enum class ServiceStatus(val value: Int) {
    NORMAL(0),
    MAINTENANCE(1),
    END_OF_SERVICE(2);

    companion object {
        fun parse(integer: Int?): ServiceStatus? {
            for (serviceStatus in ServiceStatus.values()) {
                val value = serviceStatus.value
                if (integer != null && value == integer) {
                    return serviceStatus
                }
            }
            return null
        }
    }
}
