/*
 * Loads the customer's contact phone number, pads it for display and publishes it through
 * phoneNumberLiveData. When send is tapped, it asks a subclass to request a code, then stores that
 * same number encrypted and moves on. The stored encrypted number is what later loads compare
 * against, so a reload that finds the same number calls onNumberMatched. Subclasses supply
 * requestCode, onNumberMatched and navigateNext.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.encryptAndStore
import com.ixderix.passport.extensions.padStart
import com.ixderix.passport.repositories.ContactInfoRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import kotlinx.coroutines.launch

abstract class BaseRestoreSendCodeViewModel(
  application: Application,
  private val appPref: AppPref,
  private val contactInfoRepository: ContactInfoRepository,
) : BaseHandleFragmentViewModel(application) {

  val phoneNumberLiveData: LiveData<String?>
    get() = phoneNumberData
  private val phoneNumberData = MutableLiveData<String?>()

  /**
   * Runs after phoneNumberData is created because property initializers and init blocks run in
   * declaration order; placed above that field, the success callback could write to a null field.
   */
  init {
    getContactPhoneNumber()
  }

  @SuppressLint("StringFormatInvalid")
  fun getContactPhoneNumber() {
    // プログレス表示
    showProgress()

    val customerId = appPref.customerId().get()
    // Decrypted before the request starts, so the success callback compares against the value
    // saved by an earlier encryptAndContinue.
    val continuePhoneNumber = appPref.cryptContinueSmsPhoneNumber().decryptString(getApplication())

    viewModelScope.launch {
      // customerId is asserted non-null, so a missing stored id throws instead of reaching the
      // repository.
      contactInfoRepository.getContactInfo(
        customerId!!,
        success = { _, response ->
          // 連絡先情報取得
          hideProgress()
          // 電話番号を11桁に整形し、足りない分は*で埋める
          response.phoneNumber?.padStart(11, '*')?.let {
            phoneNumberData.value = it
            // 送信画面で入力された値と一致した場合
            if (it == continuePhoneNumber) {
              onNumberMatched(it)
            }
          }
        },
        failed = { _, _ ->
          // この画面では、失敗時にエラーダイアログを表示しない
          hideProgress()
        })
    }
  }

  fun onSendClicked() {
    Exclusive.getInstance().execute {
      sendCode()
    }
  }

  /**
   * Does nothing, not even showing progress, while no number has been loaded yet.
   */
  private fun sendCode() {
    // 表示された電話番号
    val phoneNumber = phoneNumberLiveData.value ?: return

    // プログレス表示
    showProgress()

    // Progress shown above is hidden here only on the onSent path; if requestCode never calls
    // onSent, hiding it is left to the subclass.
    requestCode(phoneNumber) {
      encryptAndContinue(phoneNumber)
    }
  }

  /**
   * [number]を暗号化して継続データとして保存し、次の画面に遷移する
   */
  private fun encryptAndContinue(number: String) {
    appPref.cryptContinueSmsPhoneNumber().encryptAndStore(getApplication(), number)
    // プログレス非表示
    hideProgress()
    // 次の画面に遷移
    navigateNext()
  }

  /**
   * 取得した電話番号が継続中の電話番号と一致した場合に呼ばれる
   */
  abstract fun onNumberMatched(phoneNumber: String)

  /**
   * 送信ボタン押下時に、表示中の電話番号でコードを要求する
   */
  abstract fun requestCode(phoneNumber: String, onSent: () -> Unit)

  /**
   * コード送信後に次の画面へ遷移する
   */
  abstract fun navigateNext()
}
