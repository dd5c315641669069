/*
 * Shows one of three agreement documents in a hosted web fragment, chosen by an integer passed in
 * the launch intent. onCreate reads that integer, sets the title, asks the view model for the
 * matching URL, registers analytics observers and hands the URL to the web fragment. Web errors
 * and offline states show a dialog whose button finishes the activity.
 */
package com.ixderix.passport.screen.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenAppPaymentTermsOfService
import com.ixderix.passport.utils.ScreenDmIdTermsOfService
import com.ixderix.passport.utils.ScreenTermsOfService
import com.ixderix.passport.utils.ScreenTrackObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class AgreementActivity : BaseActivity() {

    /**
     * Koin resolves this lazily on first access, so the view model is created only when onCreate
     * first asks for a URL.
     */
    private val viewModelLazy: AgreementViewModel by viewModel()

    private val viewModel: AgreementViewModel
        get() = viewModelLazy

    companion object {
        /**
         * A value outside 1 to 3 skips setting a title and passes a null URL to the fragment.
         */
        fun createAgreementIntent(context: Context, termsType: Int): Intent {
            val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra("arg_terms_type_key", termsType)

            return intent
        }

        /**
         * Handles web load errors; the dialog's button calls finishOnWebErrorDialog, which
         * finishes the activity.
         */
        private fun AgreementActivity.showWebErrorDialog(
            errorCode: Int, description: String?, failingUrl: String
        ) {
            DialogUtils.showCommonWebErrorDialog(
                this
            ) { dialogInterface, _ ->
                finishOnWebErrorDialog(
                    dialogInterface
                )
            }
        }

        private fun AgreementActivity.finishOnWebErrorDialog(dialog: DialogInterface) {
            finish()
        }

        /**
         * Same pattern for the offline callback: the dialog's button finishes the activity.
         */
        private fun AgreementActivity.showOfflineDialog() {
            DialogUtils.showOfflineMessageDialog(
                this
            ) { dialogInterface, _ ->
                finishOnOfflineDialog(
                    dialogInterface
                )
            }
        }

        private fun AgreementActivity.finishOnOfflineDialog(dialog: DialogInterface) {
            finish()
        }
    }

    private val termsTypeLazy by lazy {
        // Read once on first use; if the extra is missing or not an Int the cast throws, so the
        // activity must be started with an intent from createAgreementIntent.
        intent.extras?.get("arg_terms_type_key") as Int
    }

    private val termsType: Int
        get() = termsTypeLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById and findFragmentById below, since both look
        // up ids inside it.
        setContentView(R.layout.activity_fragment_container)
        val containerLayout: View = findViewById(R.id.container)
        applyEdgeToEdgeInsets(containerLayout)

        // 1: terms of service, 2: app payment terms, 3: DM ID terms
        val url: String? = when (termsType) {
            1 -> {
                setTitleFromResourceId(R.string.tos_system)
                val termsOfServiceUrl: String? = viewModel.getTermsOfServiceUrl()

                // Each branch registers its own lifecycle observer with a per-document analytics
                // screen, in addition to the shared observer added at the end of onCreate.
                val trackObserver = FirebaseAnalyticsTrackObserver(
                    firebaseAnalytics,
                    ScreenTermsOfService
                )
                lifecycle.addObserver(trackObserver)

                termsOfServiceUrl
            }
            2 -> {
                setTitleFromResourceId(R.string.payment_term)
                val appPaymentTermsUrl: String? = viewModel.getAppPaymentTermsUrl()

                val trackObserver = FirebaseAnalyticsTrackObserver(
                    firebaseAnalytics,
                    ScreenAppPaymentTermsOfService
                )
                lifecycle.addObserver(trackObserver)

                appPaymentTermsUrl
            }
            3 -> {
                setTitleFromResourceId(R.string.dm_id_terms)
                val dmIdTermsUrl: String? = viewModel.getDmIdTermsUrl()

                val trackObserver = FirebaseAnalyticsTrackObserver(
                    firebaseAnalytics,
                    ScreenDmIdTermsOfService
                )
                lifecycle.addObserver(trackObserver)

                dmIdTermsUrl
            }
            else -> null
        }

        // The safe cast yields null if the container holds another fragment type or none; then no
        // callbacks are set and no URL is loaded.
        val webViewFragment = this.supportFragmentManager
            .findFragmentById(R.id.fragment) as? BaseWebFragment

        webViewFragment?.apply {
            errorType = 1
            errorCallback = (WebViewErrorCallback { errorCode: Int, description: String?, failingUrl: String ->
                this@AgreementActivity.showWebErrorDialog(
                    errorCode.toInt(), description, failingUrl
                )
            })
            offlineCallback = WebViewOfflineCallback { this@AgreementActivity.showOfflineDialog() }
            // With termsType 2, url here is the value from getAppPaymentTermsUrl and the title is
            // the payment_term string.
            loadUrl(url)
            swipeRefreshLayout?.isEnabled = true
        }

        // Added for every terms type, so each launch records TERMS_OF_SERVICE as well as the
        // branch-specific screen.
        val trackObserver = ScreenTrackObserver(
            this,
            GoogleAnalyticsUtils.TrackScreens.TERMS_OF_SERVICE
        )
        lifecycle.addObserver(trackObserver)
    }
}
