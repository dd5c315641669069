/*
 * Renders one payment history row in a Groupie list by binding the model to the item layout. It
 * formats the date, the order number and the amounts. When the transaction type code is "1" and
 * points or coupons were used, a breakdown shows the remaining amount next to the point and coupon
 * amounts; otherwise that section is hidden.
 */
package com.ixderix.passport.screen.paymenthistory

import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemPaymentHistoryBinding
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.models.response.PaymentHistoryModel
import com.xwray.groupie.viewbinding.BindableItem

data class PaymentHistoryListItem(private val payment: PaymentHistoryModel) :
    BindableItem<ItemPaymentHistoryBinding>() {

    override fun getLayout(): Int = R.layout.item_payment_history

    override fun bind(viewBinding: ItemPaymentHistoryBinding, position: Int) {
        viewBinding.apply {
            data = payment
            tvDate.text = payment.convertDatetime()
            tvOrder.text = String.format("%s-%s", payment.posNo, payment.torihikiTsuban)
            tvAmountTotal.text = payment.torihikiKingaku.formatWithSeparators()
            // Rows are recycled, so the else branch must hide the breakdown explicitly or a
            // previous row's section would stay visible.
            if (payment.torihikiSyubetu == "1" && (payment.pointRiyogaku != 0L || payment.couponRiyogaku != 0L)) {
                layoutAmountDetail.visibility = View.VISIBLE
                // Example: a total of 1000 with 200 in points and 100 in coupons shows 700 as the
                // normal amount.
                val total = payment.torihikiKingaku - payment.pointRiyogaku - payment.couponRiyogaku
                tvAmountNormal.text = total.formatWithSeparators()
                tvPointUsed.text = payment.pointRiyogaku.formatWithSeparators()
                tvCouponUsed.text = payment.couponRiyogaku.formatWithSeparators()
            } else {
                layoutAmountDetail.visibility = View.GONE
            }
        }
    }

    override fun initializeViewBinding(view: View) = ItemPaymentHistoryBinding.bind(view)

    companion object
}
