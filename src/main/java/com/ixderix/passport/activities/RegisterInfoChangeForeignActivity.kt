/*
 * A profile form that is pre-filled from the passed CustomerModel. The confirm button stays
 * enabled only while the names, gender and phone all pass their checks. On confirm it builds a
 * CustomerInfoPost and hands it to RegisterInfoViewModel.update. afterViews gets the view model,
 * subscribes so that a customer event closes the screen, fills the form and then sets the button
 * state. Text watchers and the spinner listener re-run updateConfirmButton on each change,
 * validateInput repeats the same checks on submit, and server bad-request errors come back through
 * handleBadRequest to mark the name fields.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import cn.quarovik.javelin.data.models.ErrorData
import cn.quarovik.javelin.remote.errorhandler.AppRestErrorEvent
import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.utils.Once

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.RegisterInfoViewModel
import com.ixderix.passport.views.CommonTextField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

/**
 * 会員情報（外国人）
 */
@EActivity
open class RegisterInfoChangeForeignActivity : SBaseAppCompatActivity() {
    /**
     * Must be present before afterViews runs, because populateForm reads it unconditionally and an
     * uninitialized lateinit throws on access; its birthday and customerId go into the post
     * unchanged.
     */
    @Extra lateinit var customerInfo: CustomerModel
    @ViewById lateinit var btnConfirm: Button
    @ViewById lateinit var scrollView: ScrollView
    @ViewById lateinit var ctvLastName: CommonTextField
    @ViewById lateinit var ctvFirstName: CommonTextField
    @ViewById lateinit var spinnerGender: Spinner
    @ViewById lateinit var phone: EditText

    // Title TextViews
    @ViewById lateinit var firstNameTitle: TextView
    @ViewById lateinit var lastNameTitle: TextView
    @ViewById lateinit var birthdayTitle: TextView
    @ViewById lateinit var genderTitle: TextView
    @ViewById lateinit var phoneTitle: TextView

    // Error TextViews
    @ViewById lateinit var birthdayError: TextView
    @ViewById lateinit var genderError: TextView // 性別
    @ViewById lateinit var phoneError: TextView

    @ViewById lateinit var textBirthday: TextView
    @ViewById lateinit var frameGender: FrameLayout
    lateinit var viewModel: RegisterInfoViewModel

