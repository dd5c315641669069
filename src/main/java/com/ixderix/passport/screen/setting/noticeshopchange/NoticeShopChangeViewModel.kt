/*
 * Loads the customer's shops with their notification flags, lets the screen switch each shop on or
 * off, and sends the edited list back. fetchNoticeShopList fills shopList and derives
 * notificationChecked from it. setShopNotification changes a shop inside that same list and
 * recomputes the flag. postNoticeShopList posts the list. Toggling and posting need a loaded list,
 * since both return early while shopList is null.
 */
package com.ixderix.passport.screen.setting.noticeshopchange

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.NoticeShopResponse
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.models.response.NoticeShopRequest
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.utils.AppPref
import kotlinx.coroutines.launch

class NoticeShopChangeViewModel(
    application: Application,
    private val appPref: AppPref,
    private val noticeShopRepository: NoticeShopRepository
) : BaseHandleActivityViewModel(application) {

    val shopList = MutableLiveData<List<NoticeShopModel>>()

    /**
     * True when at least one loaded shop has notifications on; stays false until a list arrives.
     */
    val notificationChecked = MutableLiveData(false)

    val postCompleted = MutableLiveData<Unit>()
    val loadingEvent = SingleLiveEvent<Boolean>()

    fun fetchNoticeShopList() {
        loadingEvent.value = true
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
            noticeShopRepository.getNoticeShop(
                customerId!!,
                success = object : OnApiCallBack.OnSuccess<NoticeShopResponse> {
                    override suspend fun onSucceed(
                        code: Int,
                        data: NoticeShopResponse
                    ) {
                        // A null shops list publishes nothing. Otherwise the last shop is flagged,
                        // e.g. only the third of three, and notificationChecked is updated before
                        // shopList is set, since both apply blocks work on the same list.
                        data.shops?.apply {
                            lastOrNull()?.isLast = true
                            updateNotificationChecked(this)
                        }?.apply {
                            shopList.value = this
                        }
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    // On failure shopList keeps its earlier value.
                    override fun onFailure(code: Int, data: ErrorData) = Unit
                }
            )
        }
    }

    /**
     * For A(on), B(off) and C(on, no shopId) this gives "A". It gives an empty string when no shop
     * is on, and null before any list loads.
     */
    fun getNotifiedShopIds(): String? {
        val shopList = shopList.value ?: return null
        return shopList.filter { it.isNotification }
            .mapNotNull { it.shopId }
            .joinToString(":")
    }

    private fun updateNotificationChecked(shopList: List<NoticeShopModel>) {
        val notifiedShopCount = shopList.count { it.isNotification }
        notificationChecked.value = (notifiedShopCount >= 1)
    }

    fun setShopNotification(shopId: String, notification: Boolean) {
        val shopList = shopList.value ?: return
        // first throws if no shop has this id. The shop is changed in place, so shopList observers
        // are not re-notified; only notificationChecked is.
        shopList.first { it.shopId == shopId }.isNotification = notification
        updateNotificationChecked(shopList)
    }

    fun postNoticeShopList() {
        val customerId = appPref.customerId().get()!!
        val shopList = shopList.value ?: return

        val request = NoticeShopRequest(customerId, shopList)
        viewModelScope.launch {
            noticeShopRepository.postNoticeShop(
                request,
                success = object : OnApiCallBack.OnSuccess<Unit> {
                    override suspend fun onSucceed(code: Int, data: Unit) {
                        // Only a successful post emits postCompleted; failures emit nothing.
                        postCompleted.value = Unit
                    }
                },
                failed = object : OnApiCallBack.OnFailed {
                    override fun onFailure(code: Int, data: ErrorData) = Unit
                }
            )
        }
    }
}
