/*
 * Shows the details of a registered credit card. Card number and holder name come from the
 * navigation arguments, and the payment status and isPayment flag decide which payment-link views
 * are visible. setupView also maps cardType to an analytics display type and attaches
 * screen-tracking observers to the view lifecycle. The register button opens a delete confirmation
 * dialog. Pressing OK there logs events and asks the shared viewModel to remove the card, and when
 * the removal result observed in onViewCreated is true, registerPointCard runs.
 * deleteDialogButtonClicked is shared by the dialog callbacks so that a dismissal after a button
 * press does not log a second cancel event.
 */
package com.ixderix.passport.screen.setting.cardinfo

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.screen.main.passport.PassportFragment
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.ScreenCreditCardDetail
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.SelectDialogueButtonDeleteCardCancel
import com.ixderix.passport.utils.SelectDialogueButtonDeleteCardOk
import com.ixderix.passport.utils.SelectLinkJFRCardOnline
import com.ixderix.passport.utils.TransferUtils

class RegisteredCreditCardInfoFragment : RegisteredCardInfoFragment() {

    /**
     * navArgs builds the arguments from the fragment's arguments Bundle on first access, so the
     * lazy properties below can only be read once the fragment has its arguments.
     */
    private val args by navArgs<RegisteredCreditCardInfoFragmentArgs>()

    private val cardNumber by lazy { args.cardNumber }

    private val cardName by lazy { args.cardName }

    private val cardType by lazy { args.cardType }

    private val isPayment by lazy { args.isPayment }

    private val paymentStatus by lazy { args.paymentStatus }

    /**
     * Set to false each time the dialog opens and to true once OK or cancel has been handled, so
     * onDeleteDismissed can tell a button press apart from a dismissal by any other means.
     */
    private var deleteDialogButtonClicked = false

    override fun setupView() {
        binding.run {
            layoutPointCardInfo.visibility = View.GONE
            layoutCreditCardInfo.visibility = View.VISIBLE

            // カード番号を設定
            cardNumberView.valueText = cardNumber
            // カード名義人を設定
            cardOwnerNameView.valueText = cardName

            // LINKカード（WEB）手動登録ボタン
            buttonManualLoyalCardOnline.setTitle(getString(R.string.loyal_card_manual_link_online))
            // The click callback ignores the view it is given and opens the online link page in a
            // browser.
            buttonManualLoyalCardOnline.setClickMethod { onLinkButtonClicked(it) }

            // 支払い方法による表示切替
            when (paymentStatus) {
                // プライマリ携帯, ポイントカード連結時の支払い方法
                CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE,
                CustomerStatus.PaymentStatus.PAYMENT_REFERENCE_CARD -> {
                    // Primary phone and reference-card statuses always offer re-registration and
                    // hide the linked-payment layout.
                    layoutPaymentPointCard.visibility = View.GONE
                    registerButton.visibility = View.VISIBLE
                }

                // セカンダリー携帯
                CustomerStatus.PaymentStatus.PAYMENT_SECONDARY_PHONE -> {

                    // セカンダリー携帯決済時はカードを利用して連結済み
                    if (isPayment) {
                        // A secondary phone that already pays with this card shows the
                        // linked-payment layout and hides re-registration; the else branch below
                        // does the reverse.
                        layoutPaymentPointCard.visibility = View.VISIBLE
                        registerButton.visibility = View.GONE
                    }
                    // セカンダリー携帯決済時はカードを利用して未連結
                    else {
                        layoutPaymentPointCard.visibility = View.GONE
                        registerButton.visibility = View.VISIBLE
                    }
                }

                else -> {
                    // Any other payment status hides both the linked-payment layout and the
                    // re-register button.
                    layoutPaymentPointCard.visibility = View.GONE
                    registerButton.visibility = View.GONE
                }
            }
        }

        // The when has no else branch and is used as a value, so it must cover every
        // CreditCardType; for example GoldCard becomes CREDIT_GOLD, which is sent as GA dimension
        // 20 and also wrapped in ScreenCreditCardDetail for Firebase.
        val displayCard = when (cardType) {
            CreditCardType.CreditCard -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_NORMAL
            CreditCardType.GoldCard -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_GOLD
            CreditCardType.LoyalCard -> FirebaseAnalyticsUtils.DisplayCardType.CREDIT_LOYAL

        }

        // Google Analytics トラッキング
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenTrackObserver(
                requireContext(),
                GoogleAnalyticsUtils.TrackScreens.CREDITCARD_DETAIL,
                mapOf(20 to displayCard.toString())
            )
        )

