/*
 * Lets a user confirm the sign-up code sent to their email, then signs them in automatically with
 * the name and password from the intent's "bundle" extra. The confirm click runs confirmCode,
 * which calls SignUpViewModel. The observers set up in observeViewModels take the result events
 * from there. A confirmed code triggers signIn, and a successful auto-login either shows the
 * completion dialog or, when isFromRegister is set, first updates the customer ID. The shared
 * loggedIn flag makes later confirm clicks retry only the auto-login once the code has been
 * accepted. Most failure paths hide the progress indicator and re-enable the confirm button so the
 * user can retry.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.content.Intent
import android.view.ViewTreeObserver
import cn.quarovik.javelin.remote.errorhandler.AppNetWorkErrorEvent
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.models.AWSData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils.isSixCharacters
import com.ixderix.passport.utils.LoginUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.CustomerInfoViewModel
import com.ixderix.passport.viewmodels.SignUpViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ixderix.passport.views.CommonTextField

/**
 * サインアップでメールアドレスに届いた確認コードを確認するアクティビティ
 */
@EActivity
open class SignUpConfirmActivity : SBaseAppCompatActivity() {
    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * Passed to PointCardConfirmActivity and LoginActivity through setFromMain, and decides
     * whether a successful auto-login updates the customer ID before the completion dialog.
     */
    @Extra
    @JvmField
    var isFromRegister = false

    /**
     * Passed only to PointCardConfirmActivity, through setClickAdd.
     */
    @Extra
    @JvmField
    var isPointCardFlow = false

    private lateinit var signUpViewModel: SignUpViewModel

    private lateinit var customerInfoViewModel: CustomerInfoViewModel

    /**
     * Both are set from the intent bundle in onInit; reading them earlier throws, since they are
     * lateinit.
     */
    private lateinit var userName: String
    private lateinit var password: String
    /**
     * Becomes true once the code is confirmed and is never reset here, so later confirm clicks
     * call autoLoginAfterRegister instead of sending the code again.
     */
    private var loggedIn = false

    /**
     * BearShopSelect follows a successful auto-login without isFromRegister; RegisterCard follows
     * a successful customer-ID update.
     */
    enum class NextScreen {
        // ベアショップ選択画面
        BearShopSelect,
        // 会員カード登録画面
        RegisterCard
    }

    /**
     * Refreshes stored preferences and records the completion screen, then shows the completion
     * message; navigation happens only when its button is clicked.
     */
    private fun showRegistrationDone(screen: NextScreen) {
        signUpViewModel.refreshPrefs()
        analyticsUtils.trackScreen(
            GoogleAnalyticsUtils.TrackScreens.CONFIRMATION_CODE_DONE_ACCOUNT_REGISTRATION,
            mapOf(4 to "LOGGED_IN", 7 to "DONE"),
            false
        )

        DialogUtils.showMessageDialog(
            this,
            resources.getString(R.string.confirmation_code_complete_message),
            DialogInterface.OnClickListener { _, _ ->
                when (screen) {
                    // ベアショップ選択画面
                    NextScreen.BearShopSelect -> {
                        TransferUtils.navigateToFirstAttribute(this)
                    }
                    // 会員カード登録画面
                    NextScreen.RegisterCard -> {
                        // NEW_TASK with CLEAR_TASK clears the existing task before the card screen
                        // starts, and finish() also closes this activity, so back does not lead to
                        // sign-up.
                        PointCardConfirmActivity_.intent(this)
                            .setFromMain(isFromRegister)
                            .setClickAdd(isPointCardFlow)
                            .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .start()
                        finish()
                    }
                }
            },
            false
        )
    }

    /**
     * AWSError対応
     */
    private fun showAwsError(data: AWSData?) {
        // A null result is ignored.
        if (data == null) {
            return
        }
        // Network and API errors get the base-class dialogs with do-nothing listeners; every other
        // AWSData value is shown under the code field, using its message as a string resource.
        when (data) {
            // ネットワークエラー
            AWSData.NET_WORK_ERROR -> showNetWorkErrorDialog(
                DialogInterface.OnClickListener { _: DialogInterface, _: Int -> }
            )
            // apiError
            AWSData.API_ERROR -> showAwsRestErrorDialog(
                DialogInterface.OnClickListener { _: DialogInterface, _: Int -> }
            )
            else -> {
                findViewById<CommonTextField>(R.id.ctf_code).error = resources.getString(data.message)
            }
        }
    }

