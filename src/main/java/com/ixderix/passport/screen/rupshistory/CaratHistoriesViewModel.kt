/*
 * Builds the display state for the carat history screen from a RUPSInfoResponse passed in at
 * construction plus a history list fetched from the repository. Construction formats the carat
 * balance and the expiry notice right away, then starts the fetch. The success callback fills the
 * period text and the history list. The loading event is set true before the fetch and false in
 * both the success and failure callbacks. Each value is exposed as LiveData for the activity to
 * observe.
 */
package com.ixderix.passport.screen.rupshistory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.SingleLiveEvent
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.models.CaratHistory
import com.ixderix.passport.models.response.RUPSHistoriesResponse
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.RankUpProgramRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.DateUtils
import kotlinx.coroutines.launch

/**
 * rupsInfo is read only during init, so it is not kept as a field. The repositories and AppPref
 * are used later by the fetch and the URL getter.
 */
class CaratHistoriesViewModel(
    rupsInfo: RUPSInfoResponse,
    application: Application,
    private val appPref: AppPref,
    private val rupsRepository: RankUpProgramRepository,
    private val appRepository: ApplicationRepository
) : AndroidViewModel(application) {
    private val _rupsText = MutableLiveData<String>()
    /**
     * Starts as an empty string so observers get blank text until the fetch succeeds.
     */
    private val _periodText = MutableLiveData("")
    /**
     * Stays empty unless init finds carats due to expire, and the activity hides the view for
     * blank text.
     */
    private val _expireText = MutableLiveData("")
    private val _histories = MutableLiveData<List<CaratHistory>>()
    private val _loading = SingleLiveEvent<Boolean>()

    val rupsText: MutableLiveData<String>
        get() = _rupsText

    val periodText: MutableLiveData<String>
        get() = _periodText

    val expireText: MutableLiveData<String>
        get() = _expireText

    val histories: MutableLiveData<List<CaratHistory>>
        get() = _histories

    val loading: SingleLiveEvent<Boolean>
        get() = _loading

    val applicationId: String?
        get() = appRepository.getAboutRupsCaratExpirationUrl()

    init {
        _rupsText.value = rupsInfo.rups.formatWithSeparators()
        // The notice is built only when expireRups > 0 and the reformatted date is not null or
        // blank. For example, expireRups 0 yields "" no matter what expiredAt holds.
        _expireText.value = DateUtils.reformatDate(
            rupsInfo.expiredAt,
            application.getString(R.string.text_detail_date_format_long)
        ).let { expireCarats ->
            if (rupsInfo.expireRups > 0 && !expireCarats.isNullOrBlank()) {
                application.getString(
                    R.string.text_expired_rups, expireCarats, rupsInfo.expireRups.formatWithSeparators()
                )
            } else {
                ""
            }
        }
        // Runs last so the balance and expiry texts are already set when loading turns true.
        getHistory()
    }

    private fun getHistory() {
        // Set synchronously before launching, so the progress indicator starts before any network
        // work.
        _loading.value = true
        viewModelScope.launch {
            // The stored customer id is cast to String, so a non-String value throws
            // ClassCastException inside the coroutine.
            rupsRepository.fetchHistories(
                appPref.customerId().get() as String,
                object : OnApiCallBack.OnSuccess<RUPSHistoriesResponse> {
                    override suspend fun onSucceed(apiId: Int, response: RUPSHistoriesResponse) {
                        updateHistories(response)
                        // Cleared only after updateHistories, so the list and period are posted
                        // before progress hides.
                        _loading.value = false
                    }
                },
                OnApiCallBack.OnFailed { _, _ ->
                    _loading.value = false
                }
            )
        }
    }

    private fun updateHistories(response: RUPSHistoriesResponse) {
        // Uses the long date format and the range-suffix resource, plus the response's from/to
        // values, to build the period line through DateUtils.formatPeriod.
        _periodText.value = getApplication<App>().getString(
            R.string.text_detail_date_format_long
        ).let { dateFormat ->
            getApplication<App>().getString(R.string.text_date_range_suffix)
                .let { suffix ->
                    DateUtils.formatPeriod(
                        dateFormat,
                        suffix,
                        response.aggligationPeriodFrom,
                        response.aggligationPeriodTo
                    )
                }
        }
        // A null histories list becomes an empty list, which clears the screen. A null earnedAt
        // becomes "" and a null rups becomes 0.
        _histories.value = response.histories.orEmpty().map {
            CaratHistory(
                earnedDate = it.earnedAt?.let { date ->
                    DateUtils.formatWithResource(getApplication<Application>().applicationContext, date)
                } ?: "",
                action = if (it.shopId == "0000") {
                    it.actionName
                } else {
                    "${it.actionName}@${it.shopName}"
                } ?: "",
                caratNumber = it.rups ?: 0
            )
        }.toList()
    }
}
