/*
 * Looks up an address for a zip code through AppRestManager with loading display turned off. It
 * delivers the SearchAddressResponse, or the failure, to the caller's callbacks.
 */
package com.ixderix.passport.repositories

import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack.OnFailed
import com.ixderix.passport.apis.base.OnApiCallBack.OnSuccess
import com.ixderix.passport.models.response.SearchAddressResponse

open class ZipCodeRepository(private val restManager: AppRestManager) {

    /**
     * The zip code is passed on without trimming or format checks, so any validation has to happen
     * before this call.
     */
    suspend fun searchAddressByZipCode(
        zipCode: String,
        success: OnSuccess<SearchAddressResponse>,
        failed: OnFailed) {
        restManager.getSearchAddress(
            zipCode = zipCode,
            dataCallWrapper = DataCallWrapper<SearchAddressResponse>(902)
                .setShowLoading(false)
                .setOnSuccess(success)
                .setOnFailed(failed)
        )
    }

}