    /**
     * 画面表示
     */
    @AfterViews
    fun afterViews() {
        //タイトル
        setToolbarTitleRes(R.string.change_user_info_nav_title)

        // viewModel
        viewModel = ViewModelUtils.getViewModel(this@RegisterInfoChangeForeignActivity, RegisterInfoViewModel::class.java)
        // Any CustomerModel emitted on the view model's customer event closes the screen, and the
        // value itself is ignored.
        viewModel.getCustomerEvent().observe(
                this@RegisterInfoChangeForeignActivity,
                Observer<CustomerModel> {
                    finish()
                }
        )

        //生成時
        populateForm()
        // Runs after populateForm so that the first state reflects the prefilled values, including
        // the spinner selection made before its listener was attached.
        updateConfirmButton()

        val t = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT)
        lifecycle.addObserver(t)
    }

    /**
     * 画面レイアウト組み立て
     */
    fun populateForm() {
        // mark all required fields
        appendRequiredMark(firstNameTitle)//必須マーク
        appendRequiredMark(lastNameTitle)//必須マーク
        appendRequiredMark(birthdayTitle)//必須マーク
        appendRequiredMark(genderTitle)//必須マーク
        appendRequiredMark(phoneTitle)//必須マーク

        // Watchers are attached before the setText calls below, so prefilling also re-runs
        // updateConfirmButton; each cast throws if inputEditText is null or is not an EditText.
        addTextWatcher(ctvFirstName.inputEditText as EditText)
        addTextWatcher(ctvLastName.inputEditText as EditText)
        addTextWatcher(phone)

        //値反映
        phone.setText(if (customerInfo.phoneNumber!=null){customerInfo.phoneNumber}else{""})

        // 性別Spinner
        val spinnerData = resources.getStringArray(R.array.gender_array_inbound)
        val adapter = ArrayAdapter(this, R.layout.item_spinner_main, spinnerData)
        adapter.setDropDownViewResource(R.layout.item_spinner)
        spinnerGender.adapter = adapter
        // ユーザー選択を反映
        when (customerInfo.genderId) {
            1 -> spinnerGender.setSelection(1)
            3 -> spinnerGender.setSelection(2)
            else -> spinnerGender.setSelection(0)//未選択
        }

        // On each selection, position 0 gets the hint colour and the button is re-evaluated,
        // because gender is required.
        spinnerGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // update text color
                if (position == 0) {
                    (view as? TextView)?.setTextColor(resources.getColor(R.color.colorHintColor))
                }

                updateConfirmButton()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Gender is chosen from a spinner, so when its frame takes focus the keyboard opened by a
        // text field is hidden.
        frameGender.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                LayoutUtils.hideSoftKeyboard(this@RegisterInfoChangeForeignActivity)
            }
        }

        // Birthday
        textBirthday.text =
                if(customerInfo.birthday==null){
                    resources.getString(R.string.unregistered)
                }else{
                    DateUtils.reformatDate(customerInfo.birthday!!, getString(R.string.date_format_ymd))
                }

        ctvFirstName.inputEditText?.setText(customerInfo.firstName)
        ctvLastName.inputEditText?.setText(customerInfo.lastName)
    }

    @Click
    fun confirm() {
        // If validateInput fails, the Runnable returns without building a post or calling the view
        // model.
        Exclusive.getInstance().execute(Runnable {
            if (!validateInput()) {
                return@Runnable
            }

            val post = CustomerInfoPost()
            post.birthday = customerInfo.birthday
            post.customerId = customerInfo.customerId
            post.lastName = ctvLastName.text?.toString()
            post.firstName = ctvFirstName.text?.toString()
            // Position 0 cannot reach this line because validation rejects it; the position is
            // converted with toExternalCode before it is sent.
            post.genderId = spinnerGender.selectedItemPosition.toExternalCode()
            post.phoneNumber = phone.text.toString()

            //kickoff
            viewModel.update(post)
        })
    }

    /**
     * Runs every check even after a failure, so all bad fields are marked in one pass. For
     * example, an empty last name with gender at position 0 sets both errors and returns false.
     */
    private fun validateInput(): Boolean {
        // Clear previous errors
        resetErrors()

        var cancel = false

        // Check last name
        if (!InputRuleUtils.isValidName(ctvLastName.text.toString())) {
            ctvLastName.error = "error"
            cancel = true
        }

        // Check gender
        if (spinnerGender.selectedItemPosition == 0) {
            genderError.setError("error")
            cancel = true
        }

        // Check first name
        if (!InputRuleUtils.isValidName(ctvFirstName.text.toString())) {
            ctvFirstName.error = "error"
            cancel = true
        }

        // Check phone
        if (phone.text.toString().length < 2) {
            phoneError.setText("error")
            cancel = true
        }

        return !cancel
    }

    /**
     * 初回表示時のみスクロール位置を先頭に戻す
     */
    override fun onResume() {
        // Keyed by this class's name. The scroll is posted to the view's queue, so it runs after
        // the current work on the UI thread.
        Once.forHost(this).executeOnce(javaClass.name, Runnable {
            scrollView.post(Runnable { scrollView.scrollTo(0, 0) })
        })
        super.onResume()
    }

    /**
     * Uses the same four conditions as validateInput but only toggles btnConfirm and shows no
     * errors, so keep the two in step when a rule changes.
     */
    private fun updateConfirmButton() {
        var enabled = true

        // Check last name
        if (!InputRuleUtils.isValidName(ctvLastName.text.toString())) {
            enabled = false
        }

        // Check gender
        if (spinnerGender.selectedItemPosition == 0) {
            enabled = false
        }

        // Check first name
        if (!InputRuleUtils.isValidName(ctvFirstName.text.toString())) {
            enabled = false
        }

        // Check phone
        if (phone.text.toString().length < 2) {
            enabled = false
        }

        btnConfirm.isEnabled = enabled
    }

    private fun resetErrors() {
        ViewUtils.clearErrors(ctvLastName, ctvFirstName)
        birthdayError.visibility = View.GONE
        phoneError.visibility = View.GONE
        genderError.visibility = View.GONE
    }

    /**
     * 編集できる項目に変化があったかリスナー
     * @param editText
     */
    private fun addTextWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }
        })
    }

    /**
     * For example, "Phone" (5 chars) becomes "Phone *", and the span over indices 5 to 7 colours
     * the space and asterisk red. Calling this again on the same view appends another mark.
     */
    private fun appendRequiredMark(textView: TextView) {
        val textViewData = textView.text.toString()
        val spannable = SpannableString("$textViewData *")
        spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorPersianRed)),
                textViewData.length,
                textViewData.length + 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        textView.text = spannable
    }

    /**
     * ErrorUtils.getErrorFieldIndex maps each error to a field: 1 marks the first name, 2 the last
     * name, and any other index is dropped. Each match requests focus, so the last matched field
     * ends up focused; a null list does nothing.
     */
    private fun showServerErrors(data: ErrorData) {
        val errors = ErrorUtils.toSErrorData(data).errors
        if (errors != null) {
            for (error in errors) {
                when (ErrorUtils.getErrorFieldIndex(error)) {
                    1 -> {
                        ctvFirstName.requestFocus()
                        ctvFirstName.error = error.message
                    }
                    2 -> {
                        ctvLastName.requestFocus()
                        ctvLastName.error = error.message
                    }
                }
            }
        }
    }

    /**
     * Sends the bad-request error data to the name fields and returns true.
     */
    override fun handleBadRequest(event: AppRestErrorEvent):Boolean {
        showServerErrors(event.errorData)
        return true
    }
}
