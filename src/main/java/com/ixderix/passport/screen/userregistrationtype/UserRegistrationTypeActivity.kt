/*
 * Hosts the registration-type navigation flow in one of two modes, chosen by the add-card extra
 * written by createIntent. In add-card mode the view model's card vacancy data decides whether the
 * activity closes or sets the add-card graph with computed arguments. In onboarding mode the
 * inbound event picks which user-info graph to set. Both modes share the network, REST and
 * progress observers. The view model is refreshed on every resume, after the observers from
 * onCreate are already registered.
 */
package com.ixderix.passport.screen.userregistrationtype

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.isExpiredSession
import com.ixderix.passport.apis.values.isUnauthorized
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityUserRegistrationTypeBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.userregistrationtype.addcard.AddCardTypeSelectFragmentArgs
import com.ixderix.passport.utils.DialogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserRegistrationTypeActivity : BaseHandleActivity() {
    companion object {

        private const val ARG_IS_ADD_CARD_KEY = "arg_is_add_card_key"

        private const val ARG_IS_POINT_CARD_REGISTERED_KEY = "arg_is_point_card_registered_key"

        private const val ARG_FROM_REGISTER_DIALOG_KEY = "arg_from_register_dialog_key"


        /**
         * All three flags are always written, with false as the default. The lazy reads below rely
         * on this, because they cast the extra straight to Boolean.
         */
        fun createIntent(context: Context, isAddCard: Boolean = false, isPointCardRegistered: Boolean = false, isFromRegisterDialog: Boolean = false): Intent {
            return Intent(context, UserRegistrationTypeActivity::class.java).apply {
                putExtra(ARG_IS_ADD_CARD_KEY, isAddCard)
                putExtra(ARG_IS_POINT_CARD_REGISTERED_KEY, isPointCardRegistered)
                putExtra(ARG_FROM_REGISTER_DIALOG_KEY, isFromRegisterDialog)
            }
        }
    }

    private val binding by lazy { ActivityUserRegistrationTypeBinding.inflate(layoutInflater) }

    private val viewModel: UserRegistrationTypeViewModel by viewModel()

    /**
     * Expects the activity to be started through createIntent. A missing extra would reach the
     * non-null cast as null.
     */
    private val isAddCard: Boolean by lazy {
        intent.extras?.get(ARG_IS_ADD_CARD_KEY) as Boolean
    }

    private val isPointCardRegistered: Boolean by lazy {
        intent.extras?.get(ARG_IS_POINT_CARD_REGISTERED_KEY) as Boolean
    }

    private val isFromRegisterDialog: Boolean by lazy {
        intent.extras?.get(ARG_FROM_REGISTER_DIALOG_KEY) as Boolean
    }

    /**
     * Lazy, so the host fragment is looked up only after setContentView has inflated it.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.userRegistrationHostFragment) as NavHostFragment).findNavController()
    }

    override val activityViewModel get() = viewModel

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        // Routes system back presses through the nav controller. This is a restricted API, which
        // is why onCreate suppresses the lint check.
        navController.setOnBackPressedDispatcher(onBackPressedDispatcher)

        when (isAddCard) {
            true -> {
                setTitleFromResource(R.string.selectCardType)
                activityViewModel.inboundEvent.observe(this) {
                    if (it) {
                        finish()
                    }
                }
                // Example: point card registered, credit card held, reference registration enabled
                // gives canPointCard false and canOtherCard true, and the graph is set. Point card
                // registered with no credit card closes the activity instead.
                activityViewModel.vacantStatusLiveData.observe(this) { (customerCreditCardVacantStatus, hasCreditCard) ->
                    val canPointCard = !isPointCardRegistered
                    val canOtherCard =
                        customerCreditCardVacantStatus.isReferenceRegistrationEnabled && hasCreditCard
                    if (isPointCardRegistered && !hasCreditCard) {
                        finish()
                    } else {
                        // The graph is set again on every emission, which resets the add-card flow
                        // to its start destination.
                        val bundle =
                            AddCardTypeSelectFragmentArgs(canOtherCard, hasCreditCard, customerCreditCardVacantStatus, canPointCard).toBundle()
                        // Navigation graph resource for selecting the type of card to add
                        navController.setGraph(R.xml.nav_graph_add_card, bundle)
                    }
                }
            }
            false -> {
                setTitleFromResource(R.string.onboarding)
                activityViewModel.inboundEvent.observe(this) {
                    if (it) {
                        // An inbound customer gets the point-card-only graph, others the full
                        // user-info graph; the toolbar is bound only once a graph is set.
                        navController.setGraph(R.navigation.nav_graph_add_user_info_only_point_card)
                    } else {
                        navController.setGraph(R.navigation.nav_graph_add_user_info)
                    }
                    // Bound after each setGraph call, because the toolbar needs a graph to derive
                    // its titles and up button.
                    binding.toolbar.setupWithNavController(navController)
                }
                // Checked once at creation. When it is true, the credit card screen is started on
                // top of this activity, and this activity stays open beneath it.
                if (activityViewModel.isLastPageRegistrationType()) {
                    startActivity(CreditCardRegistrationActivity.createIntent(this, 45))
                }
            }
        }

        // These observers are registered in both modes, so errors and progress are handled the
        // same way whichever graph is shown.
        activityViewModel.networkErrorState.observe(
            this,
            this::handleNetworkError
        )
        activityViewModel.restErrorState.observe(
            this,
            this::handleRestError
        )
        activityViewModel.progressState.observe(
            this,
            {
                if (it) {
                    showProgress()
                } else {
                    hideProgressDialog()
                }
            }
        )
    }

    private fun handleNetworkError(restErrorEvent: AppNetWorkErrorEvent) {
        hideProgressDialog()

        // In add-card mode every network error gets the generic dialog, whose last argument is a
        // callback that finishes the activity.
        if (isAddCard) {
            showErrorDialog()
            return
        }

        // Codes 17 and 5 get a retry dialog whose button reloads through refresh. Every other
        // code, or a missing wrapper, falls back to the base handling.
        when (restErrorEvent.dataCallWrapper?.code) {
            17,
            5 -> {
                DialogUtils.showNetworkErrorRetryDialog(
                    this,
                    DialogInterface.OnClickListener { _, _ ->
                        activityViewModel.refresh()
                    }
                )
            }
            else -> {
                super.showNetworkError(restErrorEvent)
            }
        }
    }

    private fun handleRestError(restErrorEvent: RestErrorEvent) {
        hideProgressDialog()

        // Session and authorization checks run before the mode check. An expired session shows the
        // logout dialog, and an unauthorized error goes to login, even in add-card mode.
        if (restErrorEvent.isExpiredSession()) {
            showLogoutDialog()
            return
        }

        if (restErrorEvent.isUnauthorized()) {
            navigateToLogin()
            return
        }

        if (isAddCard) {
            showErrorDialog()
            return
        }

        // Only code 5 gets a retry here, unlike the network handler, which also retries on 17.
        when (restErrorEvent.dataCallWrapper?.code) {
            5 -> {
                DialogUtils.showRestErrorRetryDialog(
                    this,
                    DialogInterface.OnClickListener { _, _ ->
                        activityViewModel.refresh()
                    }
                )
                return
            }
            else -> {
                super.showRestError(restErrorEvent)
            }
        }
    }

    private fun showErrorDialog() {
        DialogUtils.showMessageDialog(this, getString(R.string.network_error_title), resources.getString(R.string.please_confirm_network_connection_and_try_again),
            DialogInterface.OnClickListener { _, _ -> }, false, { finish() })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The close button menu is inflated only when the activity was opened from the register
        // dialog.
        return if (isFromRegisterDialog) {
            menuInflater.inflate(R.menu.left_close_button_toolbar_menu, menu)
            super.onCreateOptionsMenu(menu)
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button triggers the custom back handling, but the item is still passed to the
        // superclass afterwards.
        if (item.itemId == R.id.homeButton) {
            onBackNavigation()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackNavigation() {
        // In plain onboarding this override ignores the request, so the home button does not leave
        // the flow.
        if (isAddCard || isFromRegisterDialog) {
            super.onBackNavigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first resume after onCreate as well, so the data load starts only once
        // the observers are attached.
        activityViewModel.refresh()
    }
}
