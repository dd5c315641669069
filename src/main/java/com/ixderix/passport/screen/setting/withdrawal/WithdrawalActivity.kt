/*
 * Runs the account withdrawal screen, where the user confirms a password before the account is
 * withdrawn. On creation the view model is asked for point card info; when that info arrives, the
 * card number, point total and one row per expiration are shown, and only then does the embedded
 * web fragment load a URL taken from the view model. The withdraw button is enabled only while the
 * first checkbox is checked and the password passes the length rule. Confirming the dialog sends
 * the password and the third checkbox state to the view model, and the observed result always
 * leads to the splash screen. Error codes 4017 and 4018 are handled on this screen, and other
 * error codes go to the base class.
 */
package com.ixderix.passport.screen.setting.withdrawal

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.BaseWebFragment
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.callbacks.WebViewErrorCallback
import com.ixderix.passport.callbacks.WebViewSuccessCallback
import com.ixderix.passport.databinding.ActivityWithdrawalBinding
import com.ixderix.passport.extensions.setClickableLink
import com.ixderix.passport.screen.setting.cancellation.CancellationActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenWithdrawalDmId
import com.ixderix.passport.utils.ScreenWithdrawalDmIdConfirm
import com.ixderix.passport.utils.ScreenWithdrawalDmIdUnable
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.WithdrawalDmId
import com.ixderix.passport.utils.getErrorCode
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixderix.passport.utils.InputRuleUtils.isValidPasswordLength

class WithdrawalActivity : BaseActivity() {
    private val viewModel: WithdrawalViewModel by viewModel()

    private var _binding: ActivityWithdrawalBinding? = null
    /**
     * Non-null view of _binding; it throws if used after onDestroy clears the field, so callbacks
     * must not reach it once the activity is destroyed.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityWithdrawalBinding.inflate(layoutInflater)
        applyEdgeToEdgeInsets(binding.root)
        setContentView(binding.root)

        setupViews()
        observeViewModel()

        startProgressTimer()
        viewModel.loadPointCardInfo()

        lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalytics, ScreenWithdrawalDmId))
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Progress is hidden first so the password error or the dialog is not covered by it. The error
     * codes are compared as strings.
     */
    override fun showRestError(event: RestErrorEvent) {
        hideProgressDialog()
        val errorCode = event.getErrorCode()
        when (errorCode) {
            "4017" -> {
                binding.ctfPassword.error = (
                    resources.getString(R.string.error_password_wrong_message)
                )
            }

            "4018" -> showUnableWithdrawalDialog()
            else -> super.showRestError(event)
        }
    }

    /**
     * Only code 92 keeps this screen open; any other value, including null, closes it.
     */
    override fun onErrorCodeHandled(errorCode: Int?) {
        if (errorCode != 92) {
            finish()
        }
    }

    private fun setupViews() {
        setTitleFromResourceId(R.string.withdrawal_title)

        setupPasswordField()

        val fullText = getString(R.string.withdrawal_first_title_text)
        val linkText = getString(R.string.withdrawal_link_text)
        binding.textviewAppCancellation1.setClickableLink(fullText, linkText) {
            val intent = Intent(this, CancellationActivity::class.java)
            startActivity(intent)
        }

        binding.secondText.setOnClickListener {
            val intent = Intent(this, CancellationActivity::class.java)
            startActivity(intent)
        }

        // Ticking the second checkbox shows the password in plain text, and unticking it masks it
        // again.
        binding.secondCheckBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
            setPasswordVisible(isChecked)
        }

