/*
 * Runs a three-step reference card registration flow (introduction, input, confirmation) inside a
 * single Compose activity driven by a navigation host. Two boolean intent extras, set by
 * createIntent, select the start destination and tell the confirm page whether it is part of
 * member registration. The companion object's composables nest the theme, a full-screen white
 * surface and the NavHost, and its helpers are extension functions on the activity so they can
 * reach its extras, lifecycle, finish() and firebaseAnalytics. Each screen's resume callback
 * attaches an analytics lifecycle observer tagged with that screen's constant.
 */
package com.ixderix.passport.screen.refercencecard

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
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.screen.refercencecard.confirm.ReferenceCardConfirmPage
import com.ixderix.passport.screen.refercencecard.confirm.ReferenceCardConfirmViewModel
import com.ixderix.passport.screen.refercencecard.input.ReferenceCardInputPage
import com.ixderix.passport.screen.refercencecard.input.ReferenceCardInputViewModel
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenPointCheckCreditCardCheck
import com.ixderix.passport.utils.ScreenPointCheckCreditCardInfoInput
import com.ixderix.passport.utils.ScreenPointCheckCreditCardPersonalInfoConfirm
import com.ixderix.passport.utils.SelectPointCheckCreditCardCheckRegisterButton
import com.ixderix.passport.utils.TransferUtils
import kotlinx.serialization.Serializable
import org.koin.androidx.compose.koinViewModel

class ReferenceCardRegistrationActivity : BaseActivity() {
    /**
     * Read lazily on first use from the launching intent; the non-null Boolean cast relies on the
     * activity being started with an intent from createIntent, which always writes both extras.
     */
    private val argShouldStartConfirmation by lazy {
        intent.extras?.get(ARG_SHOULD_START_CONFIRMATION) as Boolean
    }

    /**
     * Same lazy, non-null read as above, used only by the confirm destination.
     */
    private val argIsMemberRegistrationFlow by lazy {
        intent.extras?.get(ARG_IS_MEMBER_REGISTRATION_FLOW) as Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContent {
            ThemeContent()
        }
    }

