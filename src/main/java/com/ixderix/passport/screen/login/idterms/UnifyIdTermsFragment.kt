/*
 * Shows a terms page inside a child web view fragment and links its loading to the progress state
 * of UnifyIdTermsViewModel. That view model is created with the mail address from the navigation
 * arguments, and the login activity's shared LoginViewModel is given to the base class. After the
 * view is created, success and error callbacks are attached before the first load starts. Both
 * callbacks hide progress, and a failed load opens a dialog whose retry shows progress again and
 * reloads the page.
 */
package com.ixderix.passport.screen.login.idterms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.databinding.FragmentUnifyIdTermsBinding
import com.ixderix.passport.screen.login.BaseLoginFragment
import com.ixderix.passport.screen.login.LoginViewModel
import com.ixderix.passport.utils.DialogUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class UnifyIdTermsFragment : BaseLoginFragment() {

    private val args: UnifyIdTermsFragmentArgs by navArgs()

    override val viewModel by viewModel<UnifyIdTermsViewModel> { parametersOf(args.mailAddress) }

    override val activityViewModel: LoginViewModel by activityViewModel()

    private var binding: FragmentUnifyIdTermsBinding? = null

    /**
     * Throws when read before onCreateView or after onDestroyView, because binding is set to null
     * there to release the view hierarchy.
     */
    private val currentBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUnifyIdTermsBinding.inflate(inflater, container, false)
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentBinding.viewModel = viewModel
        currentBinding.lifecycleOwner = viewLifecycleOwner

        val fragment =
            childFragmentManager.findFragmentById(R.id.fragment_login_web_view_container)
        // If the container holds no BaseWebFragment, as? gives null and nothing below runs, so
        // progress is never shown and no page loads.
        val fragmentWebView = fragment as? BaseWebFragment
        fragmentWebView?.let {
            it.swipeRefreshLayout?.isEnabled = true

            it.errorType = 1

            it.successCallback = (WebViewSuccessCallback { _, _ ->
                viewModel.hideProgress()
            })
            it.errorCallback = (WebViewErrorCallback { errorType, _, _ ->
                viewModel.hideProgress()

                DialogUtils.showWebViewErrorDialog(errorType, it.requireContext()) {
                    viewModel.showProgress()
                    it.reloadWebView()
                }
            })

            // Progress is raised before the load so the callbacks above have something to hide;
            // appCode may be null and is passed on unchanged.
            viewModel.showProgress()
            it.loadUrlInternal(viewModel.appCode)
        }
    }
}
