/*
 * Shows the user's point balances with a hide toggle and a help link. Fetches run as coroutine
 * helpers on the PointInfoRepository ViewModel's scope. Their results come back through
 * pointsLiveData into onPointsResponse, which redraws the texts and settles the activity-shared
 * firstResult as success, retry or failure. A connectivity receiver is registered between onStart
 * and onStop, and it triggers a refetch on every network change. Int.MIN_VALUE in the four point
 * fields means "no data" and produces the error texts. The host activity must implement
 * BarcodeHostCallback.
 */
package jp.co.valvilio.point.view.barcode

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.VolleyError

import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale

import jp.co.valvilio.point.data.repository.PointRepositoryImpl
import jp.co.valvilio.point.data.repository.database.AppDatabase
import jp.co.valvilio.point.view.dialog.SessionExpireDialog
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl
import jp.co.valvilio.pointpartner.partnersdk.api.points.FetchPointsCoroutine
import jp.co.valvilio.pointpartner.partnersdk.api.points.FetchPointsWithContextCoroutine
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoItem
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoRepository
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointsViewModelFactory
import jp.co.valvilio.pointpartner.partnersdk.api.points.RetryPointsCoroutine
import jp.co.valvilio.pointpartner.partnersdk.utility.ConnectivityReceiver
import jp.co.valvilio.pointpartner.partnersdk.utility.NetworkStateListener
import jp.co.valvilio.pointpartner.partnersdk.web.RPCWebViewActivity
import jp.co.valvilio.sdtd.analytics.AnalyticsEvent
import jp.co.valvilio.sdtd.analytics.AnalyticsTracker
import jp.co.valvilio.sdtd.user.util.LoginHelper

import kotlinx.coroutines.launch

class PointsFragment : Fragment(), Response.ErrorListener, NetworkStateListener, View.OnClickListener {

    private var connectivityReceiver: ConnectivityReceiver? = null
    private var host: BarcodeHostCallback? = null
    private lateinit var sharedViewModel: BarcodeApiResultsViewModel
    private lateinit var pointsViewModel: PointInfoRepository
    /**
     * Int.MIN_VALUE marks "no data". refreshPointTexts tests only totalPoints, so all four fields
     * are set or cleared together by updatePoints.
     */
    private var totalPoints = Int.MIN_VALUE
    private var limitedPoints = Int.MIN_VALUE
    private var normalPoints = Int.MIN_VALUE
    private var rakutenCashPoints = Int.MIN_VALUE
    private lateinit var totalPointsView: TextView
    private lateinit var limitedPointsView: TextView
    private lateinit var normalPointsView: TextView
    private lateinit var rakutenCashView: TextView
    private lateinit var hidePointsButton: TextView
    private var pointsHidden = false
    /**
     * Counts consecutive 401 responses starting from 1. Any other outcome, a null response, or
     * reaching the limit resets it to 1.
     */
    private var retryCount = 1

    /**
     * Fetches on every change, including a loss of connection. On a loss, the error texts are
     * shown at once instead of waiting for the fetch result.
     */
    override fun onNetworkStateChanged(connected: Boolean) {
        val context = requireContext()
        pointsViewModel.viewModelScope.launch {
            FetchPointsCoroutine(context, pointsViewModel).invoke()
        }
        if (!connected) {
            updatePoints(null)
        }
    }

