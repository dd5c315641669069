/*
 * Confirmation screen for a provisional card number that arrives as a navigation argument. It
 * inflates a data-binding layout bound to a view model, which is built with that card number. It
 * shows a sixteen-character number split over four read-only-looking fields and adds
 * screen-tracking observers tied to the view's lifecycle. Server errors from REST calls are given
 * to the view model to resolve, and any other error goes to the base fragment's handling.
 */
package com.ixderix.passport.screen.pointcard.provisional

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.isServerError
import com.ixderix.passport.base.fragment.BaseLockHandleFragment
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentProvisionalCardConfirmBinding
import com.ixderix.passport.screen.pointcard.PointCardRegistrationViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenConfirmPointAddup
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.getFirstErrorModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters

class ProvisionalCardConfirmFragment :
    BaseLockHandleFragment() {

    private var _binding: FragmentProvisionalCardConfirmBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because the backing field is only
     * set in between.
     */
    private val binding get() = _binding!!

    /**
     * The view model receives the card number as a constructor parameter, so args must be readable
     * (fragment arguments set) by the first access to viewModel.
     */
    override val viewModel: ProvisionalCardConfirmViewModel by viewModel {
        parametersOf(args.cardNumber)
    }
    override val activityViewModel: PointCardRegistrationViewModel by activityViewModel()
    private val args: ProvisionalCardConfirmFragmentArgs by navArgs()
    /**
     * The base lock handling works on the same instance as viewModel, not a separate one.
     */
    override val lockViewModel: BaseLockHandleFragmentViewModel get() = viewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_provisional_card_confirm,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = viewLifecycleOwner

        val cardNumber = args.cardNumber

        if (cardNumber.isSixteenCharacters()) {
            // For example, "1234567890123456" fills the fields with "1234", "5678", "9012" and
            // "3456"; the length check above keeps these index ranges in bounds.
            binding.firstField.setText(cardNumber.subSequence(0, 4))
            binding.secondField.setText(cardNumber.subSequence(4, 8))
            binding.thirdField.setText(cardNumber.subSequence(8, 12))
            binding.fourthField.setText(cardNumber.subSequence(12, 16))

            // Only enabled for a well-formed number; otherwise the button keeps whatever state the
            // layout gives it.
            binding.backButton.isEnabled = true
        }

        //ScreenTrack
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenTrackObserver(
                requireContext(),
                GoogleAnalyticsUtils.TrackScreens.CONFIRM_POINT_ADDUP
            )
        )
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenConfirmPointAddup
            )
        )
    }

    override fun showRestError(event: RestErrorEvent) {
        // For server errors, only the first error model of the event is used, and the base class's
        // generic error display is skipped.
        if (event.isServerError()) {
            val firstError = event.getFirstErrorModel()
            viewModel.resolveErrorModel(firstError)
        } else {
            super.showRestError(event)
        }

    }
}