        // The first checkbox controls both the button and whether the password can be typed.
        // Unticking it disables the button and the field, but any text already typed stays in the
        // field.
        binding.firstCheckBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
            updateConfirmButtonState()
            updatePasswordFieldState(isChecked)
        }

        binding.button.setOnClickListener {
            showConfirmWithdrawalDialog()
        }

        // 初期状態ではパスワード入力は無効
        updatePasswordFieldState(false)
    }

    private fun setupPasswordField() {
        val textField = binding.ctfPassword
        addPasswordWatcher(textField)
    }

    private fun observeViewModel() {
        viewModel.getPointCardInfo().observe(this) { info ->
            if (info!!.isAlipayCard()) {
                binding.thirdCheckBox.visibility = View.VISIBLE
                binding.eighthText.text = getString(R.string.withdrawal_checkbox3_text)
            }

            binding.sixthText.text = info.getMaskedCardNumber()
            binding.thirdText.text = info.getPointText()

            // Each expiration adds its own row to contentLayout, in the order the list returns
            // them.
            info.getExpirations().forEach { expiration ->
                val expirationView = createPointExpirationView(
                    expiration.getDate(),
                    expiration.getPoint()
                )
                binding.contentLayout.addView(expirationView)
            }

            // The web content is loaded only here, so it waits for the card info to arrive.
            setupWebFragment()
        }

        // Every emission, null included, goes to the splash screen. Only a non-null result is
        // logged to analytics first.
        viewModel.getWithdrawalResult().observe(this) { isSucceeded ->
            isSucceeded?.let {
                firebaseAnalytics.logWithdrawalDmId(WithdrawalDmId(it))
            }
            TransferUtils.navigateToSplash(this)
        }

        viewModel.progressState.observe(this) { if (it) showProgress() else hideProgressDialog() }
    }

    private fun setupWebFragment() {
        // The safe cast means that if the fragment is missing or of another type, no URL is loaded
        // and no callbacks are set.
        val webFragment = supportFragmentManager.findFragmentById(R.id.webFragment) as? BaseWebFragment
        webFragment?.apply {
            swipeRefreshLayout?.isEnabled = true
            errorType = 1
            successCallback = (WebViewSuccessCallback { _, _ ->
                this@WithdrawalActivity.hideProgressDialog()
            })
            errorCallback = (WebViewErrorCallback { resultCode, _, _ ->
                this@WithdrawalActivity.hideProgressDialog()
                // The dialog's retry action shows progress again and reloads the same page. The
                // success callback then hides the progress.
                DialogUtils.showWebViewErrorDialog(resultCode, requireContext()) {
                    this@WithdrawalActivity.showProgress()
                    reloadWebView()
                }
            })
            loadUrl(this@WithdrawalActivity.viewModel.getApplicationInfo())
        }
    }

    private fun createPointExpirationView(date: String, point: String): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_point_expiration, null, false)
        view.findViewById<TextView>(R.id.dateText).text = getString(R.string.point_expiration_format, date)
        view.findViewById<TextView>(R.id.pointText).text = point
        // The unit label is fixed at 8sp, which overrides any size set in the item layout.
        view.findViewById<TextView>(R.id.pointUnitText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        return view
    }

    private fun setPasswordVisible(visible: Boolean) {
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks each one.
        val transformationMethod = if (visible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }

        // If the text field has no inner EditText, the toggle does nothing.
        binding.ctfPassword.inputEditText?.let { editText ->
            editText.transformationMethod = transformationMethod
        }
    }

    /**
     * The button state is worked out again on every text change and on every toggle of the first
     * checkbox. For example, a password that passes isValidPasswordLength together with a ticked
     * first checkbox enables the button; if either is false, the button is disabled.
     */
    private fun updateConfirmButtonState() {
        val text = binding.ctfPassword.text.toString()
        val isPasswordValid = text.isValidPasswordLength()
        val isCheckbox1Checked = binding.firstCheckBox.isChecked
        binding.button.isEnabled = isPasswordValid && isCheckbox1Checked
    }

    private fun addPasswordWatcher(textField: CommonTextField) {
        textField.inputEditText?.addTextChangedListener(AfterTextChangedWatcher {
            updateConfirmButtonState()
        })
    }

    /**
     * Besides enabling or disabling input, this swaps the box background so the locked state is
     * visible: colorAccent10 when enabled, colorPrimary when disabled.
     */
    private fun updatePasswordFieldState(enabled: Boolean) {
        binding.ctfPassword.inputEditText?.isEnabled = enabled
        if (enabled) {
            binding.ctfPassword.inputLayout?.setBoxBackgroundColor(
                ContextCompat.getColor(this, R.color.colorAccent10)
            )
        } else {
            binding.ctfPassword.inputLayout?.setBoxBackgroundColor(
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }
    }

    /**
     * Logs the "unable" screen view before showing a message dialog whose only action is to
     * dismiss it.
     */
    private fun showUnableWithdrawalDialog() {
        firebaseAnalytics.logScreenView(ScreenWithdrawalDmIdUnable)
        DialogUtils.showMessageDialog(
            this,
            getString(R.string.withdrawal_unable_title),
            getString(R.string.withdrawal_unable_message),
            { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Only the positive button starts the withdrawal: it shows progress and sends the current
     * password text and the third checkbox state. Both the back button and cancelling the dialog
     * just dismiss it.
     */
    private fun showConfirmWithdrawalDialog() {
        firebaseAnalytics.logScreenView(ScreenWithdrawalDmIdConfirm)
        DialogUtils.showConfirmDialog(
            this,
            getString(R.string.withdrawal_confirm_dialog_title),
            getString(R.string.withdrawal_confirm_dialog_message),
            { _, _ ->
                showProgress()
                viewModel.withdraw(binding.ctfPassword.text.toString(), binding.thirdCheckBox.isChecked)
            },
            getString(R.string.withdrawal_confirm_dialog_button),
            { dialog, _ ->
                dialog.dismiss()
            },
            getString(R.string.title_back),
            { dialog ->
                dialog.dismiss()
            }
        )
    }

}
