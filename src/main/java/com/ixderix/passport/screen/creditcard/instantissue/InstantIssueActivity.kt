/*
 * Runs the instant credit card issuance flow as one Compose navigation graph hosted in a single
 * activity. createIntent stores a boolean extra, and navHostContent reads it to open at either
 * Start or Guide. buildNavGraph registers one destination per InstantIssueNavigator route. Each
 * destination hands its page callbacks that do one of three things: move forward with navigate, go
 * back with popBackStack or finish the activity, or log a screen view through the activity's
 * firebaseAnalytics. Only the Vpass route carries data: a cardId from the web frame that is read
 * back from the route and handed to its view model through Koin parameters.
 */
package com.ixderix.passport.screen.creditcard.instantissue

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.creditcard.instantissue.start.InstantIssueStartPage
import com.ixderix.passport.screen.creditcard.instantissue.terms.InstantIssueTermsPage
import com.ixderix.passport.screen.creditcard.instantissue.terms.InstantIssueTermsViewModel
import com.ixderix.passport.screen.creditcard.instantissue.vpass.InstantIssueVpassPage
import com.ixderix.passport.screen.creditcard.instantissue.vpass.InstantIssueVpassViewModel
import com.ixderix.passport.screen.creditcard.instantissue.webframe.InstantIssueWebFramePage
import com.ixderix.passport.screen.creditcard.instantissue.webframe.InstantIssueWebFrameViewModel
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.ScreenInstantCreditCardIssuanceAppBegin
import com.ixderix.passport.utils.ScreenInstantCreditCardIssuanceBegin
import com.ixderix.passport.utils.ScreenInstantCreditCardIssuanceFailure
import com.ixderix.passport.utils.ScreenInstantCreditCardIssuanceTermsOfService
import com.ixderix.passport.utils.ScreenInstantCreditCardIssuanceWebView
import com.ixderix.passport.utils.ScreenVpassLink
import com.ixderix.passport.utils.ScreenVpassLinkFailure
import com.ixderix.passport.utils.TransferUtils
import kotlinx.serialization.Serializable
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * クレジットカード即時発行フロー画面
 * ガイド → 規約 → WebFrame → V-PASS
 * 即時発行済みの場合は開始画面から表示
 */
class InstantIssueActivity : BaseActivity() {

    sealed class InstantIssueNavigator {
        @Serializable
        data object Guide : InstantIssueNavigator()
        @Serializable
        data object Start : InstantIssueNavigator()
        @Serializable
        data object Terms : InstantIssueNavigator()
        @Serializable
        data object WebFrame : InstantIssueNavigator()
        /**
         * cardId is encoded into the route by navigate and decoded again in vpassDestination with
         * toRoute, so the type and name must stay the same on both sides.
         */
        @Serializable
        data class Vpass(val cardId: String) : InstantIssueNavigator()
    }

    /**
     * enableEdgeToEdge lets content draw behind the system bars. The safeDrawingPadding modifier
     * in surfaceContent then insets the pages so they are not hidden under those bars.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            appContent(activity = this)
        }
    }

    companion object {
        private const val KEY_ARG_HAS_INSTANT_ISSUE_DONE = "arg_has_instant_issue_done"

        /**
         * The extra defaults to false, which makes the graph open at Guide. Passing true opens it
         * at Start instead.
         */
        fun createIntent(context: Context, hasInstantIssuedDone: Boolean = false): Intent {
            return Intent(context, InstantIssueActivity::class.java).apply {
                putExtra(KEY_ARG_HAS_INSTANT_ISSUE_DONE, hasInstantIssuedDone)
            }
        }

        @Composable
        private fun appContent(activity: InstantIssueActivity) {
            PassportAppTheme {
                surfaceContent(activity)
            }
        }

