/*
 * The settings tab is a fragment that shows a RecyclerView of setting rows built by
 * SettingViewModel. It swaps between that list and an offline or error panel according to an
 * integer API status, and routes each row tap to an activity, a browser link or a confirmation
 * dialog. View model LiveData (items, switch updates, REST errors, API status, logout) feeds
 * observers that setupViews registers right after the binding is inflated. Row taps and switch
 * changes come back through the adapter's listener interface. Switch changes and logout show a
 * progress dialog and pass the view model a callback that hides it.
 */
package com.ixderix.passport.screen.setting

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseLoadingFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.FragmentSettingBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.main.MainActivity
import com.ixderix.passport.screen.pointexchangecode.PointExchangeCodeActivity
import com.ixderix.passport.screen.setting.SettingViewModel.Tag
import com.ixderix.passport.screen.setting.cancellation.CancellationActivity
import com.ixderix.passport.screen.setting.customerinfo.CustomerInfoActivity
import com.ixderix.passport.screen.setting.noticeshopchange.NoticeShopChangeActivity
import com.ixderix.passport.screen.setting.smschangecode.PaymentSmsChangeCodeActivity
import com.ixderix.passport.screen.setting.withdrawal.WithdrawalActivity
import com.ixderix.passport.screen.sso.SsoType
import com.ixderix.passport.screen.sso.SsoWebViewActivity
import com.ixderix.passport.screen.tutorial.TutorialActivity
import com.ixderix.passport.screen.web.AgreementActivity
import com.ixderix.passport.screen.web.FAQActivity
import com.ixderix.passport.screen.web.LicenseActivity
import com.ixderix.passport.screen.web.PrivacyPolicyActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.ScreenLogoutConfirm
import com.ixderix.passport.utils.ScreenNetworkErrorNoBarcode
import com.ixderix.passport.utils.ScreenOffline
import com.ixderix.passport.utils.ScreenSetting
import com.ixderix.passport.utils.SelectLinkConnaissligne
import com.ixderix.passport.utils.SelectLinkDmCreditCard
import com.ixderix.passport.utils.SelectLinkDmOnlineShop
import com.ixderix.passport.utils.SelectLinkDmPointCard
import com.ixderix.passport.utils.SelectLinkInquiry
import com.ixderix.passport.utils.SelectRakutenLogout
import com.ixderix.passport.utils.SelectRakutenLogoutCancel
import com.ixderix.passport.utils.SelectSettingDepacoLink
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import com.ixderix.passport.views.recycler.SettingItemEntity
import com.ixderix.passport.views.recycler.SettingRecyclerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as its own adapter listener, but the adapter only receives it in updateItemList, so rows
 * are not clickable until the first list arrives.
 */
