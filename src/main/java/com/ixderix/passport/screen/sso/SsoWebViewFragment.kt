/*
 * Shows a single-sign-on page in a WebView built on the base web fragment. On view creation it
 * sets up analytics fields or the user agent according to the SSO type from the arguments. It also
 * wires error and offline callbacks to dialogs that back out of the screen. If the view model
 * returns both stored session values, it clears all cookies and writes those values before loading
 * the first URL; otherwise it loads the URL at once. Navigation overrides send some hosts to other
 * apps and, depending on the activity's SSO type, keep https links inside the view.
 */
package com.ixderix.passport.screen.sso

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SsoWebViewFragment : BaseWebFragment() {

    private val viewModel: SsoWebViewFragmentViewModel by viewModel()

    /**
     * Both lazy arguments need the fragment bundle to hold a value of the cast type under their
     * key; a missing bundle or a wrong type throws on first access in onViewCreated.
     */
    private val firstUrl: String by lazy {
        arguments!!.get("arg_first_url_key") as String
    }

    private val ssoType: SsoType by lazy {
        arguments!!.get("arg_sso_type") as SsoType
    }

    companion object {

        private fun showErrorDialog(
            fragment: SsoWebViewFragment, errorCode: Int,
            description: String?, failingUrl: String
        ) {
            // Any button click closes the dialog and backs out of the screen through closeOnError.
            DialogUtils.showWebViewErrorDialog(fragment.requireContext()) { dialogInterface, _ ->
                closeOnError(
                    fragment,
                    dialogInterface
                )
            }
        }

        private fun closeOnError(
            fragment: SsoWebViewFragment,
            dialogInterface: DialogInterface
        ) {
            dialogInterface.dismiss()
            // If the fragment is already detached, activity is null and nothing happens.
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }

        private fun showOfflineDialog(fragment: SsoWebViewFragment) {
            // The button handler does nothing itself; the final lambda navigates back.
            DialogUtils.showMessageDialog(
                fragment.requireContext(),
                fragment.resources.getString(R.string.error_offline_message),
                fragment.resources.getString(R.string.label_ok),
                ::ignoreDialogClick,
                true,
                {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            )
        }

        private fun ignoreDialogClick(dialogInterface: DialogInterface, i: Int) {
        }

        /**
         * Turns on first- and third-party cookies for this WebView and stores both session values
         * under one fixed domain as Secure, HttpOnly cookies.
         */
        private fun setSsoCookies(
            cookieManager: CookieManager, fragment: SsoWebViewFragment,
            unifyIdSid: String, unifyIdSidSsoCaptcha: String, result: Boolean?
        ) {
            cookieManager.apply {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(fragment.webView, true)
                setCookie("https://.shop.example", "${unifyIdSid}; Secure; HttpOnly;")
                setCookie("https://.shop.example", "${unifyIdSidSsoCaptcha}; Secure; HttpOnly;")
                // flush persists the cookies so that the page load that follows sends them.
                flush()

            }
            Timber.d("setCookie")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showEmptyView()
        errorType = 1
        progressBar = activity?.findViewById(R.id.progressGlobal)
        errorCallback = WebViewErrorCallback { errorCode, description, failingUrl ->
            showErrorDialog(
                this,
                errorCode,
                description,
                failingUrl
            )
        }
        offlineCallback = WebViewOfflineCallback { showOfflineDialog(this) }
        // Only CONNAISSLIGNE sets the analytics fields; every other type instead gets a user-agent
        // suffix.
        when (ssoType) {
            SsoType.CONNAISSLIGNE -> {
                screenParamValue = FirebaseAnalyticsUtils.ScreenParamValue.CONNAISSLIGNE_WEBVIEW
                category = FirebaseAnalyticsUtils.Category.CONNAISSLIGNE_WEBVIEW
            }
            else -> {
                webView?.settings?.apply {
                    // The suffix is added with no separator, so an agent ending in "Mobile"
                    // becomes "Mobile/example-app".
                    userAgentString = userAgentString.plus("/example-app")
                }
            }
        }
        val sid = viewModel.getUnifyIdSid()
        val sidSsoCaptcha = viewModel.getUnifyIdSidSsoCaptcha()
        // Both values are needed; if either is empty, existing cookies are left as they are.
        if (sid.isNotEmpty() && sidSsoCaptcha.isNotEmpty()) {
            CookieManager.getInstance().apply {
                // CookieManager is a process-wide singleton, so this clears every WebView cookie.
                // Because removal is asynchronous, the page loads inside the callback, after the
                // new cookies are set.
                removeAllCookies { result ->
                    setSsoCookies(this, this@SsoWebViewFragment, sid, sidSsoCaptcha, result)
                    loadUrl(firstUrl)
                }
            }
        } else {
            loadUrl(firstUrl)
        }
    }

    override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        // A URL with no host parses to a null host and falls through to the base handling.
        Uri.parse(url).host?.let {
            // The host check ignores case. Returning true stops the WebView from loading a URL
            // that was handed to an external ACTION_VIEW activity.
            if (it.contains("paypay", true)) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
                return true
            }
        }

        return super.shouldOverrideUrl(view, url)
    }

    override fun onHttpAuthRequest(handler: HttpAuthHandler): Boolean {
        return super.onHttpAuthRequest(handler)
    }

    override fun onBackPressed(): Boolean {
        Timber.d("SsoWebViewFragment.onBackPressed")
        goBackOrFinish(true)
        // Always reports the back press as handled.
        return true
    }

    override fun appendAndLoadUrl(view: WebView, url: String): Boolean {
        // Reads the SSO type from the host activity rather than from the arguments, so it needs an
        // SsoWebViewActivity host.
        return when ((activity as SsoWebViewActivity).ssoType) {
            SsoType.ONLINE_STORE -> false
            else -> super.appendAndLoadUrl(view, url)
        }
    }

    override fun openExternalUrl(view: WebView, url: String): Boolean {
        val actualType = (activity as SsoWebViewActivity).ssoType
        return when (actualType) {
            SsoType.ONLINE_STORE -> {
                if (url.startsWith("https:")) {
                    false
                } else super.openExternalUrl(view, url)
            }
            SsoType.DEPACO -> {
                if (url.startsWith("https:")) {
                    false
                } else super.openExternalUrl(view, url)
            }
            else -> super.openExternalUrl(view, url)
        }
    }
}
