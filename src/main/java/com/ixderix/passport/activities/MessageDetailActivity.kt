/*
 * Shows one message either as native views or in an embedded web fragment, choosing by whether its
 * url is blank. initViews runs once the views are bound: it wires the toolbar and fragment, fills
 * the binding and publish time, normalises a non-blank url, then calls setDisplayMode, which loads
 * the url through loadWebView in web mode. A lifecycle observer records which of the two screens
 * was shown. message and the view fields must be set before initViews runs.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.databinding.ActivityMessageDetailBinding
import com.ixderix.passport.models.MessageModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@DataBound
@EActivity
open class MessageDetailActivity : SBaseAppCompatActivity() {

    @ViewById
    lateinit var textTime: TextView

    @ViewById
    lateinit var layoutNative: LinearLayout

    @ViewById
    lateinit var layoutWeb: FrameLayout

    @Extra
    lateinit var message: MessageModel

    @BindingObject
    lateinit var dataBinding: ActivityMessageDetailBinding

    private val nativeMode = 0
    private val webMode = 1

    private var webFragment: BaseWebFragment? = null

    /**
     * Any value other than nativeMode or webMode leaves the layout unchanged.
     */
    private fun setDisplayMode(mode: Int) {
        if (mode == nativeMode) {
            layoutNative.visibility = View.VISIBLE
            layoutWeb.visibility = View.GONE
            toolbar?.setTitle(resources.getString(R.string.notice_nav_title))
        } else if (mode == webMode) {
            layoutNative.visibility = View.GONE
            layoutWeb.visibility = View.VISIBLE
            showProgressContainer()
            loadWebView()
        }

    }

    /**
     * Replaces the error callback set in initViews; with this one, the dialog's button just
     * finishes the activity.
     */
    private fun loadWebView() {
        webFragment?.loadUrl(message.url)
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showErrorDialog(this@MessageDetailActivity, DialogInterface.OnClickListener { dialog, _ ->
                this@MessageDetailActivity.finish()
            })
        })
    }

    fun setToolbarTitle(title: String?) {
        toolbar?.title = title
    }

    @AfterViews
    fun initViews() {

        toolbar?.let {
            it.setNavigationIcon(R.drawable.ic_arrow)
            it.setNavigationOnClickListener { finish() }
        }

        // Every later use goes through a safe call, so if this fragment is absent, web setup is
        // skipped without error.
        webFragment = supportFragmentManager.findFragmentById(R.id.web_Fragment) as BaseWebFragment?
        webFragment?.errorType = 1
        dataBinding.message = message
        webFragment?.progressBar = findViewById<ProgressBar>(R.id.toolbar_progress)
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showErrorDialog(this@MessageDetailActivity, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finish()
            })
        })
        // publishedAt must be non-null here or the !! throws.
        textTime.text = DateUtils.formatIsoDateTime(message.publishedAt!!)
        val mode: Int
        val screens: GoogleAnalyticsUtils.TrackScreens

        // check url null or blank
        if (message.url == null || message.url!!.isBlank()) {
            mode = nativeMode
            screens = GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_NATIVE
        } else {
            mode = webMode
            screens = GoogleAnalyticsUtils.TrackScreens.NOTICE_DETAIL_WEBVIEW
            showProgressContainer()
            // The fragment prepares its web view itself in onCreateView (initViews).
            // check http://  or https:// prefix
            if (!message.url!!.startsWith("http://") && !message.url!!.startsWith("https://")) {
                message.url = "http://error"
            } else if (message.url!!.length <= 8) {
                message.url = message.url + "error"
            }

        }

        // Runs after the url rewrite, so loadWebView loads the rewritten url.
        setDisplayMode(mode)
        lifecycle.addObserver(ScreenTrackObserver(this, screens))

    }

}
