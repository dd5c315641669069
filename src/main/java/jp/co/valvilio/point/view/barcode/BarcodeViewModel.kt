/*
 * Backs the barcode screen, publishing the barcode request outcome, beginner-limit texts, errors,
 * messages and token state through LiveData and StateFlow. Many public properties are extra names
 * for the same few private holders, so one write reaches every observer of every alias. The
 * fragment starts work through launcher methods that hand this ViewModel to helper objects running
 * in viewModelScope. loadBarcodeInfo and fetchBarcodeInfo run the barcode request itself. When a
 * response carries 401, they delete the stored number and start over. The companion builds the
 * beginner-limit models from server JSON with fallback texts, and turns ISO-style timestamps into
 * epoch milliseconds.
 */
package jp.co.valvilio.point.view.barcode

import android.content.Context
import android.telephony.TelephonyManager
import android.view.WindowManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import jp.co.valvilio.point.data.repository.BarcodeRepositoryImpl
import jp.co.valvilio.point.data.repository.BeginnerLimitRepositoryImpl
import jp.co.valvilio.point.data.repository.CompatibilityRepositoryImpl
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo
import jp.co.valvilio.point.model.barcode.BarcodeNumberInfoResponse
import jp.co.valvilio.point.model.compatibility.AppDetails
import jp.co.valvilio.point.model.beginnerlimit.Level1
import jp.co.valvilio.point.model.beginnerlimit.Level2
import jp.co.valvilio.point.util.TokenManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BarcodeViewModel(
    val barcodeRepository: BarcodeRepositoryImpl,
    val compatibilityRepository: CompatibilityRepositoryImpl,
    val beginnerLimitRepository: BeginnerLimitRepositoryImpl
) : ViewModel() {

    /**
     * Holds either the raw Error result from loadBarcodeInfo or the getBarcodeInfo result from the
     * non-401 path, so its type is Any?; it is separate from infoState below.
     */
    private val _infoState = MutableStateFlow<Any?>(null)
    val infoStateFlow: StateFlow<Any?> = _infoState
    private val _barcodeInfoLiveData = MutableLiveData<Any?>()
    private val _level1LiveData = MutableLiveData<Level1>()
    private val _level2LiveData = MutableLiveData<Level2>()
    private val _errorLiveData = MutableLiveData<BarcodeResult>()
    private val _messageLiveData = MutableLiveData<String>()
    val barcodeInfo: LiveData<Any?> get() = _barcodeInfoLiveData
    val level1 = _level1LiveData
    val level2 = _level2LiveData
    val message: LiveData<String> get() = _messageLiveData
    val error: LiveData<BarcodeResult> get() = _errorLiveData
    /**
     * Step values published through step and tokenStatus; every error path here resets the step to
     * stateFirst (1).
     */
    var stateFirst = 1
    val stateSecond = 2
    val stateThird = 3
    private val _stepLiveData = MutableLiveData(stateFirst)
    val step = _stepLiveData
    private val _httpErrorCodeLiveData = MutableLiveData<Int?>(stateFirst)
    val httpErrorCode = _httpErrorCodeLiveData

    // The barcode fragment's view of the same state.
    val infoState = MutableStateFlow<BarcodeNumberInfo?>(null)
    val barcodeNumberInfo: StateFlow<BarcodeNumberInfo?> get() = infoState
    /**
     * Like the other getters below, this returns an existing holder under another name: error,
     * errorLiveData and barcodeResult all observe _errorLiveData, and message, tokenState and
     * messageLiveData all observe _messageLiveData.
     */
    val barcodeInfoLiveData get() = _barcodeInfoLiveData
    val errorLiveData get() = _errorLiveData
    val barcodeResult: LiveData<BarcodeResult> get() = _errorLiveData
    val errorCode: LiveData<Int?> get() = _httpErrorCodeLiveData
    val tokenStatus: LiveData<Int> get() = _stepLiveData
    val tokenState: LiveData<String> get() = _messageLiveData
    val messageLiveData get() = _messageLiveData
    private val _apiCompleted = MutableLiveData<Unit?>()
    val apiCompleted: LiveData<Unit?> get() = _apiCompleted

    /** Publishes the stored token type ("N_A" when signed out) through tokenState. */
    fun checkTokenStatus(tokenManager: TokenManager) {
        // Set on the repository before the coroutine starts, so it is already in place when
        // TokenFlowCollector runs.
        barcodeRepository.activeTokenManager = tokenManager
        viewModelScope.launch { TokenFlowCollector(tokenManager, this@BarcodeViewModel).collect() }
    }

    /** Shows the cached barcode while valid, else fetches a new one (always when forced). */
    fun launchTokenRefresh(forceRetrieve: Boolean, preferences: RPCPreferenceUtilsImpl, tokenManager: TokenManager) {
        barcodeRepository.activeTokenManager = tokenManager
        viewModelScope.launch { CompatInfoObserver(this@BarcodeViewModel, forceRetrieve, preferences, tokenManager).invoke() }
    }

    fun refreshCompatibilityInfo(
        telephonyManager: TelephonyManager, windowManager: WindowManager, appDetails: AppDetails,
        fragment: BarcodeFragment, preferences: RPCPreferenceUtilsImpl
    ) {
        viewModelScope.launch {
            CompatibilityInfoCollector(this@BarcodeViewModel, telephonyManager, windowManager, appDetails, fragment, preferences).collect()
        }
    }

    /** Reads the stored barcode into infoState again. */
    fun refreshCompatibilityFlow() {
        viewModelScope.launch { BarcodeInfoLoader(this@BarcodeViewModel).invoke() }
    }

    /** The barcode request is over, successful or not. */
    fun finishLoading() {
        // Uses value rather than postValue, so it must be called on the main thread.
        _apiCompleted.value = Unit
    }

    /** Loads the beginner-limit texts for the barcode's level (level 1 until the user was told). */
    fun checkAndLoadBeginnerLimit(notified: Boolean, context: Context) {
        // With no barcode info, or no level in it, the key falls back to level_2. The key is
        // passed to the loader as a mutable Ref.ObjectRef holder rather than as a plain string.
        val key = Ref.ObjectRef<String>().apply { element = infoState.value?.beginnerLimitLevel ?: LIMIT_TYPE_LEVEL_2 }
        viewModelScope.launch { BeginnerLimitLoader(notified, key, context, this@BarcodeViewModel).invoke() }
    }

    fun toRenewTimeMillis(renewAfter: String): Long = Companion.parseDateToMillis(renewAfter)

    fun parseDateToMillis(dateString: String): Long = Companion.parseDateToMillis(dateString)

    /**
     * Passes this ViewModel along so the companion can post into the private level LiveData
     * holders.
     */
    fun parseBeginnerLimit(type: String?, beginnerLimit: JSONObject?) = Companion.parseBeginnerLimit(this, type, beginnerLimit)

    fun loadBarcodeInfo() {
        viewModelScope.launch {
            // Success still goes through fetchBarcodeInfo, because a successful call can carry an
            // HTTP error code. Results that are neither Success nor Error are ignored.
            when (val barcodeInfoResponse = barcodeRepository.getBarcodeNumber()) {
                is Success -> fetchBarcodeInfo(barcodeInfoResponse.data, barcodeRepository.getTokenManager())
                is Error -> {
                    _infoState.value = barcodeInfoResponse
                    _errorLiveData.value = ErrorResult("Error", null)
                    // A blank message becomes null and then "" through orEmpty, so observers never
                    // receive whitespace-only text.
                    val messageError = barcodeInfoResponse.errorMessage.takeIf { it.isNotBlank() }
                    _messageLiveData.value = messageError.orEmpty()
                    _stepLiveData.value = stateFirst
                }
                else -> {}
            }
        }
    }

    /**
     * On 401, launches a new coroutine that deletes the stored barcode number and, if that
     * succeeds, calls loadBarcodeInfo again. Every further 401 repeats this delete-and-load cycle.
     */
    suspend fun fetchBarcodeInfo(response: BarcodeNumberInfoResponse, tokenManager: TokenManager) {
        if (response.httpErrorCode == 401) {
            // 401の場合のみ再取得
            viewModelScope.launch {
                when (val result = barcodeRepository.postDeleteBarcodeNumber(tokenManager)) {
                    is Success -> {
                        loadBarcodeInfo()
                    }
                    is Error -> {
                        _errorLiveData.value = ErrorResult("Error", null)
                        _stepLiveData.value = stateFirst
                    }
                    else -> Unit
                }
            }
        } else {
            // 401以外の場合はBarcodeInfoを取得してエラー表示
            val barcodeInfoRequest = barcodeRepository.getBarcodeInfo()
            // Every code other than 401 takes this path. It publishes the barcode info, the code
            // and an ErrorResult.
            _infoState.value = barcodeInfoRequest
            _httpErrorCodeLiveData.value = response.httpErrorCode
            // The response is attached only for 400. For example, 400 gives ErrorResult("Error",
            // response), while 500 gives ErrorResult("Error", null).
            _errorLiveData.value = ErrorResult("Error", if(response.httpErrorCode== 400) response else null)
        }
    }

    companion object {
        private const val LIMIT_KEY_MESSAGE = "msg"
        private const val LIMIT_KEY_LEVEL1_TITLE = "primary_title"
        private const val LIMIT_KEY_LEVEL1_DESC = "primary_body"
        private const val LIMIT_KEY_LEVEL2_TITLE = "secondary_title"
        private const val LIMIT_KEY_LEVEL2_DESC = "secondary_body"
        private const val LIMIT_TYPE_LEVEL_1 = "level_1"
        private const val LIMIT_TYPE_LEVEL_2 = "level_2"
        /**
         * These fallback texts are used when the server omits or blanks the matching field, or
         * sends no beginner-limit object at all.
         */
        private const val LIMIT_MESSAGE_DEFAULT =
            "\u4f7f\u3048\u308b\u30dd\u30a4\u30f3\u30c8\u306b\u4e00\u90e8\u5236\u9650\u304c\u3042\u308a\u307e\u3059"
        private const val LIMIT_LEVEL2_TITLE_DEFAULT =
            "\u30dd\u30a4\u30f3\u30c8\u5229\u7528\u306b\u3064\u3044\u3066"
        private const val LIMIT_LEVEL2_DESC_DEFAULT =
            "\u767b\u9332\u304b\u3089\u4e00\u5b9a\u671f\u9593\u3001\u304a\u652f\u6255\u3044\u6642\u306b\u3054\u5229\u7528\u3044\u305f\u3060\u3051\u308b\u30dd\u30a4\u30f3\u30c8\u6570\u306b\u5236\u9650\u304c\u3042\u308a\u307e\u3059"
        private const val LIMIT_HELP_URL =
            "https://faq.example/detail/000032148?scid=mi_rpc_psdk_help_beginner_limitation"

        /**
         * The Z pattern accepts offsets such as +0900 but not +09:00, which is why
         * parseDateToMillis strips the colon. SimpleDateFormat is not thread-safe, so this single
         * shared instance must not parse from two threads at once.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPAN).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        /**
         * Treats null as blank. It also removes zero-width spaces (U+200B) before the check,
         * because isBlank does not count them as whitespace; so a string of only U+200B counts as
         * blank.
         */
        private fun isBlankText(text: String?): Boolean {
            if (text == null) return true
            val sanitized = text.replace("\u200B", "")
            return sanitized.isBlank()
        }
        private fun parseBeginnerLimit(viewModel: BarcodeViewModel, type: String?, beginnerLimit: JSONObject?) {
            // Only "level_1" yields a Level1; any other value, including null, yields a Level2.
            // postValue makes this callable from a background thread.
            when (type) {
                LIMIT_TYPE_LEVEL_1 -> {
                    val json = buildBeginnerLimitJson(beginnerLimit, Level1::class.java)
                    val level1 = Gson().fromJson(json, Level1::class.java)
                    viewModel._level1LiveData.postValue(level1)
                }
                else -> {
                    val json = buildBeginnerLimitJson(beginnerLimit, Level2::class.java)
                    val level2 = Gson().fromJson(json, Level2::class.java)
                    viewModel._level2LiveData.postValue(level2)
                }
            }

        }
        private fun buildBeginnerLimitJson(
            beginnerLimit: JSONObject?,
            clazz: Class<*>
        ): String {
            val message: String
            var level1Title: String?
            var level1Desc: String?
            val level2Title: String
            val level2Desc: String
            if (beginnerLimit != null) {
                // A key that is present but JSON null counts as absent. The message check uses
                // isBlank, not isBlankText, so a message made only of zero-width spaces is kept.
                val msgText = if (beginnerLimit.has(LIMIT_KEY_MESSAGE) && !beginnerLimit.isNull(LIMIT_KEY_MESSAGE)) {
                    beginnerLimit.getString(LIMIT_KEY_MESSAGE)
                } else null
                message = if (msgText != null && !msgText.isBlank()) msgText else LIMIT_MESSAGE_DEFAULT
                level1Title = if (beginnerLimit.has(LIMIT_KEY_LEVEL1_TITLE) && !beginnerLimit.isNull(LIMIT_KEY_LEVEL1_TITLE)) {
                    beginnerLimit.getString(LIMIT_KEY_LEVEL1_TITLE)
                } else null
                level1Desc = if (beginnerLimit.has(LIMIT_KEY_LEVEL1_DESC) && !beginnerLimit.isNull(LIMIT_KEY_LEVEL1_DESC)) {
                    beginnerLimit.getString(LIMIT_KEY_LEVEL1_DESC)
                } else null
                // The level-1 pair is kept only when both title and body have visible text. If
                // either is blank, both become null.
                if (isBlankText(level1Title) || isBlankText(level1Title?.trim()) ||
                    isBlankText(level1Desc) || isBlankText(level1Desc?.trim())) {
                    level1Title = null
                    level1Desc = null
                }
                val secondaryTitle = if (beginnerLimit.has(LIMIT_KEY_LEVEL2_TITLE) && !beginnerLimit.isNull(LIMIT_KEY_LEVEL2_TITLE)) {
                    beginnerLimit.getString(LIMIT_KEY_LEVEL2_TITLE)
                } else null
                val secondaryDesc = if (beginnerLimit.has(LIMIT_KEY_LEVEL2_DESC) && !beginnerLimit.isNull(LIMIT_KEY_LEVEL2_DESC)) {
                    beginnerLimit.getString(LIMIT_KEY_LEVEL2_DESC)
                } else null
                // The level-2 pair is replaced as a unit. For example, a title with an empty body
                // gives both default texts, never the server title with the default body.
                if (secondaryTitle == null || secondaryTitle.isBlank() || secondaryDesc == null || secondaryDesc.isBlank()) {
                    level2Title = LIMIT_LEVEL2_TITLE_DEFAULT
                    level2Desc = LIMIT_LEVEL2_DESC_DEFAULT
                } else {
                    level2Title = secondaryTitle
                    level2Desc = secondaryDesc
                }
            } else {
                // With no server object, a Level1 gets the level-2 default texts in both of its
                // title/body pairs. A Level2 leaves the level-1 fields null, since it does not
                // serialize them.
                val isLevel1 = clazz == Level1::class.java
                message = LIMIT_MESSAGE_DEFAULT
                if (isLevel1) {
                    level1Title = LIMIT_LEVEL2_TITLE_DEFAULT
                    level2Title = LIMIT_LEVEL2_TITLE_DEFAULT
                    level1Desc = LIMIT_LEVEL2_DESC_DEFAULT
                    level2Desc = LIMIT_LEVEL2_DESC_DEFAULT
                } else {
                    level1Title = null
                    level1Desc = null
                    level2Title = LIMIT_LEVEL2_TITLE_DEFAULT
                    level2Desc = LIMIT_LEVEL2_DESC_DEFAULT
                }
            }
            val helpUrl = LIMIT_HELP_URL
            // The link field carries the type string, level_1 or level_2, matching the class being
            // built.
            val link = if (clazz == Level1::class.java) LIMIT_TYPE_LEVEL_1 else LIMIT_TYPE_LEVEL_2
            return if (clazz == Level1::class.java) {
                Gson().toJson(
                    Level1(
                        message,
                        level1Title,
                        level1Desc,
                        level2Title,
                        level2Desc,
                        helpUrl,
                        link
                    )
                )
            } else {
                Gson().toJson(
                    Level2(
                        message,
                        level2Title,
                        level2Desc,
                        helpUrl,
                        link
                    )
                )
            }
        }


        private fun parseDateToMillis(dateString: String): Long {
            // Returns 0 for blank input and for any parse failure or null parse, so 0 stands for
            // "no usable time".
            if (dateString.isBlank()) return 0
            return try {
                // Only a trailing offset is rewritten. For example, "...T10:00:00+09:00" becomes
                // "...T10:00:00+0900", which the Z pattern can parse.
                dateString.replace(Regex("(\\+|\\-)\\d{2}:(\\d{2})$")) {
                    it.value.replace(":", "")
                }.let { dateFormat.parse(it)?.time ?: 0L }
            } catch (_: Exception) {
                0
            }
        }
    }
}