        // Firebase Analytics トラッキング
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenCreditCardDetail(
                    displayCard
                )
            )
        )
    }

    /**
     * The removal result is observed with viewLifecycleOwner, so the observer goes away with the
     * view; the register button only opens the delete dialog and does not register directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // セカンダリー携帯決済のフラグ変化を監視
        viewModel.getRemoveResult().observe(viewLifecycleOwner, ::onPaymentFlagChanged)

        // 再登録ボタン押下時
        binding.registerButton.setOnClickListener(::onRegisterPointCardClicked)
    }

    /**
     * LINK カード(WEB) 手動登録ボタン押下
     */
    private fun onLinkButtonClicked(view: View) {
        linkLoyalCardOnline()
    }

    /**
     * セカンダリー携帯カード連結削除ダイアログ表示
     */
    private fun showDeleteDialog() {
        // Reset before every show so that a true value left over from an earlier dialog cannot
        // suppress the cancel logging of this one.
        deleteDialogButtonClicked = false
        DialogUtils.showConfirmDialog(
            context = requireContext(),
            message = getString(R.string.dialogue_title_delete_card),
            ok = { dialog, which ->
                onDeleteOkClicked(dialog, which)
            },
            okText = getString(R.string.delete),
            cancel = { dialog, which ->
                onDeleteCancelClicked(dialog, which)
            },
            cancelText = getString(R.string.dialog_cancel),
            dismiss = { dialog ->
                onDeleteDismissed(dialog)
            }
        )
    }

    /**
     * セカンダリー携帯カード連結OK処理
     */
    private fun onDeleteOkClicked(
        dialog: DialogInterface,
        which: Int
    ) {
        // Google Analytics 用パラメータ
        val map = when (cardType) {
            // Each branch logs the Firebase event and returns the GA dimension map; for example
            // GoldCard logs CREDIT_GOLD with credit registration NOT_YET and returns {13:
            // "NOT_YET", 20: "CREDIT_GOLD"}.
            CreditCardType.CreditCard -> {
                firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonDeleteCardOk(
                    FirebaseAnalyticsUtils.DisplayCardType.CREDIT_NORMAL,
                    FirebaseAnalyticsUtils.CreditCardRegistration.NOT_YET,
                ))
                mapOf(
                    13 to "NOT_YET",
                    20 to "CREDIT_NORMAL",
                )
            }
            CreditCardType.GoldCard -> {
                firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonDeleteCardOk(
                    FirebaseAnalyticsUtils.DisplayCardType.CREDIT_GOLD,
                    FirebaseAnalyticsUtils.CreditCardRegistration.NOT_YET,
                ))
                mapOf(
                    13 to "NOT_YET",
                    20 to "CREDIT_GOLD",
                )
            }
            // Loyal cards fill the loyal registration field instead, and they put NOT_YET under
            // dimension 33 rather than 13.
            CreditCardType.LoyalCard -> {
                firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonDeleteCardOk(
                    FirebaseAnalyticsUtils.DisplayCardType.CREDIT_LOYAL,
                    loyalCreditCardRegistration = FirebaseAnalyticsUtils.LoyalCardRegistration.NOT_YET,
                ))
                mapOf(
                    33 to "NOT_YET",
                    20 to "CREDIT_LOYAL"
                )
            }
        }

        // The label is the dimension 20 entry, such as "CREDIT_LOYAL", which all three maps
        // contain.
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CREDITCARD_DETAIL,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_DELETE_CARD_OK,
            label = map[20],
            dimensions = map
        )

        // セカンダリー携帯決済連結削除を実行
        viewModel.prepareDeleteCard()
        // prepareDeleteCard is called first; the flag passed is true only for
        // PAYMENT_PRIMARY_PHONE, so PAYMENT_REFERENCE_CARD and the secondary phone both pass
        // false.
        viewModel.removeCreditCard(cardType, paymentStatus == CustomerStatus.PaymentStatus.PAYMENT_PRIMARY_PHONE)
        // The flag is set before dismiss so that the dismiss callback that follows skips its
        // cancel logging.
        deleteDialogButtonClicked = true
        dialog.dismiss()
    }

    /**
     * セカンダリー携帯カード連結キャンセル処理
     */
    private fun onDeleteCancelClicked(
        dialog: DialogInterface,
        which: Int
    ) {

        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CREDITCARD_DETAIL,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_DELETE_CARD_CANCEL
        )
        firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonDeleteCardCancel)
        // As with OK, the flag is set before dismiss so that onDeleteDismissed does not log this
        // cancel a second time.
        deleteDialogButtonClicked = true
        dialog.dismiss()
    }

    /**
     * ダイアログ 非表示
     */
    private fun onDeleteDismissed(dialog: DialogInterface) {
        // Returns early after OK or cancel. Otherwise the dialog closed without a button press,
        // which is logged with the same GA action and Firebase event as the cancel button.
        if (deleteDialogButtonClicked) return

        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CREDITCARD_DETAIL,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_BUTTON_DELETE_CARD_CANCEL
        )
        firebaseAnalyticsUtils.logSelectContent(SelectDialogueButtonDeleteCardCancel)
        dialog.dismiss()
    }

    /**
     * セカンダリー携帯カード決済判定監視
     */
    private fun onPaymentFlagChanged(isPayment: Boolean) {

        // イベントフラグ変更
        viewModel.onPaymentFlagChanged()

        // セカンダリーカード決済完了 && カード登録完了
        if (isPayment) {
            // セカンダリーカードの連結を処理
            registerPointCard()
        }
    }

    /**
     * セカンダリー携帯カード再登録ボタン押下
     */
    private fun onRegisterPointCardClicked(view: View) {
        // Re-registration waits for the removal result: registerPointCard runs only when
        // onPaymentFlagChanged receives true.
        showDeleteDialog()
    }

    /**
     * セカンダリー携帯カード連結を処理
     */
    private fun registerPointCard() {
        // Clears the stored customer id for this card type and marks PassportFragment for refresh
        // before telling the viewModel that registration is complete.
        PointCardUtils.clearCustomerId(requireContext(), cardType)
        PassportFragment.setNeedsRefresh(true)
        viewModel.completeRegistration()
    }

    /**
     * WEB上でのLINKカード（WEB）連結画面遷移
     */
    private fun linkLoyalCardOnline() {
        // If jfrCardOnlineUrl is null, the GA event is still sent with a null label, and then
        // requireNotNull throws IllegalArgumentException before the browser opens.
        val url = viewModel.jfrCardOnlineUrl
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CREDITCARD_DETAIL,
            GoogleAnalyticsUtils.TrackActions.LINK_JFRCARD_ONLINE,
            label = url
        )
        firebaseAnalyticsUtils.logSelectContent(SelectLinkJFRCardOnline(
            requireNotNull(url)
        ))
        TransferUtils.openBrowserWithGoogleAnalytics(
            requireContext(),
            url,
            googleAnalyticsUtils
        )
    }
}
