/*
 * Shows the settings list and turns a tap on a row into a screen launch, an external link or a
 * Rakuten logout flow. When the views are ready, setupViews sets the row icon and then calls
 * initViewModel, which gets both view models through ViewModelUtils and starts observing them.
 * menuItems fills the list, and navigationEvent is dispatched on its methodCode. Loading is driven
 * by visibility: needsLoad starts true and is cleared on the first onFragmentVisible, and
 * requestReload sets it again so that the next visible call reloads customer info. Both view model
 * fields are lateinit, so nothing may touch them before setupViews has run.
 */
package com.ixderix.passport.fragments.main.setting

import android.content.DialogInterface
import androidx.lifecycle.Observer
import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.view.common.SettingListView
import com.ixderix.passport.R
import com.ixderix.passport.activities.AgreementActivity_
import com.ixderix.passport.activities.FAQActivity_
import com.ixderix.passport.activities.LicenseActivity_
import com.ixderix.passport.activities.NoticeShopSelectActivity_
import com.ixderix.passport.activities.PrivacyPolicyActivity_
import com.ixderix.passport.activities.TutorialActivity_
import com.ixderix.passport.base.IHomeMenuSettings
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.databinding.FragmentSettingBinding
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import com.ixderix.passport.viewmodels.SettingViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EFragment

@DataBound
@EFragment
open class SettingFragment : SBaseLoadingFragment(), IHomeMenuSettings {

    /**
     * Set only in initViewModel. SettingFragmentAccountDeleteListener and
     * SettingFragmentSignOutListener also read it, so they must not fire before setupViews.
     */
    lateinit var settingViewModel: SettingViewModel
    lateinit var configViewModel: AppConfigViewModel

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    @BindingObject
    lateinit var dataBinding: FragmentSettingBinding

    override val isQrMenuVisible: Boolean
        get() = false

    // Polls once a second while Rakuten still reports a linked session, at most count more times
    private fun waitRakutenLogout(callback: () -> Unit, count: Int = 3) {
        // Each check runs after 1000 ms. The callback runs at the first check where the link is
        // gone or count is 0. With the default count 3 it recurses with 2, 1 and 0, so it runs
        // after about 4 s at most, whether the logout finished or not.
        requireActivity().window.decorView.postDelayed({
            if (RakutenUtils.isLinked() && count > 0) {
                waitRakutenLogout(callback, count - 1)
            } else {
                callback()
            }
        }, 1000)
    }

