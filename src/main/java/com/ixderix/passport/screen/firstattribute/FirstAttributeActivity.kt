/*
 * Collects a country, a shop and an optional promo code, then passes the country code and promo
 * code to FirstAttributeViewModel.onClickConfirm. When opened for a notice-shop registration or
 * change, it asks only for the shop. The fromType extra decides which sections stay visible, how
 * updateNextButton gates the confirm button, and which analytics screen and event are logged.
 * Typing in either promo field runs updatePromoState, which calls validatePromoCode. The view
 * model answers with promoCodeTypeEvent, and applyPromoCodeType turns that into the enabled state,
 * hint and error of the second field. Spinner picks, the notice-shop dialog and the agree checkbox
 * all end in updateNextButton, which recomputes the button from current values.
 */
package com.ixderix.passport.screen.firstattribute

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.adapters.BearShopAdapter
import com.ixderix.passport.adapters.CountryAdapter
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.databinding.ActivityFirstAttributeBinding
import com.ixderix.passport.extensions.padEnd
import com.ixderix.passport.models.CountryModel
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.FirebaseScreenView
import com.ixderix.passport.utils.ScreenRegisterNotificationStore
import com.ixderix.passport.utils.ScreenRegisterUsageInfo
import com.ixderix.passport.utils.SelectRegisterNotificationStoreNextButton
import com.ixderix.passport.utils.SelectRegisterUsageInfoNextButton
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.views.AfterTextChangedWatcher
import com.ixderix.passport.views.applyFieldColors
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.security.InvalidParameterException
import java.util.Locale

class FirstAttributeActivity : BaseHandleActivity() {

    private val binding: ActivityFirstAttributeBinding by lazy {
        ActivityFirstAttributeBinding.inflate(layoutInflater)
    }

    /**
     * Koin builds the view model with fromType as its parameter, so the first access also reads
     * the fromType extra.
     */
    override val activityViewModel: FirstAttributeViewModel by viewModel {
        parametersOf(fromType)
    }

    private val fromType: FirstAttributeViewModel.FromType by lazy {
        // The cast is non-null, so the intent must carry this extra, as createIntent always does;
        // without it the first read throws.
        intent.extras?.get(ARG_FROM_TYPE_KEY) as FirstAttributeViewModel.FromType
    }

    private val bearShopId: String? by lazy {
        // Null when createIntent was called without a shop; only the notice-shop branch of
        // setupViews reads it to preselect a shop.
        intent.extras?.get(ARG_BEAR_SHOP_ID_KEY) as String?
    }

    private val isCancellable: Boolean by lazy {
        // createIntent always stores a value (false by default), which the non-null cast relies
        // on.
        intent.extras?.get(ARG_IS_CANCELLABLE_KEY) as Boolean
    }

    /**
     * Evaluated once per activity instance, so a locale change only takes effect when the activity
     * is created again.
     */
    private val isJapaneseLocale: Boolean by lazy { checkJapaneseLocale() }

    /**
     * One watcher instance is attached to both promo fields in setupViews, so an edit to either
     * one revalidates the pair.
     */
    private val afterTextChangedListener =
        AfterTextChangedWatcher { updatePromoState() }