        @Composable
        private fun surfaceContent(activity: InstantIssueActivity) {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .safeDrawingPadding()
            ) {
                navHostContent(activity)
            }
        }

        @Composable
        private fun navHostContent(activity: InstantIssueActivity) {
            val navController = rememberNavController()
            // A missing extra also yields false. For example, createIntent(context, true) gives
            // true here and selects Start, while createIntent(context) selects Guide.
            val hasInstantIssueDone = activity.intent.getBooleanExtra(KEY_ARG_HAS_INSTANT_ISSUE_DONE, false)
            val startDestination: InstantIssueNavigator = if (hasInstantIssueDone) InstantIssueNavigator.Start else InstantIssueNavigator.Guide

            NavHost(
                navController = navController,
                startDestination = startDestination,
                modifier = Modifier.fillMaxSize()
            ) {
                // The NavHost lambda's NavGraphBuilder receiver is passed on explicitly, so
                // buildNavGraph can register destinations outside the lambda.
                buildNavGraph(navController, activity, this)
            }
        }

        private fun buildNavGraph(
            navController: NavHostController,
            activity: InstantIssueActivity,
            navGraphBuilder: NavGraphBuilder
        ) {
            with(navGraphBuilder) {
                composable<InstantIssueNavigator.Guide> {
                    guideDestination(navController, activity)
                }
                composable<InstantIssueNavigator.Terms> {
                    termsDestination(navController, activity)
                }
                composable<InstantIssueNavigator.WebFrame> {
                    webFrameDestination(navController, activity)
                }
                // This is the only destination that reads its backStackEntry, because Vpass is the
                // only route with an argument.
                composable<InstantIssueNavigator.Vpass> { backStackEntry ->
                    vpassDestination(activity, backStackEntry)
                }
                // No callback in this graph navigates to Start, so it is reached only as the start
                // destination chosen in navHostContent.
                composable<InstantIssueNavigator.Start> {
                    startDestination(activity)
                }
            }
        }

        @Composable
        private fun guideDestination(navController: NavHostController, activity: InstantIssueActivity) {
            // The callbacks are passed by position, so their order must match the parameter order
            // of InstantIssueGuidePage. Here the order is: forward to Terms, close the activity,
            // log the begin screen view.
            InstantIssueGuidePage(
                { navigateToTerms(navController) },
                { finishFromGuide(activity) },
                { dispatchIssuanceBegin(activity) }
            )
        }

        private fun navigateToTerms(navController: NavHostController) {
            navController.navigate(InstantIssueNavigator.Terms)
        }

        private fun finishFromGuide(activity: InstantIssueActivity) {
            activity.finish()
        }

        private fun dispatchIssuanceBegin(activity: InstantIssueActivity) {
            activity.firebaseAnalytics.logScreenView(ScreenInstantCreditCardIssuanceBegin)
        }

        @Composable
        private fun termsDestination(navController: NavHostController, activity: InstantIssueActivity) {
            // koinViewModel uses the current ViewModelStoreOwner, which inside a NavHost
            // destination is its back stack entry. The view model therefore lives until Terms is
            // popped.
            val viewModel = koinViewModel<InstantIssueTermsViewModel>()
            InstantIssueTermsPage(
                viewModel,
                { popBackFromTerms(navController) },
                { navigateToWebFrame(navController) },
                { dispatchTermsOfServiceEvent(activity) }
            )
        }

        private fun popBackFromTerms(navController: NavHostController) {
            // Terms is pushed only from Guide, so popping it returns to Guide. If Terms were the
            // start destination, there would be nothing to pop.
            navController.popBackStack()
        }

        private fun navigateToWebFrame(navController: NavHostController) {
            navController.navigate(InstantIssueNavigator.WebFrame)
        }

        private fun dispatchTermsOfServiceEvent(activity: InstantIssueActivity) {
            activity.firebaseAnalytics.logScreenView(ScreenInstantCreditCardIssuanceTermsOfService)
        }

        @Composable
        private fun webFrameDestination(navController: NavHostController, activity: InstantIssueActivity) {
            val viewModel = koinViewModel<InstantIssueWebFrameViewModel>()
            // There are six positional callbacks: back, forward with the issued cardId, failure
            // logging, web view logging with the current URL, and finish. Their order must match
            // InstantIssueWebFramePage.
            InstantIssueWebFramePage(
                viewModel,
                { popBackFromWebFrame(navController) },
                { cardId -> navigateToVpass(navController, cardId) },
                { dispatchIssuanceFailure(activity) },
                { url -> dispatchIssuanceWebView(activity, url) },
                { finishFromWebFrame(activity) }
            )
        }

        private fun popBackFromWebFrame(navController: NavHostController) {
            navController.popBackStack()
        }

        private fun navigateToVpass(navController: NavHostController, cardId: String) {
            Timber.d("p00 = $cardId")
            // Navigating pushes Vpass on top of WebFrame. That is why Vpass has no back callback
            // of its own and leaves the flow only by finishing the activity.
            navController.navigate(InstantIssueNavigator.Vpass(cardId))
        }

        private fun dispatchIssuanceFailure(activity: InstantIssueActivity) {
            activity.firebaseAnalytics.logScreenView(ScreenInstantCreditCardIssuanceFailure)
        }

        private fun dispatchIssuanceWebView(activity: InstantIssueActivity, url: String) {
            // The URL is carried inside the screen event, so each logged web view event reflects
            // the page loaded at that moment.
            activity.firebaseAnalytics.logScreenView(ScreenInstantCreditCardIssuanceWebView(url))
        }

        private fun finishFromWebFrame(activity: InstantIssueActivity) {
            activity.finish()
        }

        @Composable
        private fun vpassDestination(activity: InstantIssueActivity, backStackEntry: NavBackStackEntry) {
            // toRoute rebuilds the Vpass route object from the entry's arguments. This is how the
            // cardId given to navigateToVpass reaches this destination.
            val cardId = backStackEntry.toRoute<InstantIssueNavigator.Vpass>().cardId
            // The parameters lambda supplies cardId to the Koin definition of
            // InstantIssueVpassViewModel as an injected parameter, so the view model is created
            // for this specific card.
            val viewModel = koinViewModel<InstantIssueVpassViewModel>(
                parameters = { createVpassParams(cardId) }
            )
            InstantIssueVpassPage(
                viewModel,
                { url -> openVpassUrl(activity, url) },
                { dispatchVpassLinkFailure(activity) },
                { dispatchVpassLink(activity) }
            )
        }

        /**
         * Finishing right after launching the browser means that coming back from the browser does
         * not land on this flow again.
         */
        private fun openVpassUrl(activity: InstantIssueActivity, url: String) {
            TransferUtils.openBrowser(activity, url, activity.firebaseAnalytics)
            activity.finish()
        }

        /**
         * A link failure is logged and then ends the whole flow, not just this page.
         */
        private fun dispatchVpassLinkFailure(activity: InstantIssueActivity) {
            activity.firebaseAnalytics.logScreenView(ScreenVpassLinkFailure)
            activity.finish()
        }

        /**
         * Unlike the failure path, this only logs and leaves the activity open.
         */
        private fun dispatchVpassLink(activity: InstantIssueActivity) {
            activity.firebaseAnalytics.logScreenView(ScreenVpassLink)
        }

        @Composable
        private fun startDestination(activity: InstantIssueActivity) {
            InstantIssueStartPage(
                { startCardRegistration(activity) },
                { finishFromStart(activity) },
                { dispatchAppBegin(activity) }
            )
        }

        private fun startCardRegistration(activity: InstantIssueActivity) {
            // CreditCardRegistrationActivity is started with the literal 140 as its second
            // argument. This activity is not finished, so backing out of registration returns to
            // Start.
            activity.startActivity(CreditCardRegistrationActivity.createIntent(activity, 140))
        }

        private fun finishFromStart(activity: InstantIssueActivity) {
            activity.finish()
        }

        private fun dispatchAppBegin(activity: InstantIssueActivity) {
            activity.firebaseAnalytics.logScreenView(ScreenInstantCreditCardIssuanceAppBegin)
        }

        /**
         * Wraps cardId as the single positional Koin parameter consumed by the
         * InstantIssueVpassViewModel definition.
         */
        private fun createVpassParams(cardId: String) = parametersOf(cardId)
    }
}
