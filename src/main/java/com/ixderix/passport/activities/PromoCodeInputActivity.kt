/*
 * Collects a promotion code split across two text fields, lets SignUpViewModel decide whether the
 * second field is needed, and passes the joined code on to the shop selection screen. Every edit
 * in either field sends both texts to the view model. Its promo-code-type event then locks or
 * unlocks the second field, and its check event switches the Next button on or off. On startup the
 * view model refreshes its prefs and requests the promotion constant; error dialogs repeat that
 * request until the constant arrives. Errors returned by the shop selection screen are shown under
 * the fields.
 */
package com.ixderix.passport.activities

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.SignUpViewModel
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import android.widget.Button
import android.widget.TextView

@EActivity
open class PromoCodeInputActivity : SBaseAppCompatActivity() {
    lateinit private var signUpViewModel: SignUpViewModel
    /**
     * Set once the promotion constant event fires; both error dialog handlers repeat the constant
     * request only while this is still false.
     */
    private var promoApplied = false

    /**
     * One watcher is shared by both fields, so an edit in either one sends both current texts to
     * the view model again.
     */
    private val promoCodeTextWatcher =
        AfterTextChangedWatcher { checkPromoCodes() }

    private fun setupViewModel() {
        signUpViewModel = ViewModelUtils.getViewModel(this, SignUpViewModel::class.java)
        // The event's value is ignored: any emission counts as the constant having arrived and
        // ends the progress indicator.
        signUpViewModel.getPromotionConstantEvent().observe(this, Observer {
            promoApplied = true
            hideProgress()
        })
        signUpViewModel.getPromotionCheckEvent().observe(this, Observer { findViewById<Button>(R.id.btn_next).isEnabled = it })
        // Disable and ShortPromoCode both lock and clear the second field and differ only in its
        // hint, while LongPromoCode unlocks it and keeps its text. Clearing a non-empty second
        // field fires the shared watcher, so the view model is asked again with an empty second
        // part.
        signUpViewModel.getPromoCodeTypeEvent().observe(this, Observer {
            when(it) {
                SignUpViewModel.PromoCodeType.Disable -> {
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.isEnabled = false
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.hint = getString(R.string.promotion_code_end_placeholder)
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.text?.clear()
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.isEnabled = false
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.setBoxBackgroundColor(ContextCompat.getColor(this, R.color.colorPromotionCodeInputInactiveBg))
                }
                SignUpViewModel.PromoCodeType.ShortPromoCode -> {
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.isEnabled = false
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.hint = getString(R.string.promotion_code_end_not_need)
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.text?.clear()
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.isEnabled = false
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.setBoxBackgroundColor(ContextCompat.getColor(this, R.color.colorPromotionCodeInputInactiveBg))
                }
                SignUpViewModel.PromoCodeType.LongPromoCode -> {
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.isEnabled = true
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.hint = getString(R.string.promotion_code_end_placeholder)
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.isEnabled = true
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.setBoxBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                }
            }
        })
        // The observers are attached before these calls start the flow.
        signUpViewModel.refreshPrefs()
        signUpViewModel.getPromotionConstant()
    }

    private fun setupTextFields() {
        findViewById<CommonTextField>(R.id.ctf_promo_code_lead).inputEditText?.addTextChangedListener(promoCodeTextWatcher)
        findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.addTextChangedListener(promoCodeTextWatcher)
        // The second field starts locked and stays that way until the view model reports
        // LongPromoCode.
        findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.isEnabled = false
        findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.hint = getString(R.string.promotion_code_end_placeholder)
        findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.isEnabled = false
        findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputLayout?.setBoxBackgroundColor(ContextCompat.getColor(this, R.color.colorPromotionCodeInputInactiveBg))
        // This first call sets the button and second-field state from whatever text the fields
        // already hold, before the user types. It needs signUpViewModel, so setupViewModel must
        // run first.
        checkPromoCodes()
    }

    private fun clearErrors() {
        // Resets both field errors and hides the shared error text, so a new attempt does not show
        // stale messages.
        ViewUtils.clearErrors(findViewById<CommonTextField>(R.id.ctf_promo_code_end), findViewById<CommonTextField>(R.id.ctf_promo_code_lead))
        findViewById<TextView>(R.id.text_code_error).text = ""
        findViewById<TextView>(R.id.text_code_error).visibility = View.GONE
    }