    companion object {
        private const val ARG_SHOULD_START_CONFIRMATION = "arg_should_start_confirmation"
        private const val ARG_IS_MEMBER_REGISTRATION_FLOW = "arg_is_member_registration_flow"
        /**
         * Builds the only launch intent; shouldStartConfirmation defaults to false, so callers
         * that omit it open the flow at the introduction page.
         */
        fun createIntent(
            context: Context,
            isMemberRegistrationFlow: Boolean,
            shouldStartConfirmation: Boolean = false,
        ): Intent =
            Intent(context, ReferenceCardRegistrationActivity::class.java).apply {
                putExtra(ARG_SHOULD_START_CONFIRMATION, shouldStartConfirmation)
                putExtra(ARG_IS_MEMBER_REGISTRATION_FLOW, isMemberRegistrationFlow)
            }

        /**
         * Helpers live in the companion as activity extensions so the composable tree and
         * callbacks can call finish(), lifecycle and firebaseAnalytics without holding a separate
         * activity reference.
         */
        @Composable
        private fun ReferenceCardRegistrationActivity.ThemeContent() {
            PassportAppTheme {
                SurfaceContent()
            }
        }

        @Composable
        private fun ReferenceCardRegistrationActivity.SurfaceContent() {
            // safeDrawingPadding pairs with enableEdgeToEdge in onCreate so content stays clear of
            // system bars while the white background fills the whole window.
            Surface(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .safeDrawingPadding(),
            ) {
                NavHostContent()
            }
        }

        @Composable
        private fun ReferenceCardRegistrationActivity.NavHostContent() {
            val navController = rememberNavController()
            // For example, createIntent(ctx, isMemberRegistrationFlow = true,
            // shouldStartConfirmation = true) starts on Confirm, so Introduction and Input never
            // enter the back stack.
            val startDestination =
                if (argShouldStartConfirmation) {
                    ReferenceCardRegistrationNavigator.Confirm
                } else {
                    ReferenceCardRegistrationNavigator.Introduction
                }

            NavHost(
                navController = navController,
                startDestination = startDestination,
                modifier = Modifier.fillMaxSize(),
            ) {
                // The activity is passed explicitly because inside the NavHost builder lambda the
                // receiver is NavGraphBuilder, not the activity.
                buildNavGraph(navController, this@NavHostContent)
            }
        }

        private fun NavGraphBuilder.buildNavGraph(navController: NavHostController, activity: ReferenceCardRegistrationActivity) {
            // Routes are the serializable navigator objects, so every subtype of
            // ReferenceCardRegistrationNavigator needs a matching composable entry here to be
            // navigable.
            composable<ReferenceCardRegistrationNavigator.Introduction> {
                activity.IntroductionScreen(navController)
            }
            composable<ReferenceCardRegistrationNavigator.Input> {
                activity.InputScreen(navController)
            }
            composable<ReferenceCardRegistrationNavigator.Confirm> {
                activity.ConfirmScreen()
            }
        }

        @Composable
        private fun ReferenceCardRegistrationActivity.IntroductionScreen(navController: NavHostController) {
            // Back here finishes the whole activity, because Introduction is the bottom of the
            // back stack whenever it is shown.
            ReferenceCardRegistrationPage(
                onRegisterButtonClicked = { navigateToInput(navController) },
                onClickBack = { finishActivity() },
                onResumeEvent = { trackIntroductionScreen() },
            )
        }

        private fun ReferenceCardRegistrationActivity.navigateToInput(navController: NavHostController) {
            // Logs the button selection before navigating, so the event is recorded even though
            // the introduction page then leaves composition.
            firebaseAnalytics.logSelectContent(SelectPointCheckCreditCardCheckRegisterButton)
            navController.navigate(ReferenceCardRegistrationNavigator.Input)
        }

        private fun ReferenceCardRegistrationActivity.finishActivity() {
            finish()
        }

        private fun ReferenceCardRegistrationActivity.trackIntroductionScreen() {
            // A new observer is registered on every call, each tagged with the introduction screen
            // constant.
            lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    analyticsUtils = firebaseAnalytics,
                    screen = ScreenPointCheckCreditCardCheck,
                ),
            )
        }

        @Composable
        private fun ReferenceCardRegistrationActivity.InputScreen(navController: NavHostController) {
            // Inside a composable destination, koinViewModel resolves against that back stack
            // entry, so the input view model lives as long as the Input entry does.
            val viewModel = koinViewModel<ReferenceCardInputViewModel>()
            ReferenceCardInputPage(
                viewModel = viewModel,
                onClickBack = { popBackStack(navController) },
                onClickNext = { navigateToConfirm(navController) },
                onCardLocked = { finishFromInput() },
                onResumeEvent = { trackInputScreen() },
            )
        }

        private fun ReferenceCardRegistrationActivity.popBackStack(navController: NavHostController) {
            navController.popBackStack()
        }

        private fun ReferenceCardRegistrationActivity.navigateToConfirm(navController: NavHostController) {
            navController.navigate(ReferenceCardRegistrationNavigator.Confirm)
        }

        private fun ReferenceCardRegistrationActivity.finishFromInput() {
            finish()
        }

        private fun ReferenceCardRegistrationActivity.trackInputScreen() {
            lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    analyticsUtils = firebaseAnalytics,
                    screen = ScreenPointCheckCreditCardInfoInput,
                ),
            )
        }

        @Composable
        private fun ReferenceCardRegistrationActivity.ConfirmScreen() {
            // Copied to a local so the lazy extra is read once per composition and handed to the
            // page as isAuthentication.
            val isMemberRegistrationFlow = argIsMemberRegistrationFlow
            val viewModel = koinViewModel<ReferenceCardConfirmViewModel>()
            // No back callback is passed, so leaving this page is up to the page itself or
            // onComplete.
            ReferenceCardConfirmPage(
                isAuthentication = isMemberRegistrationFlow,
                viewModel = viewModel,
                onComplete = { startTransfer() },
                onResumeEvent = { trackConfirmScreen() },
            )
        }

        private fun ReferenceCardRegistrationActivity.startTransfer() {
            // Completion leaves this flow by handing the activity, as context, to
            // TransferUtils.navigateToMainTask.
            TransferUtils.navigateToMainTask(this)
        }

        private fun ReferenceCardRegistrationActivity.trackConfirmScreen() {
            lifecycle.addObserver(
                FirebaseAnalyticsTrackObserver(
                    analyticsUtils = firebaseAnalytics,
                    screen = ScreenPointCheckCreditCardPersonalInfoConfirm,
                ),
            )
        }
    }

    sealed class ReferenceCardRegistrationNavigator {
        @Serializable
        data object Introduction : ReferenceCardRegistrationNavigator()

        @Serializable
        data object Input : ReferenceCardRegistrationNavigator()

        @Serializable
        data object Confirm : ReferenceCardRegistrationNavigator()
    }
}
