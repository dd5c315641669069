/*
 * Shows a notice page in an embedded web fragment hosted by NoticeActivity. onCreateView registers
 * with the activity, adds a close menu when the screen was opened from a popup, and configures the
 * child BaseWebFragment at R.id.fragment with analytics tags and error and offline callbacks.
 * onViewCreated then hides the loading view and loads the url from the navigation arguments. At
 * that point it replaces the error callback so that load failures show an error dialog. The error
 * and offline dialogs both trigger back navigation through the activity's dispatcher.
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
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.databinding.FragmentCommonDetailWebViewBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils

class NoticeDetailWebViewFragment : BaseLoadingFragment() {

    private val navArgs: NoticeDetailWebViewFragmentArgs by navArgs()
    private val url by lazy { navArgs.url }
    /**
     * Defaults to false when the argument is absent, and decides whether the close menu is shown
     * and the up arrow hidden.
     */
    val fromPopup by lazy { navArgs.fromPopup }
    lateinit var binding: FragmentCommonDetailWebViewBinding
    /**
     * Stays null when the child at R.id.fragment is not a BaseWebFragment, and every later call on
     * it is then skipped.
     */
    private var webFragment: BaseWebFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonDetailWebViewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The host must be a NoticeActivity; the cast throws otherwise, including when the
        // fragment has no activity.
        val activity = this.activity as NoticeActivity
        activity.onFragmentAttached(this)
        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Only popup launches get the single close item, and the up arrow is turned off so
                // it does not show alongside it.
                if (fromPopup) {
                    menuInflater.inflate(R.menu.menu_oneclose, menu)
                    activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return true
            }

        }
        // Tied to viewLifecycleOwner so the provider is removed when this view is destroyed and is
        // not added twice after the view is recreated.
        activity.addMenuProvider(menuProvider, viewLifecycleOwner)

        val fragment = childFragmentManager.findFragmentById(R.id.fragment)
        if (fragment is BaseWebFragment) {
            fragment.trackScreens = GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_WEBVIEW
            fragment.screenParamValue = FirebaseAnalyticsUtils.ScreenParamValue.NOTICE_DETAIL_WEBVIEW
            fragment.category = FirebaseAnalyticsUtils.Category.NOTICE_DETAIL_WEBVIEW
            fragment.errorType = 1
            fragment.openInBrowser = true
            // The progress bar is looked up in the host activity's layout, not in this fragment's
            // binding.
            fragment.progressBar = fragment.activity?.findViewById<ProgressBar>(R.id.loading_progressbar)
            // This callback stays in effect only until loadNoticeUrl replaces it during
            // onViewCreated.
            fragment.errorCallback = (WebViewErrorCallback { code, failingUrl, description ->
                showWebErrorDialog(fragment, code, failingUrl, description)
            })
            fragment.offlineCallback = (WebViewOfflineCallback {
                showOfflineDialog(fragment)
            })
        }
        // Uses as? so that a missing or different child leaves webFragment null rather than
        // throwing.
        webFragment = fragment as? BaseWebFragment
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding when the view goes away; the next onCreateView inflates and assigns
        // a new one.
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideLoadingView()

        loadNoticeUrl()

    }

    private fun loadNoticeUrl() {
        webFragment?.loadUrl(url)
        // Overrides the error callback set in onCreateView, so from here on web errors open the
        // load error dialog.
        webFragment?.errorCallback = (WebViewErrorCallback { code, failingUrl, description ->
            showLoadErrorDialog(code, failingUrl, description)
        })
    }

    private fun showLoadErrorDialog(code: Int, failingUrl: String?, description: String) {
        // The button handler only triggers back navigation through the host activity's dispatcher.
        DialogUtils.showErrorDialog(requireContext()) { dialog, which ->
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun showWebErrorDialog(
        fragment: BaseWebFragment,
        code: Int,
        failingUrl: String?,
        description: String
    ) {
        // Uses the child fragment's context, so requireContext throws if that child is no longer
        // attached.
        DialogUtils.showErrorDialog(fragment.requireContext()) { dialog, which ->
            dialog.dismiss()
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun showOfflineDialog(fragment: BaseWebFragment) {
        // Back navigation sits in the dismiss listener, so it runs whenever the dialog is
        // dismissed.
        DialogUtils.showAlertDialog(
            context = fragment.requireContext(),
            title = fragment.resources.getString(R.string.offline_dialog_title),
            message = fragment.resources.getString(R.string.offline_dialog_message),
            positiveButtonClickListener = { dialog, which ->

            },
            isRetry = true,
            dismissListener = { dialog ->
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        )
    }

}
