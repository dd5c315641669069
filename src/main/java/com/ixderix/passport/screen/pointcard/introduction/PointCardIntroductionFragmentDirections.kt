/*
 * Builds the navigation action from the introduction screen to the point card input screen. The
 * action carries a nullable scanned barcode and the two flags.
 */
package com.ixderix.passport.screen.pointcard.introduction

import android.os.Bundle

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections

import com.ixderix.passport.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class PointCardIntroductionFragmentDirections private constructor() {
    private data class ActionPointCardIntroductionToPointCardInputFragment(
        val scanBarcode: String?,
        val isClickAdd: Boolean,
        val isFromMain: Boolean,
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null barcode is still stored under its key, so the receiver sees the key with
                // a null value.
                result.putString("scanBarcode", this.scanBarcode)
                result.putBoolean("isClickAdd", this.isClickAdd)
                result.putBoolean("isFromMain", this.isFromMain)
                return result
            }

        override val actionId: Int = R.id.action_point_card_introduction_to_point_card_input
    }

    companion object {
        /**
         * Lint warns when a caller discards the returned NavDirections instead of navigating with
         * it.
         */
        @CheckResult
        fun actionToPointCardInput(
            scanBarcode: String?,
            isClickAdd: Boolean,
            isFromMain: Boolean,
        ): NavDirections =
            ActionPointCardIntroductionToPointCardInputFragment(scanBarcode, isClickAdd, isFromMain)
    }
}
