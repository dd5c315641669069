/*
 * Three icon states in declaration order: available, used and unavailable.
 */
package com.ixderix.passport.models

enum class IconEnableType {
    AVAILABLE, USED, UNAVAILABLE
}
