/*
 * Deletes the stored tokens and, for each result the deletion flow emits, clears the barcode data
 * whether or not deletion succeeded. It then switches to the main thread to notify the optional
 * listener of logout or error and to write a preference flag.
 */
package jp.co.valvilio.point.util

import jp.co.valvilio.point.data.repository.BarcodeRepositoryImpl
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.pointpartner.partnersdk.RPCLogoutListener
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class DeleteTokenCoroutine (
    private val repository: TokenManager,
    private val database: AppDatabase,
    private val barcodeRepository: BarcodeRepositoryImpl,
    private val listener: RPCLogoutListener?
) {

    suspend fun run() {
        // collectLatest cancels the handling of an earlier result when a newer one arrives, so
        // only the last result is sure to finish.
        repository.tokenRepository.deleteToken(database).collectLatest {
            barcodeRepository.deleteBarcodeInfo()
            withContext(Dispatchers.Main) {
                if (it) {
                    listener?.onLoggedOut()
                    RPCPreferenceUtilsImpl(repository.appContext).q(false)
                } else {
                    listener?.onError()
                    RPCPreferenceUtilsImpl(repository.appContext).q(true)
                }

            }
        }
    }
}
