/*
 * Runs a shop notice selection screen. fetchNoticeShopList loads shops into noticeShopList, and
 * updateNotification changes flags on those same model objects and recomputes hasNotification.
 * publishSelection then copies the current list into the exposed shopList. postNoticeShopList
 * sends the chosen shops and sets nextType from fromType. For FIRST_ATTRIBUTE it first chains a
 * promotion code request, whose success chooses REGISTRATION_TYPE_SELECT or HOME.
 */
package com.ixderix.passport.screen.firstattribute.noticeshop

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.NoticeShopResponse
import com.ixderix.passport.models.request.PromotionCodeRequest
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.models.response.NoticeShopRequest
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.repositories.UserRepository
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Utils
import kotlinx.coroutines.launch

class NoticeShopSelectViewModel constructor(
    private val fromType: FirstAttributeViewModel.FromType,
    private val bearShopId: String? = null,
    private val promoCodeRequest: PromotionCodeRequest? = null,
    application: Application,
    private val appPref: AppPref,
    private val noticeShopRepository: NoticeShopRepository,
    private val userRepository: UserRepository,
) : BaseHandleFragmentViewModel(application) {

    /**
     * Each value is assigned to nextType only inside a success callback.
     */
    enum class NextType {
        REGISTRATION_TYPE_SELECT,
        HOME,
        FINISH,
    }

    // 店舗リスト（通知設定の変更はこのリストに反映する）
    val noticeShopList = MutableLiveData<List<NoticeShopModel>>()

    // 選択更新用店舗リスト（publishSelection時にnoticeShopListから更新）
    private val selectedShopList = MutableLiveData<List<NoticeShopModel>>()

    // 表示用店舗リスト（selectedShopListを公開）
    val shopList: LiveData<List<NoticeShopModel>> = selectedShopList

    val nextType = MutableLiveData<NextType>()
    val hasNotification = MutableLiveData<Boolean>()

    /**
     * Runs only after a successful shop post in the FIRST_ATTRIBUTE flow. hasUnifyIdSid picks the
     * next screen, and each branch records its own last-page value through Utils.updateLastPage
     * before setting nextType.
     */
    private fun postFirstAttribute(it: PromotionCodeRequest) {
        viewModelScope.launch {
        userRepository.applyPromotionCode(
            it,
            object : OnApiCallBack.OnSuccess<PromotionCodeRequest> {
                override suspend fun onSucceed(code: Int, data: PromotionCodeRequest) {
                    hideProgress()
                    nextType.value = if (appPref.hasUnifyIdSid()) {
                        Utils.updateLastPage(appPref, 40)
                        NextType.REGISTRATION_TYPE_SELECT
                    } else {
                        Utils.updateLastPage(appPref, 100)
                        NextType.HOME
                    }
                }
            },
            object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, error: ErrorData) {
                }
            },
        )
        }
    }

    /**
     * At least one flagged shop gives true, so an empty list or a list with no flags gives false.
     */
    private fun updateHasNotification(value: List<NoticeShopModel>) {
        hasNotification.value = value.count { it.isNotification } >= 1
    }

    fun fetchNoticeShopList() {
        showProgress()
        val customerId = appPref.customerId().get()
        viewModelScope.launch {
        noticeShopRepository.getNoticeShop(
            customerId,
            success = object :
                OnApiCallBack.OnSuccess<NoticeShopResponse> {
                override suspend fun onSucceed(code: Int, data: NoticeShopResponse) {
                    // If shops is null, nothing is assigned, and noticeShopList keeps its previous
                    // value.
                    data.shops?.let { list ->
                        hideProgress()
                        // Pre-selects the shop whose shopId equals bearShopId by changing the
                        // fetched model in place. With no match, or a null bearShopId, the flags
                        // stay as the server sent them.
                        bearShopId?.let { id -> list.find { it.shopId == id }?.isNotification = true }
                        // Only the final element gets isLast, and an empty list skips this step.
                        list.lastOrNull()?.isLast = true
                        updateHasNotification(list)
                        noticeShopList.value = list
                    }
                }
            },
            failed = object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, error: ErrorData) {
                }
            },
        )
        }
    }

    fun updateNotification(shopId: String, isNotification: Boolean) {
        // The flag is changed on the object inside the current list without posting a new value.
        // Observers of shopList therefore see the change only after publishSelection. first throws
        // NoSuchElementException if shopId is not in the list.
        noticeShopList.value?.let { list ->
            list.first { it.shopId == shopId }.isNotification = isNotification
            updateHasNotification(list)
        }
    }

    fun publishSelection() {
        // The same list instance is assigned, so selectedShopList and noticeShopList share their
        // model objects. A null noticeShopList leaves shopList unchanged.
        noticeShopList.value?.let {
            selectedShopList.value = it
        }
    }

    fun postNoticeShopList(data: List<NoticeShopModel>) {
        val customerId = appPref.customerId().get()
        showProgress()
        viewModelScope.launch {
        noticeShopRepository.postNoticeShop(
            NoticeShopRequest(
                customerId,
                data,
            ),
            object : OnApiCallBack.OnSuccess<Unit> {
                override suspend fun onSucceed(code: Int, data: Unit) {
                    // For NOTICE_SHOP_REGISTRATION, nextType becomes HOME, and for
                    // NOTICE_SHOP_CHANGE it becomes FINISH. Any other FromType returns without
                    // setting nextType.
                    when (fromType) {
                        FirstAttributeViewModel.FromType.NOTICE_SHOP_REGISTRATION -> {
                            hideProgress()
                            nextType.value = NextType.HOME
                        }
                        FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE -> {
                            hideProgress()
                            nextType.value = NextType.FINISH
                        }
                        FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE -> {
                            // customerId is written into the request before it is sent, and
                            // progress is hidden only in postFirstAttribute's success callback. A
                            // null promoCodeRequest ends the flow here.
                            promoCodeRequest?.let {
                                it.customerId = customerId
                                postFirstAttribute(it)
                            }
                        }
                        else -> return
                    }
                }
            },
            object : OnApiCallBack.OnFailed {
                override fun onFailure(code: Int, error: ErrorData) {
                }
            },
        )
        }
    }

    fun getSelectedShopIds(): String? {
        // Joins the ids of flagged shops with colons and skips null ids. For example, flags on
        // shops "A" and "C" give "A:C". The result is null only when noticeShopList has no value.
        return noticeShopList.value?.filter { it.isNotification }?.mapNotNull { it.shopId }
            ?.joinToString(":")
    }
}
