/*
 * Hosts the payment screen as a navigation host with its UI locale fixed to Japanese. An optional
 * card type and coupon arrive as intent extras, are read lazily on first access, and the coupon
 * can be taken out only once through consumeCoupon. onCreate binds the toolbar to the navigation
 * controller before loading the payment graph. SelectPaymentFragment is the only top-level
 * destination, and back navigation is ignored while it is showing.
 */
package com.ixderix.passport.screen.payment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityPaymentBinding
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.utils.CreditCardType
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentActivity : BaseHandleActivity() {
    companion object {
        /**
         * Each extra is keyed by its class's simple name, and the lazy readers below use the same
         * keys; a null argument is stored as a null extra and reads back as null.
         */
        fun createIntent(context: Context, type: CreditCardType? = null, model: CouponForPaymentModel? = null): Intent {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(CreditCardType::class.java.simpleName, type)
            intent.putExtra(CouponForPaymentModel::class.java.simpleName, model)
            return intent
        }
    }

    override val activityViewModel: PaymentViewModel by viewModel()

    private val binding: ActivityPaymentBinding by lazy {
        ActivityPaymentBinding.inflate(
            layoutInflater
        )
    }

    val creditCardType: CreditCardType? by lazy {
        intent.extras?.get(
            CreditCardType::class.java.simpleName
        ) as CreditCardType?
    }

    private val coupon: CouponForPaymentModel? by lazy {
        intent.extras?.get(
            CouponForPaymentModel::class.java.simpleName
        ) as CouponForPaymentModel?
    }

    private var couponTaken = false
    /**
     * Only the first call returns the coupon, which may itself be null; every later call returns
     * null.
     */
    fun consumeCoupon(): CouponForPaymentModel? {
        if (couponTaken) return null          // ← 已發過就回 null
        couponTaken = true
        return coupon
    }

    /**
     * The lookup happens on first use, so it needs the layout set by onCreate to be in place.
     */
    private val navController: NavController by lazy {

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_payment_activity) as NavHostFragment
        navHostFragment.findNavController()
    }

    private val appBarConfiguration = AppBarConfiguration.Builder(R.id.SelectPaymentFragment).build()

    init {
        // Fix the UI locale to Japanese
        val configuration = Configuration()
        configuration.setLocale(Locale.JAPAN)
        // This must run before the context's resources are first used, which is why it sits in the
        // constructor rather than in onCreate.
        applyOverrideConfiguration(configuration)
    }

    override fun onBackNavigation() {
        // If nothing is on the back stack yet, the base back behaviour is used.
        val currentDest = navController.currentDestination?.id ?: run {
            super.onBackNavigation()
            return
        }

        // 頂層目的地禁止返回
        if (currentDest in appBarConfiguration.topLevelDestinations) {
            return
        }

        super.onBackNavigation()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        supportActionBar?.hide()

        // Set up Action Bar
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_payment_activity)
        if (fragment != null) {
            val navController = fragment.findNavController()
            binding.toolbar.setupWithNavController(navController, appBarConfiguration)
            binding.toolbar.setNavigationOnClickListener {
                // navigateUp returns false when there is nothing to pop, for example at the start
                // destination; the activity's back handling then decides.
                if (!navController.navigateUp()) {
                    onBackNavigation()
                }
            }
            navController.setGraph(R.navigation.nav_payment)
            // System back presses now go through the activity's dispatcher to the controller; this
            // restricted call is why onCreate suppresses the RestrictedApi lint.
            navController.setOnBackPressedDispatcher(onBackPressedDispatcher)
        }
    }
}
