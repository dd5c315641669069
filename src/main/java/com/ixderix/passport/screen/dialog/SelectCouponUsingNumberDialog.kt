/*
 * Lets the user pick how many coupons to use with plus and minus buttons, starting at a default
 * and bounded by 1 and a maximum given to newInstance. Each press runs adjustNumber to clamp the
 * count and then updateButtons to show it and enable or disable the buttons. OK hands the current
 * count to the registered listener, while Cancel reports nothing.
 */
package com.ixderix.passport.screen.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixderix.passport.R
import timber.log.Timber

class SelectCouponUsingNumberDialog : DialogFragment() {

    interface OnSelectNumberListener {
        fun onNumberSelected(number: Int)
    }

    companion object {
        private const val ARG_DEFAULT_USE_NUMBER = "arg_default_use_number"
        private const val ARG_MAX_USE_NUMBER = "arg_max_use_number"

        fun newInstance(defaultNumber: Int, maxUseNumber: Int): SelectCouponUsingNumberDialog
            = SelectCouponUsingNumberDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_DEFAULT_USE_NUMBER, defaultNumber)
                    putInt(ARG_MAX_USE_NUMBER, maxUseNumber)
                }
            }
    }

    /**
     * Not kept in arguments, so it must be set again if the fragment is recreated.
     */
    private var listener: OnSelectNumberListener? = null
    private var currentNumber: Int = 1
    private var maxNumber: Int = 1

    private lateinit var tvUsingNumber: TextView
    private lateinit var btnPlus: ImageButton
    private lateinit var btnMinus: ImageButton

    fun setOnSelectNumberListener(listener: OnSelectNumberListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 only applies when there
        // are no arguments at all.
        currentNumber = arguments?.getInt(ARG_DEFAULT_USE_NUMBER) ?: 1
        maxNumber = arguments?.getInt(ARG_MAX_USE_NUMBER) ?: 1
        Timber.d("SelectCouponUsingNumberDialog.onCreateDialog default:$currentNumber, max:$maxNumber")
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_select_coupon_using_number, null)
        tvUsingNumber = dialogView.findViewById(R.id.usingNumberText)
        btnPlus = dialogView.findViewById(R.id.btn_plus)
        btnMinus = dialogView.findViewById(R.id.btn_minus)
        btnPlus.setOnClickListener {
            adjustNumber(+1)
            updateButtons()
        }
        btnMinus.setOnClickListener {
            adjustNumber(-1)
            updateButtons()
        }
        // The default is shown as given; it is only clamped on the first press.
        updateButtons()
        // Back presses and outside touches do not close it, so only OK or Cancel ends it.
        isCancelable = false
        return AlertDialog.Builder(context)
            .setView(dialogView)
            .setPositiveButton(R.string.ok) { _, _ ->
                listener?.onNumberSelected(currentNumber)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
    }

    private fun adjustNumber(delta: Int) {
        // Example: at 3 with a maximum of 3, +1 gives 4, clamped back to 3; if maxNumber is below
        // 1 the upper bound wins and the count drops to maxNumber.
        val newNumber = currentNumber + delta
        currentNumber = newNumber.coerceAtLeast(1)
                            .coerceAtMost(maxNumber)
    }

    private fun updateButtons() {
        tvUsingNumber.text = currentNumber.toString()
        // Plus stays enabled only below the maximum and minus only above 1, so a maximum of 1
        // disables both.
        btnPlus.isEnabled = currentNumber < maxNumber
        btnMinus.isEnabled = currentNumber > 1
    }
}
