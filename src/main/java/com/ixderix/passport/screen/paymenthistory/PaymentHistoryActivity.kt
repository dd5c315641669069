/*
 * Hosts the payment history screen: it inflates its layout, applies edge-to-edge insets and a
 * title, and places a PaymentHistoryFragment in the fl_main container. The credit card customer id
 * arrives as an intent extra written by createIntent. It is read lazily, only when the fragment is
 * first created, and then passed to that fragment.
 */
package com.ixderix.passport.screen.paymenthistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.databinding.ActivityPaymentHistoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentHistoryActivity : BaseHandleActivity() {

    private val binding by lazy {
        inflateBinding()
    }

    override val activityViewModel: BaseHandleActivityViewModel by viewModel()

    /**
     * The activity must be started with createIntent. If the extra is absent, the cast to non-null
     * String throws.
     */
    private val creditCardCustomerIdLazy: String by lazy {
        intent.extras?.get(ARG_KEY) as String
    }

    private fun inflateBinding(): ActivityPaymentHistoryBinding {
        return ActivityPaymentHistoryBinding.inflate(layoutInflater)
    }

    companion object {
        private const val ARG_KEY = "arg_credit_card_customer_id_key"
        fun createIntent(context: Context, creditCardCustomerId: String) =
            Intent(
                context,
                PaymentHistoryActivity::class.java
            ).apply {
                putExtra(ARG_KEY, creditCardCustomerId)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        setTitleFromResource(R.string.payment_history_title)
        // After recreation the fragment manager restores the existing fragment, so adding here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fl_main,
                    PaymentHistoryFragment.newInstance(creditCardCustomerIdLazy)
                )
                .commit()
        }
    }
}