class SettingFragment :
    BaseLoadingFragment(),
    SettingRecyclerAdapter.OnClickListener {

    /**
     * Assigned in onCreateView before setupViews runs; every observer and showViewState read it,
     * so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dataBinding: FragmentSettingBinding

    /**
     * Both view models come from Koin's lazy fragment-scoped delegate and are resolved on first
     * access, here inside setupViews or a click handler.
     */
    private val settingViewModel by viewModel<SettingViewModel>()
    private val appConfigViewModel by viewModel<AppConfigViewModel>()

    /**
     * Created inside setupViews together with the RecyclerView; updateItemList and
     * updateItemSwitch both depend on it already being set.
     */
    private lateinit var recyclerAdapter: SettingRecyclerAdapter

    override fun usesLoadingView() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dataBinding = FragmentSettingBinding.inflate(inflater)

        // Must follow the inflate call because it reads views from dataBinding and attaches the
        // adapter to the RecyclerView.
        setupViews()

        return dataBinding.root
    }

    /**
     * Receives every settingItems emission: it replaces the whole list, re-registers this fragment
     * as the listener and redraws all rows with notifyDataSetChanged, so row positions from an
     * older list are not kept.
     */
    private fun updateItemList(list: List<SettingItemEntity>) {
        hideLoadingView()
        recyclerAdapter.listener = this
        recyclerAdapter.items = list
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Handles settingToggleEvent. The pair's first value is matched against each item's tag, and
     * the second must be a Boolean, or the cast throws ClassCastException. If the list is null or
     * no tag matches, nothing changes. For example, a pair whose tag sits at index 4 updates only
     * that entity and redraws only position 4.
     */
    private fun updateItemSwitch(cancelTagPair: Pair<Any, Any>) {
        val index = recyclerAdapter.items?.indexOfFirst { item ->
            item.tag == cancelTagPair.first
        }

        // indexOfFirst returns -1 when no item matches, and the safe call yields null when items
        // is null; both cases skip the update.
        if (index != null && index != -1) {
            recyclerAdapter.items?.get(index)?.updateOptionValue(cancelTagPair.second as Boolean)

            recyclerAdapter.notifyItemChanged(index)
        }
    }

    private fun setupViews() {

        with(dataBinding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                recyclerAdapter = SettingRecyclerAdapter().also {
                    adapter = it
                }
            }

            settingViewModel.settingItems.observe(
                viewLifecycleOwner,
                Observer(::updateItemList)
            )

            settingViewModel.settingToggleEvent.observe(
                viewLifecycleOwner,
                Observer(::updateItemSwitch)
            )

            // Casts the host to BaseActivity without a check, so hosting this fragment in any
            // other activity would throw when a REST error arrives.
            settingViewModel.restErrorEvent.observe(viewLifecycleOwner, Observer {
                (activity as BaseActivity).showGenericRestError(it)
            })

            // showLoading runs even when offline. loadSettingsOrShowOffline shows it a second time
            // when connected and otherwise switches to the offline state and hides it.
            offlineBinding.retryButton.setOnClickListener {
                showLoading()
                loadSettingsOrShowOffline()
            }

            // The value is force-unwrapped, so a null status throws. The loading view is hidden
            // after the state is applied, which ends the spinner started by
            // loadSettingsOrShowOffline.
            settingViewModel.apiStatus.observe(viewLifecycleOwner, Observer {
                showViewState(it!!)
                hideLoadingView()
            })

            // Runs only when the view model emits a logout event. The view model's logout call is
            // started by onLogoutConfirmed.
            settingViewModel.logoutEvent.observe(viewLifecycleOwner, Observer {

                firebaseAnalyticsUtils.logEvent(
                    FirebaseAnalyticsUtils.CustomEvent.LOGOUT.value
                )

                // The session is cleared before the app goes back to the splash screen, so
                // whatever the splash screen reads afterwards no longer has this login.
                settingViewModel.clearLoginSession()
                TransferUtils.navigateToSplash(requireActivity())
            })

        }
    }

    /**
     * Shows the bottom bar first, then checks connectivity. When connected, it starts the spinner
     * and asks the view model for the app status, and the apiStatus observer later hides the
     * spinner. When offline, state 1 hides the bottom bar again, which undoes the first step.
     */
    private fun loadSettingsOrShowOffline() {

        (activity as? MainActivity)?.setBottomBarVisible()
        if (NetWorkUtils.isConnected(requireContext().applicationContext)) {
            showLoading()
            settingViewModel.fetchAppStatus()
        } else {
            this.showViewState(1)
            hideLoading()
        }
    }

    /**
     * Hides the banner and reloads only while App.isActive is false. Analytics then choose the
     * screen name from a second connectivity check. The base class's onBecomeVisible runs last.
     */
    override fun onBecomeVisible() {
        (activity as? MainActivity)?.setBannerVisible(false)

        if (!App.isActive) {
            loadSettingsOrShowOffline()
        }

        // Connectivity is checked again here, apart from the reload decision, so the screen name
        // is logged even when no reload happened.
        if (NetWorkUtils.isConnected(requireContext().applicationContext)) {
            googleAnalyticsUtils.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.SETTING_TAB)
            firebaseAnalyticsUtils.logScreenView(ScreenSetting)
        } else {
            googleAnalyticsUtils.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.OFFLINE)
            firebaseAnalyticsUtils.logScreenView(ScreenOffline)
        }

        super.onBecomeVisible()
    }

    /**
     * Only the two tags below react to a switch change. Each first writes the new value into the
     * entity so the row matches the switch, then shows a progress dialog that the view model
     * callback closes. Other tags are ignored.
     */
    override fun onCheckedChange(entity: SettingItemEntity, isChecked: Boolean) {

        when (entity.tag) {
            Tag.SEND_PAYMENT_COMPLETE_MAIL_SETTING -> {
                entity.updateOptionValue(isChecked)
                (requireActivity() as BaseActivity).showProgress()
                settingViewModel.updatePaymentCompleteMailSetting(isChecked) {
                    onPaymentMailSettingDone()
                }
            }
            Tag.SHOW_CONNAISSLIGNE_BUTTON_SWITCH_METHOD -> {
                entity.updateOptionValue(isChecked)
                (requireActivity() as BaseActivity).showProgress()
                settingViewModel.updateCustomerSetting(isChecked) {
                    onConnaissligneSwitchDone()
                }
            }
        }
    }

    /**
     * All navigation runs inside Exclusive.getInstance().runExclusive. Tags with no branch do nothing.
     */
    override fun onItemClick(entity: SettingItemEntity) {

        Exclusive.getInstance().runExclusive {

            when (entity.tag) {
                Tag.CONFIRM_METHOD -> {
                    startActivity(Intent(requireContext(), CustomerInfoActivity::class.java))
                }
                Tag.RAKUTEN_LOGOUT_METHOD -> {
                    showRakutenLogoutDialog()
                }
                Tag.FAQ_METHOD -> {
                    startActivity(FAQActivity.createIntent(requireContext()))
                }
                Tag.NOTICE_SHOP_METHOD -> {
                    startActivity(NoticeShopChangeActivity.createIntent(requireActivity()))
                }
                Tag.WAY_TO_USE_METHOD -> {
                    startActivity(TutorialActivity.createIntent(requireActivity(), false))
                }
                Tag.ONLINE_STORE_METHOD -> {
                    // The URL is sent as the Google Analytics label, even if null, before
                    // requireNotNull. A null URL therefore makes the tap throw
                    // IllegalArgumentException after that event is already logged. The web view
                    // itself is chosen by SsoType, not by this URL.
                    val url = appConfigViewModel.onlineStoreUrl

                    googleAnalyticsUtils.trackEvent(
                        category = GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                        action = GoogleAnalyticsUtils.TrackActions.LINK_DMONLINESHOP,
                        label = url
                    )

                    firebaseAnalyticsUtils.logSelectContent(
                        SelectLinkDmOnlineShop(
                            requireNotNull(url)
                        )
                    )

                    val intent = requireContext().let { context ->
                        SsoWebViewActivity.createIntent(context, SsoType.ONLINE_STORE)
                    }
                    startActivity(intent)
                }
                // Unlike the neighbouring link rows, this row logs only a Firebase event; the URL
                // is read just to check that it is not null and to log it.
                Tag.DEPACO_METHOD -> {
                    firebaseAnalyticsUtils.logSelectContent(
                        SelectSettingDepacoLink(
                            requireNotNull(appConfigViewModel.depacoUrl)
                        )
                    )

                    val intent = requireContext().let { context ->
                        SsoWebViewActivity.createIntent(
                            context, SsoType.DEPACO
                        )
                    }
                    startActivity(intent)
                }
                // The same three steps as the point card and contact rows: a Google Analytics
                // event with the URL as its label, a Firebase select event that requires the URL
                // to be non-null, and then the browser opened with the fragment's nullable
                // context.
                Tag.JFR_CARD_METHOD -> {
                    val url = appConfigViewModel.jfrCardUrl

                    googleAnalyticsUtils.trackEvent(
                        category = GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                        action = GoogleAnalyticsUtils.TrackActions.LINK_DMCREDITCARD,
                        label = url
                    )

                    firebaseAnalyticsUtils.logSelectContent(
                        SelectLinkDmCreditCard(
                            requireNotNull(url)
                        )
                    )

                    TransferUtils.openBrowserWithGoogleAnalytics(
                        context,
                        url,
                        googleAnalyticsUtils
                    )
                }
                Tag.POINT_CARD_METHOD -> {
                    val url = appConfigViewModel.pointCardUrl

                    googleAnalyticsUtils.trackEvent(
                        category = GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                        action = GoogleAnalyticsUtils.TrackActions.LINK_DMPOINTCARD,
                        label = url
                    )

                    firebaseAnalyticsUtils.logSelectContent(
                        SelectLinkDmPointCard(
                            requireNotNull(url)
                        )
                    )

                    TransferUtils.openBrowserWithGoogleAnalytics(
                        context,
                        url,
                        googleAnalyticsUtils
                    )
                }
                Tag.CONNAISSLIGNE_METHOD -> {
                    val url = appConfigViewModel.connaissligneUrl

                    googleAnalyticsUtils.trackEvent(
                        category = GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                        action = GoogleAnalyticsUtils.TrackActions.LINK_CONNAISSLIGNE,
                        label = url
                    )

                    firebaseAnalyticsUtils.logSelectContent(
                        SelectLinkConnaissligne(
                            requireNotNull(url)
                        )
                    )

                    val intent = requireContext().let { context ->
                        SsoWebViewActivity.createIntent(
                            context,
                            SsoType.CONNAISSLIGNE
                        )
                    }
                    startActivity(intent)
                }
                // Opens the URL with no analytics event and no null check of its own.
                Tag.UNSUBSCRIBE_MAIL_MAGAZINE_METHOD -> {
                    val url = appConfigViewModel.unsubscribeMailMagazineUrl
                    TransferUtils.openBrowserWithGoogleAnalytics(
                        context, url, googleAnalyticsUtils
                    )
                }
                Tag.CONTACT_US_METHOD -> {
                    val url = appConfigViewModel.contactUsUrl

                    googleAnalyticsUtils.trackEvent(
                        category = GoogleAnalyticsUtils.TrackScreens.SETTING_TAB,
                        action = GoogleAnalyticsUtils.TrackActions.LINK_INQUIRY,
                        label = url
                    )

                    firebaseAnalyticsUtils.logSelectContent(
                        SelectLinkInquiry(
                            requireNotNull(url)
                        )
                    )

                    TransferUtils.openBrowserWithGoogleAnalytics(
                        context,
                        url,
                        googleAnalyticsUtils
                    )
                }
                Tag.PRIVACY_METHOD -> {
                    startActivity(PrivacyPolicyActivity.createIntent(requireContext()))
                }
                // The three agreement rows (terms, ID terms and payment terms) open the same
                // activity and differ only in the integer passed to createAgreementIntent.
                Tag.TERMS_METHOD -> {
                    startActivity(
                        AgreementActivity.createAgreementIntent(
                            requireContext(),
                            1
                        )
                    )
                }
                Tag.LICENCE_METHOD -> {
                    startActivity(Intent(requireContext(), LicenseActivity::class.java))
                }
                // This URL comes from SettingViewModel rather than AppConfigViewModel, and it uses
                // the browser overload without the analytics argument.
                Tag.FOOTPRINT_METHOD -> {
                    val url = settingViewModel.footShapeUrl
                    TransferUtils.openBrowserWithGoogleAnalytics(context, url)
                }
                Tag.POINT_CHANGE_CODE_METHOD -> {
                    startActivity(
                        Intent(
                            requireContext(),
                            PointExchangeCodeActivity::class.java
                        )
                    )
                }
                Tag.PAYMENT_PHONE_NUMBER -> {
                    startActivity(Intent(requireContext(), PaymentSmsChangeCodeActivity::class.java))
                }
                Tag.PAYMENT_PIN_AND_BIOMETRIC -> {
                    startActivity(
                        CreditCardRegistrationActivity.createIntent(
                            requireContext(),
                            120
                        )
                    )
                }
                Tag.IXDERIX_ID_TERMS_METHOD -> {
                    startActivity(
                        AgreementActivity.createAgreementIntent(
                            requireContext(),
                            3
                        )
                    )
                }
                Tag.PAYMENT_TERMS_METHOD -> {
                    startActivity(
                        AgreementActivity.createAgreementIntent(
                            requireContext(),
                            2
                        )
                    )
                }
                Tag.LOGOUT -> {
                    showLogoutDialog()
                }
                Tag.CANCELLATION -> {
                    startActivity(Intent(requireContext(), CancellationActivity::class.java))
                }
                Tag.WITHDRAWAL -> {
                    startActivity(Intent(requireContext(), WithdrawalActivity::class.java))
                }
            }
        }
    }

    /**
     * In this confirmation, the positive button logs out of Rakuten, logs the OK events, shows the
     * spinner and polls until the logout is done before rebuilding the list. The close button and
     * the dismiss listener both log the same cancel events.
     */
    private fun showRakutenLogoutDialog() {
        DialogUtils.showConfirmDialog(
            requireActivity(),
            message = getString(R.string.setting_rakuten_logout_confirm_message),
            positiveListener = DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                // The logout is started before the list rebuild is scheduled; postDelayedRetry
                // then waits on RakutenUtils.isLoggedIn rather than on a callback.
                RakutenUtils.logout()

                googleAnalyticsUtils.trackEvent(
                    category = GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT,
                    action = GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_OK
                )

                firebaseAnalyticsUtils.logSelectContent(
                    SelectRakutenLogout
                )

                showLoading()
                // fetch again until rakuten logout complete
                postDelayedRetry({ settingViewModel.buildSettingItems() })
            },
            positiveText = getString(R.string.setting_rakuten_logout_button),
            negativeListener = DialogInterface.OnClickListener { di, _ ->
                di.dismiss()

                googleAnalyticsUtils.trackEvent(
                    category = GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT,
                    action = GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL
                )

                firebaseAnalyticsUtils.logSelectContent(
                    SelectRakutenLogoutCancel
                )
            },
            negativeText = getString(R.string.close),
            cancelListener = DialogInterface.OnDismissListener { di ->
                di.dismiss()

                googleAnalyticsUtils.trackEvent(
                    category = GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT,
                    action = GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL
                )

                firebaseAnalyticsUtils.logSelectContent(
                    SelectRakutenLogoutCancel
                )
            }
        )
    }

    /**
     * Polls once a second on the activity's decor view and runs retryAction once the user is
     * logged out or the retries run out. With the default 3: checks at 1s, 2s and 3s see a login
     * and reschedule with 2, 1 and 0. The check at 4s runs the action whatever the login state. If
     * the activity or its window is null, nothing is posted and the action never runs.
     */
    private fun postDelayedRetry(
        retryAction: () -> Unit,
        retries: Int = 3
    ) {
        // retry until rakuten logout complete
        activity?.window?.decorView?.postDelayed(
            {
                // The retry count only limits the wait: once it reaches 0, the action runs even
                // while RakutenUtils still reports a login.
                if (RakutenUtils.isLoggedIn && retries > 0) {
                    postDelayedRetry(retryAction, retries - 1)
                } else {
                    retryAction.invoke()
                }
            }, 1000
        )
    }

    /**
     * Logs the confirm screen view before showing the dialog. Only the positive button leads to
     * logout; the close button and cancelling just dismiss it.
     */
    private fun showLogoutDialog() {
        firebaseAnalyticsUtils.logScreenView(ScreenLogoutConfirm)
        DialogUtils.showConfirmDialog(
            requireActivity(),
            message = getString(R.string.setting_logout_message),
            positiveListener = DialogInterface.OnClickListener { di, _ ->
                onLogoutConfirmed(di)
            },
            positiveText = getString(R.string.setting_item_logout),
            negativeListener = DialogInterface.OnClickListener { di, _ ->
                dismissDialog(di)
            },
            negativeText = getString(R.string.close),
            cancelListener = DialogInterface.OnDismissListener { dismissDialogOnCancel(it) }
        )
    }

    private fun dismissDialogOnCancel(di: DialogInterface) {
        di.dismiss()
    }

    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }

    /**
     * Shows the progress dialog and hands hideProgress to the view model as its completion
     * callback. The move to the splash screen happens separately, in the logoutEvent observer.
     */
    private fun onLogoutConfirmed(di: DialogInterface) {
        (requireActivity() as BaseActivity).showProgress()
        settingViewModel.logout(::hideProgress)
    }

    /**
     * This method, onConnaissligneSwitchDone and hideProgress all close the same progress dialog,
     * and all need the host to be a BaseActivity.
     */
    private fun onPaymentMailSettingDone() {
        (requireActivity() as BaseActivity).hideProgressDialog()
    }

    private fun onConnaissligneSwitchDone() {
        (requireActivity() as BaseActivity).hideProgressDialog()
    }

    private fun hideProgress() {
        (requireActivity() as BaseActivity).hideProgressDialog()
    }

    // 0: list shown, 1: offline, 2: network error without barcode
    private fun showViewState(apiStatus: Int) {
        // States 1 and 2 hide the bottom bar, but state 0 does not show it again;
        // loadSettingsOrShowOffline does that before loading. Any other value leaves the views as
        // they are. Only state 2 logs a screen view here, because the offline screen view is
        // logged in onBecomeVisible.
        when (apiStatus) {
            0 -> {
                dataBinding.recyclerView.visibility = View.VISIBLE
                dataBinding.offlineBinding.root.visibility = View.GONE
            }
            1 -> {
                (activity as? MainActivity)?.setBottomBarVisible(false)
                dataBinding.recyclerView.visibility = View.GONE
                dataBinding.offlineBinding.root.visibility = View.VISIBLE
                dataBinding.offlineBinding.titleText.text = getString(R.string.error_status_offline_title)
                dataBinding.offlineBinding.messageText.text =
                    getString(R.string.error_status_offline_description)
            }
            2 -> {
                (activity as? MainActivity)?.setBottomBarVisible(false)
                dataBinding.recyclerView.visibility = View.GONE
                dataBinding.offlineBinding.root.visibility = View.VISIBLE
                dataBinding.offlineBinding.titleText.text =
                    getString(R.string.error_status_error_title)
                dataBinding.offlineBinding.messageText.text =
                    getString(R.string.error_status_error_description)
                firebaseAnalyticsUtils.logScreenView(ScreenNetworkErrorNoBarcode)
            }
        }
    }
}
