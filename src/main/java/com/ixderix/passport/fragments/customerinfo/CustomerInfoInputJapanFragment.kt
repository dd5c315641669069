/*
 * Collects a customer's name, kana name, birthday, gender, phone numbers and postal address, and
 * keeps the confirm and address-lookup buttons enabled only while the input is valid. On confirm
 * it copies the fields into a CustomerInfoPost and starts the confirm screen for a result. If that
 * screen returns with resultCode 100, the server errors it carries are shown on the matching
 * fields. The hosting CustomerInfoInputActivity does the shared work: text watchers, spinners, the
 * date picker, tracking and postal-code lookup. getHandler must run before any listener fires,
 * because it assigns appPref and inputActivity, which everything else reads.
 */
package com.ixderix.passport.fragments.customerinfo

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.activities.CustomerInfoInputActivity
import com.ixderix.passport.activities.CustomerInfoInputConfirmActivity_
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.normalize
import com.ixderix.passport.extensions.setBoldLinkText
import com.ixderix.passport.models.CustomerInfoPost
import com.ixderix.passport.models.SErrorData
import com.ixderix.passport.models.response.AddressModel
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.CommonTextField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment

@EFragment
open class CustomerInfoInputJapanFragment : SBaseLoadingFragment() {

    @Bean
    lateinit var awsUtils: AWSCognitoUtils

    /**
     * appPref and inputActivity are assigned only in getHandler, and reading either one before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var appPref: AppPref_
    private lateinit var inputActivity: CustomerInfoInputActivity

    // Birthday
    private var year = -1
    /**
     * month and day, like year, stay -1 until the birthday picker's callback sets them. They are
     * passed back to birthdaySelect as the starting value and to DateUtils.toDateString on
     * confirm.
     */
    private var month = -1
    private var day = -1

    // Gender/Prefecture tracking
    private var genderPosition = -1
    /**
     * Both positions stay -1 until their spinner callback first runs. That first call only records
     * the position and sends no tracking event; later calls send one.
     */
    private var prefecturePosition = -1

    /**
     * Looks for an exact string match in prefectures_array. An unknown name gives -1, which falls
     * back to 0. isInputComplete treats position 0 as no selection, so confirm stays disabled
     * until the user picks a prefecture.
     */
    private fun findPrefectureIndex(prefectureName: String): Int {
        val prefectures = resources.getStringArray(R.array.prefectures_array)
        val index = prefectures.indexOf(prefectureName)
        return if (index >= 0) index else 0 // Return index or 0 if not found
    }

