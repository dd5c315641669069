/*
 * Shows the result screen after a coupon is used. The response carried in the launching intent is
 * bound to the layout, the back button does nothing, and the one button sends the user to the main
 * screen's coupon tab. Start it through createIntent, because the activity reads the response back
 * under the same extra key that createIntent writes.
 */
package com.ixderix.passport.screen.coupon.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityCouponUseCompleteBinding
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.models.response.CouponUseResponse
import com.ixderix.passport.screen.main.MainActivity

class CouponUseCompleteActivity : BaseActivity() {
    /**
     * The extra is read on first access, which happens in onCreate. A missing extra gives null,
     * and a value of any other type makes the cast throw.
     */
    private val responseLazy = lazy {
        intent.extras?.get("arg_response_key") as CouponUseResponse?
    }
    private val response: CouponUseResponse? by responseLazy

    lateinit var binding: ActivityCouponUseCompleteBinding

    override fun onBackPressed() {
        // 戻るボタンを無効にする
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coupon_use_complete)
        setToolbarTitle(getString(R.string.coupon_use_complete_title))

        binding.couponUseResponse = response

        binding.useButton.setOnClickListener {
            returnToHome()
        }
    }

    private fun returnToHome() {
        val intent = MainActivity.createIntent(this, HomeTabType.COUPON)
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has everything above
        // it removed and receives this intent instead of being recreated.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * The response may be null. The key must match the one read in responseLazy.
         */
        fun createIntent(context: Context, response: CouponUseResponse?) =
            Intent(context, CouponUseCompleteActivity::class.java).apply {
                putExtra("arg_response_key", response)
            }
    }
}
