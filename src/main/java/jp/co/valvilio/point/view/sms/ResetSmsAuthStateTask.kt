/*
 * Unlocks by posting false to the view model's isLocked.
 */
package jp.co.valvilio.point.view.sms

internal class ResetSmsAuthStateTask(
    private val viewModel: SmsAuthViewModel
) {

    fun execute() {
        viewModel.isLocked.postValue(false)
    }

}