    /**
     * Sends the tracking action only when the view loses focus, so an edit session is reported
     * once. It replaces any focus listener already on the view, and a null view is skipped.
     */
    private fun addOnFocusChangeEvent(view: View?, action: TrackActions, label: String? = null) {
        view?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                inputActivity.onCustomerInfoInput(action, label)
            }
        }
    }

    /**
     * The host activity attaches the watcher; the callback re-checks button states after each text
     * change.
     */
    private fun addCommonTextWatcher(editText: EditText) {
        inputActivity.addCommonTextWatcher(editText) { updateButtonStates() }
    }

    /**
     * Lets several server errors for the same name group pile up in one TextView. For example, ""
     * plus "A" gives "A", and then "A" plus "B" gives "A\nB".
     */
    private fun appendLine(textView: TextView, message: String) {
        val existingText = textView.text.toString()
        textView.text = if (existingText.isNotBlank()) "$existingText\n$message"
        else message
    }

    /**
     * Uses inputActivity, so it must run after getHandler has assigned that field.
     */
    private fun initViews() {
        // TextWatchers
        requireView().let { view ->
            listOf(
                view.findViewById<EditText>(R.id.edit_mobile_phone),
                view.findViewById<EditText>(R.id.edit_phone),
                view.findViewById<CommonTextField>(R.id.ctv_first_name).inputEditText as EditText,
                view.findViewById<CommonTextField>(R.id.ctv_first_name_kana).inputEditText as EditText,
                view.findViewById<CommonTextField>(R.id.ctv_last_name).inputEditText as EditText,
                view.findViewById<CommonTextField>(R.id.ctv_last_name_kana).inputEditText as EditText,
                view.findViewById<CommonTextField>(R.id.ctv_postal_code).inputEditText as EditText,
                view.findViewById<CommonTextField>(R.id.ctv_city).inputEditText as EditText,
                view.findViewById<CommonTextField>(R.id.ctv_town).inputEditText as EditText,
                view.findViewById<CommonTextField>(R.id.ctv_address).inputEditText as EditText
            ).forEach { addCommonTextWatcher(it) }

            // Focus tracking
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_first_name).inputEditText,
                TrackActions.INPUT_KANJI_FIRSTNAME
            )
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_last_name).inputEditText,
                TrackActions.INPUT_KANJI_FAMILYNAME
            )
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_first_name_kana).inputEditText,
                TrackActions.INPUT_KATAKANA_FIRSTNAME
            )
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_last_name_kana).inputEditText,
                TrackActions.INPUT_KATAKANA_FAMILYNAME
            )
            // The same INPUT_PHONENUMBER action is sent for both phone fields. The "MOBILE" and
            // "HOME" labels tell the two apart.
            addOnFocusChangeEvent(
                view.findViewById<EditText>(R.id.edit_mobile_phone),
                TrackActions.INPUT_PHONENUMBER,
                "MOBILE"
            )
            addOnFocusChangeEvent(
                view.findViewById<EditText>(R.id.edit_phone),
                TrackActions.INPUT_PHONENUMBER,
                "HOME"
            )
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_postal_code).inputEditText,
                TrackActions.INPUT_ZIPCODE
            )
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_city).inputEditText,
                TrackActions.INPUT_CITY
            )
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_town).inputEditText,
                TrackActions.INPUT_TOWN
            )
            addOnFocusChangeEvent(
                view.findViewById<CommonTextField>(R.id.ctv_address).inputEditText,
                TrackActions.INPUT_HOUSENUMBER
            )

            // Link text
            val label = resources.getString(R.string.new_register_info_japanese_link)
            val mask = resources.getString(R.string.new_register_info_japanese_link_mask)
            // Builds the link text in text_foreign from the label string and its mask string.
            view.findViewById<TextView>(R.id.text_foreign).setBoldLinkText(label, mask)

            // Spinners
            val genderSpinner = view.findViewById<Spinner>(R.id.spinner_gender)
            inputActivity.setupSpinner(
                genderSpinner,
                resources.getStringArray(R.array.gender_array)
            ) {
                // A position of -1 means this is the spinner's first callback, so no gender input
                // is reported yet.
                if (genderPosition != -1) {
                    inputActivity.onCustomerInfoInput(
                        TrackActions.INPUT_GENDER,
                        null
                    )
                }
                // The position is stored after the check, so the check above sees the previous
                // value.
                genderPosition = genderSpinner.selectedItemPosition
                updateButtonStates()
            }

            val prefectureSpinner = view.findViewById<Spinner>(R.id.spinner_prefecture)
            inputActivity.setupSpinner(
                prefectureSpinner,
                resources.getStringArray(R.array.prefectures_array)
            ) {
                // Same first-callback rule as for gender: -1 means nothing is reported yet.
                if (prefecturePosition != -1) {
                    inputActivity.onCustomerInfoInput(TrackActions.INPUT_PREFECTURE, null)
                }
                prefecturePosition = prefectureSpinner.selectedItemPosition
                updateButtonStates()
            }

            // These frames hold spinners and the birthday picker instead of text fields, so the
            // keyboard is hidden when they take focus.
            listOf(
                view.findViewById<FrameLayout>(R.id.frame_prefecture),
                view.findViewById<FrameLayout>(R.id.frame_gender),
                view.findViewById<FrameLayout>(R.id.frame_birthday)
            ).forEach { inputActivity.hideKeyboardOnFocus(it) }

            // Shows the stored, decrypted mail address; a null result shows as empty text.
            view.findViewById<TextView>(R.id.tv_mail_address).text = AppPref(requireContext()).unifyIdMailAddress().decryptString(requireContext()) ?: ""
        }
    }

    /**
     * Every condition must hold. Spinner position 0 counts as nothing selected, a phone mode of 0
     * fails, and the postal code passes only when validatePostalCode returns no messages. Each
     * text!! throws if a field's text is null.
     */
    private fun isInputComplete(): Boolean = with(requireView()) {
        findViewById<CommonTextField>(R.id.ctv_last_name).text!!.isNotBlank() &&
                findViewById<CommonTextField>(R.id.ctv_first_name).text!!.isNotBlank() &&
                findViewById<CommonTextField>(R.id.ctv_last_name_kana).text!!.isNotBlank() &&
                findViewById<CommonTextField>(R.id.ctv_first_name_kana).text!!.isNotBlank() &&
                findViewById<CheckedTextView>(R.id.ctv_birthday).text!!.isNotBlank() &&
                InputRuleUtils.validatePostalCode(
                    findViewById<CommonTextField>(R.id.ctv_postal_code).text.toString()
                ).isEmpty() &&
                getPhoneCheckResult() != 0 &&
                findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition != 0 &&
                findViewById<Spinner>(R.id.spinner_prefecture).selectedItemPosition != 0 &&
                findViewById<CommonTextField>(R.id.ctv_city).text!!.isNotBlank() &&
                findViewById<CommonTextField>(R.id.ctv_town).text!!.isNotBlank() &&
                // The house number is only required when the activity asks for it
                (!inputActivity.prefillFromExtras ||
                        findViewById<CommonTextField>(R.id.ctv_address).text!!.isNotBlank())
    }

    /**
     * The mode code is computed from the home number first and the mobile number second.
     * onConfirmClicked reads it as 1 for home only, 2 for mobile only and 3 for both;
     * isInputComplete rejects 0.
     */
    private fun getPhoneCheckResult(): Int = InputRuleUtils.phoneEntryMode(
        requireView().findViewById<EditText>(R.id.edit_phone).text.toString(),
        requireView().findViewById<EditText>(R.id.edit_mobile_phone).text.toString()
    )

    /**
     * The address button depends only on the postal code, so lookup can run before the rest of the
     * form is filled in.
     */
    private fun updateButtonStates() {
        requireView().findViewById<Button>(R.id.btn_confirm).isEnabled = isInputComplete()
        requireView().findViewById<Button>(R.id.btn_set_address).isEnabled =
            InputRuleUtils.validatePostalCode(
                requireView().findViewById<CommonTextField>(R.id.ctv_postal_code).text.toString()
            ).isEmpty()
    }

    /**
     * Resets every error marker that onActivityResult can set, then recomputes the buttons. The
     * phone error is only hidden, and its text is left as it was.
     */
    private fun clearErrors() = with(requireView()) {
        ViewUtils.clearErrors(
            findViewById(R.id.ctv_first_name),
            findViewById(R.id.ctv_last_name),
            findViewById(R.id.ctv_first_name_kana),
            findViewById(R.id.ctv_last_name_kana),
            findViewById(R.id.ctv_postal_code)
        )
        findViewById<CheckedTextView>(R.id.ctv_birthday).error = null
        findViewById<TextView>(R.id.text_name_error).apply {
            text = ""
            visibility = View.GONE
        }
        findViewById<TextView>(R.id.text_name_kana_error).apply {
            text = ""
            visibility = View.GONE
        }
        findViewById<TextView>(R.id.text_phone_error).visibility = View.GONE
        findViewById<CommonTextField>(R.id.ctv_postal_code).error = null
        findViewById<CommonTextField>(R.id.ctv_city).error = null
        findViewById<CommonTextField>(R.id.ctv_town).error = null
        findViewById<CommonTextField>(R.id.ctv_address).error = null
        updateButtonStates()
    }

    /**
     * Fills in a looked-up address. The prefecture is picked by name, and city, town and house
     * number are cleared first so values from an earlier address don't remain when a part is null.
     * insert(0) into a cleared field has the same effect as setting its text, and one tracking
     * event is sent per filled part.
     */
    fun applyAddress(address: AddressModel) {
        val prefectureIndex = findPrefectureIndex(address.address1.orEmpty())
        requireView().findViewById<Spinner>(R.id.spinner_prefecture)
            .setSelection(prefectureIndex)
        requireView().findViewById<CommonTextField>(R.id.ctv_city).text?.clear()
        requireView().findViewById<CommonTextField>(R.id.ctv_town).text?.clear()
        requireView().findViewById<CommonTextField>(R.id.ctv_address).text?.clear()

        address.address2?.let {
            requireView().findViewById<CommonTextField>(R.id.ctv_city).text?.insert(0, it)
            inputActivity.onCustomerInfoInput(TrackActions.INPUT_CITY, null)
        }
        address.address3?.let {
            requireView().findViewById<CommonTextField>(R.id.ctv_town).text?.insert(0, it)
            inputActivity.onCustomerInfoInput(TrackActions.INPUT_TOWN, null)
        }
    }

    @Click
    fun onClickBirthday() {
        // The birthday view is given focus before the picker opens. The callback stores the chosen
        // date, which feeds both the picker's next starting value and the posted birthday.
        Exclusive.getInstance().execute(Runnable {
            requireView().findViewById<CheckedTextView>(R.id.ctv_birthday).requestFocus()
            inputActivity.birthdaySelect(
                year, month, day,
                requireView().findViewById<CheckedTextView>(R.id.ctv_birthday)
            ) { selectedYear, selectedMonth, selectedDay ->
                inputActivity.onCustomerInfoInput(TrackActions.INPUT_BIRTHDATE, null)
                year = selectedYear
                month = selectedMonth
                day = selectedDay
                updateButtonStates()
            }
        })
    }

    /**
     * AndroidAnnotations calls this once the views are bound. The order matters: initViews
     * registers listeners that use inputActivity, and the final updateButtonStates disables
     * buttons for the empty form. The cast throws if the fragment is hosted by any other activity.
     */
    @AfterViews
    fun getHandler() {
        appPref = AppPref_(requireActivity().applicationContext)
        inputActivity = requireActivity() as CustomerInfoInputActivity
        initViews()
        updateButtonStates()
    }

    @Click
    fun onConfirmClicked() {
        Exclusive.getInstance().execute(Runnable {
            // Old server errors are cleared before the check; incomplete input then returns with
            // no message.
            clearErrors()
            if (!isInputComplete()) return@Runnable

            // City, town and house number are normalized and written back into their fields, so
            // the address built below uses the normalized text.
            requireView().findViewById<CommonTextField>(R.id.ctv_city).inputEditText
                ?.setText(requireView().findViewById<CommonTextField>(R.id.ctv_city).text.toString()
                    .normalize())
            requireView().findViewById<CommonTextField>(R.id.ctv_town).inputEditText
                ?.setText(requireView().findViewById<CommonTextField>(R.id.ctv_town).text.toString()
                    .normalize())
            requireView().findViewById<CommonTextField>(R.id.ctv_address).inputEditText
                ?.setText(requireView().findViewById<CommonTextField>(R.id.ctv_address).text.toString()
                    .normalize())

            val postData = CustomerInfoPost().apply {
                formType = 1
                birthday = DateUtils.toDateString(year, month, day)
                customerId = appPref.customerId().get()
                lastName = requireView().findViewById<CommonTextField>(R.id.ctv_last_name).text?.toString()
                firstName = requireView().findViewById<CommonTextField>(R.id.ctv_first_name).text?.toString()
                lastNameKana =
                    requireView().findViewById<CommonTextField>(R.id.ctv_last_name_kana).text?.toString()
                firstNameKana =
                    requireView().findViewById<CommonTextField>(R.id.ctv_first_name_kana).text?.toString()
                genderId =
                    requireView().findViewById<Spinner>(R.id.spinner_gender).selectedItemPosition.toExternalCode()
                zip = requireView().findViewById<CommonTextField>(R.id.ctv_postal_code).text?.toString()
                // The parts are joined with no separator. For example, prefecture "A", city "B",
                // town "C" and an empty house number give "ABC".
                address = requireView().findViewById<Spinner>(R.id.spinner_prefecture).selectedItem.toString().normalize() +
                        requireView().findViewById<CommonTextField>(R.id.ctv_city).text +
                        requireView().findViewById<CommonTextField>(R.id.ctv_town).text +
                        requireView().findViewById<CommonTextField>(R.id.ctv_address).text
                // Both numbers start blank so that only the ones chosen by the phone mode below
                // are filled; mode 0 leaves both blank.
                mobilePhoneNumber = ""
                phoneNumber = ""
                setSubscribeMailMagazine(
                    if (requireView().findViewById<AppCompatCheckBox>(R.id.acb_subscribe_mail_magazine).isChecked) 1
                    else 0)
                setSubscribeDm(
                    if (requireView().findViewById<AppCompatCheckBox>(R.id.acb_subscribe_dm).isChecked) 1
                    else 0)
                eMail = AppPref(requireContext()).unifyIdMailAddress().decryptString(requireContext())
            }

            when (getPhoneCheckResult()) {
                1 -> postData.phoneNumber =
                    requireView().findViewById<EditText>(R.id.edit_phone).text.toString()
                2 -> postData.mobilePhoneNumber =
                    requireView().findViewById<EditText>(R.id.edit_mobile_phone).text.toString()
                3 -> {
                    postData.phoneNumber =
                        requireView().findViewById<EditText>(R.id.edit_phone).text.toString()
                    postData.mobilePhoneNumber =
                        requireView().findViewById<EditText>(R.id.edit_mobile_phone).text.toString()
                }
            }

            inputActivity.onCustomerInfoInput(TrackActions.BUTTON_CONFIRM, null)
            // The confirm screen is started for a result with request code 99. onActivityResult
            // does not check the request code, only resultCode.
            CustomerInfoInputConfirmActivity_.intent(this).setCustomerInfo(postData)
                .flags(0).setFromCustomerInfoInput(true).startForResult(99)
        })
    }

    @Click
    fun onAddressButtonClicked() {
        // Sends a tracking event, then hands the current postal-code text to the host activity's
        // lookup.
        Exclusive.getInstance().execute(Runnable {
            inputActivity.onCustomerInfoInput(TrackActions.BUTTON_INPUT_ADDRESS, null)
            inputActivity.lookupPostalCode(requireView().findViewById<CommonTextField>(R.id.ctv_postal_code).text.toString())
        })
    }

    /**
     * Only resultCode 100 is handled, as an error return. An "error" extra that is missing or not
     * an SErrorData shows nothing. Indexes 1 to 4 map to the name and kana fields, 5 to the postal
     * code and 7 to the address fields; any other index is ignored. Each matched error calls
     * requestFocus, so the last one handled keeps the focus. super is called for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 100) {
            clearErrors()
            val errorData = data?.getSerializableExtra("error") as? SErrorData
            errorData?.errors?.filterNotNull()?.forEach { error ->
                when (ErrorUtils.getErrorFieldIndex(error)) {
                    1 -> {
                        // First-name and last-name errors share text_name_error, one message per
                        // line.
                        requireView().findViewById<CommonTextField>(R.id.ctv_first_name)
                            .apply { requestFocus(); this.error = error.message }
                        appendLine(requireView().findViewById(R.id.text_name_error), error.message.orEmpty())
                        requireView().findViewById<TextView>(R.id.text_name_error).visibility = View.VISIBLE
                    }

                    2 -> {
                        requireView().findViewById<CommonTextField>(R.id.ctv_last_name)
                            .apply { requestFocus(); this.error = error.message }
                        appendLine(requireView().findViewById(R.id.text_name_error), error.message.orEmpty())
                        requireView().findViewById<TextView>(R.id.text_name_error).visibility = View.VISIBLE
                    }

                    // Kana errors share text_name_kana_error in the same way.
                    3 -> {
                        requireView().findViewById<CommonTextField>(R.id.ctv_first_name_kana)
                            .apply { requestFocus(); this.error = error.message }
                        appendLine(requireView().findViewById(R.id.text_name_kana_error), error.message.orEmpty())
                        requireView().findViewById<TextView>(R.id.text_name_kana_error).visibility = View.VISIBLE
                    }

                    4 -> {
                        requireView().findViewById<CommonTextField>(R.id.ctv_last_name_kana)
                            .apply { requestFocus(); this.error = error.message }
                        appendLine(requireView().findViewById(R.id.text_name_kana_error), error.message.orEmpty())
                        requireView().findViewById<TextView>(R.id.text_name_kana_error).visibility = View.VISIBLE
                    }

                    // A postal-code error is shown only on the field itself, with no separate
                    // message view.
                    5 -> {
                        requireView().findViewById<CommonTextField>(R.id.ctv_postal_code)
                            .apply { this.error = error.message; requestFocus() }
                    }

                    // One error index marks city, town and house number together, and focus goes
                    // to the house-number field.
                    7 -> {
                        requireView().findViewById<CommonTextField>(R.id.ctv_city)
                            .error = error.message
                        requireView().findViewById<CommonTextField>(R.id.ctv_town)
                            .error = error.message
                        requireView().findViewById<CommonTextField>(R.id.ctv_address)
                            .apply { this.error = error.message; requestFocus() }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Click
    fun onBackClicked() {
        // Back hands control to the host activity, which switches the input fragment.
        Exclusive.getInstance().execute(Runnable { inputActivity.switchInputFragment() })
    }
}
