/*
 * Provides a Groupie row for one coupon on the payment screen. Clicks are forwarded to
 * PaymentMainViewModel: the left badge removes the coupon and the content area selects it. A
 * payload rebind replaces only the bound model. Equality and hashing use couponId alone, so list
 * diffing treats rows with the same coupon id as the same item.
 */
package com.ixderix.passport.screen.payment.main

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemCouponForPaymentBinding
import com.ixderix.passport.models.CouponForPaymentModel
import com.xwray.groupie.viewbinding.BindableItem

data class CouponForPaymentListItem(
    val couponItem: CouponForPaymentModel,
    private val viewModel: PaymentMainViewModel
) : BindableItem<ItemCouponForPaymentBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_coupon_for_payment
    }

    override fun initializeViewBinding(view: View): ItemCouponForPaymentBinding {
        return ItemCouponForPaymentBinding.bind(view)
    }

    override fun bind(viewBinding: ItemCouponForPaymentBinding, position: Int) {
        viewBinding.couponForPayment = couponItem

        viewBinding.leftBadge.setOnClickListener(this::onCouponSelected)
        viewBinding.contentLayout.setOnClickListener(this::onCouponUseClick)
    }

    override fun bind(
        viewBinding: ItemCouponForPaymentBinding,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full bind, including click listeners. If the first payload is a
        // CouponForPaymentModel, only the data changes and the listeners from the earlier bind
        // stay. Any other payload leaves the row unchanged.
        if (payloads.isEmpty()) {
            bind(viewBinding, position)
        } else if (payloads[0] is CouponForPaymentModel) {
            viewBinding.couponForPayment = payloads[0] as CouponForPaymentModel
        }
    }

    private fun onCouponSelected(v: View) {
        // Throws if the coupon's couponId is null when the badge is tapped.
        viewModel.removeCoupon(couponItem.couponDetail.couponId!!)
    }

    private fun onCouponUseClick(v: View) {
        viewModel.selectCoupon(couponItem)
    }

    /**
     * Two rows with the same couponId are equal even if their other coupon fields or their
     * viewModel differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CouponForPaymentListItem) {
            other.couponItem.couponDetail.couponId == this.couponItem.couponDetail.couponId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Matches equals by hashing only couponId, so a null id hashes to 0.
        return couponItem.couponDetail.couponId.hashCode()
    }
}
