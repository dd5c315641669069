/*
 * Shows one rank-up program benefit and lets the user redeem it. After views are bound, the extras
 * are checked, the benefit and title go into the layout, the use button and remaining-count text
 * are set from the benefit's enable type, and a screen tracker is attached with the chosen use
 * case. A tap on use leads either to a passcode dialog or to a yes/back confirmation, and both
 * paths log an analytics event and then call viewModel.useBenefit. The view model's
 * benefitResultEvent then decides between opening the completion screen and opening the benefit's
 * link.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitDetailBinding
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.fragments.dialog.InputPasscodeDialog
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.isSessionExpired
import com.ixderix.passport.viewmodels.RankUpProgramDetailViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import timber.log.Timber
import kotlin.jvm.JvmField
import android.widget.Button
import android.widget.TextView

@DataBound
@EActivity
open class RankUpProgramBenefitDetailActivity : SBaseAppCompatActivity(), InputPasscodeDialog.OnInputPasscodeListener {

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    @BindingObject
    lateinit var dataBinding: ActivityRankUpProgramBenefitDetailBinding
    /**
     * Assigned only in setupViewModel, which runs after the extras pass validation in bindViews;
     * the use paths call into it, so it must be set before any of them runs.
     */
    lateinit var viewModel: RankUpProgramDetailViewModel

    /**
     * Required: bindViews finishes the screen when it is null, and the use paths later dereference
     * it with !!.
     */
    @Extra
    @JvmField
    var benefit: BenefitModel? = null
    /**
     * Optional heading bound into the layout as is; a null value is passed through unchanged.
     */
    @Extra
    @JvmField
    var title: String? = null
    /**
     * Required: a null or blank value makes bindViews finish; otherwise it is sent as custom
     * dimension 22 on the tracked screen and on every use event.
     */
    @Extra
    @JvmField
    var analyticsSource: String? = null


    /**
     * A session-expired error goes to showServerErrors; every other REST error keeps the base
     * class handling.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        if (event.isSessionExpired) {
            showServerErrors(event)
        } else {
            super.onAppRestError(event)
        }
    }

    /**
     * Fetches the view model and subscribes to its use result with this activity as the lifecycle
     * owner.
     */
    private fun setupViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, RankUpProgramDetailViewModel::class.java)
        //利用結果を取得
        viewModel.benefitResultEvent.observe(this, Observer { result ->
            val linkUrl = benefit?.linkUrl
            // The result payload is not read; each emission acts only on the benefit's link. With
            // no usable link the completion screen is opened with the same benefit, result code
            // 12289 is returned to the caller and this screen finishes. With a link, it is opened
            // through TransferUtils and this screen stays open.
            if (linkUrl.isNullOrBlank()) {
                RankUpProgramBenefitUseCompleteActivity_.intent(this).benefit(benefit).start()
                setResult(12289)
                finish()
            } else {
                TransferUtils.openUrl(this, linkUrl, false)
            }
        })
    }

    @AfterViews
    fun bindViews() {
        // Both the analytics source and the benefit must be present; if either is missing the
        // error is logged and the screen closes before the view model or tracker is set up.
        if (analyticsSource.isNullOrBlank() || benefit == null) {
            Timber.e("benefit not found")
            finish()
            return
        }
        setToolbarTitleRes(R.string.rups_title)
        dataBinding.benefit = benefit
        dataBinding.title = title
        setupViewModel()
        // The branch sets the button state and remaining-count text, and its last expression
        // becomes the use-case label sent as dimension 31. A null enable type falls into the
        // locked branch.
        val iconEnableType = benefit?.getEnableType()
        val useCase = when (iconEnableType) {
            IconEnableType.AVAILABLE -> {
                findViewById<Button>(R.id.btn_use).apply {
                    isEnabled = true
                    text = getString(R.string.benefit_detail_use_button)
                }
                findViewById<TextView>(R.id.text_remaining).apply {
                    // A null remainingQuantity means unlimited and shows the unlimited title; any
                    // number, including 0, is formatted into the count template.
                    text = if (benefit?.remainingQuantity == null) getString(R.string.benefit_detail_unlimited_item_title) else
                        String.format(getString(R.string.benefit_detail_limit_item_title_comma), benefit?.remainingQuantity)

                }

                "AVAILABLE"
            }
            IconEnableType.USED -> {
                findViewById<Button>(R.id.btn_use).apply {
                    isEnabled = false
                    text = getString(R.string.benefit_detail_disabled_button)
                }

                // Used benefits always show the count template, even when remainingQuantity is
                // null.
                findViewById<TextView>(R.id.text_remaining).text = String.format(getString(R.string.benefit_detail_limit_item_title_comma), benefit?.remainingQuantity)

                "UNAVAILABLE_ALREADY_USED"
            }
            else -> {
                findViewById<Button>(R.id.btn_use).apply {
                    isEnabled = false
                    // The locked label joins the rank name and the ordinal form of the stage with
                    // a space inside one string template, so a missing value appears as the text
                    // null.
                    text = String.format(getString(R.string.benefit_detail_locked_button), "${benefit?.rankName} ${benefit?.stage?.toOrdinal()}")
                }

                // Unlike the button, this template takes rank name and stage as two separate
                // format arguments, and it is resolved through the application context.
                findViewById<TextView>(R.id.text_remaining).text = String.format(application.getString(R.string.benefit_detail_locked_item_title), benefit?.rankName, benefit?.stage?.toOrdinal())

                "UNAVAILABLE_OUT_OF_RANK"
            }
        }

        // keys are custom dimension indexes
        lifecycle.addObserver(
                ScreenTrackObserver(this,
                        GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                        mapOf(
                                22 to analyticsSource.toString(),
                                29 to benefit?.benefitId.toString(),
                                31 to useCase
                        )
                )
        )

    }

    @Click
    fun onUseClicked() {
        // A benefit with a null id makes the tap a no-op.
        Exclusive.getInstance().execute(Runnable {
            //ボタンは使われた場合はdisableになるので、ここで利用の判定をする
            val benefitId = benefit?.benefitId ?: return@Runnable
            // Only a value of exactly 1 asks for a passcode; any other value, null included, goes
            // straight to the confirmation dialog.
            if (benefit?.isNeedsPassCode == 1) {
                requestPasscodeDialog()
            } else {
                confirmUseFor(benefitId)
            }
        })
    }

    /**
     * Yes logs the use event with remaining quantity as dimension 30 and then asks the view model
     * to use the benefit; Back logs the not-use event without that dimension and only dismisses.
     * The outcome comes back through benefitResultEvent.
     */
    private fun confirmUseFor(benefitId: String) {
        val msgUse = getString(R.string.benefit_detail_use_confirm_message)
        DialogUtils.showDialog(this,
                msgUse,
                DialogInterface.OnClickListener { _, _ ->
                    val screenname = GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL
                    val action = GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_USE
                    val custoDimensions = mapOf(
                            22 to analyticsSource.toString(),
                            29 to benefit?.benefitId.toString(),
                            30 to benefit?.remainingQuantity.toString()
                    )
                    analyticsUtils.trackEvent(screenname, action, benefitId, custoDimensions)
                    viewModel.useBenefit(benefit!!.benefitId)
                },
                getString(R.string.common_yes_button),
                DialogInterface.OnClickListener { dialog, _ ->
                    val action = GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_NOT_USE
                    val custoDimensions = mapOf(
                            22 to analyticsSource.toString(),
                            29 to benefit?.benefitId.toString()
                    )
                    analyticsUtils.trackEvent(
                            GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                            action,
                            benefitId,
                            custoDimensions
                    )
                    dialog.dismiss()
                },
                getString(R.string.common_back_button),
                null)
    }

    /**
     * The listener is attached right after show, so onPasscodeEntered on this activity receives
     * the entered code.
     */
    private fun requestPasscodeDialog() {
        val fragment = InputPasscodeDialog.newInstance(InputPasscodeDialog.DialogType.RupsBenefit)
        fragment.show(supportFragmentManager, null)
        fragment.listener = this
    }

    /**
     * The passcode path logs the same use action and dimensions as the Yes button, but has no
     * separate confirmation; the passcode travels with the request to the view model.
     */
    override fun onPasscodeEntered(passcode: String) {
        val action = GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_USE
        val custoDimensions = mapOf(
                22 to analyticsSource.toString(),
                29 to benefit?.benefitId.toString(),
                30 to benefit?.remainingQuantity.toString()
        )
        analyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.RUP_SERVICE_DETAIL,
                action,
                benefit?.benefitId,
                custoDimensions
        )

        viewModel.useBenefit(benefit!!.benefitId, passcode)
    }
}
