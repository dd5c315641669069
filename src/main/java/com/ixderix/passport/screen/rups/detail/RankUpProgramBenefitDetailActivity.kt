/*
 * Shows one rank-up program benefit passed in through the launching Intent and lets the user
 * redeem it. onCreate reads the shop id, shop name and benefit from the extras, binds them to the
 * layout, sets the button and status text from the benefit's enable type, and registers
 * screen-tracking observers. If the extras are unusable it finishes at once. A button tap leads
 * either to a passcode dialog, which calls back through onCancel and onPasscodeSubmitted, or to a
 * confirm dialog, and both routes end in viewModel.useBenefit. The observed add result then opens
 * the benefit's link in a browser, or starts the completion screen, sets RUPS_RESULT_UPDATED and
 * finishes.
 */
package com.ixderix.passport.screen.rups.detail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitDetailBinding
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.models.response.RUPSBenefitsAddResponse
import com.ixderix.passport.screen.dialog.InputPasscodeDialog
import com.ixderix.passport.screen.rups.RankUpProgramActivity
import com.ixderix.passport.screen.rups.complete.RankUpProgramBenefitUseCompleteActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenRupServiceDetail
import com.ixderix.passport.utils.ScreenRupServiceWebView
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.SelectDialogueButtonNotUse
import com.ixderix.passport.utils.SelectDialogueButtonPasscodeBack
import com.ixderix.passport.utils.SelectDialogueButtonPasscodeSubmit
import com.ixderix.passport.utils.SelectDialogueButtonUse
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerScreenRupServiceDetail
import com.ixderix.passport.utils.appsFlyer.AppsFlyerTrackObserver
import com.ixderix.passport.utils.isKnownErrorCode
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Implements OnInputPasscodeListener so that showPasscodeDialog can register this activity as the
 * dialog's listener and receive onCancel and onPasscodeSubmitted.
 */
class RankUpProgramBenefitDetailActivity : BaseActivity(), InputPasscodeDialog.OnInputPasscodeListener {
    /**
     * Assigned in onCreate before the view-model observers or the click listener are set up, so
     * later callbacks can rely on it.
     */
    private lateinit var binding: ActivityRankUpProgramBenefitDetailBinding

    /**
     * Read lazily from the extras. It is null when the extra is absent, and the nullable cast
     * throws if the extra holds a non-String value.
     */
    private val shopId: String? by lazy {
        intent.extras?.get(ARG_SHOP_ID_KEY) as String?
    }

    private val shopName: String? by lazy {
        intent.extras?.get(ARG_SHOP_NAME_KEY) as String?
    }

    /**
     * The object stored under ARG_BENEFIT_KEY by createIntent. onCreate finishes the activity when
     * it is null.
     */
    private val benefit: BenefitModel? by lazy {
        intent.extras?.get(ARG_BENEFIT_KEY) as BenefitModel?
    }

    private val viewModel: RankUpProgramDetailViewModel by viewModel()

    /**
     * Called only from the valid branch of onCreate, with this activity as lifecycle owner for
     * both observers.
     */
    private fun observeViewModel(): Unit = with(viewModel) {
        benefitAddResult.observe(this@RankUpProgramBenefitDetailActivity, Observer { result ->
            handleAddResponse(result)
        })
        loadingState.observe(this@RankUpProgramBenefitDetailActivity, Observer { isLoading ->
            updateProgress(isLoading)
        })
    }

    /**
     * The response's content is not read: the outcome depends only on the benefit's linkUrl. For
     * example, a url of "  " counts as blank and leads to the completion screen. With a non-blank
     * url, the browser opens and the method returns without setting a result or finishing.
     */
    private fun handleAddResponse(response: RUPSBenefitsAddResponse) {
        val url = benefit?.linkUrl
        if (!url.isNullOrBlank()) {
            TransferUtils.openBrowserWithGoogleAnalytics(this, url)
            return
        }
        startActivity(RankUpProgramBenefitUseCompleteActivity.createIntent(this, benefit))
        // Set before finish so that the launching screen receives RUPS_RESULT_UPDATED.
        setResult(RankUpProgramActivity.RUPS_RESULT_UPDATED)
        finish()
    }

    /**
     * Maps the view model's loading flag onto the base activity's progress dialog.
     */
    private fun updateProgress(isLoading: Boolean) {
        if (isLoading) {
            showProgress()
        } else {
            hideProgressDialog()
        }
    }

    /**
     * The View parameter is needed because the method is passed as a click-listener reference in
     * onCreate.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onUseClick(view: View) {
        Exclusive.getInstance().execute {
            onUseButtonClick()
        }
    }

    /**
     * Does nothing when the benefit or its id is null. Only isNeedsPassCode exactly equal to 1
     * asks for a passcode; 0, 2 or null all go to the confirm dialog.
     */
    private fun onUseButtonClick() = benefit?.benefitId?.let { id ->
        when (benefit?.isNeedsPassCode == 1) {
            true -> showPasscodeDialog()
            else -> showUseDialog(id)
        }
    }

