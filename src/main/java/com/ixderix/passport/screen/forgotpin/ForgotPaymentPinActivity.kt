/*
 * Runs a screen where a signed-in user confirms their account password, for example after
 * forgetting the payment PIN. The account field shows the view model's mail address read-only, and
 * the Next button is enabled only while the typed password passes the length rule. Next sends the
 * password to the view model. Its results come back through LiveData observers, which move to
 * another screen or show a dialog. Whether the PIN check is enabled decides two things: if it is,
 * the logout menu is not offered and back navigation does nothing.
 */
package com.ixderix.passport.screen.forgotpin

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityForgotPaymentPinBinding
import com.ixderix.passport.screen.creditcard.CreditCardRegistrationActivity
import com.ixderix.passport.screen.login.passwordreset.PasswordResetActivity
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.ScreenAppPaymentPasscodeForgetPasscode
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.AfterTextChangedWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class ForgotPaymentPinActivity : BaseHandleActivity() {

    private val binding by lazy { ActivityForgotPaymentPinBinding.inflate(layoutInflater) }

    private val viewModel: ForgotPaymentPinViewModel by viewModel()
    /**
     * Gives the base class the same view model instance, so activityViewModel and viewModel are
     * interchangeable in this class.
     */
    override val activityViewModel: ForgotPaymentPinViewModel get() = viewModel

    // This screen is always shown with the Japanese locale.
    init {
        // Runs in init because ContextThemeWrapper throws if an override configuration is applied
        // after resources or assets have been requested.
        applyOverrideConfiguration(Configuration().apply {
            setLocale(Locale.JAPAN)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)

        setupViews()
        observeViewModel()

        // Registered as a lifecycle observer, so the analytics screen tracking follows this
        // activity's lifecycle without further calls.
        FirebaseAnalyticsTrackObserver(
            firebaseAnalytics,
            ScreenAppPaymentPasscodeForgetPasscode
        ).also {
            lifecycle.addObserver(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The logout item is inflated only while the PIN check is disabled, and
        // onOptionsItemSelected checks the same flag.
        if (!activityViewModel.isCheckPinCodeEnabled()) {
            menuInflater.inflate(R.menu.toolbar_logout, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!activityViewModel.isCheckPinCodeEnabled() && item.itemId == R.id.action_logout) {
            // Logout just closes this screen and reports the item as unhandled instead of passing
            // it to the base class.
            finish()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackNavigation() {
        // While the PIN check is enabled, back presses are swallowed, so the user must finish the
        // flow or go to a password reset.
        if (!viewModel.isCheckPinCodeEnabled()) {
            super.onBackNavigation()
        }
    }

    private fun setupViews() = binding.run {
        setTitleFromResource(R.string.title_forgot_payment_password)

        ctfAccount.run {
            val mailAddress = activityViewModel.getUnifyIdMailAddress()
            // The field is disabled so the mail address can be seen but not edited; only the
            // password is submitted.
            inputEditText?.run { isEnabled = false }
            inputEditText?.setText(mailAddress)

            inputLayout?.run {
                boxBackgroundColor = ContextCompat.getColor(
                    this@ForgotPaymentPinActivity,
                    R.color.background_input
                )
            }
        }

        ctfPassword.inputEditText?.addTextChangedListener(
            AfterTextChangedWatcher(::onInputTextChanged)
        )

        checkBox.setOnCheckedChangeListener(::onVisibilityToggled)
        button.setOnClickListener(::onNextClicked)
        messageText.setOnClickListener(::onResetPasswordClicked)

        // Sets the initial button state before any typing, so an empty password starts with Next
        // disabled.
        updateSubmitEnabled()
    }

    private fun observeViewModel() = viewModel.run {
        restErrorState.observe(this@ForgotPaymentPinActivity, ::showRestError)
        networkErrorState.observe(this@ForgotPaymentPinActivity, ::showNetworkError)
        nextTypeLiveEvent.observe(this@ForgotPaymentPinActivity, ::onNextTypeEvent)
        errorTypeLiveEvent.observe(this@ForgotPaymentPinActivity, ::onErrorTypeEvent)
    }

    private fun updateSubmitEnabled() {
        // Re-evaluated after every password edit; only the length rule gates the button, and any
        // other validation happens in the view model.
        binding.button.isEnabled = InputRuleUtils.run { binding.ctfPassword.text.isValidPasswordLength() }
    }

    private fun onInputTextChanged(editable: Editable?) {
        updateSubmitEnabled()
    }

    private fun onVisibilityToggled(button: CompoundButton, isChecked: Boolean) {
        togglePasswordVisibility(isChecked)
    }

    private fun onNextClicked(view: View) {
        submitPinOnce()
    }

    private fun onResetPasswordClicked(view: View) {
        navigateToPasswordReset()
    }

    private fun onNextTypeEvent(it: ForgotPaymentPinViewModel.NextType) {
        when (it) {
            ForgotPaymentPinViewModel.NextType.HOME -> {
                TransferUtils.navigateToMainTask(this)
            }

            // Starts card registration with the value 91 and leaves this activity running
            // underneath it.
            ForgotPaymentPinViewModel.NextType.RESTORE_PIN_CODE -> {
                val intent =
                    CreditCardRegistrationActivity.createIntent(
                        this,
                        91
                    )
                startActivity(intent)
            }
        }
    }

    private fun onErrorTypeEvent(it: ForgotPaymentPinViewModel.ErrorType) {
        // Each ErrorType carries a string resource id, and it is shown in a message dialog without
        // a title.
        DialogUtils.showMessageDialog(this, null, getString(it.messageId))
    }

    private fun togglePasswordVisibility(visible: Boolean) {
        binding.ctfPassword.inputEditText?.run {
            transformationMethod = if (visible) {
                // Shows the password as plain text when checked and masks it again when unchecked.
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        }
    }

    private fun navigateToPasswordReset() {
        Exclusive.getInstance().runExclusive {
            val intent = Intent(this, PasswordResetActivity::class.java)
            startActivity(intent)
        }
    }

    private fun submitPinOnce() {
        // Submission goes through Exclusive's runExclusive, the same wrapper used for opening
        // password reset.
        Exclusive.getInstance().runExclusive {
            submitPin()
        }
    }

    private fun submitPin() = binding.run {
        // Clears old field errors and focus before showing progress, so stale messages do not stay
        // visible while the request runs.
        ViewUtils.clearErrors(ctfAccount, ctfPassword)
        ctfAccount.inputEditText?.clearFocus()
        ctfPassword.inputEditText?.clearFocus()
        showProgress()
        val password = ctfPassword.text.toString()
        viewModel.passwordAuthentication(password)
    }

    companion object {
        /**
         * Builds a plain intent with no extras, so the screen gets its mail address and PIN-check
         * state only from the view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ForgotPaymentPinActivity::class.java)
        }
    }

}
