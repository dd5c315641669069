/*
 * Lets the user choose to use none, all, or part of their points before paying. The total and the
 * current choice arrive through the arguments set by newInstance and decide which radio button
 * starts checked. Every radio change goes through updateViews, which shows the matching layout and
 * enables or disables the confirm (negative) button. On confirm, the points are worked out from
 * the checked option, passed with the radio id to OnClickOkListener, and the dialog is dismissed.
 * The positive button just closes.
 */
package com.ixderix.passport.screen.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogPaymentUsePointBinding
import com.ixderix.passport.extensions.formatWithSeparators

class PaymentUsePointDialog : BaseDialogFragment() {
    /**
     * Both values are read lazily from arguments and throw if the dialog was not built through
     * newInstance.
     */
    private val pointsArg: Int by lazy { arguments!![PARAM_POINT_KEY] as Int }
    private val usePointsArg: Int by lazy { arguments!![PARAM_USE_POINT_KEY] as Int }
    lateinit var binding: DialogPaymentUsePointBinding
    private var okListener: OnClickOkListener? = null

    companion object {
        private const val PARAM_POINT_KEY = "arg_points_key"
        private const val PARAM_USE_POINT_KEY = "arg_use_points_key"

        fun newInstance(pointsArg: Int, usePointsArg: Int): PaymentUsePointDialog {
            val dialog = PaymentUsePointDialog()
            dialog.arguments = bundleOf(
                PARAM_POINT_KEY to pointsArg,
                PARAM_USE_POINT_KEY to usePointsArg
            )
            return dialog
        }
    }

    override fun createDialogView(): View {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_payment_use_point, null, false)

        // Both the message and the title show the total points with separators.
        binding.messageText.text = pointsArg.formatWithSeparators()
        binding.titleText.text = pointsArg.formatWithSeparators()

        // Picks the starting option. For example, with pointsArg 500: usePointsArg 0 checks
        // no_used, 500 checks all_used, and 200 checks coupon with "200" prefilled. If both are 0,
        // the first branch wins.
        when (usePointsArg) {
            0 -> {
                binding.radioGroup.check(R.id.no_used_button)
                updateViews(R.id.no_used_button)
            }

            pointsArg -> {
                binding.radioGroup.check(R.id.all_used_button)
                updateViews(R.id.all_used_button)
            }

            else -> {
                binding.radioGroup.check(R.id.coupon_button)
                binding.editTextSomePoints.setText(usePointsArg.toString(), TextView.BufferType.NORMAL)
                updateViews(R.id.coupon_button)
            }
        }

        // Registered after the initial check, so updateViews is called by hand above for the
        // starting state.
        binding.radioGroup.setOnCheckedChangeListener { _, buttonId ->
            updateViews(buttonId)
        }

        binding.editTextSomePoints.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Runs on every edit, even while another option is checked; updateViews sets the
                // button again on each switch.
                binding.negativeButton.isEnabled = !(editable.isNullOrBlank())
            }
        })

        binding.negativeButton.setOnClickListener {
            // Example with pointsArg 500: coupon text "800" gives 500 and "300" gives 300. Text
            // that toInt cannot parse, such as digits too large for an Int, gives 0. all_used
            // gives 500, and any other option gives 0.
            val points = when (binding.radioGroup.checkedRadioButtonId) {
                R.id.coupon_button -> {
                    try {
                        val couponPoints = binding.editTextSomePoints.text.toString().toInt()

                        if (couponPoints > pointsArg) {
                            pointsArg
                        } else {
                            couponPoints
                        }
                    } catch (e: Exception) {
                        0
                    }
                }

                R.id.all_used_button -> {
                    pointsArg
                }

                else -> {
                    0
                }
            }

            // The listener receives the checked radio id, so it can tell "none" from a coupon
            // amount that came out as 0.
            okListener?.onConfirm(binding.radioGroup.checkedRadioButtonId, points)
            dismiss()

        }

        binding.positiveButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    /**
     * Touching outside the dialog does not close it.
     */
    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    /**
     * pointInputLayout is visible only for all_used and couponLayout only for coupon. Any other id
     * leaves the views unchanged.
     */
    private fun updateViews(checkId: Int) {
        when (checkId) {
            R.id.no_used_button -> {
                binding.pointInputLayout.visibility = View.GONE
                binding.couponLayout.visibility = View.GONE
                binding.negativeButton.isEnabled = true
            }

            R.id.all_used_button -> {
                binding.pointInputLayout.visibility = View.VISIBLE
                binding.couponLayout.visibility = View.GONE
                binding.negativeButton.isEnabled = true
            }

            R.id.coupon_button -> {
                binding.pointInputLayout.visibility = View.GONE
                binding.couponLayout.visibility = View.VISIBLE
                // In coupon mode, confirming needs non-blank input.
                binding.negativeButton.isEnabled = !binding.editTextSomePoints.text.isNullOrBlank()
            }
        }
    }

    fun setOnClickOkListener(listener: OnClickOkListener) {
        okListener = listener
    }

    interface OnClickOkListener {
        fun onConfirm(radioId: Int, points: Int)
    }
}