    /**
     * Logs a screen view when the confirm dialog opens. The positive button logs to both analytics
     * systems and then requests use without a passcode. The negative button logs and dismisses.
     */
    private fun showUseDialog(id: String) {
        firebaseAnalytics.logScreenView(
                ScreenRupServiceWebView(
                        shopId.toString(),
                        benefit?.benefitId.toString(),
                        benefit?.getEnableType()
                )
        )
        DialogUtils.showSelectDialog(this,
                getString(R.string.benefit_use_message),
                DialogInterface.OnClickListener { dialog, which ->
                    val contentId = id
                    // The dimension keys are integers. shopId.toString() yields the text "null"
                    // when shopId is null, so a value is always put under each key.
                    val dimensions = mutableMapOf<Int, String>()
                    dimensions[22] = shopId.toString()
                    dimensions[29] = contentId
                    // For an unlimited benefit remainingQuantity is null, so the text "null" is
                    // recorded here.
                    dimensions[30] = benefit?.remainingQuantity.toString()
                    googleAnalytics.trackEvent(
                            GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                            GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_USE,
                            contentId,
                            dimensions
                    )
                    firebaseAnalytics.logSelectContent(
                            SelectDialogueButtonUse(
                                    shopId.toString(),
                                    contentId,
                                    benefit?.remainingQuantity.toString()
                            )
                    )
                    // This one-argument form sends no passcode. The outcome arrives through
                    // benefitAddResult and handleAddResponse.
                    viewModel.useBenefit(id)
                },
                getString(R.string.button_benefit_use_exclamation),
                DialogInterface.OnClickListener { dialog, which ->
                    val contentId = id
                    val dimensions = mutableMapOf<Int, String>()
                    dimensions[22] = shopId.toString()
                    dimensions[29] = contentId
                    googleAnalytics.trackEvent(
                            GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                            GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_NOT_USE,
                            contentId,
                            dimensions
                    )
                    firebaseAnalytics.logSelectContent(
                            SelectDialogueButtonNotUse(
                                    shopId.toString(),
                                    contentId
                            )
                    )
                    // Only this button dismisses the dialog explicitly in this code.
                    dialog.dismiss()
                },
                getString(R.string.button_close_exclamation),
                true
        )
    }

    /**
     * The listener is set right after show, and callbacks arrive through onCancel and
     * onPasscodeSubmitted. It logs the same screen view as showUseDialog.
     */
    private fun showPasscodeDialog() {
        InputPasscodeDialog.newInstance(InputPasscodeDialog.DialogType.RUPS_BENEFIT).run {
            show(supportFragmentManager, null)
            setListener(this@RankUpProgramBenefitDetailActivity)
        }
        firebaseAnalytics.logScreenView(
                ScreenRupServiceWebView(
                        shopId.toString(),
                        benefit?.benefitId.toString(),
                        benefit?.getEnableType()
                )
        )
    }

    /**
     * Error events with a known code are shown through showApiErrors. Any other event falls
     * through to the base activity's handling.
     */
    override fun showRestError(event: RestErrorEvent) {
        when {
            event.isKnownErrorCode() -> showApiErrors(event)
            else -> super.showRestError(event)
        }
    }

