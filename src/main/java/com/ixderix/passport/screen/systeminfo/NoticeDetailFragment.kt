/*
 * Shows one system notice passed in through navigation arguments, either as native text or, when
 * the notice carries a URL, inside a child web fragment. onCreateView does the work in order: it
 * binds the model, adds a host menu provider, configures the embedded BaseWebFragment, normalises
 * the URL, switches the layout through setLoadingState and then records screen analytics.
 * setLoadingState(1) reads systemInfo.url, so the URL must be rewritten before that call. Links
 * tapped in the native text either navigate to the notice web view screen with the same fromPopup
 * flag or are handed to TransferUtils.
 */
package com.ixderix.passport.screen.systeminfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.databinding.FragmentNoticeDetailBinding
import com.ixderix.passport.extensions.isInAppUrl
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LaunchAppNoticeDetailNative
import com.ixderix.passport.utils.ScreenNoticeDetailNative
import com.ixderix.passport.utils.ScreenNoticeDetailWebView
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.views.LinkedTextView

class NoticeDetailFragment : BaseLoadingFragment() {

    /**
     * Assigned in onCreateView and unbound in onDestroyView; reading it before the view is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNoticeDetailBinding

    private val navArgs: NoticeDetailFragmentArgs by navArgs()
    /**
     * Resolved lazily on first use, so the arguments must already be set; the URL rewrite below
     * writes into this cached object.
     */
    private val systemInfo: SystemInfoModel by lazy { navArgs.message }
    /**
     * True when the screen was opened from a popup; it switches on the cart menu and is passed on
     * to the web view screen.
     */
    val fromPopup: Boolean by lazy { navArgs.fromPopup }

    /**
     * Stays null when the layout has no BaseWebFragment under R.id.web_fragment, and then every
     * web call below is skipped.
     */
    private var webFragment: BaseWebFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNoticeDetailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        (activity as NoticeActivity).onFragmentAttached(this)

