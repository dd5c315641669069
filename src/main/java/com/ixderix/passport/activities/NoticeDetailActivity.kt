/*
 * Shows one notice either natively or in an embedded web fragment, depending on whether the
 * message URL is blank. initViews runs once the views are bound and does all the setup in order.
 * It sets up the toolbar for modal or pushed display, configures the web fragment, binds the
 * message and fills in the publish time. It then picks the view state, builds the analytics
 * dimension map, tracks and opens links in the native text, and registers a screen-tracking
 * observer. applyViewState switches layout visibility and, for the web state, calls loadWebView,
 * which replaces the fragment's error callback. onCreateOptionsMenu adds the close item only in
 * modal mode, which matches the menu listener set in initViews.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.databinding.ActivityNoticeDetailBinding
import com.ixderix.passport.models.MessageModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.views.LinkedTextView
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

/**
 * 「お知らせ詳細」画面
 */
@DataBound
@EActivity
open class NoticeDetailActivity : SBaseAppCompatActivity() {

    /*
     UI
     */
    @ViewById
    lateinit var textTime: TextView
    @ViewById
    lateinit var layoutNative: LinearLayout
    @ViewById
    lateinit var layoutWeb: FrameLayout

    /*
     Extras
     */
    @Extra
    @JvmField
    // モーダルorプッシュ遷移
    var isModal = false
    /**
     * initViews dereferences publishedAt with !!, so a message without publishedAt throws there; a
     * non-blank url is also read with !!.
     */
    @Extra
    lateinit var message: MessageModel

    /*
     DataBinding
     */
    @BindingObject
    lateinit var dataBinding: ActivityNoticeDetailBinding

    /*
     Beans
     */
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /*
     WebView
     */
    private var webFragment: BaseWebFragment? = null

    @AfterViews
    fun initViews() {
        // The title starts empty; only the native state later sets notice_nav_title, so the web
        // state keeps it blank unless setToolbarTitle is called.
        setTitleText("")

        if (!isModal) {
            //back button ツールバーの左上に戻るボタンを追加する
            toolbar?.setNavigationIcon(R.drawable.ic_arrow)
            //back button ツールバーの左上に戻るボタンを押した時の処理を実装する
            toolbar?.setNavigationOnClickListener { finish() }
        } else {
            // Handles the close item that onCreateOptionsMenu inflates only when isModal is true;
            // returning true consumes every item, not just menu_close.
            toolbar?.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.menu_close) {
                    finish()
                }
                true
            }
        }

        // The fragment may be absent, and every later use goes through ?., so a missing fragment
        // silently skips all web setup and loading.
        webFragment = supportFragmentManager.findFragmentById(R.id.web_Fragment) as BaseWebFragment?

        webFragment?.let {
            it.trackScreens = GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_WEBVIEW
            it.setBridgeType(1)
            it.setWebSettingEnabled(true)
        }

        dataBinding.message = message

        // プログレスバー
        webFragment?.progressBar = findViewById<ProgressBar>(R.id.toolbar_progress)

        // This callback dismisses the dialog and then finishes; loadWebView replaces it when the
        // web state is applied, so it only covers the time before that.
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showWebErrorDialog(this@NoticeDetailActivity, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finish()
            })
        })

        // 作成日
        textTime.text =  DateUtils.formatIsoDateTime(message.publishedAt!!)

        // Computed before the URL is rewritten below, and reused to choose the screen tracking ID.
        val isEmptyUrl = message.url.isNullOrBlank()
        if (isEmptyUrl) {
            // ネイティブ表示
            applyViewState(VIEW_STATE_NATIVE)

        } else {
            // Web表示
            showProgressContainer()
            // The fragment prepares its web view itself in onCreateView (initViews).

            if (!(message.url!!.startsWith("http://") || message.url!!.startsWith("https://"))) {
                message.url = "http://error"
            } else if ((message.url!!.length) <= 8) {
                message.url = message.url + "error"
            }
            // applyViewState calls showProgressContainer again before loading.
            applyViewState(VIEW_STATE_WEB_VIEW)
        }

        // 画面のトラッキング
        val trackID = if (isEmptyUrl) GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_NATIVE else GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_WEBVIEW
        val dimensionValues = mutableMapOf<Int, String>()
        // The shop ID "0000" gives "ALL" here and the category name for dimension 27; any other
        // shop gives its ID here and the fixed individual-shop label there.
        dimensionValues[22] = if (message.shopId == "0000") {
            "ALL"
        } else {
            message.shopId.toString()
        }
        dimensionValues[27] = if (message.shopId == "0000") {
            message.categoryName.toString()
        } else {
            "店舗個別"
        }
        // メールマガジン-ID
        dimensionValues[28] = message.id.toString()
        if (!message.url.isNullOrBlank()) {
            // 遷移先リンクアドレス
            dimensionValues[32] = message.url!!
        }

        // Native link taps are classified by scheme prefix, tracked under the native screen, and
        // then opened.
        findViewById<LinkedTextView>(R.id.text_content).onClickLinkListener = (object : LinkedTextView.OnClickLinkListener { override fun onLinkClick(url: String) {
            val trackActionID: GoogleAnalyticsUtils.TrackActions
            // The prefixes are checked in order; a URL such as "mailto:x" matches none of them and
            // is tracked as OTHER.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                trackActionID = GoogleAnalyticsUtils.TrackActions.BROWSER
            } else if (url.startsWith("app:")) {
                trackActionID = GoogleAnalyticsUtils.TrackActions.APP
            } else if (url.startsWith("tel:")) {
                trackActionID = GoogleAnalyticsUtils.TrackActions.PHONE
            } else {
                trackActionID = GoogleAnalyticsUtils.TrackActions.OTHER
            }
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_NATIVE, trackActionID, url)
            TransferUtils.openUrl(this@NoticeDetailActivity, url, true)
        } })

        // The observer gets the dimension map as it stands after all entries above are added.
        lifecycle.addObserver(ScreenTrackObserver(
            this,
            trackID,
            dimensionValues
        ))
    }

    /**
     * ネイティブ表示or Web表示の切り替え
     *
     * @param state 表示状態
     */
    private fun applyViewState(state: Int) {
        // Any value other than the two constants changes nothing.
        when(state) {
            VIEW_STATE_NATIVE -> {
                layoutNative.visibility = View.VISIBLE
                layoutWeb.visibility = View.GONE
                toolbar?.title = resources.getString(R.string.notice_nav_title)
            }

            VIEW_STATE_WEB_VIEW -> {
                layoutNative.visibility = View.GONE
                layoutWeb.visibility = View.VISIBLE
                showProgressContainer()
                loadWebView()
            }

        }
    }

    /**
     * URLをWebViewに読み込む
     */
    private fun loadWebView() {
        // This loads the possibly rewritten URL.
        webFragment?.loadUrl(message.url)
        // Unlike the callback set in initViews, this one finishes without dismissing the dialog
        // first.
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showWebErrorDialog(this@NoticeDetailActivity, DialogInterface.OnClickListener { _, _ -> finish() })
        })
    }

    /**
     * タイトルを設定する
     *
     * @param title タイトル
     */
    fun setToolbarTitle(title: String?) {
        // Passing null clears the toolbar title.
        toolbar?.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The close menu exists only in modal mode; otherwise the navigation arrow set in
        // initViews is used instead.
        if (isModal) {
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_close, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * 表示状態の定数
     */
    companion object {
        /**
         * These are the only two values applyViewState acts on.
         */
        private const val VIEW_STATE_NATIVE = 0        // ネイティブ表示
        private const val VIEW_STATE_WEB_VIEW = 1      // Web表示
    }

}