    private fun handleError(data: AWSData?) {
        showAwsError(data)
    }

    private fun showResendSuccess() {
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.CONFIRMATION_CODE,
            GoogleAnalyticsUtils.TrackActions.DIALOGUE_DONE_SEND_EMAIL
        )
        DialogUtils.showMessageDialog(
            this,
            resources.getString(R.string.confirmation_code_resend_message),
            DialogInterface.OnClickListener { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        )
    }

    /**
     * Reached when auto-login reports SIGN_IN_NOT_AUTHORIZED; the button opens LoginActivity with
     * the user name as the mail address and the FromRegister login type.
     */
    private fun showLoginFailure() {
        val listener = DialogInterface.OnClickListener { _: DialogInterface, _: Int ->
            LoginActivity_.intent(this)
                .setFromMain(isFromRegister)
                .setMailAddress(userName)
                .setLoginType(LoginActivity.LoginType.FromRegister)
                .start()
        }
        DialogUtils.showDialog(
            this,
            getString(R.string.confirmation_code_login_failure_message),
            listener,
            getString(R.string.confirmation_code_login_failure_button),
            false
        )
    }

    private fun disableConfirmButton() {
        findViewById<Button>(R.id.btn_confirm).isEnabled = false
    }

    private fun enableConfirmButton() {
        findViewById<Button>(R.id.btn_confirm).isEnabled = true
    }

