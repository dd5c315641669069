/*
 * Shows a point exchange code (card number, a Codabar barcode and the point balance) filled
 * entirely from PointExchangeCodeViewModel events. onCreate wires the observers, shows a blank
 * progress and then calls getPoint, whose result drives every view update. Brightness is kept at
 * maximum while the code is visible, reset while a dialog covers it, and raised again when that
 * dialog is dismissed.
 */
package com.ixderix.passport.screen.pointexchangecode

import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityPointExchangeCodeBinding
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.screen.dialog.PointExchangeCodeAboutDialog
import com.ixderix.passport.utils.BarCodeUtils
import com.ixderix.passport.utils.DialogUtils
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class PointExchangeCodeActivity : BaseActivity() {

    /**
     * After the base class has handled the error code, the screen is closed rather than left on
     * the blank progress.
     */
    override fun onErrorCodeHandled(errorCode: Int?) {
        super.onErrorCodeHandled(errorCode)

        finish()
    }

    private val binding by lazy {
        ActivityPointExchangeCodeBinding.inflate(layoutInflater)
    }

    private val viewModel: PointExchangeCodeViewModel by viewModel()

    /**
     * Runs in the constructor, before the activity's resources are first read, so every string and
     * format on this screen resolves with the Japanese locale.
     */
    init {
        val config = Configuration()
        config.setLocale(Locale.JAPAN)
        applyOverrideConfiguration(config)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        setTitleFromResourceId(R.string.pointExchangeCode_title)
        setScreenBrightnessMax()
        binding.viewModel = viewModel

        binding.secondTextView.setOnClickListener {
            resetScreenBrightness()
            PointExchangeCodeAboutDialog().withDismissListener { setScreenBrightnessMax() }
                .show(supportFragmentManager, "pointExchangeCodeAbout")
        }

        // The chosen index goes straight to selectCard, where 0 picks the loyal point and any
        // other index the credit point; cancel, back or a choice all end in the dismiss listener,
        // which restores full brightness.
        binding.submitButton.setOnClickListener {
            resetScreenBrightness()
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.pointExchangeCode_selectDialogTitle))
                .setItems(
                    arrayOf(
                        getString(R.string.dm_credit_card),
                        getString(R.string.loyalCard)
                    )
                ) { _, which ->
                    viewModel.selectCard(which)
                }
                .setNegativeButton(getText(R.string.dialog_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .setOnDismissListener {
                    setScreenBrightnessMax()
                }
                .show()
        }

        viewModel.loadingEvent.observe(this) {
            hideBlankProgress()
        }

        // true shows firstContentLayout and hides secondContentLayout, false the reverse.
        viewModel.loyalCardEvent.observe(this) {
            if (it) {
                binding.secondContentLayout.visibility = View.GONE
                binding.firstContentLayout.visibility = View.VISIBLE
                binding.thirdTextView.text = getString(R.string.dm_credit_card)
            } else {
                binding.secondContentLayout.visibility = View.VISIBLE
                binding.firstContentLayout.visibility = View.GONE
                binding.thirdTextView.text = getString(R.string.loyalCard)
            }
        }

        // The submit button opens the card chooser, so it appears only once both the loyal and the
        // credit point are cached.
        viewModel.pointStringEvent.observe(this) {
            binding.exchangeCardView.setPoint(it)
            binding.submitButton.visibility =
                if (viewModel.hasAllPoints()) View.VISIBLE else View.GONE
        }

        // The barcode is drawn at 888 by 30 pixels from the raw customer ID, while the text shows
        // the formatted number.
        viewModel.cardCustomerIdEvent.observe(this) {
            binding.exchangeCardView.setCardNumber(it.formatCardNumber())
            val bitmap = BarCodeUtils.encodeCodabar(it, width = 888, height = 30)
            binding.exchangeCardView.setBarcodeImage(bitmap)
        }

        // The positive button does nothing itself; closing the dialog by any route reaches
        // onDismissed, which finishes the activity.
        viewModel.finishEvent.observe(this) {
            DialogUtils.showDialog(
                this,
                message = getString(R.string.pointExchangeCodeLoadError),
                positiveButton = getString(R.string.close),
                onPositiveClicked = { _, _ ->

                },
                onDismissed = {
                    finish()
                }
            )
        }

        // Any loadingEvent emission hides this progress, whatever its Boolean value.
        showBlankProgress()
        viewModel.getPoint()
    }

    companion object

}