    /**
     * Passcode dialog dismissed by the user: only analytics are logged, and no use request is
     * sent.
     */
    override fun onCancel() {
        val contentId = benefit?.benefitId.toString()
        val dimensions = mutableMapOf<Int, String>()
        dimensions[22] = shopId.toString()
        dimensions[29] = contentId
        googleAnalytics.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_PASSCODE_BACK,
                benefit?.benefitId,
                dimensions
        )
        firebaseAnalytics.logSelectContent(
                SelectDialogueButtonPasscodeBack(
                        shopId.toString(),
                        contentId
                )
        )
    }

    /**
     * The passcode dialog is opened only from onUseButtonClick, after benefitId was found non-null
     * there. The submission is logged, then sent with the passcode.
     */
    override fun onPasscodeSubmitted(passcode: String) {
        val contentId = benefit?.benefitId.toString()
        val dimensions = mutableMapOf<Int, String>()
        dimensions[22] = shopId.toString()
        dimensions[29] = contentId
        dimensions[30] = benefit?.remainingQuantity.toString()
        googleAnalytics.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_PASSCODE_SUBMIT,
                benefit?.benefitId,
                dimensions
        )
        // The fourth argument is passed as an empty string here.
        firebaseAnalytics.logSelectContent(
                SelectDialogueButtonPasscodeSubmit(
                        shopId.toString(),
                        contentId,
                        benefit?.remainingQuantity.toString(),
                        ""
                )
        )
        viewModel.useBenefit(benefit?.benefitId!!, passcode)
    }

    /**
     * Everything after the guard depends on valid extras. On the invalid path, no observers,
     * bindings or click listener are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_rank_up_program_benefit_detail)
        // Applied to the root view of the data-binding layout just inflated.
        applyEdgeToEdgeInsets(binding.root)
        when {
            // Both conditions must hold. For example, shopId "" with a benefit present still goes
            // to the finish branch.
            !shopId.isNullOrBlank() && benefit != null -> {
                setTitleFromResourceId(R.string.benefit_detail_navigation_title)
                binding.benefitModel = benefit
                binding.benefitTitle = shopName

                observeViewModel()

                // Button state and status text depend on the benefit's availability
                val enableType = when (benefit?.getEnableType()) {
                    // The button is disabled and relabelled, but the status still shows the
                    // remaining count. Each branch's final string becomes enableType for the
                    // screen tracker.
                    IconEnableType.USED -> {
                        binding.closeButton.isEnabled = false
                        binding.closeButton.text = getString(R.string.benefit_already_used)
                        binding.statusText.text = String.format(
                                getString(R.string.benefit_remaining_quantity),
                                benefit?.remainingQuantity
                        )
                        "UNAVAILABLE_ALREADY_USED"
                    }
                    // The only branch that enables the button. A null remainingQuantity shows the
                    // unlimited text; a value such as 3 is formatted into the remaining-quantity
                    // string.
                    IconEnableType.AVAILABLE -> {
                        binding.closeButton.isEnabled = true
                        binding.closeButton.text = getString(R.string.benefit_use)
                        binding.statusText.text = if (benefit?.remainingQuantity == null) {
                            getString(R.string.benefit_unlimited_quantity)
                        } else {
                            String.format(
                                    getString(R.string.benefit_remaining_quantity),
                                    benefit?.remainingQuantity
                            )
                        }
                        "AVAILABLE"
                    }
                    else -> {
                        // Covers every other enable type, including null. The button label joins
                        // rankName and the stage ordinal with a space, and a null part appears as
                        // the text "null".
                        binding.closeButton.isEnabled = false
                        binding.closeButton.text = String.format(
                                getString(R.string.benefit_required_rank_button),
                                "${benefit?.rankName} ${benefit?.stage?.toOrdinal()}"
                        )
                        binding.statusText.text = String.format(
                                application.getString(R.string.benefit_required_rank_message),
                                benefit?.rankName,
                                benefit?.stage?.toOrdinal()
                        )
                        "UNAVAILABLE_OUT_OF_RANK"
                    }
                }

                // All three observers receive the same shop and benefit ids. Only this one also
                // receives the enableType label produced by the when above.
                lifecycle.addObserver(
                        ScreenTrackObserver(
                                this,
                                GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                                mutableMapOf(
                                        22 to shopId.toString(),
                                        29 to benefit?.benefitId.toString(),
                                        31 to enableType
                                )
                        )
                )
                lifecycle.addObserver(
                        FirebaseAnalyticsTrackObserver(
                                firebaseAnalytics,
                                ScreenRupServiceDetail(
                                        shopId.toString(),
                                        benefit?.benefitId.toString(),
                                        benefit?.getEnableType()
                                )
                        )
                )
                lifecycle.addObserver(
                        AppsFlyerTrackObserver(
                                appsFlyerUtils,
                                AppsFlyerScreenRupServiceDetail(
                                        shopId.toString(),
                                        benefit?.benefitId.toString(),
                                        benefit?.getEnableType()
                                )
                        )
                )

                // Attached last and only on the valid branch, so a tap can only reach onUseClick
                // after bindings and observers exist.
                binding.closeButton.setOnClickListener(this::onUseClick)
            }
            else -> {
                // Logged at debug level; the activity closes without setting a result.
                Timber.d("benefit not found")
                finish()
            }
        }
    }

    /**
     * The keys are private, so code outside this class sets the extras through createIntent.
     */
    companion object {
        private const val ARG_SHOP_ID_KEY = "arg_shop_id_key"
        private const val ARG_SHOP_NAME_KEY = "arg_shop_name_key"
        private const val ARG_BENEFIT_KEY = "arg_benefit_key"

        /**
         * Null arguments are stored as-is. A null or blank shopId, or a null benefit, makes
         * onCreate finish immediately.
         */
        fun createIntent(
                context: Context,
                shopId: String?,
                shopName: String?,
                benefit: BenefitModel?
        ): Intent = Intent(context, RankUpProgramBenefitDetailActivity::class.java).apply {
            putExtra(ARG_SHOP_ID_KEY, shopId)
            putExtra(ARG_SHOP_NAME_KEY, shopName)
            putExtra(ARG_BENEFIT_KEY, benefit)
        }
    }
}