    private fun checkPromoCodes() {
        val code_top = findViewById<CommonTextField>(R.id.ctf_promo_code_lead).text.toString()
        val code_bottom = findViewById<CommonTextField>(R.id.ctf_promo_code_end).text.toString()
        signUpViewModel.updatePromoCodeType(code_top, code_bottom)
    }

    /**
     * Only error code "53" opens a dialog; any other REST error just hides the progress indicator.
     * The dialog's button repeats the promotion constant request unless the constant has already
     * arrived.
     */
    override fun onAppRestError(event: AppRestErrorEvent) {
        hideProgress()
        if (event.errorData.code == "53") {
            DialogUtils.showDialog(this@PromoCodeInputActivity, DialogInterface.OnClickListener { dialog, which ->
                if (!promoApplied) {
                    signUpViewModel.refreshPrefs()
                    signUpViewModel.getPromotionConstant()
                }
            })
        }
    }

    override fun showErrorDialog(title: String, message: String, okListener: DialogInterface.OnClickListener) {
        hideProgress()
        // Dismissing the dialog repeats the promotion constant request while the constant has not
        // yet arrived.
        DialogUtils.showErrorDialog(this, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            if (!promoApplied) {
                signUpViewModel.refreshPrefs()
                signUpViewModel.getPromotionConstant()
            }
        })
    }

    /**
     * Runs once after the views are bound. The view model is set up before the text fields because
     * checkPromoCodes reads the lateinit signUpViewModel and would throw if it were unset.
     */
    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitleRes(R.string.promotion_code_nav_title)
        setupViewModel()
        setupTextFields()
        // Screen tracking is tied to this activity's lifecycle through the observer.
        lifecycle.addObserver(ScreenTrackObserver(this@PromoCodeInputActivity, GoogleAnalyticsUtils.TrackScreens.PROMOTION_CODE))
    }

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    /**
     * AndroidAnnotations binds this method by its name to the btn_next view.
     */
    @Click
    fun btnNext() {
        clearErrors()
        val promoCode: String
        // The second field is enabled only in the LongPromoCode state. In that case the analytics
        // label joins the two parts with a hyphen, but the code sent on has no hyphen; for
        // example, "ABCD" and "12345" give the label "ABCD-12345" and the code "ABCD12345".
        if (findViewById<CommonTextField>(R.id.ctf_promo_code_end).inputEditText?.isEnabled == true) {
            val label = "${findViewById<CommonTextField>(R.id.ctf_promo_code_lead).text}-${findViewById<CommonTextField>(R.id.ctf_promo_code_end).text}"
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.PROMOTION_CODE, GoogleAnalyticsUtils.TrackActions.BUTTON_NEXT, label, mapOf(16 to label))
            promoCode = "" + findViewById<CommonTextField>(R.id.ctf_promo_code_lead).text + findViewById<CommonTextField>(R.id.ctf_promo_code_end).text
        } else {
            val label = "" + findViewById<CommonTextField>(R.id.ctf_promo_code_lead).text
            analyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.PROMOTION_CODE, GoogleAnalyticsUtils.TrackActions.BUTTON_NEXT, label, mapOf(16 to label))
            promoCode = "" + findViewById<CommonTextField>(R.id.ctf_promo_code_lead).text
        }
        // The code is cut to at most 9 characters, so "ABCD12345X" becomes "ABCD12345" and a
        // shorter code is kept whole. It is stored on SignUpViewModel's class-level promoCode
        // rather than on an instance.
        SignUpViewModel.promoCode = promoCode.take(9)
        // Request code 1 is matched in onActivityResult below.
        NoticeShopSelectActivity_.intent(this@PromoCodeInputActivity).setProcess(2).startForResult(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> when (resultCode) {
                // The shop selection screen returned an error for the entered code
                100 -> {
                    clearErrors()
                    // The shop selection screen puts its error data under this extra key.
                    val error = data?.getSerializableExtra("extra_error_message_key") as SErrorData
                    // Only the first error's message is used. It is shown in the text below the
                    // fields and also set as the error on both fields.
                    val message = error.errors?.get(0)?.message
                    findViewById<TextView>(R.id.text_code_error).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.text_code_error).text = message
                    findViewById<CommonTextField>(R.id.ctf_promo_code_lead).error = message
                    findViewById<CommonTextField>(R.id.ctf_promo_code_end).error = message
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {}
}
