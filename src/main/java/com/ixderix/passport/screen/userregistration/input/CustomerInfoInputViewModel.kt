/*
 * Backs a customer registration form: each field lives in its own MutableStateFlow and is handed
 * to the screen as a flow. The screen writes fields back through update methods, most of which act
 * only when a field loses focus. Those methods normalize the text, re-run the matching
 * InputRuleUtils check and store the resulting error list. The error lists feed isAllInputValid,
 * which gates submitCustomerInfo. A separate, lighter completeness check on the raw values drives
 * isConfirmButtonEnabled. A postal code lookup through ZipCodeRepository fills prefecture, city
 * and town, and both the lookup result and the built CustomerInfoRequest are sent as one-shot
 * events that reset to Event.None after delivery.
 */
package com.ixderix.passport.screen.userregistration.input

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixderix.passport.R
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.base.fragment.BaseHandleFragmentViewModel
import com.ixderix.passport.extensions.decryptString
import com.ixderix.passport.extensions.toFullWidthAlphanumeric
import com.ixderix.passport.extensions.toFullWidthDigitsAndKana
import com.ixderix.passport.models.Event
import com.ixderix.passport.models.request.CustomerInfoRequest
import com.ixderix.passport.models.response.AddressModel
import com.ixderix.passport.models.response.SearchAddressResponse
import com.ixderix.passport.repositories.ZipCodeRepository
import com.ixderix.passport.utils.AddressError
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.InputRuleUtils
import com.ixderix.passport.utils.NameError
import com.ixderix.passport.utils.NameReadingError
import com.ixderix.passport.utils.PhoneNumberError
import com.ixderix.passport.utils.PostalCodeError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.time.LocalDate
import kotlin.math.max
import com.ixderix.passport.utils.InputRuleUtils.isSevenCharacters
import com.ixderix.passport.utils.InputRuleUtils.toExternalCode