        (requireActivity() as NoticeActivity).addMenuProvider(object : MenuProvider {
            // With fromPopup it adds the cart menu and hides the up arrow, otherwise it adds
            // nothing; the provider is tied to viewLifecycleOwner, so it is removed when the view
            // is destroyed.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                if (fromPopup) {
                    menuInflater.inflate(R.menu.menu_cart, menu)
                    (activity as NoticeActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
            }

            // Returns true for every item delivered to this provider, marking the selection as
            // handled without acting on it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return true
            }
        }, viewLifecycleOwner)

        // as? yields null when the child is missing or of another type, rather than throwing.
        val fragment =
            childFragmentManager.findFragmentById(R.id.web_fragment) as? BaseWebFragment
        fragment?.run {
            trackScreens = GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_WEBVIEW
            screenParamValue = FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_DETAIL_WEBVIEW
            category = FirebaseAnalyticsUtils.Category.NOTICE_DETAIL_WEBVIEW
            errorType = 1
            openInBrowser = true
            // The progress bar is looked up in the host activity's layout, not in this fragment's
            // binding.
            progressBar = activity?.findViewById<ProgressBar>(R.id.progress_bar)
            // Dismisses the error dialog and then goes back; when a URL is loaded, loadWebContent
            // replaces this callback with its own.
            errorCallback = (WebViewErrorCallback { _, _, _ ->
                DialogUtils.showErrorDialog(requireContext()) { dialog, _ ->
                    dialog.dismiss()
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            })
            // When offline, a message dialog is shown whose trailing block triggers back
            // navigation.
            offlineCallback = (WebViewOfflineCallback {
                DialogUtils.showMessageDialog(
                    requireContext(),
                    resources.getString(R.string.notify_have_no_internet),
                    resources.getString(R.string.offline_go_back_by_button),
                    { _, _ -> },
                    true
                ) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            })
        }
        this.webFragment = fragment
        binding.systemInfo = systemInfo

        val url = systemInfo.url
        // A blank URL shows the native content; otherwise the URL is normalised and loaded in the web view.
        if (url.isNullOrBlank()) {
            setLoadingState(0)
        } else {
            showLoading()
            webFragment?.showEmptyView()

            var fixedUrl = url
            if (url.startsWith("http://").not() && url.startsWith("https://").not()) {
                fixedUrl = "http://error"
                systemInfo.url = fixedUrl
            } else if (url.length <= 8) {
                fixedUrl = url + "error"
                systemInfo.url = fixedUrl
            }
            // Must come after the rewrite, since loadWebContent reads systemInfo.url.
            setLoadingState(1)
        }

        val screen = if (url.isNullOrBlank()) {
            GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_NATIVE
        } else {
            GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_WEBVIEW
        }
        // Dimension values for ScreenTrackObserver, keyed by custom dimension number; a null
        // newsId throws NullPointerException while the map is built.
        val screenData = mutableMapOf<Int, String>().apply {
            // Custom Dimension 22 = ALL
            put(22, "ALL")
            // Put News Id = Custom Dimension 28
            val noticeId = systemInfo.newsId!!
            put(28, noticeId)

            // if Webview Screen with URL, put into Dimension32
            if (url.isNullOrBlank().not()) {
                put(32, systemInfo.url!!)
            }
        }

        val storeId = "ALL"
        val newsId = systemInfo.newsId!!

        // Firebase : Screen View :  with Store id & news id
        if (url.isNullOrBlank().not()) {
            // The web-view event carries the possibly rewritten URL; the native event carries only
            // the store and news ids.
            firebaseAnalyticsUtils.logScreenView(ScreenNoticeDetailWebView(storeId, newsId, systemInfo.url!!))
        } else {
            firebaseAnalyticsUtils.logScreenView(ScreenNoticeDetailNative(storeId, newsId))
        }

        binding.contentText.onClickLinkListener = object : LinkedTextView.OnClickLinkListener {
            override fun onLinkClick(url: String) {

                // Send Google Analytic Event for Link Types
                val action = when {
                    // Links are matched by scheme prefix; for example "tel:0123" maps to PHONE and
                    // "mailto:x" falls through to OTHER.
                    url.startsWith("https:") or url.startsWith("http:") -> GoogleAnalyticsUtils.TrackActions.BROWSER
                    url.startsWith("app:") -> GoogleAnalyticsUtils.TrackActions.APP
                    url.startsWith("tel:") -> GoogleAnalyticsUtils.TrackActions.PHONE
                    else -> GoogleAnalyticsUtils.TrackActions.OTHER
                }

                // Links only come from the native text, so the event is always attributed to the
                // native screen.
                val previousScreen = GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_NATIVE
                googleAnalyticsUtils.trackEvent(previousScreen, action, url)

                // Firebase launch-app event
                val appType = FirebaseAnalyticsUtils.AppTypes.fromUrl(url)
                firebaseAnalyticsUtils.logLaunchApp(LaunchAppNoticeDetailNative(appType, url))

                // In-app URLs open in the notice web view, all others are handed to TransferUtils.
                if (url.isInAppUrl()) {
                    // Navigate to Notice Web Detail Fragment
                    val action = NoticeDetailFragmentDirections.actionToNoticeDetailWebView(url, fromPopup)
                    // Passes the tapped URL and the current fromPopup flag as arguments of the web
                    // view screen.
                    findNavController().navigate(action)
                } else {
                    TransferUtils.openBrowserWithGoogleAnalytics(
                            requireContext(), url, googleAnalyticsUtils)
                }
            }
        }

        // Screen tracking is bound to the view's lifecycle
        val observer = ScreenTrackObserver(requireContext(), screen, screenData)
        // Added to the view lifecycle rather than the fragment's, so a new observer is registered
        // for each created view and is dropped with it.
        viewLifecycleOwner.lifecycle.addObserver(observer)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's references after the view is destroyed; the binding field itself
        // stays assigned.
        binding.unbind()
    }

    // 0 shows the native content, 1 the web view
    private fun setLoadingState(form: Int) {
        // Any value other than 0 or 1 changes nothing; form 1 hides the native container, shows
        // the web frame and starts the load in the same call.
        when (form) {
            0 -> {
                binding.container.visibility = View.VISIBLE
                binding.frame.visibility = View.GONE
                (activity as NoticeActivity).setToolbarTitle(resources.getString(R.string.notice_detail_title))
            }
            1 -> {
                binding.container.visibility = View.GONE
                binding.frame.visibility = View.VISIBLE
                showLoading()
                loadWebContent()
            }
        }
    }

    private fun loadWebContent() {
        // The error callback set next overwrites the one from onCreateView; its dialog action only
        // goes back.
        webFragment?.loadUrlInternal(systemInfo.url)
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showErrorDialog(requireContext()) { _, _ ->
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        })
    }

    companion object
}
