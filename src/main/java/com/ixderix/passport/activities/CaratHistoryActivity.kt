/*
 * Shows the carat balance passed in as an extra, plus a history list, target period and expiry
 * notice that the view model loads. onInit gets the view model, registers its observers and the
 * adapter in setupViews, and only then calls loadHistories. The histories observer writes display
 * strings onto each model, maps them to CaratHistory rows for the adapter, and fills in the period
 * and expiry text. A ScreenTrackObserver added to the lifecycle handles screen logging, and
 * closing an error dialog ends the activity.
 */
package com.ixderix.passport.activities

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.views.base.BindingRecyclerViewAdapterBase
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.extensions.formatWithSeparators
import com.ixderix.passport.listdelegate.CaratHistoryDataBindingDelegate
import com.ixderix.passport.models.CaratHistory
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.CaratHistoriesViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class CaratHistoryActivity : SBaseAppCompatActivity() {

    /**
     * Supplies both the balance shown in the header and the expiry amount and date tested in the
     * histories observer; it may be null.
     */
    @Extra
    @JvmField
    var rupsInfo: RUPSInfoResponse? = null

    private lateinit var viewModel: CaratHistoriesViewModel
    private lateinit var adapter: BindingRecyclerViewAdapterBase<CaratHistory>

    @AfterViews
    fun onInit() {
        setToolbarTitleRes(R.string.carat_history_nav_title)
        // The view model must exist before setupViews, because that method subscribes to its
        // events.
        initViewModel()
        setupViews()
        // Called last so the histories and loading observers are already registered when results
        // arrive.
        viewModel.loadHistories()

        //画面表示ログ送信
        val screenTrackObserver = ScreenTrackObserver(
            this, GoogleAnalyticsUtils.TrackScreens.CARAT_HISTORY, mapOf(
                25 to rupsInfo?.rups.toString()
            )
        )
        lifecycle.addObserver(screenTrackObserver)
    }

    private fun initViewModel() {
        viewModel = ViewModelUtils.getViewModel(this, CaratHistoriesViewModel::class.java)
    }

    private fun setupViews() {

        // When rupsInfo or its rups is null, the header falls back to the literal "0".
        val point: String = rupsInfo?.rups?.formatWithSeparators() ?: 0.toString()
        findViewById<TextView>(R.id.text_point).text = point

        //ViewModel
        viewModel.historiesEvent.observe(
            this,
            Observer { response ->
                val histories = response?.histories
                // Each history model is changed in place, so the map below reads the strings set
                // here; earnedAt must be non-null for every item or the !! throws.
                histories?.forEach { model ->
                    val placeName = if (model.shopId.equals("0000"))
                            model.actionName
                        else
                            "${model.actionName}@${model.shopName}"
                    model.titleStr = placeName
                    model.dateStr = DateUtils.formatWithResource(this, model.earnedAt!!)
                    model.rupsStr = model.rups?.formatWithSeparators()
                }

                // Missing strings become "" and a missing rups becomes 0; a null histories list is
                // passed on as null.
                adapter.setItems(histories?.map { CaratHistory(it.dateStr ?: "", it.titleStr ?: "", it.rups ?: 0) })
                adapter.notifyDataSetChanged()

                //時間
                val yyyymmddFormat =
                    resources.getString(R.string.common_date_format)
                // The date format and the period template both come from string resources, so
                // formatPeriod receives the patterns and the two aggregation bounds, which may be
                // null.
                val order = resources.getString(R.string.carat_history_target_period_format)
                findViewById<TextView>(R.id.text_period_time).text = DateUtils.formatPeriod(
                    yyyymmddFormat,
                    order,
                    response?.aggligationPeriodFrom,
                    response?.aggligationPeriodTo
                )

                // Shows the expiry line only for a non-zero amount; null counts as 0, so no expiry
                // data hides the view.
                if ((rupsInfo?.expireRups ?: 0) != 0) {
                    findViewById<TextView>(R.id.text_expired_time).apply {
                        visibility = View.VISIBLE
                        findViewById<TextView>(R.id.text_expired_time).text =
                            String.format(
                                getString(R.string.carat_history_carat_expire_date),
                                DateUtils.reformatDate(
                                    rupsInfo?.expiredAt,
                                    getString(R.string.common_date_format)
                                ),
                                rupsInfo?.expireRups
                            )
                    }
                } else {
                    findViewById<TextView>(R.id.text_expired_time).apply {
                        visibility = View.GONE
                    }
                }
            })

        // true shows the progress indicator; false or null hides it.
        viewModel.loadingEvent.observe(
            this,
            Observer {
                if (it == true)
                    showProgress()
                else
                    hideProgress()
            })

        //リサイクラービュー
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Assigned after the observers are registered, but before onInit reaches loadHistories.
        adapter =
            ViewUtils.setupAdapter(recyclerView, CaratHistoryDataBindingDelegate())
    }

    /**
     * Closes the screen when an error dialog is dismissed, so the user is never left on a screen
     * with no data.
     */
    override fun onErrorDialogDismissed() {
        finish()
    }
}
