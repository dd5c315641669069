/*
 * Fetches notice data (news detail, home messages, popups, system infos) and flags list items as
 * read before handing them to callers. Each fetch wraps the caller's callbacks in a call wrapper.
 * For lists, a success callback first checks ids stored in a preference set, sets readed on
 * matching items, and then forwards the same mutated response. The older-screen methods use the
 * SAppRestManager_ singleton with Javelin wrappers, while the suspend methods use the injected
 * restManager.
 */
package com.ixderix.passport.repositories

import android.app.Application
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.models.response.PopupListResponse
import com.ixderix.passport.models.response.PopupModel
import com.ixderix.passport.models.response.PopupsResponse
import com.ixderix.passport.models.response.SystemInfoListResponse
import com.ixderix.passport.models.response.SystemInfoModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.NoticePref
import com.ixderix.passport.utils.NoticePref_
import com.ixderix.passport.apis.SAppRestManager_
import com.ixderix.passport.models.NoticeModel
import cn.quarovik.javelin.data.datasource.DataCallWrapper as JavelinCallWrapper
import cn.quarovik.javelin.data.datasource.OnApiCallBack as JavelinOnApiCallBack

open class NoticeRepository(private val application: Application,
                       private val restManager: AppRestManager)
{

    // Marks popups whose ids are stored in the preference as read
    private fun markReadedPopups(
        popups: List<PopupModel>?,
        pref: NoticePref
    ) {
        // The stored set is read when the response is handled, so items marked read after this
        // point stay unmarked until the next fetch.
        val popupSet = pref.popupSet().get()
        val exists: List<PopupModel>? =
            popups?.filter { popupSet.contains(it.id) }
        // Flags are only ever set to true here, so items not in the set keep whatever readed value
        // they arrived with; a null list changes nothing.
        exists?.forEach { it.readed = true }
    }

    // Marks stored system infos as read and formats their publish dates
    private fun markSystemInfosReaded(
        systemInfos: List<SystemInfoModel>?,
        pref: NoticePref
    ) {
        // System infos are matched against the set by newsId.
        val systemInfoSet = pref.systemInfoSet().get()
        val exists: List<SystemInfoModel>? =
            systemInfos?.filter { systemInfoSet.contains(it.newsId) }
        exists?.forEach { it.readed = true }
        // Dates are formatted for every item, read or not, and publishedAt is asserted non-null,
        // so each item must carry it.
        systemInfos?.forEach{
            it.dateString=DateUtils.formatIsoDateTime(it.publishedAt!!)
        }
    }

    /**
     * Local error handling is always on here, and the caller's callbacks are passed through
     * unchanged.
     */
    suspend fun getNews(
        id: String,
        success: OnApiCallBack.OnSuccess<NewsModel>,
        failed: OnApiCallBack.OnFailed
    ) {
        restManager.getNewsDetail(id,
            DataCallWrapper<NewsModel>(304)
                .setHandleErrorLocally(true)
                .setOnSuccess(success)
                .setOnFailed(failed))
    }

    /**
     * Home message list for the older screens. Messages whose ids are stored in the preference
     * are marked as read before onSuccess receives them.
     */
    fun getNotices(
        caller: Any,
        customerId: String,
        onSuccess: JavelinOnApiCallBack.OnSuccess<NoticeModel>,
        onFailed: JavelinOnApiCallBack.OnFailed,
        pref: NoticePref_
    ) {
        // The success lambda reads the notice set only when the response arrives, mutates the
        // matching messages in place, and forwards the same model; a null model is forwarded as
        // is.
        val wrapper = JavelinCallWrapper<NoticeModel>(301)
            .setOwner(caller)
            .setSuccessCallback { requestId, model ->
                val noticeSet = pref.noticeSet().get()
                model?.messages?.filter { noticeSet.contains(it.id) }?.forEach { it.readed = true }
                onSuccess.onSuccess(requestId, model)
            }
            .setFailedCallback(onFailed)
        // This goes through the SAppRestManager_ instance obtained from the application, not the
        // restManager given to the constructor.
        SAppRestManager_.getInstance(application).getNotices(customerId, wrapper)
    }

    /**
     * Home popup list for the older screens. Popups whose ids are stored in the preference are
     * marked as read before onSuccess receives them.
     */
    fun getPopups(
        caller: Any,
        customerId: String,
        onSuccess: JavelinOnApiCallBack.OnSuccess<PopupsResponse>,
        onFailed: JavelinOnApiCallBack.OnFailed,
        pref: NoticePref_
    ) {
        // Follows the same pattern as getNotices, but matches against the popup set instead of the
        // notice set.
        val wrapper = JavelinCallWrapper<PopupsResponse>(302)
            .setOwner(caller)
            .setSuccessCallback { requestId, model ->
                val popupSet = pref.popupSet().get()
                model?.messages?.filter { popupSet.contains(it.id) }?.forEach { it.readed = true }
                onSuccess.onSuccess(requestId, model)
            }
            .setFailedCallback(onFailed)
        SAppRestManager_.getInstance(application).getPopups(customerId, wrapper)
    }

    /**
     * Wraps the caller's success so that markReadedPopups runs first; failures go straight to
     * failed.
     */
    suspend fun getPopupsList(
        accessToken: String,
        pref: NoticePref,
        success: OnApiCallBack.OnSuccess<PopupListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        restManager.getPopupList(accessToken,
            DataCallWrapper<PopupListResponse>(302)
                .setOnSuccess(object: OnApiCallBack.OnSuccess<PopupListResponse>{
                    override suspend fun onSucceed(
                        apiTypeId: Int,
                        response: PopupListResponse
                    ) {
                        // Marking must come before forwarding, or the caller would see readed
                        // still unset; a null message list skips marking but is still forwarded.
                        response.messages?.let { markReadedPopups(it, pref) }
                        success.onSucceed(apiTypeId, response)
                    }
                })
                .setOnFailed(failed))
    }

    /**
     * isShowDialogDisconnect sets local error handling and defaults to false, whereas getNews
     * always turns it on.
     */
    suspend fun getSystemInfoList(
        pref: NoticePref,
        isShowDialogDisconnect: Boolean = false,
        success: OnApiCallBack.OnSuccess<SystemInfoListResponse>,
        failed: OnApiCallBack.OnFailed
    ) {
        restManager.getSystemInfoList(
            DataCallWrapper<SystemInfoListResponse>(303)
                .setHandleErrorLocally(isShowDialogDisconnect)
                .setOnSuccess(success = object : OnApiCallBack.OnSuccess<SystemInfoListResponse>{
                    override suspend fun onSucceed(
                        apiTypeId: Int,
                        response: SystemInfoListResponse
                    ) {
                        // Besides setting read flags, this fills dateString on every item before
                        // the caller sees the list.
                        response.messages?.let { markSystemInfosReaded(it, pref) }
                        success.onSucceed(apiTypeId, response)
                    }
                })
                .setOnFailed(failed))
    }

}
