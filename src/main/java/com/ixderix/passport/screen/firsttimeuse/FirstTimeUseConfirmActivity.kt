/*
 * A first-run confirmation screen with two buttons. The negative button leads to SignUpActivity
 * and the positive button to LoginActivity, both in NORMAL mode. Each button first logs a Google
 * Analytics event and a Firebase select-content event, then starts the next screen. A text view
 * opens the link URL from AppConfigViewModel in a browser. On creation the screen stores its
 * last-page marker and starts screen tracking, and back navigation is ignored.
 */
package com.ixderix.passport.screen.firsttimeuse

import android.os.Bundle
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityFirstTimeUseConfirmBinding
import com.ixderix.passport.screen.login.LoginActivity
import com.ixderix.passport.screen.login.LoginType
import com.ixderix.passport.screen.signup.SignUpActivity
import com.ixderix.passport.screen.signup.SignUpType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenFirstUseConfirmation
import com.ixderix.passport.utils.SelectFirstUseConfirmationHave
import com.ixderix.passport.utils.SelectFirstUseConfirmationNotHave
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirstTimeUseConfirmActivity : BaseActivity() {
    /**
     * The binding is built lazily on first access, which happens in onCreate, because
     * layoutInflater is not usable before the activity is created.
     */
    private val binding: ActivityFirstTimeUseConfirmBinding by lazy { createBinding() }
    private val appConfigViewModel: AppConfigViewModel by viewModel()

    /**
     * The empty body makes back navigation do nothing, so the user can leave this screen only by
     * choosing one of the buttons.
     */
    override fun onBackNavigation() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        applyEdgeToEdgeInsets(binding.root)
        setTitleFromResource(R.string.title_first_time_use_check)

        // Records 20 as the last page through AppPref.
        Utils.updateLastPage(AppPref(applicationContext), 20)

        binding.negativeButton.setOnClickListener {
            onNotHaveSelected()
        }
        binding.positiveButton.setOnClickListener {
            onHaveSelected()
        }
        binding.textView.setOnClickListener {
            TransferUtils.openBrowser(this, appConfigViewModel.getLinkUrl(), firebaseAnalytics)
        }
        googleAnalytics.trackScreen(GoogleAnalyticsUtils.TrackScreens.FIRST_USE_CONFIRMATION, null, true)
        // The Firebase lifecycle observer is added only once the app instance id callback delivers
        // the id, so Firebase screen tracking starts asynchronously, after the Google screen hit
        // above.
        firebaseAnalytics.fetchAppInstanceId {
            lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenFirstUseConfirmation(it)))
        }
    }

    private fun createBinding() = ActivityFirstTimeUseConfirmBinding.inflate(layoutInflater)

    private fun onNotHaveSelected() {
        googleAnalytics.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.FIRST_USE_CONFIRMATION,
            GoogleAnalyticsUtils.TrackActions.BUTTON_NOT_HAVE
        )
        firebaseAnalytics.logSelectContent(SelectFirstUseConfirmationNotHave)
        // This activity is not finished, so going back from sign-up returns to this screen.
        startActivity(SignUpActivity.newIntent(this, SignUpType.NORMAL))
    }

    private fun onHaveSelected() {
        googleAnalytics.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.FIRST_USE_CONFIRMATION,
            GoogleAnalyticsUtils.TrackActions.BUTTON_HAVE
        )
        firebaseAnalytics.logSelectContent(SelectFirstUseConfirmationHave)
        // This activity stays in the back stack here as well, as it does on the sign-up path.
        startActivity(LoginActivity.newIntent(this, LoginType.NORMAL))
    }
}