    /**
     * The selection is saved before the dialog opens so that a cancel can roll back through
     * resetShopSelection. A dismiss instead refreshes the shop label and re-evaluates the confirm
     * button, which depends on shopSelectionData.
     */
    private fun showNoticeShopDialog() {
        val noticeShopSelectDialog = NoticeShopSelectDialog()
        noticeShopSelectDialog.setOnDismissListener {
            activityViewModel.updateShopNameLabel()
            updateNextButton()
        }
        noticeShopSelectDialog.setOnCancelListener { activityViewModel.resetShopSelection() }
        activityViewModel.saveShopSelection()
        noticeShopSelectDialog.show(supportFragmentManager, NoticeShopSelectDialog::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        binding.viewModel = activityViewModel
        binding.lifecycleOwner = this
        // The two branches differ in the base-class title setter they use. When the screen is not
        // cancellable, an always-enabled callback with an empty body consumes every back press, so
        // back does nothing here.
        if (isCancellable) {
            setTitleFromResourceId(R.string.attribute_title)
        } else {
            setTitleFromResource(R.string.attribute_title)
            // 戻る操作を無効にする
            onBackPressedDispatcher.addCallback(
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {}
                })
            activityViewModel.onClickBack()
        }

        // Views and observers are set up before getCountryList starts loading, so the country list
        // response finds the spinner wiring and observers in place.
        setupViews()
        observeViewModel()
        activityViewModel.getCountryList()

        //firebaseAnalytics
        val screenView: FirebaseScreenView =
            if (fromType == FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE) {
                ScreenRegisterUsageInfo(
                    if (isJapaneseLocale) FirebaseAnalyticsUtils.DisplayType.TERMINAL_LANGUAGE_JAPAN else FirebaseAnalyticsUtils.DisplayType.TERMINAL_LANGUAGE_OTHER_JAPAN
                )
            } else ScreenRegisterNotificationStore
        val firebaseTrackObserver =
            FirebaseAnalyticsTrackObserver(firebaseAnalytics, screenView)
        lifecycle.addObserver(firebaseTrackObserver)
    }

    private fun checkJapaneseLocale(): Boolean {
        val locale = Locale.getDefault()
        // Locale equality compares every field, so only exactly ja_JP or ja match; for example
        // en_JP or ja_JP with a variant give false.
        return locale == Locale.JAPAN || locale == Locale.JAPANESE
    }