    /**
     * Fails fast here, because onErrorResponse later relies on the host. It casts the host further
     * to RPCBarcodeActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BarcodeHostCallback) {
            host = context
        } else {
            val message = "${context.javaClass.name} does not implement ${BarcodeHostCallback::class.java.name}"
            throw IllegalArgumentException(message)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rpcsdk_txt_points_hide -> {
                // ボタン押下時のpoint非表示、表示切替
                pointsHidden = !pointsHidden
                // 再表示時にAPIを叩いて最新ポイントを取得
                if (!pointsHidden) {
                    val context = requireContext()
                    pointsViewModel.viewModelScope.launch {
                        FetchPointsCoroutine(context, pointsViewModel).invoke()
                    }
                }
                hidePointsButton.setText( if (pointsHidden) R.string.rpcsdk_btn_point_show else R.string.rpcsdk_btn_points_hide )
                refreshPointTexts()
            }
            R.id.rpcsdk_total_points_header -> {
                // ポイントヒントのクリックを計測
                val params = HashMap<String, String>()
                // Analytics parameters identifying a click on the point hint on the barcode page.
                params["pgn"] = "barcode"
                params["cp.target"] = "point-hint"
                val event = AnalyticsEvent("rat." + "click", params)
                AnalyticsTracker.instance.track(event)

                // Webview表示
                val intent = Intent(requireContext(), RPCWebViewActivity::class.java)
                intent.data = Uri.parse("https://pointcard.example/link/help/total_points/?scid=wi_rpc_app_help_point_p")
                intent.putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_r_point_card_title))
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rpcsdk_fragment_points, container, false)

        totalPointsView = view.findViewById(R.id.rpcsdk_total_points_value)
        limitedPointsView = view.findViewById(R.id.rpcsdk_limited_points_value)
        normalPointsView = view.findViewById(R.id.rpcsdk_normal_points_value)
        rakutenCashView = view.findViewById(R.id.rpcsdk_rakuten_cash_value)
        hidePointsButton = view.findViewById(R.id.rpcsdk_txt_points_hide)
        val pointsHeader = view.findViewById<View>(R.id.rpcsdk_total_points_header)

        hidePointsButton.setOnClickListener(this)

        val pointsRepository = PointRepositoryImpl(AppDatabase.getInstance(requireContext()))
        val factory = PointsViewModelFactory(PointInfoRepository::class.java, pointsRepository, null, null, null, null)
        // Scoped to this fragment, so the points ViewModel lives across configuration changes but
        // is not shared with other screens.
        pointsViewModel = ViewModelProvider(this, factory).get(PointInfoRepository::class.java)
        // Activity scope, so firstResult is shared with everything else that uses this activity's
        // BarcodeApiResultsViewModel.
        sharedViewModel = ViewModelProvider(requireActivity()).get(BarcodeApiResultsViewModel::class.java)

        // Observes with viewLifecycleOwner, so delivery stops when the view is destroyed and
        // resumes with a new view.
        observePoints()

        pointsHeader.setOnClickListener(this)
        return view
    }

    override fun onStart() {
        super.onStart()

        // The null check prevents a second registration. onStop unregisters the receiver and
        // clears it, so the next onStart registers a fresh one.
        if (connectivityReceiver == null) {
            connectivityReceiver = ConnectivityReceiver(this)
            requireContext().registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
    }

    override fun onStop() {
        super.onStop()
        connectivityReceiver?.let {
            requireContext().unregisterReceiver(it)
            connectivityReceiver = null
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        // Guards against a Volley callback arriving after the fragment has been detached.
        if (isAdded) {
            updatePoints(null)

            // セッションエラーの場合
            if (error is AuthFailureError) {
                // An auth failure logs out and returns to the initial screen. This requires the
                // host to be an RPCBarcodeActivity.
                LoginHelper.logout(null)
                (host as RPCBarcodeActivity).showInitScreen()
            }
        }
    }

    private fun observePoints() {
        pointsViewModel.pointsLiveData.observe(viewLifecycleOwner, ::onPointsResponse)
    }

    private fun updatePoints(info: PointInfoItem?) {
        if (info != null) {
            totalPoints = info.totalPoints()
            // Missing balances show as 0, while the total comes from totalPoints().
            limitedPoints = info.limitedPoints ?: 0
            normalPoints = info.normalPoints ?: 0
            rakutenCashPoints = info.rakutenCashPoints ?: 0
        } else {
            totalPoints = Int.MIN_VALUE
            limitedPoints = Int.MIN_VALUE
            normalPoints = Int.MIN_VALUE
            rakutenCashPoints = Int.MIN_VALUE
        }
        refreshPointTexts()
    }

    /**
     * Hidden takes priority over data, and data takes priority over the error texts.
     */
    private fun refreshPointTexts() {
        if (pointsHidden) {
            totalPointsView.setText(R.string.rpcsdk_total_points_hidden)
            limitedPointsView.setText(R.string.rpcsdk_limited_points_hidden)
            normalPointsView.setText(R.string.rpcsdk_limited_points_hidden)
            rakutenCashView.setText(R.string.rpcsdk_limited_points_hidden)
        } else if (totalPoints != Int.MIN_VALUE) {
            // Groups digits in the Japanese locale; for example, 12345 shows as "12,345".
            totalPointsView.text = NumberFormat.getInstance(Locale.JAPAN).format(totalPoints)
            limitedPointsView.text = NumberFormat.getInstance(Locale.JAPAN).format(limitedPoints)
            normalPointsView.text = NumberFormat.getInstance(Locale.JAPAN).format(normalPoints)
            rakutenCashView.text = NumberFormat.getInstance(Locale.JAPAN).format(rakutenCashPoints)
        } else {
            totalPointsView.setText(getString(R.string.rpcsdk_error_total_points))
            limitedPointsView.setText(getString(R.string.rpcsdk_error_points))
            normalPointsView.setText(getString(R.string.rpcsdk_error_points))
            rakutenCashView.setText(getString(R.string.rpcsdk_error_points))
        }
    }

