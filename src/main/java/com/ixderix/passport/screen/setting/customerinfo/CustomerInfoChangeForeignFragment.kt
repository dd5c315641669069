/*
 * Edits a customer's first name, last name, gender and phone number, starting from the
 * CustomerInfoResponse passed in through navigation arguments. bindViews fills the fields and
 * wires listeners that push each edit into the view model. onViewCreated collects the view model's
 * flows back into the views and the button's enabled state. Submitting calls the view model's
 * update. Any response event opens a completion dialog whose OK calls completeEdit, while
 * client-error REST events are first mapped onto the name fields by handleApiErrors.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCustomerInfoChangeForeignBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.extensions.hideKeyboard
import com.ixderix.passport.extensions.replaceText
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.ErrorUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputErrorHandler
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.Once
import com.ixderix.passport.utils.ScreenPersonalInfoEdit
import com.ixderix.passport.utils.ScreenPersonalInfoEditDone
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.utils.formatDate
import com.ixderix.passport.utils.isClientErrorCode
import com.ixderix.passport.utils.showNameErrors
import com.google.android.material.textfield.TextInputEditText
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ixderix.passport.utils.InputRuleUtils.toInternalCode

/**
 * Uses both a fragment-scoped view model for the form and an activity-scoped one shared with the
 * host activity.
 */
class CustomerInfoChangeForeignFragment : BaseHandleFragment(), InputErrorHandler {
    override val viewModel: CustomerInfoInputChangeForeignFragmentViewModel by viewModel()
    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()
    private val navArgs: CustomerInfoChangeForeignFragmentArgs by navArgs()
    /**
     * Read lazily from the navigation arguments, so the first access happens in bindViews, after
     * the arguments exist.
     */
    private val customerInfo: CustomerInfoResponse by lazy { navArgs.customerInfo }

    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCustomerInfoChangeForeignBinding

    /**
     * Runs before every submit so messages from an earlier failed attempt do not stay next to
     * fresh input.
     */
    private fun hideErrorLabels() {
        ViewUtils.clearErrors(binding.commonTextFieldLastName, binding.commonTextFieldFirstName)
        binding.textViewError.visibility = View.GONE
        binding.textViewSubError.visibility = View.GONE
    }

    /**
     * Called once per view from onViewCreated; the customer data is handed to the view model
     * before any listener can write edits into it.
     */
    private fun bindViews() {
        // ViewModelにデータを渡す
        viewModel.loadCustomerInfo(customerInfo)

        // レスポンスを監視
        viewModel.responseEvent.observe(viewLifecycleOwner, this::onCustomerInfoLoaded)

        // The listener passes the current text together with the focus flag, so the view model
        // gets the value both when the field gains focus and when it loses it.
        binding.commonTextFieldFirstName.inputEditText?.let { editText ->
            editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onFirstNameFocusChanged(editText, view, hasFocus)
            }

            // Set initial value
            editText.setText(customerInfo.firstName)
        }

        binding.commonTextFieldLastName.inputEditText?.let { editText ->
            editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onLastNameFocusChanged(editText, view, hasFocus)
            }

