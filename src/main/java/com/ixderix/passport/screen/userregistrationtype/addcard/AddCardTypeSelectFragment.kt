/*
 * Shows the screen where a user picks which card to add: a point card, a credit card or a
 * reference card. The navigation arguments decide which of the three buttons the Compose template
 * shows. Each button click logs an analytics event and asks the activity-scoped
 * UserRegistrationViewModel for a lock or status message. If a message comes back, the screen
 * shows a dialog or a failure screen; otherwise it starts the matching registration activity. A
 * deep-link event from the same view model reuses the credit card path, and the close menu item
 * finishes the host activity.
 */
package com.ixderix.passport.screen.userregistrationtype.addcard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseFragment
import com.ixderix.passport.databinding.FragmentAddCardTypeSelectBinding
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.pointcard.PointCardRegistrationActivity
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.screen.refercencecard.ReferenceCardRegistrationActivity
import com.ixderix.passport.screen.userregistration.UserRegistrationViewModel
import com.ixderix.passport.ui.templates.AddCardTypeSelectTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenCardRegistration
import com.ixderix.passport.utils.SelectCardRegistrationPointCheckCreditCardButton
import com.ixderix.passport.utils.SelectCardRegistrationRegisterCreditCardButton
import com.ixderix.passport.utils.SelectCardRegistrationRegisterPointCardButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddCardTypeSelectFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it may only be read between onCreateView and onDestroyView.
     */
    lateinit var binding: FragmentAddCardTypeSelectBinding
    /**
     * Koin scopes this view model to the host activity, not to this fragment, so it outlives this
     * view and is shared with other fragments in that activity.
     */
    private val viewModel: UserRegistrationViewModel by activityViewModel()

    /**
     * Holds the three button-visibility flags and the credit card vacancy status. These are only
     * read here: on each composition and on each credit card attempt.
     */
    private val args by navArgs<AddCardTypeSelectFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent leaves it to the fragment to add the returned root to
        // the container.
        binding = FragmentAddCardTypeSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the data binding's hold on the view after the view lifecycle has ended.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        val screenAnalyticsTrackObserver =
            FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenCardRegistration)
        // The screen-view tracker follows the view lifecycle, so a new view adds no second one.
        viewLifecycleOwner.lifecycle.addObserver(screenAnalyticsTrackObserver)
        // Registering with viewLifecycleOwner removes the provider when the view is destroyed, so
        // a recreated view does not add a second close item.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_close, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_close -> activity?.finish()
                }
                // Reports every selected item as handled, including items other than the close
                // item.
                return true
            }
        }, viewLifecycleOwner)
        observeRegisterEvent()
        viewModel.checkDeepLink()

        // The whole button layout is Compose, hosted inside the data-binding layout's compose
        // view.
        binding.composeView.setContent {
            ScreenContent()
        }
    }

    @Composable
    private fun ScreenContent() {
        PassportAppTheme {
            TemplateContent()
        }
    }


    @Composable
    private fun TemplateContent() {
        AddCardTypeSelectTemplate(
            showFirstButton = args.isPointCardButtonVisible,
            showSecondButton = args.isAppPaymentOptionButtonVisible,
            showSubTextButton = args.isPointReferenceRegistrationButtonVisible,
            onFirstButtonClick = { onPointCardClick() },
            onSecondButtonClick = { onCreditCardClick() },
            onSubTextButtonClick = { onReferenceCardClick() }
        )
    }

    private fun onReferenceCardClick() {
        Exclusive.getInstance().execute { handleReferenceCardClick() }
    }

    private fun handleReferenceCardClick() {
        firebaseAnalyticsUtils.logSelectContent(SelectCardRegistrationPointCheckCreditCardButton)

        // Only whether a message comes back matters here. The dialog shows fixed title and body
        // strings and does not use the returned value.
        val message = viewModel.checkReferenceCardLock()
        if (message != null) {
            DialogUtils.showTitleMessageDialog(requireContext(),
                getString(R.string.no_print_point_title),
                getString(R.string.no_print_point_body),
                { dialog, which -> onDialogDismiss(dialog, which) }
            )
            return
        }
        val intent = ReferenceCardRegistrationActivity.createIntent(requireActivity(), false)
        requireActivity().startActivity(intent)
    }

    private fun onDialogDismiss(dialog: DialogInterface, which: Int) {
        // 特に何もしない
    }

    private fun onPointCardClick() {
        Exclusive.getInstance().execute { handlePointCardClick() }
    }

    private fun handlePointCardClick() {
        firebaseAnalyticsUtils.logSelectContent(SelectCardRegistrationRegisterPointCardButton)

        // ポイント登録ボタン押下時にロックチェックを行う
        val message = viewModel.checkPointCardLock()
        if (message != null) {
            // A point card lock leads to the failure destination instead of a dialog. The lock
            // message is passed on with POINT_CARD as the card type and NONE as the tracked
            // screen.
            val action =
                AddCardTypeSelectFragmentDirections.actionAddCardTypeSelectToPointCardRegistrationFailed(
                    GoogleAnalyticsUtils.TrackScreens.NONE,
                    message,
                    null,
                    false,
                    PointCardType.POINT_CARD
                )
            findNavController().navigate(action)
            return
        }
        startActivity(
            PointCardRegistrationActivity.createIntent(
                requireActivity(),
                true,
                true,
                -1
            )
        )
    }

    private fun onCreditCardClick() {
        Exclusive.getInstance().execute { handleCreditCardClick() }
    }

    private fun handleCreditCardClick() {
        firebaseAnalyticsUtils.logSelectContent(SelectCardRegistrationRegisterCreditCardButton)
        openCreditCardRegistration()
    }

    private fun openCreditCardRegistration() {
        // 副会員で登録枠がない場合は登録できない旨を表示する
        if (args.vacantStatus == CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_CARD_FULL
            || args.vacantStatus == CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_VACANT_PAYMENT_ONLY
            || args.vacantStatus == CustomerStatus.CreditCardVacantStatus.SECONDARY_WITH_VACANT_REFERENCE_ONLY
        ) {
            DialogUtils.showMessageDialog(
                requireContext(),
                getString(R.string.appDeleteCardRemove),
                null,
                true
            )
            return
        }
        // Unlike the reference card path, the returned object supplies the dialog's title and body
        // as string resource IDs, which are resolved with getString.
        val message = viewModel.checkSmsAndCardLock()
        if (message != null) {
            DialogUtils.showTitleMessageDialog(requireContext(),
                getString(message.title),
                getString(message.message),
                { dialog, which -> onDialogConfirm(dialog, which) },
                true
            )
            return
        }
        startActivity(CreditCardRegistrationActivity.createIntent(requireActivity(), -1))
    }

    private fun onDialogConfirm(dialog: DialogInterface, which: Int) {
        // 特に何もしない
    }

    private fun observeRegisterEvent() {
        viewModel.deepLinkEvent.observe(viewLifecycleOwner) { onRegisterEvent(it) }
    }

    /**
     * A deep-link event takes the same route as a credit card tap, including the secondary-status
     * and lock checks, but it logs no select-content event. refreshDeepLink is called after each
     * handled event.
     */
    private fun onRegisterEvent(unit: Unit) {
        openCreditCardRegistration()
        viewModel.refreshDeepLink()
    }
}
