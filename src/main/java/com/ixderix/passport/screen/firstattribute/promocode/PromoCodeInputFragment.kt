/*
 * Collects a promo code typed into a lead field and an optional end field, and hands it to the
 * activity-scoped FirstAttributeViewModel before navigating on. Every text change runs
 * validateInput, which asks PromoCodeInputViewModel to check both strings. The view model answers
 * with a code type that enables or disables the end field, and with a validity flag that drives
 * the confirm button. Retries of the promo code list fetch come from dialogs for call code 903.
 * Errors posted back under "result_promo_code_failed_key" in the saved state handle are shown
 * under both fields.
 */
package com.ixderix.passport.screen.firstattribute.promocode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPromoCodeInputBinding
import com.ixderix.passport.extensions.padToLength
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.AfterTextChangedWatcher
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoCodeInputFragment : BaseHandleFragment() {

    val promoCodeInputViewModel: PromoCodeInputViewModel by viewModel()
    val firstAttributeViewModel: FirstAttributeViewModel by activityViewModel()
    /**
     * Point the base class's abstract view model properties at the Koin-resolved instances. The
     * activity-scoped one is shared with other fragments of the same activity, which is how the
     * chosen promo code outlives this screen.
     */
    override val viewModel: PromoCodeInputViewModel get() = promoCodeInputViewModel
    override val activityViewModel: FirstAttributeViewModel get() = firstAttributeViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView. safeBinding throws outside that window, so
     * callbacks must be tied to viewLifecycleOwner.
     */
    private var binding: FragmentPromoCodeInputBinding? = null

    /**
     * One watcher is attached to both fields, so editing either one re-runs the full check with
     * both current texts.
     */
    private val textWatcher = AfterTextChangedWatcher {
        validateInput()
    }

    private val safeBinding get() = binding!!

    /**
     * Returns nothing. The outcome arrives later through promoCodeTypeEvent and validEvent.
     */
    private fun validateInput() {
        promoCodeInputViewModel.checkPromoCode(
            leadString = safeBinding.ctfPromoCodeLead.text.toString(),
            endString = safeBinding.ctfPromoCodeEnd.text.toString()
        )
    }

    private fun resetErrorViews() {
        ViewUtils.clearErrors(
            *arrayOf(safeBinding.ctfPromoCodeLead, safeBinding.ctfPromoCodeEnd)
        )
        safeBinding.textCodeError.text = ""
        safeBinding.textCodeError.visibility = View.GONE
    }

    private fun setupObservers() {
        // When the code list arrives, the text already typed is checked again, since it may now
        // match a known code.
        promoCodeInputViewModel.promoCodeListEvent.observe(viewLifecycleOwner) {
            validateInput()
        }
        // DISABLE_CODE and SHORT_CODE both disable and clear the end field and differ only in the
        // hint. Clearing the text fires textWatcher, which validates again. LONG_CODE enables the
        // field but keeps any text in it.
        promoCodeInputViewModel.promoCodeTypeEvent.observe(viewLifecycleOwner) {
            when (it) {
                PromoCodeInputViewModel.PromoCodeType.DISABLE_CODE -> {
                    safeBinding.ctfPromoCodeEnd.apply {
                        inputEditText?.isEnabled = false
                        inputEditText?.hint = getString(R.string.promotion_code_end_placeholder)
                        inputEditText?.text?.clear()
                        inputLayout?.isEnabled = false
                        inputLayout?.setBoxBackgroundColor(
                            ContextCompat.getColor(
                                safeBinding.ctfPromoCodeEnd.context,
                                R.color.colorPromotionCodeInputInactiveBg
                            )
                        )
                    }
                }
                PromoCodeInputViewModel.PromoCodeType.SHORT_CODE -> {
                    safeBinding.ctfPromoCodeEnd.apply {
                        inputEditText?.isEnabled = false
                        inputEditText?.hint = getString(R.string.promotion_code_end_not_need)
                        inputEditText?.text?.clear()
                        inputLayout?.isEnabled = false
                        inputLayout?.setBoxBackgroundColor(
                            ContextCompat.getColor(
                                safeBinding.ctfPromoCodeEnd.context,
                                R.color.colorPromotionCodeInputInactiveBg
                            )
                        )
                    }
                }
                PromoCodeInputViewModel.PromoCodeType.LONG_CODE -> {
                    safeBinding.ctfPromoCodeEnd.apply {
                        inputEditText?.isEnabled = true
                        inputEditText?.hint = getString(R.string.promotion_code_end_placeholder)
                        inputLayout?.isEnabled = true
                        inputLayout?.setBoxBackgroundColor(
                            ContextCompat.getColor(
                                safeBinding.ctfPromoCodeEnd.context,
                                R.color.colorWhite
                            )
                        )
                    }
                }
                // A null type leaves the end field in whatever state it already has.
                null -> {}
            }
        }
        safeBinding.ctfPromoCodeLead.inputEditText?.addTextChangedListener(textWatcher)
        // The end field starts disabled until a type event arrives. This matches the DISABLE_CODE
        // look but does not clear restored text.
        safeBinding.ctfPromoCodeEnd.apply {
            inputEditText?.addTextChangedListener(textWatcher)

            inputEditText?.isEnabled = false
            inputEditText?.hint = getString(R.string.promotion_code_end_placeholder)
            inputLayout?.isEnabled = false
            inputLayout?.setBoxBackgroundColor(
                ContextCompat.getColor(
                    safeBinding.ctfPromoCodeEnd.context,
                    R.color.colorPromotionCodeInputInactiveBg
                )
            )
        }


        promoCodeInputViewModel.validEvent.observe(viewLifecycleOwner) {
            // A null validity value is treated as invalid and keeps the button disabled.
            safeBinding.btnConfirm.isEnabled = it ?: false
        }
        safeBinding.btnConfirm.setOnClickListener {
            submitPromoCode()
        }

        // Runs one check at setup, so the button and end field reflect any text already in the
        // fields.
        validateInput()
    }


    private fun submitPromoCode() {
        resetErrorViews()

        // The code type is read back from the end field's enabled state. Only LONG_CODE sets it to
        // true.
        val isTypeLongCode =
            safeBinding.ctfPromoCodeEnd.inputEditText?.isEnabled == true
        val promoCode: String
        if (isTypeLongCode) {
            // The analytics key joins the parts with a hyphen, but the submitted code does not.
            // For example, lead "AB12" and end "345" track as "AB12-345" and submit as "AB12345".
            val traceKey =
                safeBinding.ctfPromoCodeLead.text.toString() + "-" + safeBinding.ctfPromoCodeEnd.text.toString()
            googleAnalyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.PROMOTION_CODE,
                GoogleAnalyticsUtils.TrackActions.BUTTON_NEXT,
                traceKey,
                mapOf(16 to traceKey)
            )
            promoCode =
                safeBinding.ctfPromoCodeLead.text.toString() + safeBinding.ctfPromoCodeEnd.text.toString()
        } else {
            promoCode = safeBinding.ctfPromoCodeLead.text.toString()
            googleAnalyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.PROMOTION_CODE,
                GoogleAnalyticsUtils.TrackActions.BUTTON_NEXT,
                promoCode,
                mapOf(16 to promoCode)
            )
        }

        // Every submitted code goes through padToLength(9) before it is stored, whatever its type.
        val promotionCode = promoCode.padToLength(9)

        // The code is stored in the shared view model before navigation is requested, so the next
        // screen can read it.
        firstAttributeViewModel.setPromoCode(promotionCode)
        promoCodeInputViewModel.navigateToSelectNoticeShop()
    }

    /**
     * For call code 903, the confirm dialog's button fetches the promo code list again. Every
     * other code is left to the base handler.
     */
    override fun onAppNetworkError(event: AppNetWorkErrorEvent) {
        when (event.callCode) {
            903 -> {
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    DialogInterface.OnClickListener { _, _ ->
                        promoCodeInputViewModel.getPromoCodeList()
                    }
                )
            }
            else -> {
                super.onAppNetworkError(event)
            }
        }
    }

    /**
     * This mirrors onAppNetworkError for REST errors, but uses the error dialog for the 903 retry.
     */
    override fun onRestError(event: RestErrorEvent) {
        when (event.callCode) {
            903 -> {
                DialogUtils.showErrorDialog(
                    requireContext(),
                    DialogInterface.OnClickListener { _, _ ->
                        promoCodeInputViewModel.getPromoCodeList()
                    }
                )
            }
            else -> {
                super.onRestError(event)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPromoCodeInputBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Observers on the key are removed before observing again, so repeated resumes do not
        // stack duplicate handlers on the same LiveData.
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            getLiveData<ApiError.AppApiError>("result_promo_code_failed_key").removeObservers(viewLifecycleOwner)
            getLiveData<ApiError.AppApiError>("result_promo_code_failed_key").observe(viewLifecycleOwner, {
                resetErrorViews()
                // Each non-null error overwrites the same views, so only the last message stays
                // visible. A null list just leaves the views reset.
                it.errors?.filterNotNull()?.forEach { e ->
                    safeBinding.textCodeError.visibility = View.VISIBLE
                    safeBinding.textCodeError.text = e.forUserMessage
                    safeBinding.ctfPromoCodeLead.error = e.forUserMessage
                    safeBinding.ctfPromoCodeEnd.error = e.forUserMessage
                }
                // The consumed result is removed so the same error is not shown again on a later
                // resume.
                remove<ApiError.AppApiError>("result_promo_code_failed_key")
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        // Requests the code list each time the view is created. Its arrival re-runs validation
        // through promoCodeListEvent.
        promoCodeInputViewModel.getPromoCodeList()

        // Screen tracking is tied to the view lifecycle, so a recreated view registers a fresh
        // observer.
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenTrackObserver(
                requireContext(),
                GoogleAnalyticsUtils.TrackScreens.PROMOTION_CODE
            )
        )
    }
}
