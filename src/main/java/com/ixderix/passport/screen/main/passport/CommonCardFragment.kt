/*
 * Shows one card, either a point card or a credit card variant chosen by the CardType argument,
 * with its number, points and optional barcode. onViewCreated resolves the type from saved state
 * or arguments, then passes the MainViewModel passport model to updateFromModel at once and on
 * each later emission. updateFromModel picks the number, point text and barcode for the type,
 * falling back to values read through PointCardUtils, and hands them to setValues, which binds
 * them and wires every button. Tapping a card that has a barcode toggles barcode mode, which
 * raises window brightness and plays the card animation; the lifecycle overrides reapply or
 * release that state. Button actions log analytics, then delegate to the parent-scoped
 * PassportViewModel or start activities, while the MainViewModel loading flag disables buttons and
 * hides the payment area.
 */
package com.ixderix.passport.screen.main.passport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.fragment.BaseFragment
import com.ixderix.passport.databinding.FragmentCommonCardBinding
import com.ixderix.passport.extensions.toDisplayCardNumber
import com.ixderix.passport.extensions.toPlainCardNumber
import com.ixderix.passport.models.CommonCardModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.dialog.PaymentDisablePointReferenceDialog
import com.ixderix.passport.screen.main.MainViewModel
import com.ixderix.passport.screen.payment.PaymentActivity
import com.ixderix.passport.utils.BarCodeUtils
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.ScreenAppPaymentUnable
import com.ixderix.passport.utils.SelectApplyCard
import com.ixderix.passport.utils.SelectCardHistory
import com.ixderix.passport.utils.SelectCardPoint1
import com.ixderix.passport.utils.SelectCardPoint2
import com.ixderix.passport.utils.SelectCardPoint3
import com.ixderix.passport.utils.SelectPayWithCard
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import com.google.zxing.EncodeHintType
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

open class CommonCardFragment : BaseFragment() {

    companion object {
        /**
         * The CardType is stored under the same key that onSaveInstanceState writes, so
         * onViewCreated can read either source with one key.
         */
        fun newInstance(cardType: CardType): CommonCardFragment {
            return CommonCardFragment().apply {
                arguments = bundleOf(
                    ARGS_CARD_TYPE_KEY to cardType
                )
            }
        }

        private const val ARGS_CARD_TYPE_KEY = "args_card_type_key"
    }

    /**
     * Each type pairs its background and title drawables with the CreditCardType used for payment
     * and customer id lookup; POINT_CARD and CREDIT_CARD_UNREGISTERED carry null, so they never
     * start a payment and never reach the non-null assertion in updateFromModel.
     */
    enum class CardType(
        @DrawableRes val background: Int,
        @DrawableRes val title: Int,
        val creditCardType: CreditCardType?
    ) {
        POINT_CARD(
            R.drawable.img_whitecard_bg_point_holder,
            R.drawable.img_whitecard_text_point_card,
            null
        ),

        CREDIT_CARD(
            R.drawable.img_whitecard_bg_creditcard,
            R.drawable.img_whitecard_text_creditcard,
            CreditCardType.CreditCard
        ),

        GOLD_CARD(
            R.drawable.img_whitecard_bg_creditcard_gold,
            R.drawable.img_whitecard_text_creditcard_gold,
            CreditCardType.GoldCard
        ),

        /**
         * Shares the gold background but has its own title, and its data comes from loyalCard
         * rather than creditCard.
         */
        LOYAL_CARD(
            R.drawable.img_whitecard_bg_creditcard_gold,
            R.drawable.img_whitecard_text_creditcard_loyal,
            CreditCardType.LoyalCard
        ),

        CREDIT_CARD_UNREGISTERED(
            R.drawable.img_whitecard_bg_creditcard,
            R.drawable.img_whitecard_text_creditcard,
            null
        )
    }

    /**
     * Null until onViewCreated has resolved the type.
     */
    val cardType get() = _cardType

    lateinit var binding: FragmentCommonCardBinding

    private val mainViewModel: MainViewModel by activityViewModel()

    /**
     * Lazy because the parent fragment exists only once this fragment is attached; the ViewModel
     * is scoped to that parent, so sibling card fragments under the same parent share one
     * instance.
     */
    private val passportViewModel: PassportViewModel by lazy {
        requireParentFragment().getViewModel()
    }

