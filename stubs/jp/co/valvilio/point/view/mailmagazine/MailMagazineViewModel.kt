// Stand-in for the partner point SDK's mail-magazine view model of the sign-in flow (outside SDK
// code): sends the subscription through the repository; a success gives subscriptionResult, a
// failure subscriptionStatus 2 (the sign-in flow retries once).
package jp.co.valvilio.point.view.mailmagazine

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.valvilio.point.data.repository.MailMagazineRepositoryImpl
import jp.co.valvilio.point.model.mailmagazine.MailMagazineSubscriptionResponse

class MailMagazineViewModel(private val repository: MailMagazineRepositoryImpl) : ViewModel() {
    private val _subscriptionResult = MutableLiveData<MailMagazineSubscriptionResponse?>()
    val subscriptionResult: LiveData<MailMagazineSubscriptionResponse?> get() = _subscriptionResult

    private val _subscriptionStatus = MutableLiveData(0)
    val subscriptionStatus: LiveData<Int> get() = _subscriptionStatus

    fun checkSubscription(context: Context) {
        repository.mailMagazineRequestWithOutCache(
            context,
            { _subscriptionResult.postValue(MailMagazineSubscriptionResponse(true)) },
            { _subscriptionStatus.postValue(2) }
        )
    }
}
