/*
 * Shows a screen offering four ways to register personal info: reference card, point card, credit
 * card, or no card. onCreateView inflates a data-binding layout. onViewCreated attaches a Firebase
 * screen tracker and fills the layout's Compose view with a themed template whose four click
 * callbacks lead to the four open methods. Each open method logs a Firebase select-content event,
 * then checks lock or status state held in two activity-scoped view models. A failed check shows a
 * dialog, or navigates to a failure dialog, and returns; otherwise the matching registration
 * activity starts.
 */
package com.ixderix.passport.screen.userregistrationtype.type

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.databinding.FragmentRegistrationTypeSelectBinding
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.pointcard.PointCardRegistrationActivity
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.screen.refercencecard.ReferenceCardRegistrationActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputFragment
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeViewModel
import com.ixderix.passport.ui.templates.RegistrationTypeSelectTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenPersonalInfoRegistrationMethod
import com.ixderix.passport.utils.SelectPersonalInfoRegistrationNoCardButton
import com.ixderix.passport.utils.SelectPersonalInfoRegistrationPointCardButton
import com.ixderix.passport.utils.SelectPersonalInfoRegistrationPointCheckCreditCardButton
import com.ixderix.passport.utils.SelectPersonalInfoRegistrationRegisterCreditCardButton
import com.ixderix.passport.utils.appsFlyer.AppsFlyerUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RegistrationTypeSelectFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRegistrationTypeSelectBinding

    //region ViewModel
    private val userRegistrationViewModel: UserRegistrationViewModel by activityViewModel()
    /**
     * Both view models are scoped to the host activity through Koin, so their state is shared with
     * any other fragment of that activity that asks for them.
     */
    private val userRegistrationTypeViewModel: UserRegistrationTypeViewModel by activityViewModel()
    //endregion

    //region Inject
    private val appsFlyerUtils: AppsFlyerUtils by inject()
    /**
     * Koin resolves both injected helpers lazily, on their first use.
     */
    private val firebaseAnalyticsUtils: FirebaseAnalyticsUtils by inject()
    //endregion


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentRegistrationTypeSelectBinding.inflate(inflater, container, false)
        // The layout is inflated with attachToParent false because the fragment manager adds the
        // returned view to the container itself.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding detaches the binding from this view; the binding field still holds the old
        // binding until the next onCreateView replaces it.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData bindings in the layout follow the view lifecycle, so they stop updating
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Registered on the view lifecycle, so a new view adds no second tracker.
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenPersonalInfoRegistrationMethod))

        // The Compose UI renders inside the layout's ComposeView rather than replacing the
        // fragment's view.
        binding.composeView.setContent {
            RegistrationTypeSelectContent(this)
        }

        // Runs on every view creation, including when the fragment's view is rebuilt after
        // returning from the back stack.
        appsFlyerUtils.updateCustomerUserId()
    }

    //region Compose Content
    @Composable
    private fun RegistrationTypeSelectContent(fragment: RegistrationTypeSelectFragment) {
        PassportAppTheme {
            RegistrationTypeSelectBody(fragment)
        }
    }
    //endregion

    //region Compose Body
    @Composable
    private fun RegistrationTypeSelectBody(fragment: RegistrationTypeSelectFragment) {
        // The callbacks map in order: first to reference card, second to point card, third to
        // credit card registration, fourth to no card.
        RegistrationTypeSelectTemplate(
            onFirstClick = { onReferenceCardClick(fragment) },
            onSecondClick = { onPointCardClick(fragment) },
            onThirdClick = { onRegisterCreditCardClick(fragment) },
            onFourthClick = { onNoCardClick(fragment) }
        )
    }
    //endregion

    //region Function
    private fun onReferenceCardClick(fragment: RegistrationTypeSelectFragment) {
        // All four click handlers route their work through the same Exclusive singleton's
        // runExclusive, so they share whatever gating it applies.
        Exclusive.getInstance().runExclusive {
            openReferenceCardRegistration(fragment)
        }
    }

    private fun openReferenceCardRegistration(fragment: RegistrationTypeSelectFragment) {
        // The event is logged before the lock check, so it is recorded even when the lock dialog
        // blocks the flow.
        firebaseAnalyticsUtils.logSelectContent(SelectPersonalInfoRegistrationPointCheckCreditCardButton)

        // A non-null result means the flow is locked; the dialog shows fixed string resources, not
        // this returned message.
        val message = userRegistrationViewModel.checkReferenceCardLock()
        if (message != null) {
            // Lock Dialog表示
            val context = requireContext()
            DialogUtils.showDialog(
                context,
                getString(R.string.reference_card_lock_dialog_title),
                getString(R.string.reference_card_lock_dialog_message),
                positiveButtonListener = { dialog, which ->
                    onReferenceCardWarningConfirmed(dialog, which)
                }
            )
            // Returning here keeps the registration activity from starting behind the dialog.
            return
        }

        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        val activity = requireActivity()
        startActivity(ReferenceCardRegistrationActivity.createIntent(activity, true))
    }

    private fun onReferenceCardWarningConfirmed(dialog: DialogInterface, which: Int) {
    }

    private fun onPointCardClick(fragment: RegistrationTypeSelectFragment) {
        Exclusive.getInstance().runExclusive {
            openPointCardRegistration(fragment)
        }
    }

    private fun openPointCardRegistration(fragment: RegistrationTypeSelectFragment) {
        firebaseAnalyticsUtils.logSelectContent(SelectPersonalInfoRegistrationPointCardButton)

        // Unlike the reference-card path, the returned message is passed on to the failure dialog.
        val validationMessage = userRegistrationViewModel.checkPointCardLock()
        if (validationMessage != null) {
            // Lock画面を表示
            val action =
                RegistrationTypeSelectFragmentDirections.actionRegistrationTypeSelectToPointCardFailedDialog(
                    GoogleAnalyticsUtils.TrackScreens.NONE,
                    validationMessage,
                    null,
                    false,
                    PointCardType.POINT_CARD
                )
            // Navigation uses the nav-graph action built above, and the early return keeps the
            // point card activity from starting.
            findNavController().navigate(action)
            return
        }

        val activity = requireActivity()
        startActivity(PointCardRegistrationActivity.createIntent(activity, false, false, -1))
    }

    private fun onNoCardClick(fragment: RegistrationTypeSelectFragment) {
        Exclusive.getInstance().runExclusive {
            openNormalRegistration(fragment)
        }
    }

    private fun openNormalRegistration(fragment: RegistrationTypeSelectFragment) {
        firebaseAnalyticsUtils.logSelectContent(SelectPersonalInfoRegistrationNoCardButton)

        // The bundle built here is handed to the activity intent; this path has no lock check
        // before starting it.
        val bundle = CustomerInfoInputFragment.createCardRegistrationArgs(false)
        val context = requireContext()

        startActivity(
            UserRegistrationActivity.createIntent(
                context,
                UserRegistrationActivity.RegistrationType.NORMAL, bundle
            )
        )
    }

    private fun onRegisterCreditCardClick(fragment: RegistrationTypeSelectFragment) {
        Exclusive.getInstance().runExclusive {
            openCreditCardRegistration(fragment)
        }
    }

    private fun openCreditCardRegistration(fragment: RegistrationTypeSelectFragment) {
        firebaseAnalyticsUtils.logSelectContent(SelectPersonalInfoRegistrationRegisterCreditCardButton)

        // クレカ登録の開放状態の確認
        val creditCardStatus = userRegistrationTypeViewModel.vacantStatusLiveData.value
        if (creditCardStatus is Pair<*, *>) {
            when (creditCardStatus.first) {
                // Only these three secondary statuses block registration; any other first value
                // falls into the empty else branch and continues.
                CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_CARD_FULL,
                CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_VACANT_PAYMENT_ONLY,
                CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_VACANT_REFERENCE_ONLY -> {
                    // 既にクレジットカードを発行済みの場合、登録不可
                    val context = requireContext()
                    // Shows the already-issued message and returns, so the SMS and lock check
                    // never runs for these statuses.
                    DialogUtils.showMessageDialog(
                        context,
                        getString(R.string.credit_card_already_issued),
                        null,
                        true
                    )
                    return
                }

                else -> {

                }
            }
        }


        // ロック開始とSMS認証のチェック
        val resultValidation = userRegistrationViewModel.checkSmsAndCardLock()
        // On a non-null result, its title and message are string resource ids, which getString
        // resolves when the dialog is shown.
        if (resultValidation != null) {
            // ロック開始の場合（Lock Dialog表示）
            val context = requireContext()
            // Passes cancelable true explicitly, while the reference-card dialog leaves that
            // argument to DialogUtils' default.
            DialogUtils.showDialog(
                context,
                getString(resultValidation.title),
                getString(resultValidation.message),
                positiveButtonListener = { dialog, which ->
                    onCreditCardDialogConfirmed(dialog, which)
                },
                cancelable = true
            )
            return
        }

        // カード登録画面へ遷移
        val activity = requireActivity()
        // Reached only when the vacant status did not block and checkSmsAndCardLock returned null.
        startActivity(CreditCardRegistrationActivity.createIntent(activity))
    }

    private fun onCreditCardDialogConfirmed(dialog: DialogInterface, which: Int) {

    }
    //endregion
}
