/*
 * Shows a developer debug menu, built in Jetpack Compose inside a view-binding layout, and routes
 * from it to two screens inside this activity and one separate activity. A NavHost starts on the
 * menu route. The menu either pushes the card debug route or the reminder setting route onto the
 * back stack, or launches CreditCardRegistrationActivity. Each route gets its own ViewModel from
 * Koin, plus navigation lambdas that wrap the NavController or the activity.
 */
package com.ixderix.passport.screen.main.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityDebugBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.ui.theme.PassportAppTheme
import kotlinx.serialization.Serializable
import org.koin.compose.viewmodel.koinViewModel

/**
 * 開発者向けデバッグメニュー
 */
class DebugActivity : BaseActivity() {

    sealed class DebugViewNavigator {
        @Serializable
        data object DebugMenu

        @Serializable
        data object RegistrationCyvotecPit

        @Serializable
        data object AppGaishoSetting
    }

    /**
     * Inflated lazily on first access in onCreate, when layoutInflater is usable; the same
     * instance backs setContentView and composeView.
     */
    private val binding by lazy { ActivityDebugBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Lets content draw behind the system bars; the NavHost below adds status and navigation
        // bar padding so every screen stays clear of them.
        enableEdgeToEdge()

        binding.composeView.setContent {
            PassportAppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Remembered, so recomposition keeps one controller and its back stack; the
                    // callbacks of all three routes share it.
                    val navController = rememberNavController()
                    NavHost(
                        navController = navController,
                        startDestination = DebugViewNavigator.DebugMenu,
                        modifier = Modifier
                            .fillMaxSize()
                            .statusBarsPadding()
                            .navigationBarsPadding(),
                    ) {
                        composable<DebugViewNavigator.DebugMenu> {
                            // Inside a composable destination, Koin scopes the ViewModel to that
                            // back stack entry, so it lives and is dropped with the entry.
                            val viewModel: DebugMenuViewModel = koinViewModel()
                            // Back from the menu closes the whole activity, because the menu is
                            // the start destination.
                            DebugMenuPage(
                                viewModel = viewModel,
                                navigatePreviousScreen = { finish() },
                                navigateToRegistrationCyvotecPitScreen = {
                                    navController.navigate(DebugViewNavigator.RegistrationCyvotecPit)
                                },
                                navigateToCreditCardRegistrationScreen = {
                                    startActivity(
                                        CreditCardRegistrationActivity.createIntent(
                                            this@DebugActivity
                                        )
                                    )
                                },
                                navigateToAppGaishoSettingScreen = {
                                    navController.navigate(DebugViewNavigator.AppGaishoSetting)
                                }
                            )
                        }
                        // Reachable only from the menu, so popBackStack returns there; any intent
                        // this page builds is started by the activity unchanged.
                        composable<DebugViewNavigator.RegistrationCyvotecPit> {
                            val viewModel: CreditCardDebugViewModel = koinViewModel()
                            CreditCardDebugPage(
                                viewModel = viewModel,
                                navigateToPreviousScreen = {
                                    navController.popBackStack()
                                },
                                navigateToOtherActivity = { intent ->
                                    startActivity(intent)
                                }
                            )
                        }
                        // Also reached only from the menu; popping returns there with the menu's
                        // ViewModel still held by its entry.
                        composable<DebugViewNavigator.AppGaishoSetting> {
                            val viewModel: DebugAppGaishoReminderSettingViewModel = koinViewModel()
                            DebugAppGaishoReminderSettingPage(
                                viewModel = viewModel,
                                navigateToPreviousScreen = {
                                    navController.popBackStack()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; callers start it to open this menu.
         */
        fun createIntent(context: Context) =
            Intent(context, DebugActivity::class.java)
    }

}
