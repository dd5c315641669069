// Stand-in for the partner point SDK's cash-notice snackbar callback (outside SDK code): hides the
// notice's frame once the snackbar is gone.
package jp.co.valvilio.point.view.barcode

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar

class CashSnackbarCallback(private val frame: FrameLayout) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        frame.visibility = View.GONE
    }
}
