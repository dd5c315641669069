/*
 * Shows one coupon from a payment QR flow through a data-bound layout inflated into this
 * ConstraintLayout.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.ixderix.passport.R
import com.ixderix.passport.databinding.LayoutPaymentQrUseCouponBinding
import com.ixderix.passport.models.response.CouponDetailResponse

class PaymentQRUseCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: LayoutPaymentQrUseCouponBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context)
            , R.layout.layout_payment_qr_use_coupon
            , this
            , true
        )

    /**
     * Sets the coupon and its list position on the binding, then notifyChange forces every bound
     * expression to refresh.
     */
    fun bindCoupon(couponDetail: CouponDetailResponse, position: Int) {
        binding.coupon = couponDetail
        binding.position = position
        binding.notifyChange()
    }

}
