/*
 * Shows the result of a check-in: newInstance stores a CheckInResultModel in the fragment
 * arguments, and createDialogView reads it back to fill the shop and points text. A close button
 * dismisses the dialog.
 */
package com.ixderix.passport.screen.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.models.CheckInResultModel

class CheckInDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(data: CheckInResultModel): CheckInDialog {
            return CheckInDialog().apply {
                val bundle = Bundle()
                // Storing the data in arguments lets it be read again when the fragment is
                // recreated from saved state.
                bundle.putSerializable("arg_data_key", data)
                arguments = bundle
            }
        }
    }

    override fun createDialogView(): View {
        val view: View = View.inflate(context, R.layout.dialog_check_in, null)
        val button = view.findViewById<Button>(R.id.close_button)
        val shopText = view.findViewById<TextView>(R.id.check_in_shop_textView)
        val pointText = view.findViewById<TextView>(R.id.point_text_view)

        val receiver = arguments
        if (receiver != null) {
            // Android 13 and later use the typed getSerializable overload; older versions use the
            // untyped one with a cast.
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                receiver.getSerializable(
                    "arg_data_key",
                    CheckInResultModel::class.java
                )
            } else {
                receiver.getSerializable("arg_data_key") as CheckInResultModel
            }
            // With no arguments or no data, the text views keep whatever the layout sets.
            if (data != null) {
                shopText.text = String.format(getString(R.string.check_in_store), data.shopName)
                pointText.text = String.format(
                    getString(R.string.get_points_by_check_in),
                    data.point.toString()
                )
            }
        }
        button.setOnClickListener {
            dismiss()
        }
        return view
    }
}