    /**
     * Checking the box disables and empties both promo fields. Because the lead field carries the
     * text watcher, setText("") runs updatePromoState, which re-enables the checkbox since the
     * lead is now empty. Unchecking re-enables only the lead field; the second field stays
     * disabled until a LONG_CODE result from applyPromoCodeType.
     */
    private fun onNoticeCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            binding.ctfPromoCodeLead.apply {
                inputEditText?.isEnabled = false
                inputEditText?.setText("")
                inputLayout?.isEnabled = false
                inputLayout?.setBoxBackgroundColor(
                    ContextCompat.getColor(context, R.color.background_color)
                )
            }
            binding.ctfPromoCodeEnd.apply {
                inputEditText?.isEnabled = false
                inputEditText?.hint = ""
                inputEditText?.text?.clear()
                inputLayout?.isEnabled = false
                inputLayout?.setBoxBackgroundColor(
                    ContextCompat.getColor(context, R.color.background_color)
                )
            }
        } else {
            binding.ctfPromoCodeLead.apply {
                inputEditText?.isEnabled = true
                inputLayout?.isEnabled = true
                inputLayout?.setBoxBackgroundColor(
                    ContextCompat.getColor(context, R.color.main_secondary_color)
                )
            }
            updateNextButton()
        }
    }

    /**
     * The body runs inside Exclusive.execute; every return@execute leaves only that block, and no
     * view-model call is made on those paths.
     */
    private fun submit() {
        Exclusive.getInstance().execute {
            // The placeholder row has countryCode "0", so these checks do not exclude it;
            // updateNextButton keeps confirm disabled while position 0 is selected.
            val selectedCountry = binding.spinner2.selectedItem as? CountryModel ?: return@execute
            val country = selectedCountry.countryCode ?: return@execute
            // With the checkbox checked the lead is the fixed "000" and the second field was
            // cleared and disabled, so the lead-only branch below is taken.
            val promoCodeLead = if (binding.agreeCheckBox.isChecked) "000" else binding.ctfPromoCodeLead.text.toString()
            val promoCodeEnd = binding.ctfPromoCodeEnd.text.toString()

            // An enabled second field means the last promo type was LONG_CODE, so a full code is
            // required. Its error is set directly on that field, because showPromoError would
            // reset the second field's colours.
            val rawCard = if (binding.ctfPromoCodeEnd.inputEditText?.isEnabled == true) {
                if (promoCodeEnd.length < 6) {
                    binding.setText(getString(R.string.attribute_error_message_1))
                    binding.ctfPromoCodeEnd.applyFieldColors(true)
                    binding.ctfPromoCodeEnd.inputEditText?.requestFocus()
                    return@execute
                }
                promoCodeLead + promoCodeEnd
            } else {
                // Example: lead "12" with the second field disabled fails here; "123" passes and
                // is sent alone.
                if (promoCodeLead.length < 3) {
                    showPromoError(getString(R.string.attribute_error_message_1))
                    return@execute
                }
                promoCodeLead
            }

            // A full code of lead "123" plus end "456789" already has 9 characters; a lead-only
            // "123" is extended by padEnd to length 9.
            val promoCode = rawCard.padEnd(9)

            // Analytics are logged before onClickConfirm. sendFirstAttributeAnalytics throws if
            // the shop id or country name is null, and then onClickConfirm is not reached.
            if (fromType == FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE) {
                sendFirstAttributeAnalytics(promoCodeLead, promoCodeEnd, selectedCountry)
            } else {
                sendNotificationStoreAnalytics()
            }

            activityViewModel.onClickConfirm(country, promoCode)
        }
    }

    private fun updatePromoState() {
        val promoCodeLead = binding.ctfPromoCodeLead.text.toString()
        val promoCodeEnd = binding.ctfPromoCodeEnd.text.toString()
        // The checkbox is usable only while the lead is empty, so a typed lead and the "000"
        // checkbox path exclude each other.
        binding.agreeCheckBox.isEnabled = promoCodeLead.isEmpty()
        activityViewModel.validatePromoCode(promoCodeLead, promoCodeEnd)
    }

    /**
     * Four of the five types disable the second field, and all except LONG_CODE clear it.
     * LONG_CODE enables it without clearing typed text. INVALID_CHARACTER only shows an error and
     * leaves the field as it was.
     */
    private fun applyPromoCodeType(type: FirstAttributeViewModel.PromoCodeType) {

        when (type) {
            FirstAttributeViewModel.PromoCodeType.DISABLE_CODE -> {
                binding.ctfPromoCodeEnd.apply {
                    inputEditText?.isEnabled = false
                    inputEditText?.hint = ""
                    inputEditText?.text?.clear()
                    inputLayout?.isEnabled = false
                    inputLayout?.setBoxBackgroundColor(
                        ContextCompat.getColor(context, R.color.background_color)
                    )
                }
                // An empty message removes the error text and the lead field's error colours.
                showPromoError("")
            }

            FirstAttributeViewModel.PromoCodeType.SHORT_CODE -> {
                binding.ctfPromoCodeEnd.apply {
                    inputEditText?.isEnabled = false
                    // Same as DISABLE_CODE except for the hint, which tells the user the code
                    // lacks digits.
                    inputEditText?.hint = getString(R.string.missing_digits_hint)
                    inputEditText?.text?.clear()
                    inputLayout?.isEnabled = false
                    inputLayout?.setBoxBackgroundColor(
                        ContextCompat.getColor(context, R.color.background_color)
                    )
                }
                showPromoError("")
            }

            FirstAttributeViewModel.PromoCodeType.LONG_CODE -> {
                binding.ctfPromoCodeEnd.apply {
                    inputEditText?.isEnabled = true
                    inputEditText?.hint = ""
                    inputLayout?.isEnabled = true
                    inputLayout?.setBoxBackgroundColor(
                        ContextCompat.getColor(context, R.color.main_secondary_color)
                    )
                }
                showPromoError("")
            }

            FirstAttributeViewModel.PromoCodeType.INVALID_CODE -> {
                binding.ctfPromoCodeEnd.apply {
                    inputEditText?.isEnabled = false
                    inputEditText?.hint = ""
                    inputEditText?.text?.clear()
                    inputLayout?.isEnabled = false
                    inputLayout?.setBoxBackgroundColor(
                        ContextCompat.getColor(context, R.color.background_color)
                    )
                }
                showPromoError(getString(R.string.promo_invalid_code_error))
            }

            FirstAttributeViewModel.PromoCodeType.INVALID_CHARACTER -> {
                showPromoError(getString(R.string.promo_invalid_character_error))
            }
        }
    }

    fun setupViews() {
        // The shop dialog opens through Exclusive.execute, like submit.
        binding.frame2.setOnClickListener {
            Exclusive.getInstance()
                .execute { showNoticeShopDialog() }
        }
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            onNoticeCheckedChanged(isChecked)
        }
        when (fromType) {
            FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE -> {
                // The Japanese-locale layout hides the second section; the analytics for this flow
                // record the same locale distinction.
                if (isJapaneseLocale) binding.secondSection.visibility = View.GONE

                // Starts in step with updatePromoState: the checkbox is enabled only while the
                // lead is empty, and a missing field counts as not empty.
                binding.agreeCheckBox.isEnabled =
                    !(binding.ctfPromoCodeLead.inputEditText?.text?.isNotEmpty() ?: false)
                binding.ctfPromoCodeLead.inputEditText?.addTextChangedListener(afterTextChangedListener)
                // デフォルトは無効
                binding.ctfPromoCodeEnd.apply {
                    inputEditText?.addTextChangedListener(afterTextChangedListener)
                    inputEditText?.isEnabled = false
                    inputEditText?.hint = ""
                    inputLayout?.isEnabled = false
                    inputLayout?.setBoxBackgroundColor(
                        ContextCompat.getColor(context, R.color.background_color)
                    )
                }
            }

            FirstAttributeViewModel.FromType.NOTICE_SHOP_REGISTRATION, FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE -> {
                // Preselects the shop passed through the intent so confirm can be enabled without
                // touching the spinner.
                bearShopId?.let { activityViewModel.selectShop(it) }
                binding.secondSection.visibility = View.GONE
                binding.firstSection.visibility = View.GONE
                binding.fourthSection.visibility = View.GONE
                // Checking the box here runs onNoticeCheckedChanged(true), which disables both
                // promo fields. No watcher is attached in this branch, so clearing them triggers
                // no validation.
                binding.agreeCheckBox.isChecked = true
            }
        }
        binding.confirmButton.setOnClickListener { submit() }
    }

    fun observeViewModel() {
        // True starts the base class's progress timer and false hides the progress indicator;
        // promoCodeListEvent also hides it.
        activityViewModel.loadingEvent
            .observe(this) { isLoading ->
                if (isLoading) startProgressTimer() else hideProgress()
            }

        activityViewModel.shopListEvent
            .observe(this) { initBearShopSpinner(it) }

        activityViewModel.countryListEvent.observe(this) { countryListResponse ->
            initCountrySpinner(countryListResponse.countries ?: throw InvalidParameterException("invalid CountryList"))
        }

        activityViewModel.promoCodeListEvent
            .observe(this) {
                updatePromoState()
                hideProgress()
            }

        // The button is re-evaluated after each type change because promoCodeValid may have
        // changed with it.
        activityViewModel.promoCodeTypeEvent
            .observe(this) {
                applyPromoCodeType(it)
                updateNextButton()
            }

        activityViewModel.nextTypeEvent
            .observe(this) {
                when (it) {
                    FirstAttributeViewModel.NextType.REGISTRATION_TYPE_SELECT -> {
                        // Only this branch finishes the activity; the HOME branch leaves that to
                        // TransferUtils.
                        startActivity(UserRegistrationTypeActivity.createIntent(this))
                        finish()
                    }
                    FirstAttributeViewModel.NextType.HOME -> {
                        TransferUtils.navigateToMainTask(this)
                    }
                }
            }

        activityViewModel.restErrorState.observe(this) { restError ->
            when (restError.dataCallWrapper?.code) {
                // For these two codes the retry action reloads the country list, whichever request
                // failed.
                901, 1991 -> DialogUtils.showRetryDialog(this, { _,_ -> activityViewModel.getCountryList() })
                36 -> {
                    // Code 36 with HTTP status 409 (Conflict) is passed to the view model; code 36
                    // with any other status shows the standard error.
                    if (restError.statusCode == 409)
                        activityViewModel.handleConflict()
                    else
                        showRestError(restError)
                }
                else -> showRestError(restError)
            }
        }

        activityViewModel.networkErrorState.observe(this) { networkError ->
            when (networkError.dataCallWrapper?.code) {
                // Mirrors the REST handler: these codes get a retry that reloads the country list,
                // and others use the base network error display.
                901, 1991 -> DialogUtils.showNetworkRetryDialog(this, { _,_ -> activityViewModel.getCountryList() })
                else -> showNetworkError(networkError)
            }
        }
    }

    private fun initCountrySpinner(countries: List<CountryModel>) {
        val countryList = countries.toMutableList()
        // Inserts a "select" placeholder at index 0, so real countries start at position 1 and
        // position 0 means no choice.
        countryList.add(0, CountryModel().apply {
            countryCode = "0"
            countryName = resources.getString(R.string.select)
        })
        // The adapter's selectedPosition receives a colour value and drawable receives a wild_sand
        // ColorDrawable.
        val countryAdapter = CountryAdapter(countryList).apply {
            selectedPosition = ContextCompat.getColor(this@FirstAttributeActivity, R.color.carmine_pink)
            drawable = ColorDrawable(ContextCompat.getColor(this@FirstAttributeActivity, R.color.wild_sand))
        }
        val spinner = binding.spinner2
        spinner.adapter = countryAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                l: Long
            ) {
                // The adapter's pendingPosition mirrors the selection, with -1 for the
                // placeholder. Every selection, including one made by setSelection, re-evaluates
                // the confirm button.
                if (position != 0) {
                    (spinner.adapter as CountryAdapter).pendingPosition = position
                } else {
                    (spinner.adapter as CountryAdapter).pendingPosition = -1
                }
                updateNextButton()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        countryAdapter.notifyDataSetChanged()
        if (isJapaneseLocale) {
            // Looks up the entry with code "159" in the list that already includes the
            // placeholder, so the index matches spinner positions.
            val japanIndex = countryList.indexOfFirst { it.countryCode == "159" }
            // The selection is posted to the spinner's queue instead of being applied directly
            // after the adapter is set.
            spinner.post { spinner.setSelection(japanIndex) }
        }
    }

    private fun initBearShopSpinner(bearShops: List<ShopInfoModel>) {
        val bearShopList = bearShops.toMutableList()
        // The shop placeholder sets only fullName, so it has no shopId; picking it clears the
        // selected shop.
        bearShopList.add(0, ShopInfoModel().apply {
            fullName = resources.getString(R.string.select)
        })
        val shopAdapter = BearShopAdapter(bearShopList).apply {
            selectedPosition = ContextCompat.getColor(this@FirstAttributeActivity, R.color.carmine_pink)
            drawable = ColorDrawable(ContextCompat.getColor(this@FirstAttributeActivity, R.color.wild_sand))
        }
        val spinner = binding.spinner1
        spinner.adapter = shopAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                l: Long
            ) {
                // Positions above 0 pass the shop's id to selectShop, which updates selectedShopId
                // used by updateNextButton and the analytics.
                if (position != 0) {
                    (spinner.adapter as BearShopAdapter).pendingPosition = position
                    val selectedShop: ShopInfoModel? =
                        spinner.adapter.getItem(position) as? ShopInfoModel
                    val selectedBearShopId = selectedShop?.shopId
                    activityViewModel.selectShop(selectedBearShopId)
                } else {
                    (spinner.adapter as BearShopAdapter).pendingPosition = -1
                    activityViewModel.selectShop(null)
                }
                updateNextButton()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        shopAdapter.notifyDataSetChanged()
    }

    /**
     * In the first-attribute flow, confirm needs all of the following: a country past the
     * placeholder, a shop past the placeholder, at least one true entry in shopSelectionData, a
     * non-null selectedShopId, and either a valid promo code or the checked agree box. A missing
     * shopSelectionData or promoCodeValid counts as false. The notice-shop flows need only a
     * non-blank shop id.
     */
    fun updateNextButton() {
        when (fromType) {
            FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE -> {
                binding.confirmButton.isEnabled = binding.spinner2.selectedItemPosition != 0
                        && binding.spinner1.selectedItemPosition != 0
                        && activityViewModel.shopSelectionData.value?.any { it.value } ?: false
                        && activityViewModel.selectedShopId != null
                        && ((activityViewModel.promoCodeValid.value ?: false)
                            || binding.agreeCheckBox.isChecked)
            }
            FirstAttributeViewModel.FromType.NOTICE_SHOP_REGISTRATION, FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE -> {
                binding.confirmButton.isEnabled = !activityViewModel.selectedShopId.isNullOrBlank()
            }
        }
    }

    private fun sendNotificationStoreAnalytics() {
        // Joins the keys whose value is true; for example {A=true, B=false, C=true} gives "A:C",
        // and a null or all-false map gives "".
        val chosen = activityViewModel.shopSelectionData
            .value.orEmpty()
            .filterValues { it }
            .keys
            .joinToString(separator = ":")
        firebaseAnalytics.logSelectContent(
            SelectRegisterNotificationStoreNextButton(chosen)
        )
    }

    private fun sendFirstAttributeAnalytics(
        promoCodeLead: String,
        promoCodeEnd: String,
        country: CountryModel
    ) {
        val chosen = activityViewModel.shopSelectionData
            .value.orEmpty()              // Map<String,Boolean>
            .filterValues { it }          // true のみ
            .keys                         // 名前の集合
            .joinToString(separator = ":") // “名前1:名前2:…”

        // Example: lead "123" and end "456789" give "123-456789"; with the checkbox checked the
        // end is empty, so just "000" is sent.
        val cardPart = if (promoCodeEnd.isNotEmpty()) "$promoCodeLead-$promoCodeEnd" else promoCodeLead
        // The country name goes into this field only outside the Japanese locale, while residence
        // below always carries it.
        val riisekiPart = if (isJapaneseLocale)
            null else country.countryName

        val layoutTypeInfo =
            if (isJapaneseLocale) FirebaseAnalyticsUtils.DisplayType.TERMINAL_LANGUAGE_JAPAN else FirebaseAnalyticsUtils.DisplayType.TERMINAL_LANGUAGE_OTHER_JAPAN

        firebaseAnalytics.logSelectContent(
            SelectRegisterUsageInfoNextButton(
                storeId               = activityViewModel.selectedShopId
                    ?: throw IllegalArgumentException("Required value was null."),
                notificationStoreIdCd = chosen,
                promotionCodeCd       = cardPart,
                residenceCd           = riisekiPart,
                residence             = country.countryName
                    ?: throw IllegalArgumentException("Required value was null."),
                displayType           = layoutTypeInfo
            )
        )
    }

    /**
     * Only the lead field shows error colours, and only for a non-empty message; the second field
     * is always reset to normal colours.
     */
    private fun showPromoError(message: String) {
        binding.setText(message)
        binding.ctfPromoCodeLead.applyFieldColors(message.isNotEmpty())
        binding.ctfPromoCodeEnd.applyFieldColors(false)
    }

    companion object {
        private const val ARG_FROM_TYPE_KEY = "arg_from_type_key"
        private const val ARG_BEAR_SHOP_ID_KEY = "arg_bear_shop_id_key"
        private const val ARG_IS_CANCELLABLE_KEY = "arg_is_cancellable_key"

        /**
         * Builds the only intent shape the lazy extra readers expect: fromType is required, while
         * the shop id and cancellable flag default to null and false.
         */
        fun createIntent(
            context: Context,
            fromType: FirstAttributeViewModel.FromType,
            bearShopId: String? = null,
            isCancellable: Boolean = false
        ): Intent {
            return Intent(context, FirstAttributeActivity::class.java).apply {
                // The enum is stored as a Serializable extra and read back through extras.get and
                // a cast.
                putExtra(ARG_FROM_TYPE_KEY, fromType)
                putExtra(ARG_BEAR_SHOP_ID_KEY, bearShopId)
                putExtra(ARG_IS_CANCELLABLE_KEY, isCancellable)
            }
        }
    }
}
