package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.data.models.ErrorData
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.models.response.NoticeShopResponse
import com.ixderix.passport.repositories.NoticeRepository
import com.ixderix.passport.repositories.NoticeRepository_
import com.ixderix.passport.utils.AppPref_

/**
 * Dependencies are injectable through this constructor; the one-argument constructor below builds
 * the real ones from the Application.
 */
class NoticeShopSelectViewModel(application: Application,
                                appPref_: AppPref_,
                                noticeRepo: NoticeRepository,
                                event: MutableLiveData<Boolean>)
    : AndroidViewModel(application) {

    constructor(application: Application) : this(
            application,
            AppPref_(application),
            NoticeRepository_.getInstance(application),
            MutableLiveData())

    private val appPref: AppPref_ = appPref_
    private val noticeRepository: NoticeRepository = noticeRepo
    val notificationEvent: MutableLiveData<Boolean> = event

    val shops = MutableLiveData<List<NoticeShopModel>>()
    val completedEvent = MutableLiveData<Boolean>()

    /**
     * Clears shopName on the caller's own objects before sending. A null list sends no shops.
     */
    fun updateNoticeShop(shops: List<NoticeShopModel>?) {
        shops?.forEach {
            it.shopName = null
        }

        val response = NoticeShopResponse()
        response.customerId = appPref.customerId().get()
        response.shops = shops

        noticeRepository.updateNoticeShop(this, response,
                onSuccess = object : OnApiCallBack.OnSuccess<Unit> {
                    override fun onSuccess(requestCode: Int, t: Unit) {
                        // Both flags are stored before completedEvent fires, so observers reacting
                        // to it see them already set.
                        appPref.noticeShopSelected().put(true)
                        appPref.isSentNotificationShopsEvent().put(true)
                        completedEvent.value = true
                    }
                },

                onFailed = object : OnApiCallBack.OnFailed {
                    override fun onFailed(requestCode: Int, data: ErrorData) {
                    }
                }
        )
    }

    /**
     * Posts true if at least one shop has isNotification set; a null or empty list posts false.
     */
    fun updateNotificationEvent(shops: List<NoticeShopModel>?) {
        var result = true

        shops?.forEach {
            if (it.isNotification) result = false
        }

        notificationEvent.value = !result
    }


    fun getNoticeShop() {
        val customerId = appPref.customerId().get()
        noticeRepository.getNoticeShop(this, customerId,
                onSuccess = object : OnApiCallBack.OnSuccess<NoticeShopResponse> {
                    override fun onSuccess(requestCode: Int, response: NoticeShopResponse) {
                        // A null shop list leaves the previously shown shops in place.
                        response.shops?.let { shops.value = it }
                    }
                },

                onFailed = object : OnApiCallBack.OnFailed {
                    override fun onFailed(requestCode: Int, data: ErrorData) {
                    }
                }
        )
    }
}
