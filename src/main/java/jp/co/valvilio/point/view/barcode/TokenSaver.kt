/*
 * Publishes a non-null token to the view model's message LiveData; a null token leaves the current
 * value unchanged.
 */
package jp.co.valvilio.point.view.barcode

internal class TokenSaver(private val service: BarcodeViewModel) {
    suspend fun saveToken(token: String?) {
        if (token != null) {
            service.messageLiveData.setValue(token)
        }
    }
}
