/*
 * Shows the introduction page of a BenefitModel in the BaseWebFragment from the activity_web
 * layout, and titles the toolbar with the benefit's label. The fragment reference is kept in a
 * field so that back navigation can be delegated to its goBackOrFinish. A web error shows a dialog
 * whose dismissal closes only the dialog and leaves this screen open.
 */
package com.ixderix.passport.screen.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.utils.DialogUtils

class RankUpProgramReserveIntroductionActivity : BaseActivity() {

    private var webFragment: BaseWebFragment? = null

    /**
     * This is null when the extra is missing. The title then falls back to an empty string, and
     * loadUrl receives null.
     */
    private val benefitLazy: BenefitModel? by lazy {
        intent.extras?.get("arg_benefit_key") as BenefitModel?
    }

    /**
     * This relies on onCreate having stored the fragment. Before that, or if the lookup failed,
     * back navigation does nothing here.
     */
    override fun onBackNavigation() {
        webFragment?.goBackOrFinish(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        applyEdgeToEdgeInsets(findViewById(R.id.appBar))
        val title: String = benefitLazy?.introductionLabel ?: ""
        setupBackToolbar(title)

        webFragment =
            supportFragmentManager.findFragmentById(R.id.nav_fragment) as? BaseWebFragment
        webFragment?.also {
            // Cleared here, and unlike the description screen, no tracking observer is attached.
            it.trackScreens = null
            it.errorType = 1
            it.errorCallback = (WebViewErrorCallback { errorCode, description, failingUrl ->
                onWebError(
                    this,
                    errorCode,
                    description,
                    failingUrl
                )
            })
            it.notifyPageStart()
            it.showEmptyView()
            it.loadUrl(benefitLazy?.introductionUrl)
            it.swipeRefreshLayout?.isEnabled = false
        }
    }

    companion object {
        fun createIntent(context: Context, shopId: String?, benefit: BenefitModel?): Intent {
            return Intent(
                context,
                RankUpProgramReserveIntroductionActivity::class.java
            ).apply {
                putExtra("arg_shop_id_key", shopId)
                putExtra("arg_benefit_key", benefit)
            }
        }

        private fun onWebError(self: RankUpProgramReserveIntroductionActivity,
                               errorCode: Int,
                               description: String?,
                               failingUrl: String?) {
            DialogUtils.showWebErrorDialog(self) { dialog,
                                  _ ->
                onDialogDismissed(dialog)
            }
        }

        /**
         * Only the dialog closes here. Unlike the description screen, the activity is not
         * finished.
         */
        private fun onDialogDismissed(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }
}