            // Set initial value
            editText.setText(customerInfo.lastName)
        }

        // Spinner entries come from the genderListForeign string array, shown with separate
        // layouts for the closed item and the dropdown rows.
        binding.spinner.adapter = ArrayAdapter(requireContext(),
            R.layout.spinner_item,
            resources.getStringArray(R.array.genderListForeign)).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }

        // The converted gender code is used directly as a spinner position, because the genderId
        // collector in onViewCreated passes it to setSelection.
        val genderPosition = customerInfo.genderId.toInternalCode()
        viewModel.setGenderId(genderPosition)
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // Fires for user picks and for the programmatic setSelection, so the view model
                // always holds the visible position.
                viewModel.setGenderId(position)
                // Only the entry at position 0 is recolored, to the hint color.
                if (position == 0) (view as? TextView)?.setTextColor(
                    ContextCompat.getColor(requireContext(),
                        R.color.hintColor)
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Focus moving to this container hides the soft keyboard.
        binding.frameLayout.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus -> onFocusChangeHideKeyboard(view, hasFocus) }

        binding.textFieldPhoneNumber.inputEditText?.let { editText ->
            editText.setText(customerInfo.phoneNumber)
            // The initial setText runs before the watcher is attached, so loading the stored
            // number does not call setHomePhone; every later edit does.
            editText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(text: Editable?) {
                        // Reads the EditText itself rather than the callback argument; both hold
                        // the same content at this point.
                        viewModel.setHomePhone(editText.text.toString())
                    }
                }
            )
        }

        binding.button.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    /**
     * The response payload is ignored; every emitted event leads to the completion dialog.
     */
    private fun onCustomerInfoLoaded(customerInfo: CustomerInfoResponse) {
        showDoneDialog()
    }

    private fun onFirstNameFocusChanged(
        editText: TextInputEditText,
        view: View?,
        hasFocus: Boolean,
    ) {
        viewModel.setFirstName(editText.text.toString(), hasFocus)
    }

    private fun onLastNameFocusChanged(
        editText: TextInputEditText,
        view: View?,
        hasFocus: Boolean,
    ) {
        viewModel.setLastName(editText.text.toString(), hasFocus)
    }

    private fun onFocusChangeHideKeyboard(view: View?, hasFocus: Boolean) {
        if (hasFocus) activity?.hideKeyboard()
    }

    private fun onSubmitClicked(view: View?) {
        hideErrorLabels()
        viewModel.onUpdateButtonClicked()
    }

    /**
     * post queues the scroll on the view's message queue, so it runs after pending layout instead
     * of against a scroll view that is not yet measured.
     */
    private fun scrollToTopDeferred() {
        binding.scrollView.post(::scrollToTop)
    }

    private fun scrollToTop() {
        binding.scrollView.scrollTo(0, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCustomerInfoChangeForeignBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The scroll to top is keyed by this class name through Once.forHost, and it is scheduled
     * before super.onResume.
     */
    override fun onResume() {
        Once.forHost(this).apply {
            executeOnce(CustomerInfoChangeForeignFragment::class.java.name, this@CustomerInfoChangeForeignFragment::scrollToTopDeferred)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        // Both screen trackers are bound to the view lifecycle, so they follow this view rather
        // than the fragment instance.
        ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT).let {
            viewLifecycleOwner.lifecycle.addObserver(it)
        }

        FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenPersonalInfoEdit).let {
            viewLifecycleOwner.lifecycle.addObserver(it)
        }

        // Each value emitted by lastName replaces the last-name field text; replaceText is used
        // instead of plain assignment.
        viewModel.lastName.collectIn(viewLifecycleOwner) { errorMessage ->
            binding.commonTextFieldLastName.inputEditText?.replaceText(errorMessage)
        }

        viewModel.firstName.collectIn(viewLifecycleOwner) { errorMessage ->
            binding.commonTextFieldFirstName.inputEditText?.replaceText(errorMessage)
        }

        viewModel.errors.collectIn(viewLifecycleOwner) { nameErrors ->
            showNameErrors(requireContext(), nameErrors, binding.commonTextFieldLastName, binding.commonTextFieldFirstName)
        }

        // Null dates leave the text unchanged. If the passed-in birthday is null or blank, not_set
        // is shown even when the flow emits a date.
        viewModel.birthday.collectIn(viewLifecycleOwner) { date: LocalDate? ->
            if (date != null) {
                binding.textView.text = if (customerInfo.birthday.isNullOrBlank())
                    resources.getString(R.string.not_set)
                else
                    formatDate(date, getString(R.string.date_format))
            }
        }

        viewModel.genderId.collectIn(viewLifecycleOwner) { genderId: Int ->
            binding.spinner.setSelection(genderId)
        }

        viewModel.homePhone.collectIn(viewLifecycleOwner) { errorMessage ->
            binding.textFieldPhoneNumber.inputEditText?.replaceText(errorMessage)
        }

        viewModel.isUpdateButtonEnabled.collectIn(viewLifecycleOwner) { enabled ->
            binding.button.isEnabled = enabled
        }
    }

    /**
     * Logs the completion screen to both analytics services, then shows a dialog whose OK button
     * dismisses it and calls completeEdit.
     */
    private fun showDoneDialog() {
        googleAnalyticsUtils.trackScreen(
            GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT_DONE_PERSONALINFO_EDIT,
            mapOf(8 to "DONE", 9 to "NOT_SET")
        )
        firebaseAnalyticsUtils.logScreenView(ScreenPersonalInfoEditDone(FirebaseAnalyticsUtils.DmSetting.NOT_SET))

        DialogUtils.showDialog(
            requireContext(),
            resources.getString(R.string.personalInfoEditComplete),
            { dialog, _ ->
                dialog.dismiss()
                viewModel.completeEdit()
            },
            okAndDismissOnly = false
        )
    }

    /**
     * Returns true if any error maps to field index 1, 2, 8 or 9. For example, errors with indexes
     * 2 and 5 mark the last-name field and return true, while a lone index-5 error returns false
     * so the caller falls back to the default handling.
     */
    private fun handleApiErrors(errorBody: ErrorData?): Boolean {
        var foundParameterError = false
        val appApiError = ErrorUtils.parseAppApiError(errorBody)
        // GAトラッキング
        appApiError.errors?.firstOrNull()?.let { errorModel ->
            googleAnalyticsUtils.trackEvent(GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT,
                GoogleAnalyticsUtils.TrackActions.ERROR_EDIT,
                errorModel.forUserMessage)
        }

        // Every error is visited. When both name fields match, the one processed later in the list
        // ends up holding focus.
        appApiError.errors?.toList()?.forEach { errorModel ->
            when (ErrorUtils.getErrorFieldIndex(errorModel)) {
                1 -> {
                    foundParameterError = true
                    binding.commonTextFieldFirstName.requestFocus()
                    binding.commonTextFieldFirstName.error = errorModel.forUserMessage
                }

                2 -> {
                    foundParameterError = true
                    binding.commonTextFieldLastName.requestFocus()
                    binding.commonTextFieldLastName.error = errorModel.forUserMessage
                }

                // Handled here, but no field is marked
                8, 9 -> foundParameterError = true
            }
        }

        return foundParameterError
    }

    /**
     * Client-error codes are offered to handleApiErrors first, and the base handler runs only if
     * no field matched. Other codes go straight to the base handler.
     */
    override fun showRestError(event: RestErrorEvent) {
        if (event.isClientErrorCode()) {
            if (handleApiErrors(event.errorMessage)) return

            super.showRestError(event)
        } else {
            super.showRestError(event)
        }
    }

}
