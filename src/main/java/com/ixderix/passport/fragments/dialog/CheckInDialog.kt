/*
 * Shows the result of a check-in: newInstance stores a CheckInResultModel in the arguments, and
 * createContentView reads it back to fill a title with the shop name and a line with the points,
 * with an OK button that dismisses.
 */
package com.ixderix.passport.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixderix.passport.R
import com.ixderix.passport.models.CheckInResultModel

class CheckInDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(data: CheckInResultModel): CheckInDialog {
            val fragment = CheckInDialog()
            val args = Bundle()
            args.putSerializable("arg_data_key", data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createContentView(): View {
        // function inflateリソースのxmlファイル読み込みに使われる
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_check_in, null)
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        val tvCheckInTitle = view.findViewById<TextView>(R.id.tv_check_in_title)
        val tvCheckInPoint = view.findViewById<TextView>(R.id.tv_check_in_point)
        (arguments?.getSerializable("arg_data_key") as? CheckInResultModel)?.let {
            val title = getString(R.string.check_in_dialog_message)
            // format fills the string resource's placeholders, so the shop name lands wherever the
            // resource puts its format specifier.
            tvCheckInTitle.text = title.format(it.shopName)
            val point = getString(R.string.check_in_dialog_get_rups)
            // Points are turned into text first, so the resource is formatted with a string
            // argument.
            tvCheckInPoint.text = point.format(it.point.toString())
        }
        btnOk.setOnClickListener { dismiss() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<*, *>? = null

    override fun clearViewCache() {
        viewCache?.let { it.clear() }
    }

}
