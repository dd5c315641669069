/*
 * Builds the app's concrete palette from 27 ARGB values passed to Colors by position, so the first
 * value becomes white and the last becomes indigo. Reordering entries moves colors onto other
 * names and every role built on them. The value is internal, so it is visible only within this
 * module.
 */
package com.ixderix.passport.ui.theme

import androidx.compose.ui.graphics.Color

internal val palette: Colors = Colors(
    Color(4294967295),
    Color(4294440951),
    Color(4292861919),
    Color(4283317527),
    Color(4287066688),
    Color(4291803439),
    Color(4291803759),
    Color(4293452444),
    Color(4294044617),
    Color(4282269246),
    Color(4289103942),
    Color(4281281038),
    Color(4289236560),
    Color(4280364606),
    Color(4281350210),
    Color(4288389544),
    Color(4288387995),
    Color(4292401368),
    Color(4290493371),
    Color(4290558913),
    Color(4293783539),
    Color(4284051078),
    Color(4290096023),
    Color(4294506219),
    Color(4291942623),
    Color(4278190080),
    Color(4282339765)
)
