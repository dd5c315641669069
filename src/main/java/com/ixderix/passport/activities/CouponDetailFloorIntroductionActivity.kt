/*
 * Shows a web page from the url extra inside the embedded BaseWebFragment, with the title extra in
 * the toolbar. Setup happens once in onInit, and back presses are passed to the fragment.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.utils.DialogUtils
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class CouponDetailFloorIntroductionActivity : SBaseAppCompatActivity() {

    private var webFragment: BaseWebFragment? = null

    @Extra
    @JvmField
    var title: String? = null

    @Extra
    @JvmField
    var url: String? = null

    @AfterViews
    fun onInit() {
        // Throws if the title extra was not supplied.
        setToolbarTitle(title!!)

        val webFragment =
            supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?
        this.webFragment = webFragment
        if (webFragment != null) {
            webFragment.trackScreens = null
            webFragment.errorType = 1
            // A load failure only shows a generic error dialog that closes itself, and the page
            // stays open.
            webFragment.errorCallback = (WebViewErrorCallback { _, _, _ ->
                DialogUtils.showErrorDialog(this, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
            })
            webFragment.notifyPageStart()
            webFragment.showEmptyView()
            webFragment.loadUrl(url)

            val refreshLayout = webFragment.swipeRefreshLayout
            // Pull-to-refresh is turned off, so the page reloads only through the fragment itself.
            refreshLayout?.isEnabled = false
        }
    }

    /**
     * Back is delegated to the fragment; if no fragment was found, back does nothing.
     */
    override fun onBackPressed() {
        if (webFragment != null) {
            webFragment?.goBackOrFinish(true)
        }
    }

}