    /**
     * Raw point value of the shown card, set by updateFromModel before binding; it is 0 when the
     * model or the card data is missing.
     */
    private var _point: Int = 0
    val point get() = _point

    private var _cardType: CardType? = null

    private fun setValues(
        cardType: CardType,
        cardNumber: String,
        point: String,
        barcode: String? = null,
    ) {
        Timber.d("CommonCardFragment.setValues - type:$cardType, number:$cardNumber, point:$point, barcode:$barcode")

        binding.cardType = cardType
        binding.cardNumber = cardNumber
        binding.point = point
        binding.barcode = barcode

        // whitecard background
        with(binding.imageCardBackground) {
            setImageResource(cardType.background)
            // A null listener is passed when there is no barcode, which also clears a listener
            // left by an earlier bind, so the card stops toggling barcode mode.
            setOnClickListener(
                if (barcode != null) {
                    View.OnClickListener {
                        if (isBarcodeModeOn()) {
                            exitBarcodeMode()
                        } else {
                            enterBarcodeMode()
                        }
                    }
                } else null
            )
        }

        // whitecard text
        binding.imageCardTitle.setImageResource(cardType.title)

        // barcode
        binding.imageBarcode.isVisible = if (barcode != null) {
            // A zero margin drops the encoder's added padding so the bars fill the 300 by 44 dp
            // bitmap; the image is shown only when a barcode was drawn.
            val hints = mapOf<EncodeHintType, Any>(
                EncodeHintType.MARGIN to 0
            )

            BarCodeUtils.encodeCodabar(
                text = barcode,
                width = ViewUtils.dpToPixels(300, requireContext()),
                height = ViewUtils.dpToPixels(44, requireContext()),
                hints = hints
            ).let {
                binding.imageBarcode.setImageBitmap(it)
            }
            true
        } else {
            false
        }

        // Read once per bind and captured by the payment listener, so a tap acts on the status as
        // it was when setValues last ran, not at tap time.
        val paymentStatus = passportViewModel.paymentStatus()

        // For example, GOLD_CARD with PAYMENT_REFERENCE_CARD shows the payment area, but a tap
        // still takes the dialog branch below, because only PAYMENT_PRIMARY_PHONE starts a
        // payment.
        binding.layoutPayment.isVisible = when (cardType) {
            CardType.CREDIT_CARD_UNREGISTERED -> false
            CardType.POINT_CARD -> false
            else -> {
                paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_REFERENCE_CARD ||
                    paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE
            }
        }

        // MARK: - action
        binding.buttonPayment.setOnClickListener {
            firebaseAnalyticsUtils.logSelectContent(
                event = SelectPayWithCard
            )

            if (paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE) {
                val creditCardType = cardType.creditCardType
                if (creditCardType != null) {
                    startPaymentActivity(creditCardType)
                }
            } else {
                // Any status other than PAYMENT_PRIMARY_PHONE lands here; confirming the dialog
                // leads to toCreditCardRegistration, and the screen view is logged when the dialog
                // is built.
                PaymentDisablePointReferenceDialog()
                    .apply {
                        setOnConfirmListener {
                            toCreditCardRegistration()
                        }
                        this@CommonCardFragment.firebaseAnalyticsUtils.logScreenView(
                            event = ScreenAppPaymentUnable
                        )
                    }
                    .show(childFragmentManager, "PaymentDisablePointReferenceDialog")
            }
        }

        binding.buttonCardHistory.setOnClickListener {
            firebaseAnalyticsUtils.logSelectContent(
                event = SelectCardHistory
            )
            // The placeholder card number is not a real card number, so no history is requested
            // for it.
            if (cardNumber != "\u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212") {
                // History is requested with the number stripped of display formatting.
                passportViewModel.onPaymentHistoryClicked(cardNumber.toPlainCardNumber())
            }
        }

        binding.buttonPoint.setOnClickListener {
            // The when covers every CardType; the unregistered card returns before both logging
            // and onPointDetailClicked, so its point button does nothing.
            when (cardType) {
                CardType.POINT_CARD -> firebaseAnalyticsUtils.logSelectContent(
                    event = SelectCardPoint1
                )
                CardType.CREDIT_CARD,
                CardType.GOLD_CARD -> firebaseAnalyticsUtils.logSelectContent(
                    event = SelectCardPoint2
                )
                CardType.LOYAL_CARD -> firebaseAnalyticsUtils.logSelectContent(
                    event = SelectCardPoint3
                )
                CardType.CREDIT_CARD_UNREGISTERED -> return@setOnClickListener
            }

            // A missing passportData counts as false, the same as the flag being off.
            passportViewModel.onPointDetailClicked(passportViewModel.passportState.value.passportData?.isCreditCardApplicationButtonEnable == true)
        }

        binding.buttonApplyCard.setOnClickListener {
            firebaseAnalyticsUtils.logSelectContent(
                event = SelectApplyCard
            )

            // Nothing opens when no apply URL is set.
            passportViewModel.applyCardUrl?.let {
                TransferUtils.openBrowserWithGoogleAnalytics(requireContext(), it)
            }
        }


        // ENABLE / DISABLE ACTION
        mainViewModel
            .getLoadingLive()
            .observe(
                viewLifecycleOwner
            ) {
                // While loading is true these three buttons ignore taps; they become clickable
                // again when loading turns false.
                binding.buttonPoint.setClickable(!it)
                binding.buttonCardHistory.setClickable(!it)
                binding.buttonCardDetail.setClickable(!it)
            }

        // Several binding variables changed above, so all binding expressions are re-evaluated
        // together.
        binding.invalidateAll()
    }


