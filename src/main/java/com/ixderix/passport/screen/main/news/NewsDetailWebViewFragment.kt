/*
 * Shows a news page inside a child BaseWebFragment, using the url and popup flag from the
 * navigation arguments. onCreateView finds the child fragment and sets its tracking screen,
 * toolbar progress bar, and error and offline callbacks. onViewCreated then hides the loading view
 * and loads the url, which also replaces the error callback. When the screen is opened from a
 * popup, the options menu shows a close item in place of the up arrow.
 */
package com.ixderix.passport.screen.main.news

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.databinding.FragmentCommonDetailWebViewBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils

class NewsDetailWebViewFragment : BaseLoadingFragment() {

    /**
     * navArgs parses the arguments Bundle on first access through
     * NewsDetailWebViewFragmentArgs.fromBundle, which throws if url is missing or null.
     */
    private val navArgs: NewsDetailWebViewFragmentArgs by navArgs()
    private val urlLazy = lazy { navArgs.url }
    private val fromNoticeDialogLazy = lazy { navArgs.fromPopup }

    private val url: String by urlLazy
    private val fromNoticeDialog: Boolean by fromNoticeDialogLazy

    lateinit var binding: FragmentCommonDetailWebViewBinding

    private var webFragment: BaseWebFragment? = null

    private fun loadWebView() {
        webFragment?.loadUrl(url)
        // This assignment runs after onCreateView and replaces the callback set there. The new
        // callback goes back without calling dismiss on the dialog.
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showAlertDialog(
                requireContext(),
                DialogInterface.OnClickListener { _, _ ->
                    activity?.onBackPressed()
                }
            )
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (fromNoticeDialog) {
            inflater.inflate(R.menu.menu_close, menu)
            (activity as NewsDetailActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCommonDetailWebViewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)

        // The safe cast leaves webFragment null if the child is missing or of another type. The ?.
        // calls in loadWebView then do nothing.
        webFragment =
            (childFragmentManager.findFragmentById(R.id.web_Fragment) as? BaseWebFragment)?.apply {
                trackScreens = GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_WEBVIEW
                errorType = 1
                // The progress bar belongs to the activity's toolbar, not to this fragment's
                // layout, so it is looked up through the activity.
                progressBar = activity?.findViewById<ProgressBar>(R.id.toolbar_progress)
                errorCallback = (WebViewErrorCallback { _, _, _ ->
                    DialogUtils.showAlertDialog(
                        requireContext(),
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            activity?.onBackPressed()
                        }
                    )
                })

                // Clicking the dialog button does nothing by itself. Leaving the screen happens in
                // the dismiss listener, so every way of closing the dialog navigates back.
                offlineCallback = (WebViewOfflineCallback {
                    DialogUtils.showDismissDialog(
                        requireContext(),
                        resources.getString(R.string.common_error_title),
                        resources.getString(R.string.common_offline_error_message),
                        DialogInterface.OnClickListener { _, _ -> },
                        true,
                        DialogInterface.OnDismissListener {
                            activity?.onBackPressed()
                        }
                    )
                })
            }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page shows its own progress in the toolbar, so the base loading view is hidden
        // before loading starts.
        hideLoadingView()
        loadWebView()
    }
}
