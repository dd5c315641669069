/*
 * Shows a benefit's introductionUrl in the BaseWebFragment at R.id.webFragment, with the benefit's
 * introductionLabel as the toolbar title. Pull-to-refresh is disabled. A page error shows a close
 * dialog that only dismisses itself, so this screen stays open, unlike the description screen.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.utils.DialogUtils
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class RankUpProgramReserveIntroductionActivity : SBaseAppCompatActivity() {

    @Extra
    @JvmField
    var benefit: BenefitModel? = null

    private var webFragment: BaseWebFragment? = null

    @AfterViews
    fun onInit() {

        // A missing benefit or label gives an empty toolbar title.
        val title = benefit?.introductionLabel ?: ""
        setToolbarTitle(title)

        webFragment = (supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?)
        webFragment?.let {
            it.trackScreens = null
            it.errorType = 1
            it.errorCallback = (WebViewErrorCallback { _, _, _ ->
                DialogUtils.showCloseDialog(
                    this,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    }
                )
            })
            it.notifyPageStart()
            it.showEmptyView()
            // A null benefit passes a null URL straight to the fragment.
            it.loadUrl(benefit?.introductionUrl)
            val swipeRefreshLayout = it.swipeRefreshLayout
            swipeRefreshLayout?.isEnabled = false
        }
    }

    /**
     * super.onBackPressed is not called, so back handling depends entirely on the fragment. If no
     * fragment was found, pressing back does nothing.
     */
    override fun onBackPressed() {
        webFragment?.goBackOrFinish(true)
    }
}
