/*
 * Hosts the credit card introduction screen: it inflates a data-binding layout whose ComposeView
 * renders the introduction template, plus a dialog shown while the screen's UI state asks for it.
 * Two view models work together here. The fragment-scoped introduction view model drives the UI
 * state, navigation and the payment check run on each resume. The activity-scoped registration
 * view model receives the chosen registration type, so other screens in the same activity can read
 * it. The view binding, the LiveData observer and the analytics observer are all tied to the view
 * lifecycle and are released when the view is destroyed.
 */
package com.ixderix.passport.screen.creditcard.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCreditCardIntroductionBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.ui.templates.CommonDialog
import com.ixderix.passport.ui.templates.CreditCardIntroductionTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenCreditCardCheck
import com.ixderix.passport.utils.TransferUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreditCardIntroductionFragment : BaseHandleFragment() {

    /**
     * Scoped to the host activity, so a type written here survives this fragment and is shared
     * with sibling screens.
     */
    private val registrationViewModel: CreditCardRegistrationViewModel by activityViewModel()

    private val introductionViewModel: CreditCardIntroductionViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it stops the fragment from
     * holding a destroyed view hierarchy.
     */
    private var binding: FragmentCreditCardIntroductionBinding? = null

    override val viewModel: CreditCardIntroductionViewModel
        get() = introductionViewModel

    override val activityViewModel: CreditCardRegistrationViewModel
        get() = registrationViewModel

    /**
     * Throws a NullPointerException if called outside the window in which binding is set.
     */
    private fun requireBinding() = binding!!

    /**
     * Every code, including null, finishes the host activity, because the value is never
     * inspected.
     */
    override fun onCodeChanged(errorCode: Int?) {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_credit_card_introduction, container, false
        )
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the status is checked again each time the
        // screen returns to the foreground.
        viewModel.checkPaymentStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        requireBinding().lifecycleOwner = viewLifecycleOwner
        requireBinding().composeView.setContent {
            ScreenContent()
        }
        // Observing with viewLifecycleOwner removes the observer in onDestroyView, so a recreated
        // view does not add a second one; the value must be non-null here.
        viewModel.registrationType.observe(viewLifecycleOwner) {
            onRegistrationTypeSelected(it!!)
        }
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(
            firebaseAnalyticsUtils, ScreenCreditCardCheck
        ))
    }

    // region Compose

    @Composable
    private fun ScreenContent() {
        // Collection pauses while the lifecycle is below STARTED and resumes with the latest
        // value.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        PassportAppTheme {
            // The State object is passed instead of its value, so it is read inside DialogContent.
            DialogContent(uiState)
        }
    }

    @Composable
    private fun DialogContent(
        uiState: State<CreditCardIntroductionUiState>,
    ) {
        // The template is always shown, and the register button delegates navigation to the view
        // model.
        CreditCardIntroductionTemplate(
            modifier = Modifier,
            onRegisterButtonClicked = viewModel::navigateToNext
        )
        // The dialog stays composed while the flag is true; dismissing it calls clearReferenceCardFlag to
        // clear the flag.
        if (uiState.value.isShowReferenceCreditCardDialog) {
            val title = stringResource(id = R.string.dialog_dm_reference_card_title)
            val message = stringResource(id = R.string.dialog_dm_reference_card_message)
            val positiveLabel = stringResource(id = R.string.dialog_open)
            val negativeLabel = stringResource(id = R.string.dialog_cancel)
            CommonDialog(
                title = title,
                message = message,
                onClickPositive = { openTransferSettings() },
                positiveText = positiveLabel,
                onClickNegative = {},
                negativeText = negativeLabel,
                onDismissRequest = viewModel::clearReferenceCardFlag
            )
        }
    }

    // endregion

    // region Actions

    private fun openTransferSettings() {
        TransferUtils.navigateToMain(requireActivity())
    }

    /**
     * Copies the selection into the activity-scoped view model, where later registration steps can
     * read it.
     */
    private fun onRegistrationTypeSelected(type: CreditCardRegistrationType) {
        activityViewModel.registrationType = type
    }

    // endregion
}
