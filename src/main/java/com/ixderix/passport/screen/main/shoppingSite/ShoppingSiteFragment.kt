/*
 * Hosts the shopping tab. It inflates a view binding and places a Compose screen inside it, which
 * renders ShoppingSiteViewModel's state through ShoppingSiteTemplate and routes the template's
 * callbacks to news opening, SSO web views or a reload. Content loads in onBecomeVisible: with a
 * network it asks the view model for shop news, and without one it switches the display to
 * offline. The loading LiveData toggles the base loading overlay only after the screen has been
 * shown and while MainActivity's current tab is SHOPPING, and each value is also passed back to
 * the view model.
 */
package com.ixderix.passport.screen.main.shoppingSite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.databinding.FragmentShoppingSiteBinding
import com.ixderix.passport.extensions.isInWhiteList
import com.ixderix.passport.models.HomeTabType
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.screen.main.IHomeMenuSettings
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.main.news.NewsDetailActivity
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.ui.templates.ShoppingSiteTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LaunchAppShoppingNews
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.ScreenNetworkErrorNoBarcode
import com.ixderix.passport.utils.ScreenOffline
import com.ixderix.passport.utils.ScreenShoppingSiteInformation
import com.ixderix.passport.utils.SelectLinkDepacoInShoppingSite
import com.ixderix.passport.utils.SelectLinkDmOnlineShopInShoppingSite
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShoppingSiteFragment : BaseLoadingFragment(), IHomeMenuSettings {

    // ViewModels
    private val shoppingSiteViewModel: ShoppingSiteViewModel by viewModel()
    private val appConfigViewModel: AppConfigViewModel by viewModel()

    /**
     * Set to true by onBecomeVisible and never reset in this class; while it is false, loading
     * changes still reach setLoadingState but never show or hide the overlay.
     */
    private var isScreenShown = false

    private var _binding: FragmentShoppingSiteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since the backing field is null outside
     * that window and the non-null assertion would throw.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView has already inflated the binding, so composeView is available here.
        binding.composeView.setContent {
            ShoppingSiteScreen()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShoppingSiteBinding.inflate(inflater, container, false)

        // Observers are tied to viewLifecycleOwner, so they stop delivering when this view is
        // destroyed.
        observeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the destroyed view hierarchy be released; any later binding
        // access throws.
        _binding = null
    }

    private fun observeViewModel() {
        shoppingSiteViewModel.loading.observe(viewLifecycleOwner) {
            // True only when the host's selected tab is SHOPPING; the unchecked cast requires this
            // fragment to live in MainActivity.
            val isConnected = (activity as MainActivity).getCurrentTab() == HomeTabType.SHOPPING

            if (isConnected && isScreenShown) {
                if (it == true) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            // Runs whether or not the overlay was toggled. For example, if true arrives while
            // another tab is selected, showLoading is skipped but setLoadingState(true) still
            // runs.
            shoppingSiteViewModel.setLoadingState(it)
        }

        shoppingSiteViewModel.networkErrorEvent.observe(viewLifecycleOwner) {
            // Only logs the screen view; the error display itself comes from the view model's
            // state.
            firebaseAnalyticsUtils.logScreenView(ScreenNetworkErrorNoBarcode)
        }
    }

    /**
     * Runs on every onBecomeVisible and on the template's back click, so each return to the tab
     * requests the news again.
     */
    private fun loadContent() {
        (activity as? MainActivity)?.setBottomBarVisible()

        if (NetWorkUtils.isNetworkAvailable(requireContext().applicationContext)) {
            shoppingSiteViewModel.loadShopNews()
        } else {
            shoppingSiteViewModel.showDisplayType(ShoppingSiteViewModel.DisplayType.SHOW_OFFLINE)
        }
    }

    private fun openNews(model: NewsModel) {
        // The news is marked read before either navigation path is taken.
        shoppingSiteViewModel.markNewsAsRead(model)

        val newsUrl = model.url

        // Links outside the white list open in the external browser
        if (!newsUrl.isNullOrBlank() && !newsUrl.isInWhiteList()) {
            firebaseAnalyticsUtils.logLaunchApp(LaunchAppShoppingNews(newsUrl))
            TransferUtils.openBrowserWithGoogleAnalytics(
                context,
                newsUrl,
                googleAnalyticsUtils
            )
        } else {
            // Reached for a null, blank or white-listed URL. The shop id and name come from
            // MainActivity, and the !! throws if the host is not MainActivity or either value is
            // null.
            startActivity(
                NewsDetailActivity.createIntent(
                    requireContext(),
                    NewsDetailActivity.FromWhere.SHOPPING_SITE,
                    model,
                    (activity as? MainActivity)?.getSelectedShopId()!!,
                    (activity as? MainActivity)?.getCurrentShopName()!!
                )
            )
        }
    }

    override fun onBecomeVisible() {
        loadContent()

        isScreenShown = true

        // Uses the same network check as loadContent: online logs the shopping information screen,
        // offline logs the offline screen to both analytics services.
        if (NetWorkUtils.isNetworkAvailable(requireContext().applicationContext)) {
            firebaseAnalyticsUtils.logScreenView(ScreenShoppingSiteInformation)
        } else {
            googleAnalyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.OFFLINE)
            firebaseAnalyticsUtils.logScreenView(ScreenOffline)
        }

        super.onBecomeVisible()
    }

    /**
     * Of the seven menu switches, only the notification menu is enabled on this tab.
     */
    override fun isCouponMenuEnabled() = false
    override fun isMapMenuEnabled() = false
    override fun isStoreMenuEnabled() = false
    override fun isPassportMenuEnabled() = false
    override fun isQrMenuEnabled() = false
    override fun isSettingsMenuEnabled() = false
    override fun isNotificationMenuEnabled() = true

    override fun onShopSelected(shopName: String) {
        // The qualified super call selects IHomeMenuSettings's default implementation.
        super<IHomeMenuSettings>.onShopSelected(shopName)
    }

    @Composable
    private fun ShoppingSiteScreen() {
        // Collects the state flow only while the lifecycle is at least STARTED, and each new state
        // recomposes the content.
        val state = shoppingSiteViewModel.state.collectAsStateWithLifecycle()

        PassportAppTheme {
            ShoppingSiteContent(state = state)
        }
    }

    @Composable
    private fun ShoppingSiteContent(
        state: State<ShoppingSiteState>,
    ) {
        // The search and menu clicks log analytics only when the config URL is non-null, but they
        // open the SSO web view either way. The back click retries loading through loadContent.
        ShoppingSiteTemplate(
            newsList = state.value.newsList,
            isLoading = state.value.isLoading,
            hasError = state.value.isError,
            errorTitle = state.value.errorTitle,
            errorMessage = state.value.errorDescription,
            onSearchClick = {
                val url = appConfigViewModel.getOnlineShopUrl()
                if (url != null) {
                    firebaseAnalyticsUtils.logSelectContent(
                        SelectLinkDmOnlineShopInShoppingSite(url)
                    )
                }
                startActivity(
                    SsoWebViewActivity.createIntent(
                        requireContext(),
                        SsoType.ONLINE_STORE
                    )
                )
            },
            onMenuClick = {
                val url = appConfigViewModel.getDepacoUrl()
                if (url != null) {
                    firebaseAnalyticsUtils.logSelectContent(
                        SelectLinkDepacoInShoppingSite(url)
                    )
                }
                startActivity(
                    SsoWebViewActivity.createIntent(
                        requireContext(),
                        SsoType.DEPACO
                    )
                )
            },
            onNewsClick = { openNews(it) },
            onBackClick = { loadContent() }
        )
    }
}
