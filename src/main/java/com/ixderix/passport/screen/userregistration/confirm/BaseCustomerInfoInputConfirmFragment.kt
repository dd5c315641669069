package com.ixderix.passport.screen.userregistration.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCustomerInfoInputConfirmBinding
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseScreenView
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the customer information to confirm. Each flow that shows it says which confirm type it
 * is, which screens it reports, and which activity view model hosts it.
 */
abstract class BaseCustomerInfoInputConfirmFragment : BaseHandleFragment() {

    abstract fun getViewModelParameter(): CustomerInfoInputConfirmViewModel.ViewModelParameter

    abstract fun getTrackScreens(): GoogleAnalyticsUtils.TrackScreens

    abstract fun getFirebaseScreenView(): FirebaseScreenView

    override val viewModel: CustomerInfoInputConfirmViewModel by viewModel {
        getViewModelParameter().toParametersHolder()
    }

    private var binding: FragmentCustomerInfoInputConfirmBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dataBinding = DataBindingUtil.inflate<FragmentCustomerInfoInputConfirmBinding>(
            inflater, R.layout.fragment_customer_info_input_confirm, container, false
        )
        binding = dataBinding
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.resources = resources
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner
        // The bound getters read the request, so the layout is rebound whenever it arrives.
        viewModel.getCustomerInfoRequest().observe(viewLifecycleOwner) { binding?.invalidateAll() }
        viewModel.registrationCompleteEvent.observe(viewLifecycleOwner, ::onRegistrationCompleted)

        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), getTrackScreens()))
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, getFirebaseScreenView()))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * A user registration, with or without the card it was started from, goes home. The card
     * flows carry on in their own activity.
     */
    protected open fun onRegistrationCompleted(request: CustomerInfoRequest?) {
        val activity = activity ?: return
        if (viewModel.isCardRegistrationFlow()) return
        TransferUtils.navigateToMainTask(activity)
    }
}
