/*
 * Shows the payment passcode input used when restoring a credit card, reusing the
 * registration-confirm layout with a restore-specific title. Lock handling, PIN handling and
 * generic fragment handling all point at one CheckRestorePaymentPasscodeViewModel, while the
 * registration view model is shared with the activity. The view binding exists only between
 * onCreateView and onDestroyView, and REST errors are filtered before the base class shows them.
 */
package com.ixderix.passport.screen.creditcard.restore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.base.fragment.BaseLockHandleFragmentViewModel
import com.ixderix.passport.databinding.FragmentPaymentPinRegistrationConfirmBinding
import com.ixderix.passport.screen.base.BasePaymentPinInputFragment
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationViewModel
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.ScreenTemporaryAppPaymentPasscodeEnter
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.views.PinCodeInputView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckRestorePaymentPasscodeFragment : BasePaymentPinInputFragment() {

  /**
   * The lock, PIN and generic view model overrides all return the same instance, so lock handling
   * and PIN input work on one shared state.
   */
  override val lockViewModel: BaseLockHandleFragmentViewModel
    get() = pinViewModel

  private val creditCardRegistrationVm: CreditCardRegistrationViewModel by activityViewModel()
  override val activityViewModel: CreditCardRegistrationViewModel
    get() = creditCardRegistrationVm

  private val checkVm: CheckRestorePaymentPasscodeViewModel by viewModel()
  override val pinViewModel: CheckRestorePaymentPasscodeViewModel
    get() = checkVm

  override val pinCodeInput: PinCodeInputView
    get() = requireBinding().pinCodeInput

  override val viewModel: BaseHandleFragmentViewModel
    get() = pinViewModel

  private var binding: FragmentPaymentPinRegistrationConfirmBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView; pinCodeInput goes through it, so it
   * is usable only while the view exists.
   */
  private fun requireBinding() = binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentPaymentPinRegistrationConfirmBinding.inflate(inflater, container, false)
    return requireBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the fragment does not keep the destroyed view hierarchy alive.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The shared layout's progress overlay starts hidden on this screen.
    requireBinding().progressView.visibility = View.GONE
    requireBinding().titleText.text = getString(R.string.passcode_description_restore)

    // 画面表示ログ送信
    val observer = FirebaseAnalyticsTrackObserver(
      firebaseAnalyticsUtils, ScreenTemporaryAppPaymentPasscodeEnter
    )
    // Bound to the view lifecycle, so the screen log follows the view rather than the fragment
    // instance.
    viewLifecycleOwner.lifecycle.addObserver(observer)
  }

  override fun showRestError(event: RestErrorEvent) {
    // Only this one code goes to the view model's lock handling, with the code passed along; every
    // other code falls back to the base error display.
    when (val errorCode = event.getErrorCode()) {
      // このエラーコードはロック処理に回す
      "4710" -> pinViewModel.onAlreadyLockedInternal(errorCode)
      else -> super.showRestError(event)
    }
  }
}
