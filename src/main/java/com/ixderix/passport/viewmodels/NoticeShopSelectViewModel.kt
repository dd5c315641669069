/*
 * Lets a customer choose which shops send them notices. getNoticeShop loads the customer's shop
 * list into shops. updateNotificationEvent derives notificationEvent from those choices, and
 * updateNoticeShop posts them back. Both network calls run in viewModelScope with the customer id
 * read from AppPref_, and a failure in either leaves every LiveData unchanged.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.models.response.NoticeShopRequest
import com.ixderix.passport.models.response.NoticeShopResponse
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.utils.AppPref_
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class NoticeShopSelectViewModel(application: Application,
                                appPref_: AppPref_,
                                noticeRepo: NoticeShopRepository,
                                event: MutableLiveData<Boolean>)
    : AndroidViewModel(application) {

    /**
     * Used when only an Application is supplied: the repository comes from Koin and
     * notificationEvent starts with no value.
     */
    constructor(application: Application) : this(
            application,
            AppPref_(application),
            KoinJavaComponent.get(NoticeShopRepository::class.java),
            MutableLiveData())

    private val appPref: AppPref_ = appPref_
    private val noticeRepository: NoticeShopRepository = noticeRepo
    val notificationEvent: MutableLiveData<Boolean> = event

    val shops = MutableLiveData<List<NoticeShopModel>>()
    val completedEvent = MutableLiveData<Boolean>()

    fun updateNoticeShop(shops: List<NoticeShopModel>?) {
        // Clears shopName on the caller's own model objects before sending, so the list passed in
        // is changed as well.
        shops?.forEach {
            it.shopName = null
        }

        val response = NoticeShopResponse()
        response.customerId = appPref.customerId().get()
        response.shops = shops

        // customerId!! throws if no customer id is stored, and a null shop list is sent as an
        // empty list.
        viewModelScope.launch { noticeRepository.postNoticeShop(NoticeShopRequest(response.customerId!!, response.shops ?: emptyList()),
                success = object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(requestCode: Int, t: Unit) {
                        // Only a successful post records both preference flags and then fires
                        // completedEvent.
                        appPref.noticeShopSelected().put(true)
                        appPref.isSentNotificationShopsEvent().put(true)
                        completedEvent.value = true
                    }
                },

                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(requestCode: Int, data: ErrorData) {
                    }
                }
        ) }
    }

    fun updateNotificationEvent(shops: List<NoticeShopModel>?) {
        // result stays true unless some shop has isNotification set. For example, flags [false,
        // true] give notificationEvent true, while null or empty input gives false.
        var result = true

        shops?.forEach {
            if (it.isNotification) result = false
        }

        notificationEvent.value = !result
    }


    fun getNoticeShop() {
        val customerId = appPref.customerId().get()
        viewModelScope.launch { noticeRepository.getNoticeShop(customerId,
                success = object : OnApiCallBack.OnSuccess<com.ixderix.passport.models.request.NoticeShopResponse> {
                    override suspend fun onSucceed(requestCode: Int, response: com.ixderix.passport.models.request.NoticeShopResponse) {
                        // A response without shops leaves the current list as it was.
                        response.shops?.let { shops.value = it }
                    }
                },

                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(requestCode: Int, data: ErrorData) {
                    }
                }
        ) }
    }
}
