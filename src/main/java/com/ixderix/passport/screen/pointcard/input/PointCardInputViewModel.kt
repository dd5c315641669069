/*
 * Holds the state of a point card number entry screen, where a 16-character number is typed into
 * four fields of four characters each. The number may be prefilled from a card number passed in.
 * Each text change from a field becomes a new four-item list in cardParts, and canSubmit is
 * derived from that list. addPointCard joins the parts and asks the repository for the card's
 * status. navigateByStatus then opens a confirm screen, adds the card directly or shows a failure
 * dialog, while onCardAdded and onFailure override base class hooks.
 */
package com.ixderix.passport.screen.pointcard.input

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.models.FailureMessage
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.PointCardRepository
import com.ixderix.passport.screen.base.BasePointCardConfirmViewModel
import com.ixderix.passport.screen.pointcard.PointCardType
import com.ixderix.passport.screen.userregistration.input.CustomerInfoInputFragment
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.LockPref
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.launch
import com.ixderix.passport.utils.InputRuleUtils.isSixteenCharacters

class PointCardInputViewModel(
    private val autoInput: Boolean,
    cardNumber: String?,
    application: Application,
    appPref: AppPref,
    lockPref: LockPref,
    appRepository: ApplicationRepository,
    pointCardRepository: PointCardRepository
) : BasePointCardConfirmViewModel(
    application,
    appPref,
    lockPref,
    appRepository,
    pointCardRepository
) {
    /**
     * Set once in init: the auto-input screen when a non-blank card number was passed, otherwise
     * the manual one.
     */
    private val trackScreen:GoogleAnalyticsUtils.TrackScreens
    val bundleEvent = SingleLiveEvent<Bundle>()

    /**
     * Holds one string per input field and starts empty, so canSubmit starts false.
     */
    private val mutableCardParts = MutableLiveData(listOf("", "", "", ""))
    val cardParts: LiveData<List<String>> = mutableCardParts
    /**
     * Recomputed on each parts change; isInputValid reads mutableCardParts, the same value that
     * cardParts exposes.
     */
    val canSubmit: LiveData<Boolean> =
        cardParts.map { isInputValid() }

    init {
        trackScreen = if (!cardNumber.isNullOrBlank()) {
            GoogleAnalyticsUtils.TrackScreens.CARD_AUTO_INPUT
        } else {
            GoogleAnalyticsUtils.TrackScreens.CARD_MANUAL_INPUT
        }

        if (cardNumber != null) {
            var cardNumber: String = cardNumber
            // For example, a 19-character value loses its first three characters and keeps the
            // remaining 16; other lengths are left as they are.
            when (cardNumber.length) {
                // 19桁の場合は先頭3桁を除いた16桁をカード番号とする
                19 -> cardNumber = cardNumber.substring(3)
            }

            InputRuleUtils.run {
                // The fields are prefilled only when the value passes isSixteenCharacters;
                // otherwise they stay empty.
                if (cardNumber.isSixteenCharacters()) {
                    mutableCardParts.value = listOf(
                        cardNumber.substring(0, 4),
                        cardNumber.substring(4, 8),
                        cardNumber.substring(8, 12),
                        cardNumber.substring(12, 16)
                    )
                }
            }
        }
    }

    override fun onFailure(
        failureMessage: FailureMessage,
        code: String?,
        isPassword: Boolean,
        bundle: Bundle?
    ) {
        // Progress is hidden before the failure dialog opens with the screen, message, code, lock
        // flag and card type.
        hideProgress()

        navigate(
            PointCardInputFragmentDirections.actionPointCardInputToPointCardRegistrationFailedDialog(
                screen = trackScreen,
                failureMessage = failureMessage,
                code,
                failureMessage.lockStatus.locked,
                PointCardType.POINT_CARD
            )
        )

    }

    override fun onCardAdded(cardNumber: String) {
        //登録ページに遷移
        Utils.updateLastPage(appPref, 61)
        // SingleLiveEvent delivers the bundle once, opening customer info input with card
        // registration arguments.
        bundleEvent.value =
            CustomerInfoInputFragment.createCardRegistrationArgs(true)
    }

    fun onCardPartChanged(position: Int, start: Int, text: String, count: Int) {
        if (position > 4) {
            return
        }

        updateCardPart(position, start, text, count)
    }

    private fun updateCardPart(position: Int, start: Int, text: String, count: Int) {
        // A change of five or more characters is treated as a paste across all fields. For
        // example, start 0 and count 10 on "1234567890" give "1234", "5678" and "90", padded with
        // "" to four items, which replaces every earlier part.
        if (count >= 5) {
            val listCopy = text
                .substring(start, start.plus(count))
                .chunked(4)
                .take(4)
                .toMutableList()

            while (listCopy.size < 4) {
                listCopy.add("")
            }

            mutableCardParts.value = listCopy
        } else {
            // A shorter edit replaces only the field at position, cut to its first four
            // characters.
            val listCopy = mutableCardParts.value?.toMutableList() ?: mutableListOf("", "", "", "")
            listCopy[position] = text.take(4)

            mutableCardParts.value = listCopy
        }
    }

    fun isInputValid(): Boolean {
        // The parts are joined without separators, and a null value gives an empty string.
        val code = (mutableCardParts.value ?: listOf()).joinToString(separator = "")

        return with(InputRuleUtils) { code.isSixteenCharacters() }
    }

    private fun navigateByStatus(code: String, status: Int) {
        when (status) {
            // For status 1, auto input opens provisional card confirm, while manual input adds the
            // card at once through addCard.
            1 -> {
                if (autoInput) {
                    val directions =
                        PointCardInputFragmentDirections.actionPointCardInputToProvisionalCardConfirm(code)
                    hideProgress()
                    navigate(directions)
                } else {
                    addCard(code)
                }
            }
            // Status 2 opens point card confirm with the code and the auto-input flag.
            2 -> {
                val directions =
                    PointCardInputFragmentDirections.actionPointCardInputToPointCardConfirm(
                        code,
                        autoInput
                    )
                hideProgress()
                navigate(directions)
            }
            // 無効カードエラー
            3 -> onFailure(
                FailureMessage.POINT_CARD_DISABLED_CARD,
                null,
                false
            )
            else -> onFailure(
                FailureMessage.POINT_CARD_INCORRECT,
                null,
                false
            )
        }
    }

    fun addPointCard() {
        // customerId is asserted non-null with !! below, so it throws when no customer ID is
        // stored.
        val customerId = appPref.customerId().get()
        val code = mutableCardParts.value?.joinToString(separator = "") ?: ""

        viewModelScope.launch {
            pointCardRepository.getCardStatus(
                customerId!!,
                code,
                success = { _, response ->
                    resolveCardStatusResponse(response) {
                        // cardStatus is asserted non-null, so a response without it throws here.
                        navigateByStatus(code, response.cardStatus!!)
                    }
                },
                failed = { _, _ ->
                    hideProgress()
                })
        }
    }

    companion object
}
