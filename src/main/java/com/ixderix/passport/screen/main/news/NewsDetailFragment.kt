/*
 * Shows one news item either as native text or inside an embedded child web fragment, depending on
 * whether the model carries a non-blank URL. The arguments bundle supplies the entry point, the
 * model and a shop id. `fromWhere` then decides the options menu, which header views are visible
 * and which analytics observers and link events are sent. The child `BaseWebFragment` is
 * configured first with tracking values and callbacks, then `updateViewState(1)` loads the page,
 * which also swaps in a different error callback. Link taps in the native text are classified,
 * logged and then opened through `TransferUtils`.
 */
package com.ixderix.passport.screen.main.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewOfflineCallback
import com.ixderix.passport.databinding.FragmentNewsDetailBinding
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.screen.main.news.NewsDetailActivity.FromWhere
import com.ixderix.passport.screen.main.news.NewsDetailActivity.FromWhere.HOME_PICKUP
import com.ixderix.passport.screen.main.news.NewsDetailActivity.FromWhere.NOTICE_DIALOG
import com.ixderix.passport.screen.main.news.NewsDetailActivity.FromWhere.OTHER
import com.ixderix.passport.screen.main.news.NewsDetailActivity.FromWhere.SHOPPING_SITE
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.AppTypes
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.Category
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.ScreenParamValue
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.LaunchAppNewsDetailNative
import com.ixderix.passport.utils.LaunchAppPickupNewsDetailNative
import com.ixderix.passport.utils.LaunchAppShoppingNewsDetailNative
import com.ixderix.passport.utils.ScreenNewsDetailNative
import com.ixderix.passport.utils.ScreenNewsDetailWebView
import com.ixderix.passport.utils.ScreenPickupNewsDetailNative
import com.ixderix.passport.utils.ScreenPickupNewsDetailWebView
import com.ixderix.passport.utils.ScreenShoppingNewsDetailNative
import com.ixderix.passport.utils.ScreenShoppingNewsDetailWebView
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.appsFlyer.AppsFlyerScreenNewsDetailInNative
import com.ixderix.passport.utils.appsFlyer.AppsFlyerScreenNewsDetailInWebView
import com.ixderix.passport.utils.appsFlyer.AppsFlyerTrackObserver
import com.ixderix.passport.views.LinkedTextView

class NewsDetailFragment : BaseLoadingFragment() {

	private lateinit var binding: FragmentNewsDetailBinding

	private var webFragment: BaseWebFragment? = null

	/**
	 * Read lazily from arguments; a null bundle, a missing key or a value of another type throws
	 * on first access.
	 */
	private val fromWhere: NewsDetailActivity.FromWhere by lazy { arguments!!["arg_from_where_key"] as FromWhere }

	private val newsModel: NewsModel by lazy { arguments!!["arg_message_key"] as NewsModel }

	/**
	 * Lazy, so the SHOPPING_SITE path, which never reads `shopId`, does not need the key. Every
	 * other origin throws if it is absent or not a String.
	 */
	private val shopId: String by lazy { arguments!!["arg_shop_id_key"] as String }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentNewsDetailBinding.inflate(inflater, container, false)
		binding.lifecycleOwner = viewLifecycleOwner

		val activity = requireActivity() as NewsDetailActivity

