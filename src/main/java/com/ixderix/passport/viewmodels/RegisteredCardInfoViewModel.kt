/*
 * Registers a stored point-card id with the backend. registerCard reads the id saved for the given
 * card type and sends it with the customer id. It clears the saved id on success and reports the
 * outcome once through saveResultLiveData.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.quarovik.javelin.base.SingleLiveEvent
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.CreditCardTypeResponse
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.CreditCardRepository_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.PointCardUtils
import kotlinx.coroutines.launch

class RegisteredCardInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val appPref = AppPref_(application)
    private val applicationRepository = ApplicationRepository_.getInstance(application)
    private val creditCardRepository = CreditCardRepository_.getInstance(application)

    val saveResultLiveData = SingleLiveEvent<Boolean>()

    fun getRegisteredCardId(): String? {
        // Reads the card number straight from PointCardUtils; no request is made.
        return PointCardUtils.getCardNumber(getApplication())
    }

    fun registerCard(cardType: CreditCardType) {
        val customerId = appPref.customerId().get()
        val cardId = PointCardUtils.getCustomerId(getApplication(), cardType)
        // If no id is stored for this card type, false is posted at once and no request starts.
        if (cardId != null) {
            viewModelScope.launch { creditCardRepository.getCreditCardType(customerId, cardId,
                object : OnApiCallBack.OnSuccess<CreditCardTypeResponse> {
                    override suspend fun onSucceed(statusCode: Int, response: CreditCardTypeResponse) {
                        // The stored id is cleared only after the request succeeds, so a failed
                        // request leaves it in place.
                        PointCardUtils.clearCustomerId(getApplication(), cardType)
                        saveResultLiveData.value = true
                    }
                },
                object : OnApiCallBack.OnFailed {
                    override fun onFailure(statusCode: Int, errorData: ErrorData) {
                        saveResultLiveData.value = false
                    }
                }) }
        } else {
            saveResultLiveData.value = false
        }
    }
}
