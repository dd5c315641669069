/*
 * Shows a credit card customer's payment history as a list, with a spinner that filters it by
 * period. onViewCreated attaches the list adapter and spinner, subscribes to the view model's
 * response and payments streams, then requests the history for the customer id read from the
 * arguments. The response observer sets the card name, fills the list and logs an analytics screen
 * view, while later spinner choices call filterPayments, whose results arrive through payments.
 * The binding is created in onCreateView and must exist before any of these steps run.
 */
package com.ixderix.passport.screen.paymenthistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPaymentHistoryBinding
import com.ixderix.passport.models.response.PaymentHistoryModel
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.FirebaseAnalyticsUtils.DisplayCardType
import com.ixderix.passport.utils.ScreenAppPaymentHistory
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class PaymentHistoryFragment : BaseHandleFragment() {

    lateinit var binding: FragmentPaymentHistoryBinding
    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel()
    override val viewModel: PaymentHistoryViewModel by viewModel()

    /**
     * Read on first use; throws if the fragment has no arguments or the stored value is not a
     * String, so instances should come from newInstance.
     */
    private val creditCardCustomerId: String by lazy {
        arguments!!.get(ARG_CREDIT_CARD_CUSTOMER_ID_KEY) as String
    }

    companion object {
        private const val ARG_CREDIT_CARD_CUSTOMER_ID_KEY = "arg_credit_card_customer_id_key"

        fun newInstance(creditCardCustomerId: String) =
            PaymentHistoryFragment().apply {
                arguments = bundleOf(ARG_CREDIT_CARD_CUSTOMER_ID_KEY to creditCardCustomerId)
            }
    }

    private val paymentAdapter: GroupAdapter<GroupieViewHolder<*>> by lazy {
        createPaymentAdapter()
    }

    private fun createPaymentAdapter() = GroupAdapter<GroupieViewHolder<*>>()

    private fun setupFilterSpinner() {
        val listDate = mutableListOf<String>()
        listDate.add(getString(R.string.payment_history_all_spinner))
        listDate.add(getString(R.string.payment_history_last_4_month_spinner))
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        var month = Calendar.getInstance().get(Calendar.MONTH) + 1
        // Index-aligned with listDate: position 0 ("all") maps to 0/0, and position 1 (last 4
        // months) maps to the current year and month, filtered with the three months before it.
        val listYearFilter = mutableListOf(0, year)
        val listMonthFilter = mutableListOf(0, month)
        val dateFormat = getString(R.string.payment_history_string_spinner)
        // Builds the 12 months before the current one, newest first. Example in March of year Y:
        // i=1 gives Y/2, i=2 gives Y/1, then at i=3 month equals i, so year becomes Y-1 and month
        // 15, giving Y-1/12, and so on down to Y-1/3 at i=12. After the +12, month stays above i,
        // so the wrap happens at most once.
        for (i in 1..12) {
            if (month == i) {
                year--
                month += 12
            }
            val monthFilter = month - i
            listDate.add(String.format(dateFormat, year, monthFilter))
            listYearFilter.add(year)
            listMonthFilter.add(monthFilter)
        }
        // Both overrides reuse convertView when given and otherwise inflate a row without a
        // parent, always showing the listDate entry at that position.
        val spinnerAdapter = object :
            ArrayAdapter<String>(
                requireContext(),
                R.layout.item_filter_toolbar,
                android.R.id.text1,
                listDate
            ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
            ): View {
                val view =
                    convertView ?: LayoutInflater.from(context)
                        .inflate(R.layout.item_dropdown_filter_toolbar, null)
                val text = view.findViewById<TextView>(android.R.id.text1)!!
                text.text = listDate[position]
                return view
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view =
                    convertView ?: LayoutInflater.from(context)
                        .inflate(R.layout.item_filter_toolbar, null)
                val text = view.findViewById<TextView>(android.R.id.text1)!!
                text.text = listDate[position]
                return view
            }
        }
        binding.spinner.adapter = spinnerAdapter
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                positionSelected: Int,
                id: Long
            ) {
                // Year and month come from the lists aligned with listDate, so spinner entries
                // from position 2 send one specific month. The third argument is 4 only for the
                // last-four-months entry and 1 for every other entry, including "all" with 0/0. A
                // spinner also reports its initial selection, so position 0 is sent without user
                // action.
                viewModel.filterPayments(
                    listYearFilter[positionSelected],
                    listMonthFilter[positionSelected],
                    if (positionSelected == 1) 4 else 1
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupViews() {
        binding.recyclerView.adapter = paymentAdapter
        setupFilterSpinner()
    }

    private fun observeViewModel() {
        viewModel.response.observe(viewLifecycleOwner) {
            binding.primaryText.text = it.creditCardName
            showPayments(it.payments)

            // Only the three known card types map to an analytics display type. Any other type
            // logs nothing, and the log repeats on every response emission.
            when (CreditCardType.fromValue(it.creditCardType)) {
                CreditCardType.CreditCard -> DisplayCardType.CREDIT_NORMAL
                CreditCardType.GoldCard -> DisplayCardType.CREDIT_GOLD
                CreditCardType.LoyalCard -> DisplayCardType.CREDIT_LOYAL
                else -> null
            }?.let { firebaseAnalyticsUtils.logScreenView(ScreenAppPaymentHistory(it)) }
        }
        viewModel.payments.observe(viewLifecycleOwner) { payments ->
            showPayments(payments)
        }
    }

    /**
     * An empty list only hides the view and does not clear the adapter, so earlier items remain in
     * it while hidden.
     */
    private fun showPayments(payments: List<PaymentHistoryModel>) {
        if (payments.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            paymentAdapter.update(payments.map { PaymentHistoryListItem(it) })
        } else binding.recyclerView.visibility = View.GONE

    }

    /**
     * Finishes the host activity for any code, including null.
     */
    override fun onCodeChanged(code: Int?) {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentHistoryBinding.inflate(inflater, container, false)
        // Ties binding expressions that read LiveData to the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Called after the observers are registered so the first response is rendered.
        viewModel.getPaymentHistory(creditCardCustomerId)
    }
}