		// Bound to `viewLifecycleOwner` at RESUMED, so the menu exists only while the view is
		// resumed. `onMenuItemSelected` returns true for every item and so consumes any selection
		// without acting on it.
		activity.addMenuProvider(object : MenuProvider {
			override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
				return true
			}

			override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
				when (fromWhere) {
					// Notice dialog and home pickup get a close menu and lose the up arrow; the
					// other origins keep the action bar unchanged.
					NOTICE_DIALOG, HOME_PICKUP -> {
						menuInflater.inflate(R.menu.menu_close, menu)
						(this@NewsDetailFragment.activity as NewsDetailActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
					}
					SHOPPING_SITE, OTHER -> {
					}
				}
			}
		}, viewLifecycleOwner, Lifecycle.State.RESUMED)

		// `as?` yields null if the layout holds no `BaseWebFragment`, and every later use goes
		// through `?.`, so that case skips all web setup silently.
		webFragment = childFragmentManager.findFragmentById(R.id.fragment) as? BaseWebFragment
		webFragment?.apply {
			trackScreens = GoogleAnalyticsUtils.TrackScreens.NEWS_DETAIL_WEBVIEW
			// NOTICE_DIALOG and OTHER share the generic webview values, here and in `category`
			// below.
			screenParamValue = when (fromWhere) {
				NOTICE_DIALOG, OTHER -> {
					ScreenParamValue.NEWS_DETAIL_WEBVIEW
				}
				HOME_PICKUP -> {
					ScreenParamValue.PICKUP_NEWS_DETAIL_WEBVIEW
				}
				SHOPPING_SITE -> {
					ScreenParamValue.SHOPPING_NEWS_DETAIL_WEBVIEW
				}
			}
			category = when (fromWhere) {
				NOTICE_DIALOG, OTHER -> {
					Category.NEWS_DETAIL_WEBVIEW
				}
				HOME_PICKUP -> {
					Category.PICKUP_NEWS_DETAIL_WEBVIEW
				}
				SHOPPING_SITE -> {
					Category.SHOPPING_NEWS_DETAIL_WEBVIEW
				}
			}
			errorType = 1
			openInBrowser = true
			progressBar = this.activity?.findViewById<ProgressBar>(R.id.progressBar)
			// Applies only until `loadNewsUrl` runs, which replaces this callback with one bound
			// to this fragment instead of the web fragment.
			errorCallback = (WebViewErrorCallback { errorCode, description, failingUrl ->
				showWebViewErrorDialog(this@apply, errorCode, description, failingUrl)
			})
			offlineCallback = (WebViewOfflineCallback {
				showOfflineDialog(this@apply)
			})
		}

		binding.newsModel = newsModel

		// A null or blank URL selects the native container (state 0); anything else selects the
		// web frame (state 1).
		if (newsModel.url.isNullOrBlank()) {
			updateViewState(0)
		} else {
			hideLoading()
			webFragment?.showEmptyView()

			newsModel.url?.let { url ->
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					newsModel.url = "http://error"
				} else if (url.length <= shortUrlLength) {
					newsModel.url += "error"
				}
			}

			updateViewState(1)
		}

		when (fromWhere) {
			NOTICE_DIALOG, OTHER -> {
				// Observers are added to the fragment lifecycle, not the view's. The `!!` on
				// `categoryName` and `newsId` throws if either is null.
				if (newsModel.url.isNullOrBlank()) {
					lifecycle.addObserver(
						FirebaseAnalyticsTrackObserver(
							firebaseAnalyticsUtils,
							ScreenNewsDetailNative(
								shopId,
								newsModel.categoryName!!,
								newsModel.newsId!!
							)
						)
					)
					lifecycle.addObserver(
						AppsFlyerTrackObserver(
							appsFlyerUtils, AppsFlyerScreenNewsDetailInNative(
								shopId,
								newsModel.newsId!!,
								newsModel.categoryName!!
							)
						)
					)
				} else {
					lifecycle.addObserver(
						FirebaseAnalyticsTrackObserver(
							firebaseAnalyticsUtils, ScreenNewsDetailWebView(
								shopId,
								newsModel.categoryName!!,
								newsModel.newsId!!,
								newsModel.url!!
							)
						)
					)
					lifecycle.addObserver(
						AppsFlyerTrackObserver(
							appsFlyerUtils,
							AppsFlyerScreenNewsDetailInWebView(
								shopId,
								newsModel.newsId!!,
								newsModel.categoryName!!
							)
						)
					)
				}

				// Repeats the blank-URL test so the screen name matches the observers chosen
				// above.
				val trackScreens = when {
					newsModel.url.isNullOrBlank() -> {
						GoogleAnalyticsUtils.TrackScreens.NEWS_DETAIL_NATIVE
					}
					else -> {
						GoogleAnalyticsUtils.TrackScreens.NEWS_DETAIL_WEBVIEW
					}
				}
				// keys are custom dimension indexes
				lifecycle.addObserver(ScreenTrackObserver(requireContext(),
					trackScreens,
					mutableMapOf<Int, String>().apply {
						put(
							22,
							shopId
						)
						put(35,
							newsModel.categoryName!!)
						put(36,
							newsModel.newsId!!)
						// The URL dimension is added only for the webview case, so the native
						// screen sends three dimensions and the webview sends four.
						if (!newsModel.url.isNullOrBlank()) {
							put(32,
								newsModel.url!!)
						}
					}))

				// Generic news shows its category and never the source-shop footer.
				binding.textCategory.visibility = View.VISIBLE
				binding.textSourceShopArea.visibility = View.GONE
			}
			HOME_PICKUP -> {
				binding.textCategory.visibility = View.VISIBLE

				// Shop names are joined with the `separator_for` string, so shops "A" and "B" give
				// "A", separator, "B". A null or empty list hides the footer instead.
				if (newsModel.shops.isNullOrEmpty()) {
					binding.textSourceShopArea.visibility = View.GONE
				} else {
					binding.footerText.text =
						newsModel.shops!!.map { it.shopName }
							.joinToString(separator = getString(R.string.separator_for))
					binding.textSourceShopArea.visibility = View.VISIBLE
				}

				lifecycle.addObserver(
					if (newsModel.url.isNullOrBlank()) {
						FirebaseAnalyticsTrackObserver(
							firebaseAnalyticsUtils,
							ScreenPickupNewsDetailNative(
								shopId,
								newsModel.categoryName!!,
								newsModel.newsId!!
							)
						)
					} else {
						FirebaseAnalyticsTrackObserver(
							firebaseAnalyticsUtils, ScreenPickupNewsDetailWebView(
								shopId,
								newsModel.categoryName!!,
								newsModel.newsId!!,
								newsModel.url!!
							)
						)
					}
				)
			}
			// Shopping news hides both header areas, and its events carry only `newsId` and the
			// URL.
			SHOPPING_SITE -> {
				binding.textCategory.visibility = View.GONE
				binding.textSourceShopArea.visibility = View.GONE
				lifecycle.addObserver(
					if (newsModel.url.isNullOrBlank()) {
						FirebaseAnalyticsTrackObserver(
							firebaseAnalyticsUtils,
							ScreenShoppingNewsDetailNative(newsModel.newsId!!)
						)
					} else {
						FirebaseAnalyticsTrackObserver(
							firebaseAnalyticsUtils, ScreenShoppingNewsDetailWebView(
								newsModel.newsId!!,
								newsModel.url!!
							)
						)
					}
				)
			}
		}

		// Handles taps on links inside the native text. It classifies by prefix, so "http:" counts
		// as a browser link even without slashes. Only NOTICE_DIALOG and OTHER send the Google
		// Analytics event, while every origin logs a launch event. Every tap then opens the URL
		// through `TransferUtils`.
		binding.contentText.onClickLinkListener = (object :
			LinkedTextView.OnClickLinkListener {
			override fun onLinkClick(url: String) {
				val trackAction = when {
					url.startsWith("http:") || url.startsWith("https:") -> {
						TrackActions.BROWSER
					}
					url.startsWith("app:") -> {
						TrackActions.APP
					}
					url.startsWith("tel:") -> {
						TrackActions.PHONE
					}
					else -> {
						TrackActions.OTHER
					}
				}

				val appTypes = AppTypes.fromUrl(url)
				when (fromWhere) {
					NOTICE_DIALOG, OTHER -> {
						googleAnalyticsUtils.trackEvent(
							GoogleAnalyticsUtils.TrackScreens.NEWS_DETAIL_NATIVE,
							trackAction,
							url
						)

						firebaseAnalyticsUtils.logLaunchApp(
							LaunchAppNewsDetailNative(
								appTypes,
								url
							)
						)
					}
					HOME_PICKUP -> {
						firebaseAnalyticsUtils.logLaunchApp(
							LaunchAppPickupNewsDetailNative(
								appTypes,
								url
							)
						)
					}
					SHOPPING_SITE -> {
						firebaseAnalyticsUtils.logLaunchApp(
							LaunchAppShoppingNewsDetailNative(
								appTypes,
								url
							)
						)
					}
				}

				TransferUtils.openBrowserWithGoogleAnalytics(
					requireContext(), url, googleAnalyticsUtils
				)
			}
		})

		return binding.root
	}

	/**
	 * State 0 shows the native container; state 1 shows the web frame and starts loading. Any
	 * other value changes nothing.
	 */
	private fun updateViewState(position: Int) {
		when (position) {
			0 -> {
				binding.container.visibility = View.VISIBLE
				binding.frame.visibility = View.GONE
			}
			1 -> {
				binding.container.visibility = View.GONE
				binding.frame.visibility = View.VISIBLE
				hideLoading()

				loadNewsUrl()
			}
		}
	}

	/**
	 * Loads whatever URL the model holds at this point, including any rewritten "error" form.
	 * Because a null URL never reaches state 1, the value passed here is non-blank.
	 */
	private fun loadNewsUrl() {
		webFragment?.loadUrl(newsModel.url)

		webFragment?.errorCallback = (WebViewErrorCallback { errorCode, description, failingUrl ->
			showWebErrorDialog(this@NewsDetailFragment, errorCode, description, failingUrl)
		})
	}

	/**
	 * Unbinds after `super` so the data binding stops observing once the view is gone; `binding`
	 * is not reset, so it must not be used after this.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		binding.unbind()
	}

	companion object {
		/**
		 * Compared with `<=`, so a URL of exactly eight characters is also treated as too short.
		 */
		private const val shortUrlLength = 8

		/**
		 * The single button dismisses the dialog and then sends a back press to the host activity,
		 * leaving the news screen. The error details passed in are not read.
		 */
		private fun showWebViewErrorDialog(
			fragment: BaseWebFragment,
			errorCode: Int,
			description: String?,
			failingUrl: String
		) {
			DialogUtils.showSingleButtonDialog(
				fragment.requireContext(),
				{ dialog, _ ->
					dialog.dismiss()

					fragment.activity?.onBackPressedDispatcher?.onBackPressed()
				}
			)
		}

		/**
		 * The button handler does nothing. Because the dialog is cancelable and cancelling also
		 * dismisses it, any way of closing it finishes the host activity through
		 * `onDismissListener`.
		 */
		private fun showOfflineDialog(fragment: BaseWebFragment) {
			DialogUtils.showCancelableDialog(fragment.requireContext(),
				fragment.resources.getString(R.string.dialog_title_information),
				fragment.resources.getString(R.string.error_offline_when_dialog),
				{ _, _ ->
				},
				cancelable = true,
				onDismissListener = {
					fragment.activity?.finish()
				})
		}

		/**
		 * Unlike `showWebViewErrorDialog`, the button triggers a back press without first calling
		 * `dismiss` on the dialog.
		 */
		private fun showWebErrorDialog(
			fragment: NewsDetailFragment,
			errorCode: Int,
			description: String?,
			failingUrl: String
		) {
			DialogUtils.showSingleButtonDialog(
				fragment.requireContext(),
				{ _, _ ->
					fragment.activity?.onBackPressedDispatcher?.onBackPressed()
				}
			)
		}
	}
}
