/*
 * Two coupon sort orders, each tied to a string resource id for its label.
 */
package com.ixderix.passport.models

import androidx.annotation.StringRes

import com.ixderix.passport.R

import java.io.Serializable

enum class CouponSortType(@StringRes val id: Int) : Serializable {
    NEW_AVAILABLE(R.string.market_sort_new),
    EXPIRATION_DATE(R.string.market_sort_expiry)
}
