/*
 * Shows a card's point balance, card number and a Codabar barcode in a dialog stretched to the
 * display size over a transparent window background. newInstance stores the card model in the
 * fragment arguments, and cardModel reads it back lazily the first time the Compose content needs
 * it. createDialogView inflates the data-binding layout, wires the toolbar to dismiss, and hosts
 * the Compose screen, while configureWindow sizes the window. The binding is only assigned in
 * createDialogView, and onDestroy unbinds it.
 */
package com.ixderix.passport.screen.coupon.barcode

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import com.ixderix.passport.databinding.DialogFullScreenCardBinding
import com.ixderix.passport.models.CommonCardModel
import com.ixderix.passport.screen.dialog.BaseDialogFragment
import com.ixderix.passport.ui.templates.FullScreenCardDialogTemplate
import com.ixderix.passport.ui.theme.PassportAppTheme
import com.ixderix.passport.utils.BarCodeUtils

class FullScreenCardFragment : BaseDialogFragment() {
    /**
     * Holds the model passed to newInstance, which may be null; it is read from the arguments
     * Bundle, so it is still available after the fragment is recreated.
     */
    private val cardModel: CommonCardModel? by lazy { arguments!![ARGS_POINT_CARD_KEY] as CommonCardModel? }
    lateinit var binding: DialogFullScreenCardBinding

    companion object {
        private const val ARGS_POINT_CARD_KEY = "args_point_card_key"

        fun newInstance(model: CommonCardModel?): FullScreenCardFragment {
            return FullScreenCardFragment().apply {
                arguments = Bundle().apply {
                    // The model is stored as a Serializable, so it is copied into the Bundle
                    // rather than shared by reference.
                    putSerializable(ARGS_POINT_CARD_KEY, model)
                }
            }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    @Composable
    private fun DialogContent() {
        PassportAppTheme {
            ScreenContent()
        }
    }

    @Composable
    private fun ScreenContent() {
        // ポイント数
        val pointText = this.cardModel?.pointStr ?: "--- --- ---"

        // カード番号
        val cardNumber = this.cardModel?.cardNumber ?: "−−−− −−−− −−−− −−−−"

        // Size handed to the Codabar encoder for the barcode image.
        val width = 460
        val height = 50

        // バーコード画像
        val barcode = BarCodeUtils.encodeCodabar(this.cardModel?.barcodeNumber, width, height)

        // 本文
        FullScreenCardDialogTemplate(
            point = pointText,
            cardNumber = cardNumber,
            bitmap = barcode?.asImageBitmap(),
            onClose = ({
                dismissDialog()
            })
        )
    }

    private fun dismissDialog() {
        this.dismiss()
    }

    override fun configureWindow(alertDialog: Dialog) {
        // A transparent window background lets only the inflated layout draw, with no default
        // dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = alertDialog.window?.attributes
        // Width and height are set to the full display metrics, so the dialog covers the screen.
        lp?.width = resources.displayMetrics.widthPixels
        lp?.height = resources.displayMetrics.heightPixels
        alertDialog.window?.attributes = lp
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun createDialogView(): View {
        // Inflated with no parent and without attaching, because the dialog owns the returned root
        // view.
        binding = DialogFullScreenCardBinding.inflate(LayoutInflater.from(context), null, false).also {
            it.toolbar.setOnClickListener(this::onCloseClicked)
            it.content.setContent {
                DialogContent()
            }
        }
        return binding.root
    }
}
