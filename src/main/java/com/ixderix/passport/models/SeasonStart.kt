/*
 * Maps each season to the month number it starts in.
 */
package com.ixderix.passport.models

enum class SeasonStart(val month: Int) {
    SPRING(3),
    SUMMER(5),
    AUTUMN(9),
    WINTER(12)
}
