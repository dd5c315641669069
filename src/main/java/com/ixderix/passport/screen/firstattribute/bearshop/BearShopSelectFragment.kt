/*
 * Lets the user pick a country and a shop from two dropdowns, then records the choice and moves on
 * to the promo code screen. onViewCreated registers observers on the fragment-scoped view model
 * and then asks it to fetch the data. Each list that arrives builds one spinner with a placeholder
 * row at index 0. Every selection change re-checks whether both spinners hold a real row, which
 * gates the confirm button. The confirm click writes the shop ID and country code into the
 * activity-scoped view model, so the next screen can reach them.
 */
package com.ixderix.passport.screen.firstattribute.bearshop

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ixderix.passport.R
import com.ixderix.passport.adapters.BearShopAdapter
import com.ixderix.passport.adapters.CountryAdapter
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentBearShopSelectBinding
import com.ixderix.passport.models.CountryModel
import com.ixderix.passport.models.response.ShopInfoModel
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import java.security.InvalidParameterException
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BearShopSelectFragment : BaseHandleFragment() {

    val isUserAttributionNeeded: Boolean
        get() = true

    /**
     * Activity-scoped, so this instance outlives this fragment and holds the selection made in
     * onConfirmClicked after navigation.
     */
    private val firstAttributeViewModel by activityViewModel<FirstAttributeViewModel>()

    fun getAttributionVM(): FirstAttributeViewModel = firstAttributeViewModel

    override val activityViewModel: FirstAttributeViewModel get() = firstAttributeViewModel

    /**
     * Fragment-scoped; it owns the shop and country list events and the fetch that fills them.
     */
    private val bearShopViewModel by viewModel<BearShopSelectViewModel>()

    fun getBearShopSelectVM(): BearShopSelectViewModel = bearShopViewModel

    override val viewModel: BearShopSelectViewModel get() = bearShopViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if used outside
     * that window.
     */
    private var binding: FragmentBearShopSelectBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Always answers true, so a null from Exclusive.runIfNotBusy can only mean the call was
     * refused rather than the listener returning nothing.
     */
    private val exclusiveListener = object : Exclusive.ExclusiveListener<Boolean> {
        override fun call(): Boolean = true
    }

    // -------------------------------------------------------------------------
    // Spinner: Country
    // -------------------------------------------------------------------------
    private fun initCountrySpinner(list: List<CountryModel>) {
        // Copied so the placeholder insert does not alter the list held by the event; real
        // countries therefore start at index 1.
        val modList = list.toMutableList()
        modList.add(0, CountryModel().apply {
            countryCode = "0"
            countryName = resources.getString(R.string.common_input_list_select_placeholder)
        })
        val countryAdapter = CountryAdapter(modList).apply {
            selectedPosition = (ContextCompat.getColor(requireContext(), R.color.colorHintColor))
            drawable = (ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorSelectColor)))
        }
        requireBinding.spinnerCountry.apply {
            adapter = countryAdapter
            // Returning true consumes the event, so a refused ACTION_UP never reaches the
            // spinner's own onTouchEvent and the dropdown stays closed.
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP &&
                    Exclusive.runIfNotBusy(exclusiveListener) == null
                ) return@setOnTouchListener true
                // A tap while the placeholder is shown moves to the first real row before the
                // dropdown opens, so the placeholder is not the highlighted entry.
                if (motionEvent.action == MotionEvent.ACTION_UP && selectedItemPosition == 0) {
                    setSelection(1)
                }
                return@setOnTouchListener onTouchEvent(motionEvent)
            }

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val spinnerAdapter = this@apply.adapter
                    // Index 0 is the placeholder, so it is recorded as -1 (no choice) rather than
                    // as a position.
                    if (position != 0) {
                        (spinnerAdapter as CountryAdapter).pendingPosition = position
                    } else {
                        (spinnerAdapter as CountryAdapter).pendingPosition = -1
                    }
                    updateConfirmButton()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        countryAdapter.notifyDataSetChanged()

        // 日本語ロケールでは国コード"159"を初期選択する
        val locale = Locale.getDefault()
        // Matches only a default locale equal to ja_JP or plain ja; other Japanese variants such
        // as ja_JP with a script fall through.
        if (locale == Locale.JAPAN || locale == Locale.JAPANESE) {
            requireBinding.spinnerCountry.apply {
                // Deferred to the view's message queue so the selection is applied after the
                // adapter and listener set above are in place, which fires onItemSelected and
                // updates the button.
                post {
                    setSelection(
                        modList.indexOfFirst { it?.countryCode == "159" }
                    )
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Spinner: Shop
    // -------------------------------------------------------------------------
    private fun initShopSpinner(list: List<ShopInfoModel>) {
        // Same placeholder scheme as the country spinner: real shops start at index 1.
        val modList = list.toMutableList()
        modList.add(0, ShopInfoModel().apply {
            fullName = resources.getString(R.string.common_input_list_select_placeholder)
        })
        val shopAdapter = BearShopAdapter(modList).apply {
            selectedPosition = (ContextCompat.getColor(requireContext(), R.color.colorHintColor))
            drawable = (ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorSelectColor)))
        }
        requireBinding.spinnerShop.apply {
            adapter = shopAdapter
            setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP &&
                    Exclusive.runIfNotBusy(exclusiveListener) == null
                ) return@setOnTouchListener true
                if (motionEvent.action == MotionEvent.ACTION_UP && selectedItemPosition == 0) {
                    setSelection(1)
                }
                return@setOnTouchListener onTouchEvent(motionEvent)
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val spinnerAdapter = this@apply.adapter
                    if (position != 0) {
                        (spinnerAdapter as BearShopAdapter).pendingPosition = position
                    } else {
                        (spinnerAdapter as BearShopAdapter).pendingPosition = -1
                    }
                    updateConfirmButton()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        shopAdapter.notifyDataSetChanged()
    }

    // -------------------------------------------------------------------------
    //
    // Observers & Logic
    //
    // -------------------------------------------------------------------------
    private fun initObservers() {
        // A null event value or a null shop list throws instead of leaving the spinner empty.
        getBearShopSelectVM().shopInfoEvent.observe(viewLifecycleOwner, Observer { value ->
            value?.shops?.let {
                initShopSpinner(it)
            } ?: throw InvalidParameterException("invalid ShopList")
        })

        // Same rule as the shop observer: a missing country list throws.
        getBearShopSelectVM().countryListEvent.observe(viewLifecycleOwner, Observer { value ->
            value?.countries?.let {
                initCountrySpinner(it)
            } ?: throw InvalidParameterException("invalid CountryList")
        })

        // Clicks run through Exclusive, so rapid repeated taps do not start a second confirm while
        // one is running.
        requireBinding.btnConfirm.setOnClickListener {
            Exclusive.getInstance().runExclusive(Runnable {
                onConfirmClicked()
            })
        }

        // 初期化完了後、ボタン状態を更新
        updateConfirmButton()
    }

    /**
     * Reads the rows currently shown rather than the adapters' pendingPosition values.
     */
    private fun onConfirmClicked() {
        val country = requireBinding.spinnerCountry.selectedItem as? CountryModel
        val shop = requireBinding.spinnerShop.selectedItem as? ShopInfoModel
        // Any missing piece ends the click silently, with no navigation and no analytics event.
        if (country == null) return
        val countryName = country.countryName ?: return
        val countryCode = country.countryCode ?: return
        val shopId = shop?.shopId ?: return
        // Stored before navigating so the value is already in the shared view model when the next
        // destination starts.
        getAttributionVM().selectBearShop(shopId, countryCode)
        // shopId is sent both as the event label and inside the map.
        googleAnalyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.REGISTER_ATTRIBUTION,
            GoogleAnalyticsUtils.TrackActions.BUTTON_NEXT,
            shopId,
            mapOf(
                Pair(3, countryName),
                Pair(15, shopId),
            )
        )
        findNavController().navigate(R.id.action_bearShopSelectFragment_to_promoCodeInputFragment)
    }

    /** プルダウン状態に応じて確定ボタンの有効性を更新 */
    private fun updateConfirmButton() {
        // Enabled only when both spinners have a real entry selected. This runs on every selection
        // change as well as after init.
        requireBinding.btnConfirm.isEnabled =
            requireBinding.spinnerCountry.selectedItemPosition > 0 &&
                    requireBinding.spinnerShop.selectedItemPosition > 0
    }

    // 特定のエラーコードでは再取得可能なダイアログを表示
    override fun onAppNetworkError(event: AppNetWorkErrorEvent) {
        val code = event.callCode
        // Only these three codes get the retry dialog; any other code goes to the base class
        // handling.
        if (code == 0 || code == 901 || code == 1991) {
            // The retry re-runs fetchShopList whichever list had failed.
            DialogUtils.showNetworkErrorDialog(requireContext(), DialogInterface.OnClickListener { _, _ ->
                getBearShopSelectVM().fetchShopList()
            })
        } else {
            super.onAppNetworkError(event)
        }
    }

    // 特定のエラーコードでは再取得可能なダイアログを表示
    override fun onRestError(event: RestErrorEvent) {
        val code = event.callCode
        // Same code set and retry as onAppNetworkError, but with the server error dialog.
        if (code == 0 || code == 901 || code == 1991) {
            DialogUtils.showServerErrorDialog(requireContext(), DialogInterface.OnClickListener { _, _ ->
                getBearShopSelectVM().fetchShopList()
            })
        } else {
            super.onRestError(event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBearShopSelectBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the view is torn down before the reference goes away; later
        // binding access throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called before the observers are set and the data is fetched.
        getBearShopSelectVM().markShopSelectionShown()

        // Observers are registered before the fetch so its results reach the spinners; the call
        // also sets the initial disabled button state, because spinners without an adapter report
        // no selection.
        initObservers()
        getBearShopSelectVM().fetchShopList()
        // Bound to the view lifecycle, so tracking follows this view's creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), GoogleAnalyticsUtils.TrackScreens.REGISTER_ATTRIBUTION))
    }

}
