/*
 * Full-screen dialog that shows the card number, the points and a Codabar barcode taken from the
 * cardModel argument. Its card animation runs only while the dialog is resumed. createContentView
 * builds and fills the binding, and styleDialogWindow stretches the window to the display size.
 * onResume and onPause then start and stop the animation on that same binding.
 */
package com.ixderix.passport.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogFullScreenCardBinding
import com.ixderix.passport.fragments.dialog.BaseDialogFragment
import com.ixderix.passport.models.CommonCardModel
import com.ixderix.passport.utils.BarCodeUtils
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import kotlin.jvm.JvmField

@EFragment
@DataBound
open class FullScreenCardFragment : BaseDialogFragment(){
    lateinit var binding: DialogFullScreenCardBinding

    @FragmentArg
    @JvmField
    var cardModel : CommonCardModel? = null

    override fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_full_screen_card,null, false)
        // Throws if the inflated view has no data binding, so binding is never left unset when
        // this returns normally.
        binding = DataBindingUtil.bind<DialogFullScreenCardBinding>(view) ?: throw IllegalArgumentException("")
        // The number is shown as stored, without formatCardNumber; a missing model or missing
        // values fall back to placeholders.
        binding.formatNumber = cardModel?.cardNumber ?: "**** **** **** ****"
        binding.point = cardModel?.pointStr ?: "--- --- ---"

        // If there is no barcodeNumber, no barcode image is set.
        cardModel?.barcodeNumber?.also {
            binding.imgBarcode.setImageBitmap(BarCodeUtils.encodeCodabar(it,888,30))
        }
        binding.btnDismiss.setOnClickListener { this@FullScreenCardFragment.dismiss() }
        // Both the button and the surrounding area close the dialog.
        binding.viewDismissArea.setOnClickListener { this@FullScreenCardFragment.dismiss() }
        return view
    }

    override fun styleDialogWindow(alertDialog: Dialog)
    {
        //画面上制用意したレイアウトが画面いっぱいになるように設定
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = alertDialog.window?.attributes
        // The attributes are changed and then written back through the setter so the new size
        // takes effect. If the window is null, all of this is skipped.
        layoutParams?.apply {
            width = resources.displayMetrics.widthPixels
            height = resources.displayMetrics.heightPixels
        }
        alertDialog.window?.attributes = layoutParams
    }

    override fun onPause() {
        super.onPause()
        // Both lifecycle hooks read binding, so they rely on createContentView having run first;
        // otherwise the lateinit access throws.
        binding.cardAnimationView.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.cardAnimationView.playAnimation()
    }

}
