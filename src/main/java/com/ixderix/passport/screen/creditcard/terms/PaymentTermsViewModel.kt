/*
 * Backs the terms step. It supplies the step position and step count, the terms URL and a loading
 * flag. On Next it requests the card status for the stored customer and, on success, routes by
 * registration type.
 */
package com.ixderix.passport.screen.creditcard.terms

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.fragment.BaseStepFragmentViewModel
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.CreditCardRepository
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationType
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import kotlinx.coroutines.launch

class PaymentTermsViewModel(
    private val registrationType: CreditCardRegistrationType,
    application: Application,
    private val appPref: AppPref,
    private val applicationRepository: ApplicationRepository,
    private val creditCardRepository: CreditCardRepository,
) : BaseStepFragmentViewModel(application) {

    /**
     * The terms screen is always step 1 of the flow.
     */
    val currentStep: Int
        get() = 1

    /**
     * For example, a first card gives 7 steps and a second card with terms gives 4. Every other
     * type reports 0.
     */
    override fun getStepCount(): Int =
        when (registrationType) {
            CreditCardRegistrationType.TYPE_1ST_CARD -> 7

            CreditCardRegistrationType.TYPE_2ND_CARD_WITH_TERMS -> 4

            else -> 0
        }

    /**
     * Passes through whatever the repository returns, including null.
     */
    val applicationNumber: String?
        get() = applicationRepository.getTermsOfPayServiceUrl()

    /**
     * postValue applies the false value later on the main thread, so a read made straight after
     * construction can still return null.
     */
    val loading: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply { postValue(false) }

    fun onClickNext() {
        Exclusive.getInstance().runExclusive {
            showProgress()
            val customerId = appPref.customerId().get()
            viewModelScope.launch {
                // The success callback hides progress and then routes. The failure callback only
                // hides progress, which leaves the user on this screen to try again.
                creditCardRepository.requestCardStatus(
                    customerId!!,
                    { _, _ ->
                        hideProgress()
                        // Immediate-issued and first cards go on to the SMS check.
                        // TYPE_UPDATE_TERMS only sets the flag and does not navigate. Every other
                        // type goes to the card input.
                        when (registrationType) {
                            CreditCardRegistrationType.TYPE_IMMEDIATE_ISSUED_CARD,
                            CreditCardRegistrationType.TYPE_1ST_CARD -> {
                                navigate(PaymentTermsFragmentDirections.actionToCardComplete())
                            }
                            CreditCardRegistrationType.TYPE_UPDATE_TERMS -> {
                                // Only TYPE_UPDATE_TERMS takes this branch, so for that type the
                                // result is reported through the flag rather than a navigation
                                // action.
                                setFlag(true)
                            }
                            else -> {
                                // Every type not named above, such as a second card with terms,
                                // finishes this step through the terms-done action.
                                navigate(PaymentTermsFragmentDirections.actionToTermsDone())
                            }
                        }
                    },
                    { _, _ -> hideProgress() }
                )
            }
        }
    }
}
