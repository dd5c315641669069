/*
 * Shows one card (point, credit or gold) in a data-bound fragment, with the layout, header image
 * and title chosen by the cardType argument. Callers push data in through resetData, setPoint,
 * setBarcodeImage and showOfflineView, and each of these writes to the binding only once the
 * binding is initialized. resetData and showOfflineView also keep their values in fields, and
 * initView replays them when the views are bound. Barcode and point values sent before that are
 * dropped. Point taps go to the lambda given to setPointClickListener.
 */
package com.ixderix.passport.fragments

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import cn.quarovik.javelin.base.fragment.BaseFragment
import com.ixderix.passport.R
import com.ixderix.passport.databinding.FragmentCommonCardBinding
import com.ixderix.passport.extensions.formatCardNumber
import com.ixderix.passport.models.CommonCardModel
import com.ixderix.passport.utils.CreditCardType
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import timber.log.Timber
import kotlin.jvm.JvmField

@DataBound
@EFragment
open class CommonCardFragment : BaseFragment() {
    companion object
    @BindingObject
    lateinit var dataBinding:FragmentCommonCardBinding
    @FragmentArg
    @JvmField
    var isCreditCard = false
    // 0: point card, 1 and 3: credit card (3 also shows the not-registered text), 2: gold card
    @FragmentArg
    @JvmField
    var cardType = 0
    @FragmentArg
    @JvmField
    var cardNumber: String? = null
    /**
     * Stored so that initView can replay showOfflineView; pointEnabled is kept for the same
     * reason.
     */
    private var labelEnabled = false
    private var cardModel:CommonCardModel? = CommonCardModel()
    private var pointEnabled = true
    private var pointClickMethod: (()-> Unit) = {}

    /**
     * A null bitmap, or one passed before the binding exists, is ignored and not kept for later.
     */
    fun setBarcodeImage(bitmap: Bitmap?){
        bitmap?.also {
            if (this::dataBinding.isInitialized) {
                dataBinding.imgBarcode.setImageBitmap(it)
            }
        }
    }
    fun resetData(cardModel: CommonCardModel?){
        Timber.d("resetData - cardNumber:${cardModel?.cardNumber}, point:${cardModel?.pointStr}, isGold:${cardModel?.creditCardType == CreditCardType.GoldCard}")
        this.cardModel = cardModel
        if (this::dataBinding.isInitialized) {
            dataBinding.model = cardModel
            // Unlike initView, this ignores the cardNumber argument, so a null model or a missing
            // model number shows the masked placeholder.
            dataBinding.formatNumber = cardModel?.cardNumber?.formatCardNumber() ?: "**** **** **** ****"
            dataBinding.notifyChange()
        }
    }
    fun setPoint(point:String){
        if (this::dataBinding.isInitialized) {
            // A call made before the binding exists is dropped, not queued.
            dataBinding.point = point
            dataBinding.notifyChange()
        }
    }
    fun setPointClickListener(method: (()-> Unit)){
        this.pointClickMethod = method
    }
    fun showOfflineView(enabled: Boolean,labelEnabled: Boolean){
        if (this::dataBinding.isInitialized) {
            // Either flag keeps the three point views enabled. For example, enabled=false with
            // labelEnabled=true leaves them enabled, while pointEnabled still records false.
            dataBinding.tvPoint.isEnabled = enabled || labelEnabled
            dataBinding.labelPointSuf.isEnabled = enabled || labelEnabled
            dataBinding.labelDmPointCard.isEnabled = enabled || labelEnabled
        }
        pointEnabled = enabled
        this.labelEnabled = labelEnabled
    }
    @AfterViews
    fun initView() {
        val context = requireContext()
        Timber.d("initView - cardNumber:$cardNumber/${cardModel?.cardNumber}, point:${cardModel?.pointStr}, isGold:${cardModel?.creditCardType == CreditCardType.GoldCard}")
        dataBinding.model = cardModel
        dataBinding.isCreditCard = isCreditCard
        var formatNumber:String?
        when {
            // A non-blank model number takes precedence over the argument number. Both go through
            // formatCardNumber.
            cardModel?.cardNumber.isNullOrBlank().not() -> {
                formatNumber = cardModel?.cardNumber?.formatCardNumber()
            }

            cardNumber.isNullOrBlank() -> formatNumber = "**** **** **** ****"

            else -> {
                formatNumber = cardNumber?.formatCardNumber()
            }
        }

        dataBinding.formatNumber = formatNumber
        if (cardType == 0){
            dataBinding.layoutCreditCard.visibility = View.GONE
            dataBinding.layoutPointCard.visibility = View.VISIBLE
        }else{
            dataBinding.layoutCreditCard.visibility = View.VISIBLE
            dataBinding.layoutPointCard.visibility = View.GONE
            // Only non-point cards get the point here; a point card keeps whatever the binding
            // already holds.
            dataBinding.point = cardModel?.pointStr
        }

        // Reapplies any offline state recorded before the views existed.
        showOfflineView(pointEnabled,labelEnabled)
        val resourceId = when (cardType) {
            1, 3 -> R.drawable.img_credit_top
            2 -> R.drawable.img_credit_top_bg
            else -> R.drawable.img_pointcars_top
        }

        dataBinding.imgCardTop.setImageDrawable(ContextCompat.getDrawable(context, resourceId))

        when(cardType){
            1, 3 -> {
                dataBinding.textCardType.text = getString(R.string.common_credit_card_title)
                // Only the point-card branch turns goldEnabled on. The gold badge appears only on
                // types 1 and 3, and only when the model's credit card type is GoldCard.
                dataBinding.goldEnabled = false
                dataBinding.imgGold.visibility = if (cardModel?.creditCardType == CreditCardType.GoldCard) View.VISIBLE else View.GONE
            }

            2 -> {
                dataBinding.textCardType.text = getString(R.string.common_gold_card_title)
                dataBinding.goldEnabled = false
            }

            else -> {
                dataBinding.textCardType.text = getString(R.string.common_point_card_title)
                dataBinding.goldEnabled = true
            }
        }

        // Nothing in this class hides this text again once it is shown.
        if (cardType == 3){
            dataBinding.textNotRegister.visibility = View.VISIBLE
        }


    }
    @Click
    fun onPointClicked(){
        // Runs the empty default lambda until setPointClickListener has been called.
        pointClickMethod()
    }

    fun startAnim(){
        // Type 3 cards never start the animation, but stopAnim cancels it whatever the type.
        if (cardType != 3 && this::dataBinding.isInitialized) {
            dataBinding.cardAnimationView.playAnimation()
        }
    }
    fun stopAnim(){
        if (this::dataBinding.isInitialized) {
            dataBinding.cardAnimationView.cancelAnimation()
        }
    }



}
