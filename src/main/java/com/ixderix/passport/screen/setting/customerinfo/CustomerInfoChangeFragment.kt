/*
 * Binds an editable customer-info form to CustomerInfoChangeViewModel. onViewCreated first fills
 * the fields from the navigation argument and wires their listeners, then collects the view
 * model's error, birthday, gender and button-state flows back onto the views. Each text change
 * goes to a view model setter, and the gender spinner and DM checkbox push their values the same
 * way. The update button asks the view model to send. When the view model's response event fires,
 * a completion dialog opens, and its OK hands control back through completeEdit.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCustomerInfoChangeBinding
import com.ixderix.passport.extensions.collectIn
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.InputErrorHandler
import com.ixderix.passport.utils.InputRuleUtils.toInternalCode
import com.ixderix.passport.utils.ScreenPersonalInfoEdit
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.formatDate
import com.ixderix.passport.utils.showAddressInvalidStringError
import com.ixderix.passport.utils.showNameErrorSummary
import com.ixderix.passport.utils.showNameReadingErrorSummary
import com.ixderix.passport.utils.showPhoneNumberErrors
import com.ixderix.passport.utils.showPostalCodeErrors
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.CommonTextField
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Edits the customer info of the Japan form (form type other than 2) reached from
 * CustomerInfoFragment; the foreign form is CustomerInfoChangeForeignFragment.
 */
class CustomerInfoChangeFragment : BaseHandleFragment(), InputErrorHandler {
    /**
     * Fragment-scoped through Koin, so its state belongs to this screen and not to the activity.
     */
    override val viewModel: CustomerInfoChangeViewModel by viewModel()
    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()
    private val navArgs: CustomerInfoChangeFragmentArgs by navArgs()
    /**
     * Lazy, so the navigation argument is first read in bindViews, after the view exists.
     */
    private val customerInfo: CustomerInfoResponse by lazy { navArgs.customerInfo }

    private lateinit var binding: FragmentCustomerInfoChangeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCustomerInfoChangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the view model and wires the inputs before any of the collectors below is started.
        bindViews()

        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO_EDIT))
        viewLifecycleOwner.lifecycle.addObserver(FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenPersonalInfoEdit))

        viewModel.nameErrorsFlow.collectIn(viewLifecycleOwner) { errors ->
            showNameErrorSummary(requireContext(), binding.textViewZ, errors, binding.textFieldE, binding.textFieldF)
        }
        viewModel.nameReadingErrorsFlow.collectIn(viewLifecycleOwner) { errors ->
            showNameReadingErrorSummary(requireContext(), binding.textViewC, errors, binding.textFieldG, binding.textFieldH)
        }
        viewModel.phoneNumberErrors.collectIn(viewLifecycleOwner) { errors ->
            showPhoneNumberErrors(requireContext(), errors, binding.textFieldJ, binding.textFieldI)
        }
        viewModel.postalCodeErrors.collectIn(viewLifecycleOwner) { errors ->
            showPostalCodeErrors(requireContext(), binding.textFieldO, errors)
        }
        viewModel.addressErrors.collectIn(viewLifecycleOwner) { errors ->
            showAddressInvalidStringError(requireContext(), binding.textFieldP, errors)
        }
        viewModel.birthday.collectIn(viewLifecycleOwner) { date ->
            binding.textView.text = if (date == null) getString(R.string.not_set)
            else formatDate(date, getString(R.string.date_format))
        }
        viewModel.genderId.collectIn(viewLifecycleOwner) { genderId ->
            binding.spinner.setSelection(genderId)
        }
        // Called once here, and the returned flow drives the enabled state from then on.
        viewModel.isUpdateButtonEnabled().collectIn(viewLifecycleOwner) { enabled ->
            binding.button.isEnabled = enabled
        }
        // Any emission opens the completion dialog, whatever its value.
        viewModel.customerInfoResponseEvent.observe(viewLifecycleOwner) {
            showDoneDialog()
        }
    }

    private fun bindViews() {
        // Gives the view model its starting values. The fields filled below do not report those
        // first values, because bindField attaches the watcher after setText.
        viewModel.loadCustomerInfo(customerInfo)

        bindField(binding.textFieldE, customerInfo.lastName) { viewModel.setLastName(it, false) }
        bindField(binding.textFieldF, customerInfo.firstName) { viewModel.setFirstName(it, false) }
        bindField(binding.textFieldG, customerInfo.lastNameKana) { viewModel.setLastNameReading(it, false) }
        bindField(binding.textFieldH, customerInfo.firstNameKana) { viewModel.setFirstNameReading(it, false) }
        bindField(binding.textFieldI, customerInfo.mobilePhoneNumber) { viewModel.setMobilePhoneNumber(it, false) }
        bindField(binding.textFieldJ, customerInfo.phoneNumber) { viewModel.setHomePhoneNumber(it, false) }
        // A stored zip with a hyphen is edited without it. For example, 123-4567 shows as 1234567.
        bindField(binding.textFieldO, customerInfo.zip?.replace("-", "")) { viewModel.setPostalCode(it, false) }
        bindField(binding.textFieldP, customerInfo.address) { viewModel.setAddress(it, false) }

        binding.spinner.adapter = ArrayAdapter(requireContext(),
            R.layout.spinner_item,
            resources.getStringArray(R.array.gender_array)).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }
        // The stored gender code is converted with toInternalCode before it becomes the spinner
        // position, so the server code and the position can differ.
        viewModel.setGenderId(customerInfo.genderId.toInternalCode())
        // Each selection writes its position back as the gender id. This is the same index that
        // the genderId collector selects.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setGenderId(position)
            }

            // No selection leaves the last gender id in place.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Only 1 counts as subscribed, so null or any other value leaves the box unchecked. The
        // view model is told the value directly because isChecked is set before the listener is
        // attached.
        val subscribeDm = customerInfo.isSubscribeDm == 1
        binding.checkBox.isChecked = subscribeDm
        viewModel.setSubscribeDm(subscribeDm)
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSubscribeDm(isChecked)
        }

        binding.button.setOnClickListener {
            viewModel.onUpdateButtonClicked()
        }
    }

    /**
     * A null value shows as an empty field. A CommonTextField without an inputEditText is left
     * unbound, so its edits never reach the view model.
     */
    private fun bindField(field: CommonTextField, value: String?, onChanged: (String) -> Unit) {
        field.inputEditText?.let { editText ->
            editText.setText(value.orEmpty())
            // Each edit sends the whole current text, and a null Editable arrives as an empty
            // string.
            editText.addTextChangedListener(AfterTextChangedWatcher { text ->
                onChanged(text?.toString().orEmpty())
            })
        }
    }

    private fun showDoneDialog() {
        // The OK handler closes the dialog first and then calls completeEdit, which ends the edit
        // in the view model.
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
}
