/*
 * Opens a web page from the URL that AppConfigViewModel provides, inside a BaseWebFragment found
 * in the layout, under a toolbar that has a close item. onInit sets up the view model, the toolbar
 * listener and the fragment's error handling before it loads the URL. A web error brings up an
 * error dialog, and tapping it ends the activity.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.view.Menu
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.AppConfigViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity

@EActivity
open class ConnaissligneIntroductionActivity : SBaseAppCompatActivity() {

    private var webFragment: BaseWebFragment? = null
    private lateinit var viewModel: AppConfigViewModel

    @AfterViews
    fun onInit() {
        viewModel = ViewModelUtils.getViewModel(this, AppConfigViewModel::class.java)
        setToolbarTitleRes(R.string.connaissligne_dialog_about)
        // Returns true for every item so the toolbar always consumes the click; only menu_close
        // finishes.
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_close) {
                finish()
            }
            true
        }

        // A cast to nullable, so each later call is skipped when the fragment is missing.
        webFragment =
            supportFragmentManager.findFragmentById(R.id.webFragment) as BaseWebFragment?
        webFragment?.errorType = 1
        // All three callback arguments are ignored; any reported error gives the same dialog.
        webFragment?.errorCallback = (WebViewErrorCallback { _, _, _ ->
            DialogUtils.showErrorDialog(this, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finish()
            })
        })

        webFragment?.loadUrl(viewModel.connaissligneUrl)
        // Turns off pull-to-refresh after the load starts.
        webFragment?.swipeRefreshLayout?.isEnabled = false
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
