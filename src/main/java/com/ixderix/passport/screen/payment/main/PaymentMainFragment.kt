/*
 * Runs the main payment screen, where the user picks a card, a payment method, an installment
 * count, coupons and points, each pushed into the fragment-scoped PaymentMainViewModel.
 * onViewCreated calls setUpViews before observeViewModel, because the selectedCoupons observer
 * writes to couponAdapter, which must already be initialised when a LiveData holding a value
 * delivers it on subscription. It then requests the app status with the resolved shop id and the
 * host PaymentActivity's card type. The payments observer fills the card views. Coupon choices
 * come back through couponLauncher. On submit, the assembled payment info goes to the
 * activity-scoped PaymentViewModel before navigating on.
 */
package com.ixderix.passport.screen.payment.main

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentPaymentMainBinding
import com.ixderix.passport.models.CouponForPaymentModel
import com.ixderix.passport.models.PaymentMethodType
import com.ixderix.passport.models.response.PaymentsModel
import com.ixderix.passport.models.toCouponModel
import com.ixderix.passport.screen.coupon.CouponActivity
import com.ixderix.passport.screen.coupon.detail.CouponDetailActivity
import com.ixderix.passport.screen.dialog.PaymentUsePointDialog
import com.ixderix.passport.screen.payment.PaymentActivity
import com.ixderix.passport.screen.payment.PaymentViewModel
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ScreenAppPayment
import com.ixderix.passport.utils.ScreenAppPaymentPointUse
import com.ixderix.passport.utils.SelectAppPaymentPointUse
import com.ixderix.passport.views.recycler.NonScrollLinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentMainFragment : BaseHandleFragment() {

    /**
     * Shared with the host activity, so whatever the submit button stores here is still there
     * after navigation leaves this fragment.
     */
    private val paymentViewModel: PaymentViewModel by activityViewModel()

    /**
     * Scoped to this fragment; it holds every selection made on this screen.
     */
    private val paymentMainViewModel: PaymentMainViewModel by viewModel()

    /**
     * Assigned in onCreateView and unbound in onDestroy, so it must not be touched outside that
     * span.
     */
    private lateinit var binding: FragmentPaymentMainBinding

    private lateinit var couponAdapter: GroupAdapter<GroupieViewHolder<*>>

    /**
     * Registered as a property initialiser because result launchers must be registered before the
     * fragment is started. With RESULT_OK, a missing intent or a missing or mistyped coupon extra
     * ends the callback without changing any state.
     */
    private val couponLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data = result.data ?: return@registerForActivityResult
                    val consumedCoupon =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getSerializableExtra(
                                "result_use_coupon_key",
                                CouponForPaymentModel::class.java
                            )
                        } else {
                            (data.getSerializableExtra("result_use_coupon_key") as? CouponForPaymentModel)
                        } ?: return@registerForActivityResult
                    paymentMainViewModel.addCoupon(consumedCoupon)
                    paymentMainViewModel.setCouponChecking(true)
                }
                // On cancel, coupon checking follows the returned flag, and it is false when no
                // intent or no extra comes back.
                Activity.RESULT_CANCELED -> {
                    val hasUsableCoupon =
                        result.data?.getBooleanExtra(
                            "result_have_usable_coupon_key",
                            false
                        ) ?: false
                    paymentMainViewModel.setCouponChecking(hasUsableCoupon)
                }
            }
        }

    /**
     * Only code 5 is acted on and it finishes the host activity; every other code, including null,
     * is ignored.
     */
    override fun onCodeChanged(code: Int?) {
        when (code) {
            5 -> {
                activity?.finish()
            }
        }
    }

    /**
     * These overrides hand both view models to BaseHandleFragment.
     */
    override val activityViewModel: PaymentViewModel get() = paymentViewModel
    override val viewModel: PaymentMainViewModel get() = paymentMainViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting lifecycleOwner lets the layout's binding expressions observe LiveData on
        // paymentMainViewModel.
        binding = FragmentPaymentMainBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = paymentMainViewModel
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }

    override fun onStart() {
        super.onStart()
        // The total text is rebuilt on every start from the current shop's fullName.
        val format = getString(R.string.payment_total_text)
        binding.totalText.text = String.format(format, paymentMainViewModel.findCurrentShop()?.fullName)
        App.isActive = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        observeViewModel()
        // The cast requires PaymentActivity as host; any other activity throws ClassCastException
        // here.
        val creditCardType = (activity as PaymentActivity).creditCardType
        paymentMainViewModel.getAppStatus(paymentMainViewModel.resolveShopId(), creditCardType)

        // The observer is bound to the view lifecycle, so the screen is tracked once per view
        // instance.
        val observer = FirebaseAnalyticsTrackObserver(firebaseAnalyticsUtils, ScreenAppPayment)
        viewLifecycleOwner.lifecycle.addObserver(observer)
    }

    fun setUpViews() {
        // Labels follow PaymentMethodType.values() order, and onItemSelected maps a position back
        // through the same array, so both must keep that order.
        val paymentEntriesName = PaymentMethodType.values().map { getString(it.nameId) }.toTypedArray()
        // Yields 34 options: position 0 is 3 installments and position 33 is 36.
        val range = (3..36).toList()
        setUpNumberOfInstallmentsSpinner(range)
        binding.thirdSpinner.also {
            val spinnerAdapter = ArrayAdapter(
                requireContext(),
                R.layout.item_spinner_payment,
                paymentEntriesName
            )
            it.adapter = spinnerAdapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val paymentMethod = PaymentMethodType.values()[position]
                    paymentMainViewModel.setPaymentMethod(paymentMethod)

                    // A method that allows installments takes the count from the installment
                    // spinner's current position, so position 2 gives range[2] = 5. Otherwise the
                    // count is reset to 0 and the installment row is hidden.
                    binding.contentLayout.visibility = if (paymentMethod.enableNumberOfPayment) {
                        val numberOfInstallments =
                            range[binding.secondSpinner.selectedItemPosition]
                        paymentMainViewModel.setInstallmentCount(numberOfInstallments)
                        View.VISIBLE
                    } else {
                        paymentMainViewModel.setInstallmentCount(0)
                        View.GONE
                    }
                }
            }
        }

        couponAdapter = GroupAdapter()
        binding.historyList.apply {
            // itemAnimator is cleared so update() swaps coupon rows without animation.
            layoutManager = NonScrollLinearLayoutManager(requireContext())
            adapter = couponAdapter
            itemAnimator = null
        }

        binding.submitButton.setOnClickListener {
            // The info is stored in the shared view model before navigating, so the next
            // destination can read it.
            val paymentInfo = paymentMainViewModel.buildPaymentInfo()
            paymentViewModel.setPaymentInfo(paymentInfo)
            val navDirections = PaymentMainFragmentDirections.actionOnly()
            findNavController().navigate(navDirections)
        }
    }

    fun observeViewModel() {
        // With more than one card a spinner is shown. Otherwise the single card's name is shown as
        // text and selected at once. That branch reads paymentList[0], and the `!!` needs a card
        // type that CreditCardType.fromValue recognises.
        paymentMainViewModel.payments.observe(viewLifecycleOwner) { paymentList ->
            if (paymentList.size > 1) {
                binding.firstSpinner.visibility = View.VISIBLE
                binding.dateText.visibility = View.GONE
                setUpCardToUseSpinner(paymentList)
            } else {
                binding.firstSpinner.visibility = View.GONE
                binding.dateText.visibility = View.VISIBLE
                binding.dateText.text = paymentList[0].creditCardName
                val cardType = CreditCardType.fromValue(paymentList[0].creditCardType)!!
                updateCardTypeIcon(cardType)
                paymentMainViewModel.selectCard(paymentList[0])
            }

            // Runs after every payments emission; a coupon returned by the activity replaces the
            // selection through setSingleCoupon.
            val selectedCoupon = (activity as PaymentActivity).consumeCoupon()
            if (selectedCoupon != null) {
                paymentMainViewModel.setSingleCoupon(selectedCoupon)
            }
        }

        /** Dialog point **/
        paymentMainViewModel.navigateEvent.observe(viewLifecycleOwner) {
            // The point dialog opens only when availablePoints holds a value; a missing used-point
            // value counts as 0.
            paymentMainViewModel.availablePoints.value?.let { pointCanUse ->
                showPaymentUsePointDialog(
                    pointCanUse,
                    paymentMainViewModel.usedPoints.value ?: 0
                )
            }
        }
        // Unlike navigateEvent, this path needs both availablePoints and usedPoints to be non-null
        // because of the `!!`.
        paymentMainViewModel.dismissEvent.observe(viewLifecycleOwner) {
            showPaymentUsePointDialog(
                paymentMainViewModel.availablePoints.value!!,
                paymentMainViewModel.usedPoints.value!!
            )
        }
        paymentMainViewModel.pointFailedEvent.observe(viewLifecycleOwner) {
            DialogUtils.showDialog(requireContext()) { _, _ ->
                // no-op
            }
        }

        paymentMainViewModel.selectedCoupons.observe(viewLifecycleOwner) {
            // A null list clears the coupon rows.
            couponAdapter.update(it ?: emptyList())
        }

        // Coupons without an id are passed as empty strings so the array keeps one entry per
        // response item.
        paymentMainViewModel.couponDetailsEvent.observe(viewLifecycleOwner) { response ->
            val couponIds: Array<String> = response.map {
                it.couponId ?: ""
            }.toTypedArray()

            var hasLockedCoupon = false
            if (response.isNotEmpty()) {
                // True when any coupon has needPassword == 1, so needPassword values [0, 1] give
                // true.
                hasLockedCoupon = response.find { item -> item.needPassword == 1 } != null
            }
            couponLauncher.launch(
                CouponActivity.createIntent(
                    requireContext(),
                    couponIds,
                    hasLockedCoupon
                )
            )
        }

        // Opens the detail screen for the tapped coupon with the flag true, the value 3 and the
        // current shop id.
        paymentMainViewModel.selectedCouponEvent.observe(viewLifecycleOwner) {
            startActivity(
                CouponDetailActivity.newIntent(
                    requireContext(),
                    it.toCouponModel(),
                    true,
                    3,
                    paymentMainViewModel.resolveShopId()
                )
            )
        }

        // Only an explicit true shows the blank progress; false or null hides it. The host must be
        // a BaseActivity.
        paymentMainViewModel.loading.observe(viewLifecycleOwner) { loading ->
            val activity = requireActivity() as BaseActivity
            if (loading == true) {
                activity.showBlankProgress()
            } else {
                activity.hideBlankProgress()
            }
        }
    }

    /**
     * Builds the card spinner from the card names and tells the view model about each selection.
     */
    private fun setUpCardToUseSpinner(paymentList: List<PaymentsModel>) {
        val context = requireContext()
        binding.firstSpinner.also {
            val spinnerAdapter =
                object : ArrayAdapter<String>(
                    context,
                    R.layout.item_spinner_payment,
                    paymentList.map { paymentItem ->
                        paymentItem.creditCardName
                    }) {
                    // The closed spinner row uses the card layout and reuses convertView when one
                    // is passed in. Dropdown rows keep the item_spinner_payment resource given to
                    // the constructor.
                    override fun getView(
                        position: Int,
                        convertView: View?,
                        parent: ViewGroup
                    ): View {
                        val view =
                            convertView
                                ?: LayoutInflater.from(context).inflate(
                                    R.layout.item_spinner_payment_card,
                                    null
                                )
                        view.findViewById<TextView>(R.id.text).text =
                            paymentList[position].creditCardName
                        return view
                    }
                }
            it.adapter = spinnerAdapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // no-op
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // fromValue may return null here, and updateCardTypeIcon throws for null
                    // before selectCard is reached.
                    updateCardTypeIcon(CreditCardType.fromValue(paymentList[position].creditCardType))
                    paymentMainViewModel.selectCard(paymentList[position])
                }
            }
        }
    }

    /**
     * Builds the installment spinner over range, with closed rows drawn from the installment
     * layout.
     */
    private fun setUpNumberOfInstallmentsSpinner(range: List<Int>) {
        val context = requireContext()
        binding.secondSpinner.also {
            val spinnerAdapter = object : ArrayAdapter<Int>(
                context, R.layout.item_spinner_payment, range
            ) {
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view = convertView
                        ?: LayoutInflater.from(context).inflate(
                            R.layout.item_spinner_number_of_installments,
                            null
                        )
                    view.findViewById<TextView>(R.id.text).text = range[position].toString()
                    return view
                }
            }

            binding.secondSpinner.apply {
                adapter = spinnerAdapter
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        // no-op
                    }

                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // The count is forwarded only while the installment row is visible, so a
                        // method without installments keeps its count of 0.
                        if (binding.contentLayout.visibility == View.VISIBLE) {
                            paymentMainViewModel.setInstallmentCount(range[position])
                        }
                    }
                }
            }
        }
    }

    private fun showPaymentUsePointDialog(pointCanUse: Int, paymentPoint: Int) {
        // The screen view is logged each time the dialog is opened, not once per fragment.
        firebaseAnalyticsUtils.logScreenView(ScreenAppPaymentPointUse)

        val paymentUsePointDialog = PaymentUsePointDialog.newInstance(
            pointCanUse,
            paymentPoint
        )
        paymentUsePointDialog.setOnClickOkListener(object :
            PaymentUsePointDialog.OnClickOkListener {
            override fun onConfirm(id: Int, outputPoint: Int) {
                // The analytics event is sent only when the id matches a PointUseOption, but the
                // chosen points are stored either way.
                FirebaseAnalyticsUtils.PointUseOption.findById(id)?.let{
                    firebaseAnalyticsUtils.logSelectContent(SelectAppPaymentPointUse(it, pointCanUse, outputPoint))
                }
                paymentMainViewModel.setUsedPoints(outputPoint)
            }

        })
        paymentUsePointDialog.show(childFragmentManager, "startPaymentUsePointDialog")
    }

    /**
     * Maps the three known card types to their label images; any other value, null included,
     * throws IllegalArgumentException.
     */
    private fun updateCardTypeIcon(cardType: CreditCardType?) {
        val resources = resources
        val drawableId = when (cardType) {
            CreditCardType.CreditCard -> R.drawable.img_whitecard_text_creditcard
            CreditCardType.GoldCard -> R.drawable.img_whitecard_text_creditcard_gold
            CreditCardType.LoyalCard -> R.drawable.img_whitecard_text_creditcard_loyal
            else -> throw IllegalArgumentException("{cardType = $cardType} is an invalid value")
        }
        val iconDrawable = ResourcesCompat.getDrawable(resources, drawableId, null)
        binding.secondImage.setImageDrawable(iconDrawable)
    }

    companion object
}
