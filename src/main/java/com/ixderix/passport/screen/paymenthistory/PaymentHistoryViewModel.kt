/*
 * Loads a customer's payment history and exposes it, filtered by month, to the screen.
 * getPaymentHistory calls the repository in viewModelScope with success and failure callbacks,
 * storing the whole response and toggling the progress indicator. filterPayments works on that
 * stored response and publishes a subset to payments. It has an effect only after a successful
 * load and does nothing before one.
 */
package com.ixderix.passport.screen.paymenthistory

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.PaymentHistoryModel
import com.ixderix.passport.models.response.PaymentHistoryResponse
import com.ixderix.passport.repositories.PaymentHistoryRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class PaymentHistoryViewModel(
    application: Application,
    private val appPref: AppPref,
    private val paymentHistoryRepository: PaymentHistoryRepository
) : BaseHandleFragmentViewModel(application) {

    private val _payments = MutableLiveData<List<PaymentHistoryModel>>()
    val payments: LiveData<List<PaymentHistoryModel>> = _payments

    private val _response = MutableLiveData<PaymentHistoryResponse>()
    val response: LiveData<PaymentHistoryResponse> = _response

    fun getPaymentHistory(creditCardCustomerId: String) {
        showProgress()
        // The stored customer id must be set; the !! applied to it below throws inside the
        // coroutine when it is null.
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            paymentHistoryRepository.getPaymentHistory(
                customerId!!,
                creditCardCustomerId,
                object : OnApiCallBack.OnSuccess<PaymentHistoryResponse> {
                    override suspend fun onSucceed(
                        result: Int,
                        response: PaymentHistoryResponse
                    ) {
                        _response.value = response
                        hideProgress()
                    }
                },
                object : OnApiCallBack.OnFailed {
                    // A failure only hides progress, leaving response and payments unchanged.
                    override fun onFailure(code: Int, e: ErrorData) {
                        hideProgress()
                    }
                }
            )
        }
    }

    /**
     * Each payment's distance in months is (year - it.year) * 12 + month - it.month. Example: with
     * month 2 and months 3, a payment from month 12 of the previous year gives 12 + 2 - 12 = 2,
     * which is kept; one from month 11 gives 3 and is dropped. Payments after the given month give
     * negative values and are dropped.
     */
    fun filterPayments(year: Int, month: Int, months: Int = 1) {
        // Passing 0 for year or month turns filtering off and publishes every payment.
        _response.value?.let { response ->
            if (year == 0 || month == 0) {
                _payments.value = response.payments
                return@let
            }
            // Keeps payments of the given year and month and of the months - 1 months before it.
            val filteredList = response.payments.filter {
                (year - it.year) * 12 + month - it.month in 0 until months
            }
            _payments.value = filteredList
        }
    }
}