    private fun initViewModel() {
        settingViewModel = ViewModelUtils.getViewModel(requireActivity(), SettingViewModel::class.java)
        configViewModel = ViewModelUtils.getViewModel(requireActivity(), AppConfigViewModel::class.java)

        // In this class only this observer calls hideLoading, so the spinner from
        // onFragmentVisible or the logout flow stays up until a new list arrives.
        settingViewModel.menuItems.observe(viewLifecycleOwner, Observer { menuItems ->
            hideLoading();
            (dataBinding.settingListView as SettingListView).setListViewData(menuItems)
        })

        settingViewModel.navigationEvent.observe(viewLifecycleOwner, Observer { settingEntity ->
            Exclusive.getInstance().execute(Runnable {
                // The !! throws if an event is null. The when has no else, so any code not listed
                // (for example 5, 6, 12 to 14) does nothing.
                when (settingEntity!!.methodCode) {
                    0 -> // 会員情報変更
                        startActivity(android.content.Intent(requireContext(), com.ixderix.passport.screen.setting.customerinfo.CustomerInfoActivity::class.java))
                    1 -> // よくある質問
                        FAQActivity_.intent(this).start()
                    2 -> // 利用規約
                        AgreementActivity_.intent(this).start()
                    3 -> // プライバシーポリシー
                        PrivacyPolicyActivity_.intent(this).start()
                    4 -> // ライセンス
                        LicenseActivity_.intent(this).start()
                    8 -> // チュートリアル
                        TutorialActivity_.intent(this).fromSetting(true).start()
                    // Codes 7, 9, 10, 11 and 16 all follow the same pattern. Each tracks its URL
                    // under its own action and then opens it with the flag true. Code 18 opens
                    // without the flag and is not tracked.
                    7 -> {
                        val url = configViewModel.getOnlineShopUrl()
                        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.SETTING_TAB, GoogleAnalyticsUtils.TrackActions.LINK_DMONLINESHOP, url)
                        TransferUtils.openUrl(context, url, true)
                    }
                    9 -> {
                        val url = configViewModel.jfrCardUrl
                        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.SETTING_TAB, GoogleAnalyticsUtils.TrackActions.LINK_DMCREDITCARD, url)
                        TransferUtils.openUrl(context, url, true)
                    }
                    10 -> {
                        val url = configViewModel.pointCardUrl
                        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.SETTING_TAB, GoogleAnalyticsUtils.TrackActions.LINK_DMPOINTCARD, url)
                        TransferUtils.openUrl(context, url, true)
                    }
                    11 -> {
                        //お問い合わせ
                        val url = configViewModel.contactUsUrl
                        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.SETTING_TAB, GoogleAnalyticsUtils.TrackActions.LINK_INQUIRY, url)
                        TransferUtils.openUrl(context, url, true)
                    }
                    16 ->{
                        val url = configViewModel.connaissligneUrl
                        analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.SETTING_TAB, GoogleAnalyticsUtils.TrackActions.LINK_CONNAISSLIGNE, url)
                        TransferUtils.openUrl(context, url, true)
                    }
                    17 -> {
                        showRakutenLogout();
                    }
                    18 -> {
                        val url = settingViewModel.buildFootprintUrl()
                        TransferUtils.openUrl(context, url)
                    }
                    15->{
                        NoticeShopSelectActivity_.intent(this).setProcess(1).start()
                    }
                }
            })
        })
    }

    /**
     * OK dismisses the dialog, logs out of Rakuten, tracks the choice and shows loading. It then
     * polls through waitRakutenLogout before calling deleteAccount, whose result is dropped by the
     * empty lambda.
     */
    private fun showRakutenLogout() {
        val rakutenLogoutConfirmMessage = getString(R.string.setting_rakuten_logout_confirm_message)
        val rakutenLogoutOk = DialogInterface.OnClickListener { di, which ->
            di.dismiss()
            RakutenUtils.logout()
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT, GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_OK)
            showLoading();
            waitRakutenLogout({
                settingViewModel.deleteAccount { }
            })
        }
        val rakutenLogoutButton = getString(R.string.setting_rakuten_logout_button)
        val rakutenLogoutCancel = DialogInterface.OnClickListener { di, which -> di.dismiss()
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT, GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL)
        }
        val commonCancelButton = getString(R.string.common_cancel_button)
        // Covers a dialog dismissed by back or outside touch. It is tracked with the same action
        // as the Cancel button, so both count as a cancel.
        val rakutenLogoutCancelCallback = DialogInterface.OnCancelListener { di -> di.dismiss()
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.RAKUTEN_LOGOUT, GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_RAKUTEN_LOGOUT_CANCEL)
        }
        // The cancel listener is attached to the dialog that showConfirmDialog returns, after it
        // is created.
        DialogUtils.showConfirmDialog(requireActivity(), rakutenLogoutConfirmMessage,
                rakutenLogoutOk, rakutenLogoutButton, rakutenLogoutCancel, commonCancelButton).setOnCancelListener(rakutenLogoutCancelCallback)
    }

    @AfterViews
    fun setupViews() {
        (dataBinding.settingListView as SettingListView).setNextPageDrawable(R.drawable.ic_web)

        initViewModel()
        // Bound to the view lifecycle rather than the fragment's, so each recreated view registers
        // its own tracker.
        val observer = ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.SETTING_TAB)
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Starts true so the first visible call loads. onFragmentVisible clears it before loading, so
     * repeated visibility does not reload until requestReload sets it again.
     */
    private var needsLoad = true

    fun requestReload() {
        needsLoad = true
    }

    override fun onFragmentVisible() {
        // The screen is tracked on every visible call, even when no reload happens.
        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.SETTING_TAB)
        super.onFragmentVisible()
        if (needsLoad) {
            needsLoad = false
            showLoading()
            // The result arrives through menuItems, whose observer hides the loading shown just
            // above.
            settingViewModel.loadCustomerInfo()
        }
    }

    override fun isLoadingEnabled(): Boolean {
        return false
    }

    override val postLazyLoad: Boolean
        get() = false

    override val isShopSelectMenuVisible: Boolean
        get() = false

    override val isShopMenuVisible: Boolean
        get() = false
}
