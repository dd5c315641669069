/*
 * Lets the user choose which shops send them notices. It loads the shop list through
 * NoticeShopSelectViewModel in setupViews and again on every resume, fills the adapter, and
 * enables the next button from notificationEvent. In mode 2 (sign-up flow) the button submits a
 * promo code; a successful result saves the shops, then updates the customer ID when logged in and
 * opens the point card screen. In modes 0 and 1 the button saves directly, and the confirmation
 * dialog closes the screen. initViewModel must run before the first fetch because it creates the
 * adapter and the observers.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Observer
import com.ixderix.passport.views.base.BindingRecyclerViewAdapterBase
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.listdelegate.NoticeShopDataBindingDelegate
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.NoticeShopSelectViewModel
import com.ixderix.passport.viewmodels.SignUpViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import timber.log.Timber
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

//「お知らせ受取店舗設定」画面
@EActivity(R.layout.activity_notice_shop_select)
open class NoticeShopSelectActivity : SBaseAppCompatActivity() {

    /**
     * Only 0, 1 and 2 are handled; any other value sets no title or button text, and
     * completedEvent then does nothing.
     */
    @Extra
    @JvmField
    var mode: Int = 1 //mode = 0, 1(お知らせ受取店舗変更、0では戻る無効),mode = 2(お知らせ受取店舗登録（会員証登録フロー）)

    /**
     * Shop to preselect when the list arrives; in mode 2 setupViews overwrites it with
     * SignUpViewModel.mostUsedShopId.
     */
    @Extra
    @JvmField
    var shopId: String? = null

    @Bean
    internal lateinit var analyticsUtils: GoogleAnalyticsUtils

    @Bean
    internal lateinit var bDashUtils: BDashTrackerUtils

    @Bean
    internal lateinit var awsUtils: AWSCognitoUtils

    private lateinit var shopSelectViewModel: NoticeShopSelectViewModel
    private lateinit var signUpViewModel: SignUpViewModel

    private lateinit var adapter: BindingRecyclerViewAdapterBase<NoticeShopModel>
    /**
     * Stays false until the first list emission, and decides whether showErrorDialog offers a
     * retry or a plain OK dialog.
     */
    private var listLoaded: Boolean = false

    companion object

    /**
     * A null result shows no dialog; both dialogs get listeners that do nothing.
     */
    private fun showAwsError(awsData: AWSData?) {
        if (awsData == null) return
        when (awsData) {
            AWSData.NET_WORK_ERROR -> {
                showNetWorkErrorDialog(DialogInterface.OnClickListener { dialogInterface, i -> })
            }
            else -> {
                showAwsRestErrorDialog(DialogInterface.OnClickListener { dialogInterface, i -> })
            }
        }
    }

    private fun initViewModel() {
        shopSelectViewModel = ViewModelUtils.getViewModel(this, NoticeShopSelectViewModel::class.java)
        signUpViewModel = ViewModelUtils.getViewModel(this, SignUpViewModel::class.java)
        //お知らせ受取店舗一覧
        shopSelectViewModel.shops.observe(this, Observer<List<NoticeShopModel>?> { shops ->
            if (!shopId.isNullOrBlank()) {
                //会員証登録時：選択済み店舗から遷移した場合の処理
                val selectedShop = shops?.find { it.shopId == shopId }
                // Marks the model objects in place before they reach the adapter: the matching
                // shop if one exists, otherwise shop "0200" if listed. For example, shopId "1234"
                // absent from the list leaves "0200" marked.
                if (selectedShop != null) selectedShop.isNotification = true
                else shops?.find { it.shopId == "0200" }?.isNotification = true
            }
            //最後の店舗に印を付ける
            shops?.lastOrNull()?.isLast = true

            //一覧更新
            adapter.setItems(shops)
            // Full refresh, since setItems replaces the whole list.
            adapter.notifyDataSetChanged()

            listLoaded = true

            //ボタンを押せるかどうか
            shopSelectViewModel.updateNotificationEvent(adapter.getItems())

            // Ends the progress started by setupViews, onResume or the retry dialog.
            hideProgress()
        })

        //通知「お知らせを受け取るを選択した時、登録ボタンは押せる」
        shopSelectViewModel.notificationEvent.observe(this, Observer<Boolean> { enable ->
            findViewById<Button>(R.id.btn_next).isEnabled = enable
        })

        //会員証登録-店舗の変更
        signUpViewModel.getPromoSendResultEvent().observe(this, Observer<Boolean> { success ->
            if (success) {
                // Saving the shops in mode 2 waits until the promo code send has succeeded.
                shopSelectViewModel.updateNoticeShop(adapter.getItems())
            }
        })

        shopSelectViewModel.completedEvent.observe(this, Observer<Boolean> { completed ->
            if (completed) {
                // Selected IDs joined with colons, e.g. shops "A" and "C" give "A:C"; null when
                // the adapter has no items.
                val selectedShops = adapter.getItems()?.filter { it.isNotification }?.mapNotNull { it.shopId }?.joinToString(":")
                when (mode) {
                    2 -> {
                        bDashUtils.trackEvent(BDashTrackerUtils.TrackCategory.NOTICE_SHOP, BDashTrackerUtils.TrackAction.DONE_REGISTER,"お知らせ受取店舗登録",selectedShops)

                        // Without a login it skips the customer ID update and goes straight to the
                        // main task.
                        if (awsUtils.isLoggedIn()) {
                            //AWS更新
                            signUpViewModel.updateCustomerId()
                        } else {
                            hideProgress()
                            TransferUtils.navigateToMainTask(this)
                        }
                    }
                    0,1 -> {
                        hideProgress()
                        bDashUtils.trackEvent(BDashTrackerUtils.TrackCategory.NOTICE_SHOP, BDashTrackerUtils.TrackAction.DONE_CHANGE,"お知らせ受取店舗変更",selectedShops)
                        //GA
                        val params: Map<Int, String>? = selectedShops?.let { mapOf(6 to it) }
                        // params is null when selectedShops is null, so the screen is tracked
                        // without the custom value.
                        analyticsUtils.trackScreen(TrackScreens.NOTIFICATION_STORE_CHANGE_DONE_CHANGE, params)

                        // Only the OK listener closes the screen after a change.
                        DialogUtils.showMessageDialog(
                            this,
                            resources.getString(R.string.select_notice_shop_change_complete_message),
                            DialogInterface.OnClickListener { _, _ -> finish() },
                            false
                        )
                    }
                    else -> {
                    }
                }
            }
        })

        //AWS更新結果
        signUpViewModel.updateCustomerIdResultEvent.observe(this, Observer<AWSData> { result ->
            hideProgress()
            // Reached only after updateCustomerId, i.e. mode 2 with a login.
            when (result) {
                AWSData.SUCCESS -> {
                    //会員証登録を画面の表示完了
                    navigatePointCard()
                }
                else -> {
                    // Non-success results map to a network dialog or a generic AWS dialog.
                    showAwsError(result)
                }
            }
        })

        val lv = findViewById<RecyclerView>(R.id.recycler_notice_receive)
        val delegate = NoticeShopDataBindingDelegate()
        // Called by the delegate when a row changes, so the button state follows the user's
        // toggles.
        delegate.setOnSyncShopList {
            shopSelectViewModel.updateNotificationEvent(adapter.getItems())
        }
        // Observers above use adapter, but LiveData delivers only once the activity is started,
        // which comes after this assignment.
        adapter = ViewUtils.setupAdapter(lv, delegate)
    }

    private fun navigatePointCard() {
        // Clearing the task keeps back navigation from returning into the sign-up flow.
        PointCardConfirmActivity_.intent(this).setFromMain(false).setClickAdd(false).flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).start()
        finish()
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()
        // エラー種別1かつHTTP 400の場合はエラー内容を呼び出し元へ返して終了する
        if (event.errorData.code == "1" && event.statusCode == 400) {
            val errorData = event.errorData
            // The cast throws if the extra is not an SErrorData.
            val sErrorData = errorData.getExtra() as SErrorData
            val intent = Intent()
            intent.putExtra("extra_error_message_key", sErrorData)
            setResult(100, intent)
            finish()
        } else {
            super.onAppRestError(event)
        }
    }

    override fun showErrorDialog(title: String, message: String, okListener: DialogInterface.OnClickListener) {
        hideProgress()
        Timber.d("showNetworkErrorMessage")
        // 一覧取得前ならリトライ用のダイアログを表示
        if (!listLoaded) {
            DialogUtils.showRetryDialog(this,
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        showProgress()
                        shopSelectViewModel.getNoticeShop()
                    })
        } else {
            // Calls the four-argument overload, not this method, so it does not recurse.
            showErrorDialog(title, message, getString(R.string.common_ok_button), DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
            })
        }
    }

    @AfterViews
    fun setupViews() {
        initViewModel()
        // Modes 0 and 1 show the same title, set by string and by resource ID respectively.
        when (mode) {
            0 -> setToolbarTitle(getString(R.string.select_notice_shop_change_nav_title))
            1 -> setToolbarTitleRes(R.string.select_notice_shop_change_nav_title)
            // Sign-up flow: the next-button text and note differ, and the most-used shop becomes
            // the preselection.
            2 -> {
                setToolbarTitleRes(R.string.select_notice_shop_nav_title)
                findViewById<Button>(R.id.btn_next).setText(getString(R.string.common_next_button))
                findViewById<TextView>(R.id.tv_note).setText(getString(R.string.select_notice_shop_note))
                // 初期表示時: デフォルト店舗を選択済みとする
                shopId = SignUpViewModel.mostUsedShopId
            }
        }
        // Shared change-flow texts for modes 0 and 1.
        if (mode == 0 || mode == 1) {
            findViewById<Button>(R.id.btn_next).setText(getString(R.string.select_notice_shop_change_button))
            findViewById<TextView>(R.id.tv_note).setText(getString(R.string.select_notice_shop_change_note))
        }
        // 変更するまでnext button disabled
        findViewById<Button>(R.id.btn_next).isEnabled = false

        // 店舗一覧を取得
        showProgress()
        // onResume also fetches, and it runs after this on first display, so the list is requested
        // twice.
        shopSelectViewModel.getNoticeShop()
        val screenName = if (mode == 2) TrackScreens.REGISTER_NOTIFICATION_STORE else TrackScreens.NOTIFICATION_STORE_CHANGE
        // Screen tracking is left to the lifecycle observer, keyed by flow.
        lifecycle.addObserver(ScreenTrackObserver(this, screenName))
    }

    @Click(R.id.btn_next)
    fun onNextClicked() {
        //スピナー動きを表現
        showProgress()

        // Mode 2 saves the shops only after the promo result observer fires; other modes save at
        // once.
        if (mode == 2) {
            // GA:Action (会員登録フロー時のみ対応)
            val selectedShops = adapter.getItems()?.filter { it.isNotification }?.mapNotNull { it.shopId }?.joinToString(":")
            val params: Map<Int, String>? = selectedShops?.let { mapOf(6 to it) }
            // Same colon-joined ID string as in completedEvent, sent as label and as custom value
            // 6.
            analyticsUtils.trackEvent(TrackScreens.REGISTER_NOTIFICATION_STORE, TrackActions.BUTTON_NEXT, selectedShops, params)
            // 会員証登録-店舗の変更
            signUpViewModel.submitPromoCode()
        } else {
            // お知らせ受取店舗設定変更
            shopSelectViewModel.updateNoticeShop(adapter.getItems())
        }
    }

    /**
     * In mode 0 back is ignored, so the user must finish the change.
     */
    override fun onBackPressed() {
        // mode 0では戻るを無効にする
        if (mode != 0) super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        //再取得
        showProgress()
        // Refetches on each return, which rebuilds the list and reapplies the shopId preselection.
        shopSelectViewModel.getNoticeShop()
    }
}