    /**
     * Hides progress before the base handling so a failed request does not leave the indicator
     * showing.
     */
    override fun onAppNetWorkError(event: AppNetWorkErrorEvent) {
        hideProgress()
        super.onAppNetWorkError(event)
    }

    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()
        super.onAppRestError(event)
    }

    @AfterViews
    fun onInit() {
        setToolbarTitleRes(R.string.confirmation_code_nav_title)
        // A missing bundle, name or password throws an Exception here, so the screen cannot run
        // without credentials.
        intent?.getBundleExtra("bundle")?.also {
            userName = it.getString("name") ?: throw Exception("userName is required")
            password = it.getString("password") ?: throw Exception("password is required")

            findViewById<TextView>(R.id.tv_resend_note).setBoldLinkText(
                getString(R.string.confirmation_code_resend_note),
                getString(
                    R.string.confirmation_code_resend_note_mask
                )
            )
        } ?: throw Exception("userName and password id required")

        // Called after the credentials are read; it also creates the view models that the click
        // handlers use.
        observeViewModels()

        // The button starts enabled only if the field already passes isSixCharacters, and the
        // watcher below repeats that check on every edit.
        findViewById<Button>(R.id.btn_confirm).isEnabled = findViewById<CommonTextField>(R.id.ctf_code).text.toString().isSixCharacters()

        findViewById<CommonTextField>(R.id.ctf_code).inputEditText?.addTextChangedListener(
            AfterTextChangedWatcher(
                { text ->
                    findViewById<Button>(R.id.btn_confirm).isEnabled = text.toString().isSixCharacters()
                }
            )
        )

        val screenTrackObserver = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.CONFIRMATION_CODE)
        lifecycle.addObserver(screenTrackObserver)

        // フォームが画面より低い場合、下部スペースで残りの高さを埋める
        findViewById<LinearLayout>(R.id.email_login_form).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs once, because the listener removes itself whatever the heights are. For
            // example, a 600 px form in an 800 px scroll view gives bottom_space a height of 200.
            override fun onGlobalLayout() {
                if (findViewById<LinearLayout>(R.id.email_login_form).height < findViewById<ScrollView>(R.id.scroll_view).height) {
                    val layoutParams = findViewById<View>(R.id.bottom_space).layoutParams
                    layoutParams?.apply {
                        this.height = findViewById<ScrollView>(R.id.scroll_view).height - findViewById<LinearLayout>(R.id.email_login_form).height
                        findViewById<View>(R.id.bottom_space).layoutParams = this
                    }
                }
                findViewById<LinearLayout>(R.id.email_login_form).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun observeViewModels() {
        signUpViewModel = ViewModelUtils.getViewModel(this, SignUpViewModel::class.java)
        customerInfoViewModel = ViewModelUtils.getViewModel(this, CustomerInfoViewModel::class.java)

        // On success the progress indicator stays up, because signIn goes straight on to the
        // auto-login.
        signUpViewModel.confirmResultEvent.observe(this,
            androidx.lifecycle.Observer { data ->
                // 確認成功
                if (data == AWSData.SUCCESS) {
                    signIn()
                    return@Observer
                }
                hideProgress()
                // 確認失敗
                enableConfirmButton()
                handleError(data)
            })

        // メール再送
        signUpViewModel.resendResultEvent.observe(
            this,
            androidx.lifecycle.Observer { data ->
                hideProgress()
                // 送信成功
                if (data == AWSData.SUCCESS) {
                    showResendSuccess()
                    return@Observer
                }
                // 送信失敗
                enableConfirmButton()
                handleError(data)
            })

        // 自動ログイン
        signUpViewModel.autoLoginResultEvent.observe(
            this,
            androidx.lifecycle.Observer { data ->
                // ログイン成功
                if (data == AWSData.SUCCESS) {
                    // With isFromRegister the completion dialog waits for
                    // updateCustomerIdResultEvent; otherwise it is shown now and leads to
                    // BearShopSelect.
                    if (isFromRegister) {
                        signUpViewModel.updateCustomerId()
                    } else {
                        showRegistrationDone(NextScreen.BearShopSelect)
                    }
                    return@Observer
                }
                // This case skips re-enabling the button and sends the user to log in instead.
                if (data == AWSData.SIGN_IN_NOT_AUTHORIZED) {
                    hideProgress()
                    showLoginFailure()
                    return@Observer
                }
                // Other failures leave loggedIn true, so the next confirm click retries only the
                // login.
                hideProgress()
                // ログイン失敗
                enableConfirmButton()
                handleError(data)
            }
        )

        // ログイン後customerId更新処理が終わった時発火するイベント.
        signUpViewModel.updateCustomerIdResultEvent.observe(
            this,
            androidx.lifecycle.Observer { data ->
                hideProgress()
                // 処理成功
                if (data == AWSData.SUCCESS) {
                    // Progress was hidden above, and the RegisterCard path finishes this activity
                    // after the dialog.
                    showRegistrationDone(NextScreen.RegisterCard)
                } else {
                    enableConfirmButton()
                    showAwsError(data)
                }
            }
        )
    }

    /**
     * メールから送られてくる確認コードで、メールアドレスの確認をする
     */
    private fun confirmCode() {
        val code = findViewById<CommonTextField>(R.id.ctf_code).text.toString()
        // Clears the previous error so a stale message is not shown while the new code is checked.
        findViewById<CommonTextField>(R.id.ctf_code).error = null

        // email無入力
        if (userName.isBlank()) {
            // A blank user name stops the request with nothing sent.
            disableConfirmButton()
            return
        }
        // 確認コード無入力
        if (code.isBlank()) {
            // A blank code sends nothing; the text watcher re-enables the button once the field
            // passes isSixCharacters again.
            disableConfirmButton()
            return
        }
        showProgress()
        signUpViewModel.confirmSignUpWithCode(userName, code)
    }

    /**
     * Runs only after the confirm result is SUCCESS.
     */
    private fun signIn() {
        // The sign-up kept for resuming the confirmation is done with.
        LoginUtils.clearTempUserInfo(this, LoginUtils.TempUserInfoType.SIGN_UP)
        // Set before the request, so if the login fails the confirm button retries it instead of
        // resubmitting an accepted code.
        loggedIn = true
        signUpViewModel.autoLoginAfterRegister(userName, password)
    }

    @Click
    fun onConfirmClick() {
        // Disabling the button first stops further taps until an observer re-enables it on
        // failure.
        Exclusive.getInstance().execute(Runnable {
            disableConfirmButton()
            if (loggedIn) {
                showProgress()
                signUpViewModel.autoLoginAfterRegister(userName, password)
            } else {
                confirmCode()
            }
        })
    }

    // 確認コード再送
    @Click
    fun onResendClick() {
        // Its observer hides progress, then shows a dialog on success, or re-enables the confirm
        // button and shows the error on failure.
        showProgress()
        signUpViewModel.resendConfirmCode(userName)
    }

    // お問い合わせ・よくあるご質問ボタン
    @Click
    fun onFaqClick() {
        // Opens the FAQ on its confirmation-code page; this activity is not finished, so back
        // returns here.
        FAQActivity_.intent(this)
            .setFromSetting(false)
            .setFirstPage(FAQActivity.FirstPageType.ConfirmCode)
            .start()
    }
}