    private fun updateFromModel(
        model: PassportModel?
    ) {
        // Without a resolved type nothing is bound, which happens when neither saved state nor
        // arguments hold a CardType.
        val type = _cardType ?: return

        // These placeholders stay in place whenever no source supplies a value.
        var number: String = "\u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212"
        var barcode: String? = null
        var point: String = "--- --- ---"

        when (type) {
            CardType.POINT_CARD -> {
                // The model's number wins; the run block executes only when it is null, and if
                // PointCardUtils also returns null the placeholder remains.
                model?.pointCard?.cardNumber?.let {
                    number = it.toDisplayCardNumber()
                } ?: kotlin.run {
                    PointCardUtils.getCardNumber(
                        context = requireContext()
                    )?.let {
                        number = it.toDisplayCardNumber()
                    }
                }

                // May still be null, in which case setValues hides the barcode and leaves the card
                // untappable.
                barcode = model?.pointCard?.barcodeNumber ?: PointCardUtils.getBarcodeNumber(
                    context = requireContext()
                )

                // Only REAL users see their points; other users keep the dash placeholder even
                // when pointStr is present, while _point is still taken from the model.
                if (model?.userStatus == CustomerStatus.UserStatus.REAL) {
                    point = model?.pointCard?.pointStr ?: "--- --- ---"
                }

                _point = model?.pointCard?.point ?: 0

                setValues(type, number, point, barcode)
            }

            // The model is not read at all; fixed placeholders are bound with no barcode.
            CardType.CREDIT_CARD_UNREGISTERED -> {
                setValues(
                    type,
                    "\u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212 \u2212\u2212\u2212\u2212",
                    "--- --- ---"
                )
            }

            CardType.CREDIT_CARD,
            CardType.GOLD_CARD,
            CardType.LOYAL_CARD -> {
                // CREDIT_CARD and GOLD_CARD both read creditCard; only LOYAL_CARD reads loyalCard.
                val data: CommonCardModel? = when (type) {
                    CardType.LOYAL_CARD -> model?.loyalCard
                    else -> model?.creditCard
                }

                data?.cardNumber?.let { cardNo ->
                    number = cardNo.toDisplayCardNumber()
                } ?: kotlin.run {
                    // The non-null assertion holds because this branch is reached only by the
                    // three types whose creditCardType is set.
                    PointCardUtils.getCustomerId(
                        context = requireContext(),
                        creditCardType = type.creditCardType!!
                    )?.let {
                        number = it.toDisplayCardNumber()
                    }
                }

                // Points need both a REAL user and card data; otherwise the placeholder stays.
                if (model?.userStatus == CustomerStatus.UserStatus.REAL && data != null) {
                    point = data.pointStr ?: "--- --- ---"
                }

                _point = data?.point ?: 0

                // No barcode is passed for credit types, so the barcode image stays hidden and
                // tapping the card does nothing.
                setValues(type, number, point)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so anything touching it before this call throws; the public
        // animation methods guard with isInitialized for that reason.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_common_card,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun onResume() {
        super.onResume()
        // The brightness override belongs to the whole activity window, so onPause releases it and
        // onResume restores it while barcode mode is still on.
        if (barcodeMode) setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)
    }

    override fun onPause() {
        super.onPause()
        if (barcodeMode) setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    override fun onDestroyView() {
        // Leaving barcode mode before super resets brightness and cancels the animation while the
        // binding still exists, and the cleared flag means a recreated view starts in normal mode.
        if (barcodeMode) exitBarcodeMode()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved state is read ahead of the arguments in onViewCreated.
        outState.putSerializable(ARGS_CARD_TYPE_KEY, _cardType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe casts give null for a missing or differently typed value, which later makes
        // updateFromModel bind nothing.
        _cardType = savedInstanceState?.getSerializable(ARGS_CARD_TYPE_KEY) as? CardType
            ?: arguments?.getSerializable(ARGS_CARD_TYPE_KEY) as? CardType


        binding.cardType = _cardType

        // The current value is rendered at once, without waiting for the observer to deliver it.
        updateFromModel(mainViewModel.getPassportModelEvent().value)
        mainViewModel
            .getPassportModelEvent()
            .observe(
                viewLifecycleOwner,
                ::updateFromModel
            )

        mainViewModel
            .getLoadingLive()
            .observe(
                viewLifecycleOwner,
            ) {
                // Only hiding happens here; the payment area becomes visible again only when
                // setValues runs again.
                if (it) {
                    binding.layoutPayment.isVisible = false
                }
            }

        // Popup requests from the shared PassportViewModel are forwarded to MainViewModel with
        // both pair parts unchanged.
        passportViewModel.popupQueueEvent.observe(viewLifecycleOwner) {
            mainViewModel.pushPopup(it.first, it.second)
        }
    }

    /**
     * Shared by the tap toggle and the lifecycle overrides, which reapply or undo brightness
     * according to it.
     */
    private var barcodeMode = false

    private fun isBarcodeModeOn() = barcodeMode

    /**
     * Barcode mode shows the barcode at full screen brightness, with the card animation running,
     * until the card is tapped again.
     */
    private fun enterBarcodeMode() {
        barcodeMode = true
        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)
        startBarcodeAnimation()
    }

    private fun exitBarcodeMode() {
        barcodeMode = false
        setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
        stopBarcodeAnimation()
    }

    private fun setScreenBrightness(brightness: Float) {
        // Does nothing when the fragment is not attached; the attributes are reassigned because
        // changing the returned copy alone does not update the window.
        val window = activity?.window ?: return
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }

    fun startBarcodeAnimation() {
        if (!this::binding.isInitialized) return
        // The unregistered card never plays the animation.
        if (_cardType == CardType.CREDIT_CARD_UNREGISTERED) return
        binding.cardAnimationView.playAnimation()
    }

    fun stopBarcodeAnimation() {
        if (!this::binding.isInitialized) return
        binding.cardAnimationView.cancelAnimation()
    }

    private fun toCreditCardRegistration() {
        // The SMS lock is checked before the input lock; the registration activity starts only
        // when neither applies, and only after refreshPaymentRegistrationIfNeeded invokes its
        // callback.
        if (passportViewModel.isSendSmsLocked()) {
            DialogUtils.showMessageDialog(
                context = requireContext(),
                title = getString(R.string.msg_credit_card_error_areacode_title),
                message = getString(R.string.msg_credit_card_error_areacode_message),
                onClickPositive = { _, _ -> }
            )
        } else if (passportViewModel.isCreditCardInputLocked()) {
            DialogUtils.showMessageDialog(
                context = requireContext(),
                title = getString(R.string.msg_credit_card_already_registered_title),
                message = getString(R.string.msg_credit_card_already_registered_body),
                onClickPositive = { _, _ -> }
            )
        } else {
            passportViewModel.refreshPaymentRegistrationIfNeeded {
                startActivity(CreditCardRegistrationActivity.createIntent(requireActivity(), 110))
            }
        }
    }

    private fun startPaymentActivity(creditCardType: CreditCardType) {
        // The chosen credit card type travels to PaymentActivity through its intent.
        startActivity(PaymentActivity.createIntent(requireContext(), creditCardType))
    }
}