    private fun onPointsResponse(pointInfo: PointInfoItem?) {
        // nullの場合は状態をリセットしてダイアログを表示
        if (pointInfo == null) {
            RPCPreferenceUtilsImpl(requireContext().applicationContext)
            RPCPreferenceUtilsImpl.setBarcodeReady(false)

            // セッションエラーはアラートを表示
            activity?.let { SessionExpireDialog.show(it) }

            retryCount = 1
            return
        }

        val currentContext = context
        when (pointInfo.responseCode) {
            200 -> {
                retryCount = 1
                updatePoints(pointInfo)

                // firstResult is completed only when the barcode is ready and the result is not
                // already complete, so an earlier outcome is never overwritten.
                currentContext?.let { context ->
                    RPCPreferenceUtilsImpl(context.applicationContext).let { prefsUtil ->
                        // 待機中の結果を成功で完了する
                        if (prefsUtil.isBarcodeReady()) {
                            sharedViewModel.firstResult?.let {
                                if (!it.isCompleted) it.complete(PointsSuccessResult)
                            }
                        }
                    }
                }
            }

            // Trace: the first 401 raises retryCount to 2, starting RetryPointsCoroutine and then
            // FetchPointsWithContextCoroutine. A second 401 raises it to 3, starts
            // RetryPointsCoroutine again, then gives up and resets the count to 1.
            // RetryPointsCoroutine runs on every 401, before the count is checked.
            401 -> {
                // 401の場合はリトライ回数に応じて再取得する
                retryCount++
                pointsViewModel.viewModelScope.launch {
                    RetryPointsCoroutine(pointsViewModel).invoke()
                }
                when (retryCount) {
                    // リトライ2回目　リトライ実行
                    2 -> {
                        val context = requireContext()
                        pointsViewModel.viewModelScope.launch {
                            FetchPointsWithContextCoroutine(context, pointsViewModel).invoke()
                        }
                    }
                    // リトライ3回目　リトライ回数上限
                    3 -> {
                        // At the limit, a ready barcode settles firstResult as a retry result.
                        // Otherwise, the ready flag is cleared and the session dialog is shown.
                        if (currentContext != null && RPCPreferenceUtilsImpl(currentContext.applicationContext).isBarcodeReady()) {
                            sharedViewModel.firstResult?.let {
                                if (!it.isCompleted) it.complete(PointsRetryResult)
                            }
                        } else {
                            // 状態をリセットしてエラーアラート表示
                            RPCPreferenceUtilsImpl(requireContext().applicationContext)
                            RPCPreferenceUtilsImpl.setBarcodeReady(false)
                            activity?.let { SessionExpireDialog.show(it) }
                        }
                        retryCount = 1
                    }
                }
            }

            else -> {
                // Any code other than 200 or 401 settles the pending first result as a failure and
                // resets the retry count.
                retryCount = 1
                sharedViewModel.firstResult?.let {
                    if (!it.isCompleted) it.complete(PointsFailureResult)
                }
            }
        }
    }
}
