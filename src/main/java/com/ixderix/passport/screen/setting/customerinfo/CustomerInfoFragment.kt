/*
 * Shows the customer's profile details and registered cards on a settings screen. onViewCreated
 * attaches LiveData observers and then asks the view model for customer info and DM point data,
 * and each result reaches bindCustomerInfo or bindDMPoint through its own observer. The loading
 * event shows or hides the host activity's progress indicator and scrolls back to the top once
 * loading ends. Row clicks are forwarded to the view model. Whether a row is clickable depends on
 * stored preferences and the response contents.
 */
package com.ixderix.passport.screen.setting.customerinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentCustomerInfoBinding
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.hasUnifyIdSid
import com.ixderix.passport.extensions.reformatDate
import com.ixderix.passport.extensions.setVisible
import com.ixderix.passport.models.response.CustomerInfoResponse
import com.ixderix.passport.models.response.DMPointResponse
import com.ixderix.passport.models.response.getCreditCard
import com.ixderix.passport.models.response.getDMPointCard
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenPersonalInfo
import com.ixderix.passport.utils.ScreenTrackObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomerInfoFragment : BaseHandleFragment() {

    private lateinit var binding: FragmentCustomerInfoBinding
    /**
     * Activity-scoped view model resolved through Koin, so the host activity and its other
     * fragments share the same instance.
     */
    private val activityViewModelLazy: Lazy<BaseHandleActivityViewModel> = activityViewModel()
    private val viewModelLazy = viewModel<CustomerInfoViewModel>()
    private val appPrefLazy: Lazy<AppPref> = inject()
    /**
     * Resolves the injected preferences on first access.
     */
    private val appPref: AppPref
        get() = appPrefLazy.value

    /**
     * Both requests are issued together. Each result comes back through its own event observed in
     * observeViewModel, so the two binds are not tied to this call order.
     */
    private fun fetchCustomerInfo() {
        viewModel.getCustomerInfo()
        viewModel.getDmPoint()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Progress is only shown or hidden when the host is a BaseActivity, but the scroll to
            // the top runs whenever loading ends.
            getLoadingEvent().observe(viewLifecycleOwner, Observer { loading ->
                if (loading) {
                    when (activity) {
                        is BaseActivity -> (activity as BaseActivity).startProgressTimer()
                    }
                } else {
                    when (activity) {
                        is BaseActivity -> (activity as BaseActivity).hideProgress()
                    }
                    binding.scrollView.fullScroll(View.FOCUS_UP)
                }
            })
            getCustomerInfoEvent().observe(viewLifecycleOwner, Observer {
                bindCustomerInfo(it)
            })
            getDmPointEvent().observe(viewLifecycleOwner, Observer {
                bindDMPoint(it)
            })
        }
    }

    /**
     * Fulfils the base fragment's contract; the fragment-scoped view model is created the first
     * time this getter runs.
     */
    override val viewModel: CustomerInfoViewModel get() = viewModelLazy.value
    override val activityViewModel: BaseHandleActivityViewModel
        get() = activityViewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, which adds the root itself. The lifecycle
        // owner lets data-binding expressions follow the view lifecycle.
        binding = FragmentCustomerInfoBinding.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the fetch so this view handles the loading and result
        // events that the fetch triggers.
        observeViewModel()
        fetchCustomerInfo()

        // Screen tracking follows the view lifecycle, so a new view adds no second tracker.
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenTrackObserver(
                requireContext(),
                GoogleAnalyticsUtils.TrackScreens.PERSONAL_INFO
            )
        )
        // Uses the base fragment's firebaseAnalyticsUtils; like the screen tracker above, it lives
        // only as long as this view.
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenPersonalInfo
            )
        )
    }

    private fun bindCustomerInfo(customer: CustomerInfoResponse) {
        binding.customerInfo = customer

        // A stored unified ID mail address makes the item clickable
        val mailAddress = appPref.unifyIdMailAddress().decryptString(requireContext())
        if (mailAddress != null) {
            binding.titleText.text = getString(R.string.txt_mail_address_uppercase)
            binding.zipItem.valueText = mailAddress
            binding.zipItem.endImage = R.drawable.ic_right_arrow
            binding.zipItem.enableClick = true
            binding.zipItem.setOnClickListener {
                viewModel.onClickPointDetail()
            }
        } else {
            binding.titleText.text = resources.getString(R.string.txt_title_customer_info)
            binding.zipItem.enableClick = false
            binding.zipItem.valueText = resources.getString(R.string.txt_setting)
            binding.zipItem.endImage = null
        }

        // A formType of 2 shows the third section instead of the second; any other value shows the
        // second.
        if (customer.formType != 2) {
            binding.secondSection.visibility = View.VISIBLE
            binding.thirdSection.visibility = View.GONE
        } else {
            binding.secondSection.visibility = View.GONE
            binding.thirdSection.visibility = View.VISIBLE
        }

        // The placeholder is used both when there is no birthday and when reformatDate returns
        // null. The same text goes to both the address and mobile items.
        val birthDay = if (customer.birthday != null) {
            val formatDateStr =
                resources.getString(R.string.year_month_day_string_server_format)
            customer.birthday?.reformatDate(outFormat = formatDateStr)
                ?: resources.getString(R.string.txt_setting)
        } else {
            resources.getString(R.string.txt_setting)
        }
        binding.addressItem.valueText = birthDay
        binding.mobileItem.valueText = birthDay

        // All three icons are hidden first and only re-shown by the checks below, so each bind
        // starts from the same icon state.
        binding.secondIcon.visibility = View.GONE
        binding.thirdIcon.visibility = View.GONE
        binding.firstIcon.visibility = View.GONE

        // Only a stored unified ID sid makes the content row clickable, shows the first icon and
        // turns the footer text red.
        if (appPref.hasUnifyIdSid()) {
            binding.contentLayout.setOnClickListener {
                viewModel.onClickCardRegistration()
            }
            binding.firstIcon.visibility = View.VISIBLE

            val redColor = ContextCompat.getColor(requireContext(), R.color.color_f43)
            binding.footerText.setTextColor(redColor)
        } else {
            binding.contentLayout.isEnabled = false
        }
        // Both names must be non-blank. For example, firstName "A" with lastName " " gives false,
        // which disables the header and footer edit clicks.
        val isHhasOneName =
            !customer?.firstName.isNullOrBlank() && !customer?.lastName.isNullOrBlank()
        if (isHhasOneName) {
            binding.headerLayout.setOnClickListener {
                viewModel.onClickEdit()
            }
            binding.footerLayout.setOnClickListener {
                viewModel.onClickEdit()
            }

            binding.secondIcon.visibility = View.VISIBLE
            binding.thirdIcon.visibility = View.VISIBLE
        } else {
            binding.headerLayout.isEnabled = false
            binding.footerLayout.isEnabled = false
        }
        // Progress is hidden and the view scrolled here as well, without waiting for the loading
        // event.
        when (activity) {
            is BaseActivity -> (activity as BaseActivity).hideProgress()
        }
        binding.scrollView.fullScroll(View.FOCUS_UP)
    }

    private fun bindDMPoint(response: DMPointResponse) {

        // May be null when the response holds no DM point card; the item then stays hidden.
        val pointCard = response.getDMPointCard()

        binding.itemPointCard.setVisible(pointCard?.isRegistered == 1)
        binding.itemPointCard.setOnClickListener {
            // Only reachable while the item is shown, which needs isRegistered to be 1, so
            // pointCard is non-null here.
            viewModel.onClickCardNumber(pointCard!!)
        }

        // CreditCard takes priority over GoldCard, so when both exist only the CreditCard entry is
        // shown and passed on clicks.
        val nameCard = response.getCreditCard(CreditCardType.CreditCard) ?: response.getCreditCard(CreditCardType.GoldCard)
        binding.itemCreditCard.setVisible(nameCard != null)
        // The listener is set even when the item is hidden; it can only fire while nameCard is
        // non-null.
        binding.itemCreditCard.setOnClickListener {
            viewModel.onClickCreditCardItem(nameCard!!)
        }

        val loyalCard = response.getCreditCard(CreditCardType.LoyalCard)
        binding.itemLoyalCard.setVisible(loyalCard != null)
        binding.itemLoyalCard.setOnClickListener {
            viewModel.onClickCreditCardItem(loyalCard!!)
        }
        // The card section is shown when any card item is shown
        binding.layoutCard.setVisible(
            pointCard?.isRegistered == 1 || nameCard != null || loyalCard != null
        )

        // Tells the view model that the card items have been bound.
        viewModel.onCardInfoUpdated()
    }
}
