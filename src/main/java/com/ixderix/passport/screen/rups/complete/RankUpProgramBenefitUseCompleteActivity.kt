/*
 * Shows the confirmation screen after a rank-up program benefit has been used. The benefit arrives
 * as an intent extra, is bound to the layout, and the button finishes the activity.
 * onBackNavigation is overridden with an empty body, leaving the button as this activity's own way
 * to close the screen.
 */
package com.ixderix.passport.screen.rups.complete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitUseCompleteBinding
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenRupServiceUsed

class RankUpProgramBenefitUseCompleteActivity : BaseActivity() {

    companion object {
        private const val ARG_BENEFIT = "arg_benefit_key"

        /**
         * Callers build the launch intent here so the benefit is stored under the same key that
         * the lazy property reads back; a null benefit is stored as a null extra.
         */
        fun createIntent(context: Context, benefit: BenefitModel?): Intent {
            return Intent(context, RankUpProgramBenefitUseCompleteActivity::class.java).apply {
                putExtra(ARG_BENEFIT, benefit)
            }
        }
    }

    private val benefit: BenefitModel? by lazy {
        // Resolved on first access in onCreate; a missing extra or missing extras bundle yields
        // null, which is then bound to the layout as is.
        intent.extras?.get(ARG_BENEFIT) as BenefitModel?
    }

    private lateinit var binding: ActivityRankUpProgramBenefitUseCompleteBinding

    override fun onBackNavigation() {
        // nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rank_up_program_benefit_use_complete)
        applyEdgeToEdgeInsets(binding.root)
        binding.benefit = benefit
        binding.button.setOnClickListener(::onCloseClick)
        setToolbarTitle(getString(R.string.common_use))
        // Registered on the lifecycle so the observer receives this activity's lifecycle events
        // together with the ScreenRupServiceUsed screen value.
        lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenRupServiceUsed))
    }

    private fun onCloseClick(view: View) {
        closeScreen()
    }

    private fun closeScreen() {
        finish()
    }
}