class CustomerInfoInputViewModel(
    private val app: Application,
    private val appPref: AppPref,
    private val repository: ZipCodeRepository
) : BaseHandleFragmentViewModel(app) {
    // 顧客名入力
    private val lastName = MutableStateFlow("")
    /**
     * The cast keeps the same object, so collectors of lastNameFlow see every write to lastName;
     * the other cast ...Flow fields in this class follow the same pattern.
     */
    private val lastNameFlow = lastName as Flow<String>

    private val firstName = MutableStateFlow("")
    private val firstNameFlow = firstName as Flow<String>

    // 顧客名フリガナ入力
    private val lastNameReading = MutableStateFlow("")
    private val lastNameReadingFlow = lastNameReading as Flow<String>

    private val firstNameReading = MutableStateFlow("")
    private val firstNameReadingFlow = firstNameReading as Flow<String>

    // 顧客名エラー
    private val nameErrors = MutableStateFlow<List<NameError>>(listOf(NameError.Blank))
    /**
     * The error lists start with a single Blank entry rather than empty, so name validity, and
     * with it isAllInputValid, stays false until updateLastName or updateFirstName has run a real
     * check; the phone, postal code and address error lists start the same way.
     */
    private val nameErrorsFlow = nameErrors as Flow<List<NameError>>

    // 顧客名フリガナエラー
    private val nameReadingErrors =
        MutableStateFlow<List<NameReadingError>>(listOf(NameReadingError.Blank))
    private val nameReadingErrorsFlow = nameReadingErrors as Flow<List<NameReadingError>>

    // 顧客名のvalidation
    private val isNameValid = combine(
        nameErrorsFlow,
        nameReadingErrorsFlow
    ) { nameErrors, nameReadingErrors ->
        nameErrors.isEmpty() && nameReadingErrors.isEmpty()
    }

    // 誕生日
    private val birthDate = MutableStateFlow<LocalDate?>(null)
    private val birthDateFlow = birthDate as StateFlow<LocalDate?>
    /**
     * Combined into both the confirm-button check and isAllInputValid; only updateBirthDate writes
     * it, and once set it never returns to false.
     */
    private val isBirthDateSet = MutableStateFlow(false)

    // 選択値
    private val selectedCount = MutableStateFlow(0)
    private val countFlow = selectedCount as StateFlow<Int>
    /**
     * True only after updateCount has received a value above zero; a count of 0 is treated as
     * nothing selected.
     */
    private val isCountSelected = MutableStateFlow(false)

    // 携帯電話番号
    private val mobilePhoneNumber = MutableStateFlow("")
    private val mobilePhoneNumberFlow = mobilePhoneNumber as Flow<String>

    // 自宅電話番号
    private val homePhoneNumber = MutableStateFlow("")
    private val homePhoneNumberFlow = homePhoneNumber as Flow<String>

    // 電話番号エラー
    private val phoneNumberErrors =
        MutableStateFlow<List<PhoneNumberError>>(listOf(PhoneNumberError.Blank))
    private val phoneNumberErrorsFlow = phoneNumberErrors as Flow<List<PhoneNumberError>>

    // 郵便番号
    private val postalCode = MutableStateFlow("")
    /**
     * Raw postal code text, written on every change by updatePostalCode rather than on blur like
     * the other text fields.
     */
    private val postalCodeFlow = postalCode as Flow<String>

    // 都道府県
    private val prefectureIndex = MutableStateFlow(0)
    private val prefectureIndexFlow = prefectureIndex as StateFlow<Int>
    /**
     * Prefecture name used when building the request address; only updatePrefecture writes it,
     * while the postal code search moves prefectureIndex alone.
     */
    private val prefecture = MutableStateFlow("")

    // 市区町村
    private val city = MutableStateFlow("")
    /**
     * cityFlow is city itself, a MutableStateFlow, so getCityFlow exposes a writable flow. The same
     * applies to town and address below.
     */
    private val cityFlow = city

    // 町域
    private val town = MutableStateFlow("")
    private val townFlow = town

    // 番地以降
    private val address = MutableStateFlow("")
    private val addressFlow = address

    // 番号エラー
    private val isPostalCodeValid = MutableStateFlow(false)
    /**
     * Length-only check of the postal code, updated on every change by updatePostalCode and kept
     * apart from the full postalCodeErrors check that runs on blur.
     */
    private val isPostalCodeValidFlow = isPostalCodeValid as Flow<Boolean>
    private val postalCodeErrors =
        MutableStateFlow<List<PostalCodeError>>(listOf(PostalCodeError.Blank))
    private val postalCodeErrorsFlow = postalCodeErrors as Flow<List<PostalCodeError>>

    // 住所エラー
    private val addressErrors =
        MutableStateFlow<List<AddressError>>(listOf(AddressError.Blank.Full))
    private val addressErrorsFlow = addressErrors as Flow<List<AddressError>>
    private val isFullAddressValid = combine(
        postalCodeErrorsFlow,
        addressErrorsFlow
    ) { postalCodeErrors, addressErrors -> postalCodeErrors.isEmpty() && addressErrors.isEmpty() }

    // 確認ボタン
    private val isConfirmButtonEnabled = combineInputs(
        firstNameFlow,
        lastNameFlow,
        firstNameReadingFlow,
        lastNameReadingFlow,
        isBirthDateSet,
        isCountSelected,
        postalCodeFlow,
        prefectureIndexFlow,
        cityFlow,
        townFlow,
        addressFlow,
        homePhoneNumberFlow,
        mobilePhoneNumberFlow
    ) { firstName, lastName, firstNameReading, lastNameReading, isBirthDateSet, isCountSelected, postalCode, prefectureIndex, city, town,
        address, homePhoneNumber, mobilePhoneNumber ->
        isConfirmEnabled(
            firstName,
            lastName,
            firstNameReading,
            lastNameReading,
            isBirthDateSet,
            isCountSelected,
            postalCode,
            prefectureIndex,
            city,
            town,
            address,
            homePhoneNumber,
            mobilePhoneNumber
        )
    }

    // 配信希望
    private val isOptInMail = MutableStateFlow(true)
    /**
     * Both delivery preferences default to opted in and are sent as 1 or 0 by submitCustomerInfo.
     */
    private val isOptInPhone = MutableStateFlow(true)

    // 郵便番号検索
    private val addressSearchResult = MutableStateFlow<Event<AddressModel>>(Event.None)
    /**
     * Passes on only real results and immediately writes Event.None back, so each address reaches
     * the collector once and a later collection does not replay it; while nothing collects, the
     * result stays pending in addressSearchResult.
     */
    private val searchResultFlow = addressSearchResult
        .filterNot { it == Event.None }
        .onEach { addressSearchResult.emit(Event.None) }

    // 確認ボタン押下時イベント
    private val confirmEvent = MutableStateFlow<Event<CustomerInfoRequest>>(Event.None)
    /**
     * Same one-shot pattern as searchResultFlow, applied to the request built by
     * submitCustomerInfo.
     */
    private val confirmEventFlow = confirmEvent
        .filterNot { it == Event.None }
        .onEach { confirmEvent.emit(Event.None) }

    // 全ての入力項目のvalidation
    private lateinit var isAllInputValid: StateFlow<Boolean>

    init {
        viewModelScope.launch {
            // Unlike isConfirmButtonEnabled, this reads the stored error lists, so a field counts
            // as valid only after its blur-time validation has produced an empty list.
            val flow = combine(
                isNameValid,
                isBirthDateSet,
                isCountSelected,
                phoneNumberErrors,
                isFullAddressValid,
            ) { isNameValid, isBirthDateSet, isCountSelected, phoneNumberErrors, isFullAddressValid ->
                isNameValid && isBirthDateSet && isCountSelected && phoneNumberErrors.isEmpty() && isFullAddressValid
            }
            // stateIn with only a scope suspends until the combined flow emits its first value, so
            // isAllInputValid is assigned only after that. From then on it stays active in
            // viewModelScope and holds the latest result for the synchronous read in
            // submitCustomerInfo.
            isAllInputValid = flow.stateIn(viewModelScope)
        }
    }

    // 確認ボタンのvalidation
    private fun isConfirmEnabled(
        firstName: String,
        lastName: String,
        firstNameReading: String,
        lastNameReading: String,
        isBirthDateSet: Boolean,
        isCountSelected: Boolean,
        postalCode: String,
        prefectureIndex: Int,
        city: String,
        town: String,
        address: String,
        homePhoneNumber: String,
        mobilePhoneNumber: String
    ): Boolean {
        // Checks completeness and length, not content, so the button can be enabled while the
        // error flows still report problems; submitCustomerInfo rechecks through isAllInputValid.
        // Each phone number may be empty or long enough, but not partly filled. A 10-digit mobile
        // number falls in 1 until 11 and disables the button, while a 10-digit home number passes.
        // At least one of the two must be non-empty. A prefectureIndex of 0 counts as no
        // prefecture chosen.
        return firstName.isNotEmpty()
                && lastName.isNotEmpty()
                && firstNameReading.isNotEmpty()
                && lastNameReading.isNotEmpty()
                && isBirthDateSet
                && isCountSelected
                && postalCode.isSevenCharacters() // 郵便番号
                && prefectureIndex != 0
                && city.isNotEmpty()
                && town.isNotEmpty()
                && address.isNotEmpty()
                && (homePhoneNumber.isNotEmpty() || mobilePhoneNumber.isNotEmpty())
                && mobilePhoneNumber.length !in 1 until 11 // 携帯電話番号
                && homePhoneNumber.length !in 1 until 10 // 自宅電話番号
    }

    fun getAddressFlow() = addressFlow

    fun getAddressErrorsFlow() = addressErrorsFlow

    fun getBirthDate() = birthDateFlow

    fun getCityFlow() = cityFlow

    fun getConfirmEventFlow() = confirmEventFlow

    fun getFirstNameFlow() = firstNameFlow

    fun getFirstNameReadingFlow() = firstNameReadingFlow

    fun getCountFlow(): StateFlow<Int> = countFlow

    fun getHomePhoneNumberFlow() = homePhoneNumberFlow

    fun getLastNameFlow() = lastNameFlow

    fun getLastNameReadingFlow() = lastNameReadingFlow

    fun getMobilePhoneNumberFlow() = mobilePhoneNumberFlow

    fun getNameErrors() = nameErrorsFlow

    fun getNameReadingErrors() = nameReadingErrorsFlow

    fun getPhoneNumberErrors() = phoneNumberErrorsFlow

    fun getPostalCodeFlow() = postalCodeFlow

    fun getPostalCodeErrors() = postalCodeErrorsFlow

    fun getPrefectureIndexFlow() = prefectureIndexFlow

    fun getSearchResultFlow() = searchResultFlow

    fun getTownFlow() = townFlow

    fun getIsPostalCodeValid() = isPostalCodeValidFlow

    /**
     * 確認ボタン活性制御
     */
    fun getIsConfirmButtonEnabled() = isConfirmButtonEnabled

    /**
     * フリガナlastNameのバリデーションチェック
     * @param lastNameReading フリガナlastName
     * @param hasFocus フォーカス有無
     */
    fun updateLastNameReading(lastNameReading: String, hasFocus: Boolean) {
        // Nothing is stored while the field still has focus, so the value here and its error list
        // change only when the user leaves the field; every update method taking hasFocus follows
        // the same rule.
        if (hasFocus) {
            return
        }
        this.lastNameReading.value = lastNameReading.toFullWidthAlphanumeric()
        // Both reading parts are validated together, so leaving either field re-checks the pair
        // and replaces the whole list.
        nameReadingErrors.value =
            InputRuleUtils.validateNameReading(
                this.lastNameReading.value,
                firstNameReading.value
            )
    }

    /**
     * 携帯電話番号のバリデーションチェック
     * @param mobilePhoneNumber 携帯電話番号
     * @param hasFocus フォーカス有無
     */
    fun updateMobilePhoneNumber(mobilePhoneNumber: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        // Stored as typed, with no width conversion, unlike the reading and address fields.
        this.mobilePhoneNumber.value = mobilePhoneNumber
        // Home and mobile numbers are validated as a pair, so leaving one field can clear or add
        // errors that concern the other.
        phoneNumberErrors.value =
            InputRuleUtils.validatePhoneNumbers(
                homePhoneNumber.value,
                this.mobilePhoneNumber.value
            )
    }

    /**
     * メール配信希望チェック状態
     * @param isOptIn チェック状態
     */
    fun setIsOptInMail(isOptIn: Boolean) {
        isOptInMail.value = isOptIn
    }

    /**
     * 郵便番号のバリデーションチェック
     * @param hasFocus フォーカス有無
     */
    fun validatePostalCode(hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        // Validates the stored value, which updatePostalCode has already written on each change,
        // so no argument is needed here.
        postalCodeErrors.value = InputRuleUtils.validatePostalCode(postalCode.value)
    }

    /**
     * 郵便番号の入力値検知
     * @param postalCode 郵便番号
     */
    fun updatePostalCode(postalCode: String) {
        this.postalCode.value = postalCode
        isPostalCodeValid.value = postalCode.isSevenCharacters()
    }

    fun updatePrefecture(index: Int, prefecture: String) {
        // The index drives the confirm-button check and the name string goes into the request, so
        // callers must pass a matching pair.
        prefectureIndex.value = index
        this.prefecture.value = prefecture
    }

    /**
     * 電話配信希望チェック状態
     * @param isOptIn チェック状態
     */
    fun setIsOptInPhone(isOptIn: Boolean) {
        isOptInPhone.value = isOptIn
    }

    /**
     * 住所検索ボタン押下時イベント
     */
    fun onSearchPostalCodeButtonClicked() {
        viewModelScope.launch {
            // Each of the two callbacks below hides the progress indicator again.
            showProgress()
            repository.searchAddressByZipCode(
                postalCode.value,
                OnApiCallBack.OnSuccess { _, response ->
                    hideProgress()
                    // The cast expects the repository to hand back a SearchAddressResponse; any
                    // other type throws ClassCastException here.
                    val searchAddressResponse = response as SearchAddressResponse
                    // Only the first address is used; a null or empty list leaves prefecture, city
                    // and town unchanged but still reaches the reset below.
                    searchAddressResponse.addressList?.getOrNull(0)?.let { addressModel ->
                        addressSearchResult.value = Event.Some(addressModel)
                        val prefectureList =
                            app.resources.getStringArray(R.array.prefectures)
                        // Matches address1 against the names in R.array.prefectures. indexOf gives
                        // -1 when there is no match, and max turns that into 0, the unselected
                        // value: -1 becomes 0, while a match at 12 stays 12.
                        val index = prefectureList.indexOf(addressModel.address1)
                        prefectureIndex.value = max(index, 0)
                        // City and town are replaced only when the lookup supplies them; otherwise
                        // the previous values remain.
                        addressModel.address2?.let { city.value = it }
                        addressModel.address3?.let { town.value = it }
                    }
                    // The street part is cleared on every successful lookup, even one without a
                    // match, and the address errors are then recomputed from the updated parts, so
                    // the user must enter the street part again.
                    address.value = ""
                    addressErrors.value = InputRuleUtils
                        .validateAddressParts(city.value, town.value, address.value)
                },
                OnApiCallBack.OnFailed { _, _ ->
                    hideProgress()
                }
            )
        }
    }

    /**
     * 市区町村（町域）のバリデーションチェック
     * @param town 市区町村（町域）
     * @param hasFocus フォーカス有無
     */
    fun updateTown(town: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        // Converted with toFullWidthDigitsAndKana before storing, so the stored and validated text
        // can differ from what was typed; city and address are handled the same way.
        this.town.value = town.toFullWidthDigitsAndKana()
        addressErrors.value = InputRuleUtils
            .validateAddressParts(city.value, this.town.value, address.value)
    }

    /**
     * 住所のバリデーションチェック
     * @param address 番地以降
     * @param hasFocus フォーカス有無
     */
    fun updateAddress(address: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        this.address.value = address.toFullWidthDigitsAndKana()
        addressErrors.value = InputRuleUtils
            .validateAddressParts(city.value, town.value, this.address.value)
    }

    /**
     * 誕生日選択
     * @param year 年
     * @param month 月
     * @param day 日
     */
    fun updateBirthDate(year: Int, month: Int, day: Int) {
        // LocalDate.of throws DateTimeException for an impossible date such as month 2 with day
        // 30, which leaves both flows unchanged; on success birthDate is non-null, so
        // isBirthDateSet becomes true.
        birthDate.value = LocalDate.of(year, month, day)
        isBirthDateSet.value = birthDate.value != null
    }

    /**
     * 市区町村のバリデーションチェック
     * @param city 市区町村
     * @param hasFocus フォーカス有無
     */
    fun updateCity(city: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        this.city.value = city.toFullWidthDigitsAndKana()
        addressErrors.value = InputRuleUtils
            .validateAddressParts(this.city.value, town.value, address.value)
    }

    /**
     * 確認画面遷移
     */
    fun submitCustomerInfo() {
        // Does nothing unless every stored check passes, so a tap on an enabled button while
        // errors are still pending produces no event.
        if (isAllInputValid.value) {
            // Builds the request from the stored values. The birth date comes from
            // LocalDate.toString in ISO form yyyy-MM-dd, and the count goes through
            // toExternalCode. The address is the four parts joined with no separator, and the
            // opt-in flags become 1 or 0. The mail address is read from AppPref and decrypted with
            // the application context on each submit.
            confirmEvent.value = Event.Some(
                CustomerInfoRequest(
                    appPref.customerId().get(),
                    lastName.value,
                    firstName.value,
                    lastNameReading.value,
                    firstNameReading.value,
                    birthDate.value.toString(),
                    selectedCount.value.toExternalCode(),
                    postalCode.value,
                    prefecture.value + city.value + town.value + address.value,
                    mobilePhoneNumber.value,
                    homePhoneNumber.value,
                    if (isOptInMail.value) 1 else 0,
                    if (isOptInPhone.value) 1 else 0,
                    appPref.unifyIdMailAddress().decryptString(app.applicationContext),
                    1
                )
            )
        }
    }

    /**
     * 顧客名firstNameのバリデーションチェック
     * @param firstName 顧客名firstName
     * @param hasFocus フォーカス有無
     */
    fun updateFirstName(firstName: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        this.firstName.value = firstName
        // Both name parts are validated together, so leaving either field replaces the whole list.
        nameErrors.value = InputRuleUtils.validateName(lastName.value, this.firstName.value)
    }

    /**
     * フリガナfirstNameのバリデーションチェック
     * @param firstNameReading フリガナfirstName
     * @param hasFocus フォーカス有無
     */
    fun updateFirstNameReading(firstNameReading: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        this.firstNameReading.value = firstNameReading.toFullWidthAlphanumeric()
        nameReadingErrors.value =
            InputRuleUtils.validateNameReading(lastNameReading.value, this.firstNameReading.value)
    }

    /**
     * 選択値の更新
     * @param count 選択値
     */
    fun updateCount(count: Int) {
        // Negative values, like 0, count as not selected.
        selectedCount.value = count
        // 選択しているかどうかを判定
        isCountSelected.value = selectedCount.value > 0
    }

    /**
     * 自宅電話番号のバリデーションチェック
     * @param homePhoneNumber 自宅電話番号
     * @param hasFocus フォーカス有無
     */
    fun updateHomePhoneNumber(homePhoneNumber: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        this.homePhoneNumber.value = homePhoneNumber
        phoneNumberErrors.value =
            InputRuleUtils.validatePhoneNumbers(
                this.homePhoneNumber.value,
                mobilePhoneNumber.value
            )
    }

    /**
     * 顧客名lastNameのバリデーションチェック
     * @param lastName 顧客名lastName
     * @param hasFocus フォーカス有無
     */
    fun updateLastName(lastName: String, hasFocus: Boolean) {
        if (hasFocus) {
            return
        }
        this.lastName.value = lastName
        nameErrors.value = InputRuleUtils.validateName(this.lastName.value, firstName.value)
    }

    /**
     * kotlinx combine has typed overloads for at most five flows, so the first twelve inputs are
     * grouped into four Triples and combined with the thirteenth. The Triples are then unpacked
     * back into their original order before calling transform. As with combine, nothing is emitted
     * until all thirteen flows have produced a value; every input passed here is a StateFlow, so
     * that happens at once.
     */
    private fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> combineInputs(
        flow: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        flow5: Flow<T5>,
        flow6: Flow<T6>,
        flow7: Flow<T7>,
        flow8: Flow<T8>,
        flow9: Flow<T9>,
        flow10: Flow<T10>,
        flow11: Flow<T11>,
        flow12: Flow<T12>,
        flow13: Flow<T13>,
        transform: suspend (
            T1, T2, T3,
            T4, T5, T6,
            T7, T8, T9,
            T10, T11, T12,
            T13
        ) -> R
    ): Flow<R> = combine(
        combine(flow, flow2, flow3) { a, b, c -> Triple(a, b, c) },
        combine(flow4, flow5, flow6) { a, b, c -> Triple(a, b, c) },
        combine(flow7, flow8, flow9) { a, b, c -> Triple(a, b, c) },
        combine(flow10, flow11, flow12) { a, b, c -> Triple(a, b, c) },
        flow13,
    ) { d, e, f, g, h ->
        transform(
            d.first, d.second, d.third,
            e.first, e.second, e.third,
            f.first, f.second, f.third,
            g.first, g.second, g.third,
            h
        )
    }
}
