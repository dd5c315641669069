/*
 * Shows a web page with a title in a hosted web fragment, both passed through the launch intent.
 * onCreate reads the two extras, sets a back toolbar, configures the fragment and loads the URL;
 * the fragment is kept in a field so back navigation can go through it. Load errors show a dialog
 * whose button only dismisses it, leaving the activity open.
 */
package com.ixderix.passport.screen.web

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.utils.DialogUtils

class CouponDetailFloorIntroductionActivity : BaseActivity() {

  /**
   * Null until onCreate runs, and stays null if the container holds no BaseWebFragment.
   */
  private var webFragment: BaseWebFragment? = null

  companion object {

    fun createCouponDetailIntent(context: Context, title: String?, url: String?): Intent {

      val intent = Intent(context, CouponDetailFloorIntroductionActivity::class.java)
      intent.putExtra("arg_title_key", title)
      intent.putExtra("arg_url_key", url)

      return intent
    }

    private fun CouponDetailFloorIntroductionActivity.showWebErrorDialog(
        errorCode: Int, description: String?, failingUrl: String
    ) {
      DialogUtils.showCommonWebErrorDialog(
          this@showWebErrorDialog,
          DialogInterface.OnClickListener { dialogInterface: DialogInterface, _: Int ->
            dismissDialog(
                dialogInterface
            )
          }
      )
    }

    /**
     * Unlike the agreement screen's handler, this only closes the dialog and leaves the activity
     * open.
     */
    private fun dismissDialog(dialog: DialogInterface) {
      dialog.dismiss()
    }
  }

  private val titleLazy by lazy {
    // The cast throws if the extra is missing or null, so the title passed to
    // createCouponDetailIntent must be non-null; the same holds for the URL below.
    intent.extras?.get("arg_title_key") as String
  }

  private val urlLazy by lazy {
    intent.extras?.get("arg_url_key") as String
  }

  private val title: String
    get() = titleLazy

  private val url: String
    get() = urlLazy

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_fragment_container)
    val containerLayout: View = findViewById(R.id.container)
    applyEdgeToEdgeInsets(containerLayout)

    setupBackToolbar(title)

    webFragment = this.supportFragmentManager
        .findFragmentById(R.id.fragment) as? BaseWebFragment

    webFragment?.apply {
      trackScreens = null
      errorType = 1
      errorCallback = (WebViewErrorCallback { errorCode: Int, description: String?, failingUrl: String ->
        this@CouponDetailFloorIntroductionActivity.showWebErrorDialog(
            errorCode.toInt(), description, failingUrl
        )
      })

      notifyPageStart()
      showEmptyView()
      loadUrl(url)
      swipeRefreshLayout?.isEnabled = false
    }
  }

  public override fun onBackNavigation() {
    // If no web fragment was found in onCreate, the back action does nothing here.
    webFragment?.goBackOrFinish(true)
  }
}
