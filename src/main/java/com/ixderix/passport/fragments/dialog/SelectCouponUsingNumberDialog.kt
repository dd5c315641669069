/*
 * Lets the user pick how many coupons to use with plus and minus buttons, keeping the count
 * between 1 and a maximum passed through newInstance. Both buttons change selectedNumber through
 * adjustNumber and then redraw via refreshUi. The confirm button reports the final count to a
 * listener that callers must set with setListener, as nothing here takes it from the host.
 */
package com.ixderix.passport.fragments.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R
import timber.log.Timber

class SelectCouponUsingNumberDialog: DialogFragment() {

    companion object {
        fun newInstance(defaultNumber: Int, maxNumber: Int): SelectCouponUsingNumberDialog {
            return SelectCouponUsingNumberDialog().apply {
                arguments = Bundle().apply {
                    putInt("arg_default_use_number", defaultNumber)
                    putInt("arg_max_use_number", maxNumber)
                }
            }
        }
    }
    
    private lateinit var tvUsingNumber: TextView
    private lateinit var btnPlus: ImageButton
    private lateinit var btnMinus: ImageButton

    private var listener: OnSelectNumberListener? = null
    /**
     * These hold the current choice and its ceiling; both are reset from the arguments each time
     * the dialog is created.
     */
    private var selectedNumber = 1
    private var maxNumber = 1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getInt returns 0 for a missing key, so the fallback of 1 only applies when there are no
        // arguments at all; the default is shown unclamped until a button is pressed.
        selectedNumber = arguments?.getInt("arg_default_use_number") ?: 1
        maxNumber = arguments?.getInt("arg_max_use_number") ?: 1
        Timber.d("SelectCouponUsingNumberDialog.onCreateDialog default:$selectedNumber, max:$maxNumber")

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_coupon_using_number, null)
        tvUsingNumber = contentView.findViewById(R.id.tv_using_number)
        btnPlus = contentView.findViewById(R.id.btn_plus)
        btnMinus = contentView.findViewById(R.id.btn_minus)

        btnPlus.setOnClickListener {
            adjustNumber(1)
            refreshUi()
        }
        btnMinus.setOnClickListener {
            adjustNumber(-1)
            refreshUi()
        }

        refreshUi()

        return AlertDialog.Builder(context)
            .setView(contentView)
            .setPositiveButton(R.string.common_fix_button) { _, _ ->
                listener?.onNumberSelected(selectedNumber)
            }
            .setNegativeButton(R.string.common_close_button) { _, _ -> }
            .create()
    }


    /* --------------------------------------------------------------------------------
                                     function
       -------------------------------------------------------------------------------- */
    private fun adjustNumber(number: Int) {
        // This clamps to [1, maxNumber], with the upper bound applied last: at 3 of max 3, +1
        // gives 4, stays 4 after the max, then the min brings it back to 3.
        selectedNumber += number
        selectedNumber = Math.max(selectedNumber, 1)
        selectedNumber = Math.min(selectedNumber, maxNumber)
    }

    private fun refreshUi() {
        tvUsingNumber.text = selectedNumber.toString()
        // Each button is disabled at its bound so a tap there can't be a silent no-op; at 1 of max
        // 1 both are off.
        btnPlus.isEnabled = (selectedNumber < maxNumber)
        btnMinus.isEnabled = (selectedNumber > 1)
    }


    /* --------------------------------------------------------------------------------
                                       listener
       -------------------------------------------------------------------------------- */
    interface OnSelectNumberListener {
        fun onNumberSelected(number: Int)
    }

    fun getListener(): OnSelectNumberListener? {
        return listener
    }

    fun setListener(listener: OnSelectNumberListener?) {
        this.listener = listener
    }
}
