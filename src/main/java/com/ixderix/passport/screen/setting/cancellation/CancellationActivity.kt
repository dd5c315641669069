/*
 * Runs the membership-cancellation screen. The button is enabled only while the checkbox is
 * ticked, and tapping it opens a yes/no confirmation dialog. Confirming shows progress and asks
 * CancellationViewModel to cancel. When the view model fires resultEvent, the activity logs the
 * cancel event, hides progress and navigates to the splash screen. Screen views are logged by a
 * lifecycle observer on creation and directly when the dialog opens.
 */
package com.ixderix.passport.screen.setting.cancellation

import android.os.Bundle
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityCancellationBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenCancelAppUse
import com.ixderix.passport.utils.ScreenCancelAppUseConfirm
import com.ixderix.passport.utils.TransferUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancellationActivity : BaseActivity() {
    private val viewModel: CancellationViewModel by viewModel()

    private var binding: ActivityCancellationBinding? = null
    private val bindingNonNull: ActivityCancellationBinding
        get() = binding!!

    /**
     * Must run after the binding is set in onCreate, since bindingNonNull throws while binding is
     * null.
     */
    private fun setUpListeners() {
        // Set Title
        setTitleFromResourceId(R.string.securityInfo)

        // Set Check Box
        bindingNonNull.checkBox.setOnCheckedChangeListener { _, isChecked ->
            bindingNonNull.button.isEnabled = isChecked
        }

        // Set Button
        bindingNonNull.button.setOnClickListener {
            showConfirmDialog()
        }

        // Viewmodel
        viewModel.resultEvent.observe(this) {
            // Reached only through the view model's success path; a failed cancellation posts no
            // event, so the screen stays open.
            onCancelCompleted(it)
        }
    }

    private fun showConfirmDialog() {
        // Firebase
        firebaseAnalytics.logScreenView(ScreenCancelAppUseConfirm)
        // Init
        val title = getString(R.string.cancel_membership_title)
        val message = getString(R.string.cancel_membership_message)
        val positiveTitle = getString(R.string.cancel_membership_positive)
        val negativeTitle = getString(R.string.dialog_no)
        DialogUtils.showTwoButtonDialog(
            this,
            title,
            message,
            { _, _ ->
                showProgress()
                // Progress shown here is hidden in onCancelCompleted on success; on failure the
                // view model only posts progress false.
                viewModel.cancelMembership()
            },
            positiveTitle,
            { it, _ ->
                it.dismiss()
            },
            negativeTitle,
            {
                it.dismiss()
            }
        )
    }

    private fun onCancelCompleted(it: Unit) {
        // Firebase
        firebaseAnalytics.logEvent(
            FirebaseAnalyticsUtils.CustomEvent.CANCEL_APP_USE.value
        )

        // Dismiss
        hideProgressDialog()

        // Navigate to Splash
        TransferUtils.navigateToSplash(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCancellationBinding.inflate(layoutInflater)
        setContentView(bindingNonNull.root)
        applyEdgeToEdgeInsets(bindingNonNull.root)

        // Lifecycle Observer
        this.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalytics,
                ScreenCancelAppUse
            )
        )

        // Setup Listener
        setUpListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared to release the view hierarchy; any bindingNonNull access after this point would
        // throw.
        binding = null
    }
}
