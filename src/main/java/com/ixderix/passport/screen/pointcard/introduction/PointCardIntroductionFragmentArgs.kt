/*
 * Holds the two required boolean arguments of the introduction screen and converts them to and
 * from a Bundle. The arguments are stored under the keys isClickAdd and isFromMain.
 */
package com.ixderix.passport.screen.pointcard.introduction

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Both fields have no default, so a Bundle lacking either key throws an exception.
 */
data class PointCardIntroductionFragmentArgs(
    val isClickAdd: Boolean,
    val isFromMain: Boolean,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isClickAdd", this.isClickAdd)
        result.putBoolean("isFromMain", this.isFromMain)
        // Writes the same keys fromBundle reads, so a round trip yields an equal instance.
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PointCardIntroductionFragmentArgs {
            // The class loader is set before any values are read.
            bundle.classLoader = PointCardIntroductionFragmentArgs::class.java.classLoader
            val __isClickAdd : Boolean
            // containsKey is needed because getBoolean returns false for an absent key. Without
            // it, a missing argument would pass silently as false.
            if (bundle.containsKey("isClickAdd")) {
                __isClickAdd = bundle.getBoolean("isClickAdd")
            } else {
                throw IllegalArgumentException("Required argument \"isClickAdd\" is missing and does not have an android:defaultValue")
            }
            val __isFromMain : Boolean
            if (bundle.containsKey("isFromMain")) {
                __isFromMain = bundle.getBoolean("isFromMain")
            } else {
                throw IllegalArgumentException("Required argument \"isFromMain\" is missing and does not have an android:defaultValue")
            }
            return PointCardIntroductionFragmentArgs(__isClickAdd, __isFromMain)
        }
    }
}
