/*
 * Hosts the carat history screen. It takes a RUPSInfoResponse from the Intent that createIntent
 * builds and passes it to a Koin-created CaratHistoriesViewModel. It then binds the view model's
 * LiveData to text views and a RecyclerView adapter. onCreate sets the content view, wires the
 * observers and registers the screen-tracking lifecycle observers. Tapping the date text opens the
 * description page for the URL the view model provides, and a handled error code closes the
 * screen.
 */
package com.ixderix.passport.screen.rupshistory

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityCaratHistoryBinding
import com.ixderix.passport.listdelegate.CaratHistoryDataBindingDelegate
import com.ixderix.passport.models.CaratHistory
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.screen.web.RankUpProgramDescriptionActivity
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenCaratHistory
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.views.base.BindingRecyclerViewAdapterBase
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CaratHistoryActivity : BaseActivity() {

    companion object {
        /**
         * This key is shared by createIntent and both reads of the extra below, so all three must
         * stay in sync.
         */
        private const val ARG_RUPS_INFO = "arg_rups_info_key"
        fun createIntent(context: Context, rupsInfo: RUPSInfoResponse): Intent {
            return Intent(context, CaratHistoryActivity::class.java).apply {
                putExtra(ARG_RUPS_INFO, rupsInfo)
            }
        }
    }

    private val binding by lazy { createBinding() }
    /**
     * Koin builds the view model with the deserialized response as its parameter. API 33 and later
     * use the typed getSerializable, and older versions use the untyped call with a cast. If there
     * are no extras, null is passed.
     */
    private val viewModel: CaratHistoriesViewModel by viewModel(
        parameters = {
            parametersOf(
                intent.extras?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(
                            ARG_RUPS_INFO,
                            RUPSInfoResponse::class.java
                        )
                    } else {
                        it.getSerializable(ARG_RUPS_INFO) as RUPSInfoResponse
                    }
                }
            )
        }
    )
    /**
     * Reads the same extra a second time, through the Bundle get operator, only for the analytics
     * values in onCreate.
     */
    private val rupsInfo: RUPSInfoResponse? by lazy {
        intent.extras?.let { it[CaratHistoryActivity.ARG_RUPS_INFO] as RUPSInfoResponse? }
    }
    /**
     * Assigned at the end of observeViewModel. That is still before any LiveData delivery, because
     * observers dispatch only once the activity is started.
     */
    private lateinit var adapter: BindingRecyclerViewAdapterBase<CaratHistory>

    private fun createBinding(): ActivityCaratHistoryBinding {
        return ActivityCaratHistoryBinding.inflate(layoutInflater)
    }

    /**
     * The first access to viewModel here creates it, which runs its init and starts the history
     * fetch.
     */
    private fun observeViewModel() {
        viewModel.run {
            rupsText.observe(this@CaratHistoryActivity) { setRupsText(it) }
            expireText.observe(this@CaratHistoryActivity) { setExpireText(it) }
            binding.dateText.setOnClickListener { openRankUpDescription(it) }
            periodText.observe(this@CaratHistoryActivity) { setPeriodText(it) }
            histories.observe(this@CaratHistoryActivity) { updateAdapter(it) }
            loading.observe(this@CaratHistoryActivity) { setLoading(it) }
        }
        // Creates the adapter and attaches it to the RecyclerView with the carat history item
        // delegate.
        adapter = ViewUtils.setupAdapter(binding.recyclerView, CaratHistoryDataBindingDelegate())
    }

    private fun setRupsText(text: String?) {
        binding.countText.text = text
    }

    private fun setExpireText(text: String?) {
        binding.amountText.apply {
            setText(text)
            // Blank text means the view model found nothing about to expire, so the line is
            // removed from the layout.
            visibility = if (text.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun openRankUpDescription(view: View) {
        // Does nothing when the repository returns no URL.
        viewModel.applicationId?.let { applicationId ->
            RankUpProgramDescriptionActivity.createIntent(this, applicationId).let {
                startActivity(it)
            }
        }
    }

    private fun setPeriodText(text: String?) {
        binding.pointsText.text = text
    }

    private fun updateAdapter(histories: List<CaratHistory>) {
        adapter.setItems(histories)
        // Redraws the whole list, because setItems replaces every item at once.
        adapter.notifyDataSetChanged()
    }

    private fun setLoading(it: Boolean) {
        // true starts the progress timer and false hides the progress.
        if (it) startProgressTimer() else hideProgress()
    }

    override fun onErrorCodeHandled(errorCode: Int?) {
        // Any error code handled by BaseActivity closes the screen instead of leaving it
        // half-filled.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to binding inflates the layout lazily, so this is where the views are
        // created.
        setContentView(binding.root)
        applyEdgeToEdgeInsets(binding.root)
        setTitleFromResourceId(R.string.title_rups_history)
        observeViewModel()
        // Each analytics observer is added to the lifecycle and reports this screen with the carat
        // balance as a string.
        ScreenTrackObserver(
            this,
            GoogleAnalyticsUtils.TrackScreens.CARAT_HISTORY,
            mapOf(25 to rupsInfo?.rups.toString())
        ).run {
            lifecycle.addObserver(this)
        }
        FirebaseAnalyticsTrackObserver(
            firebaseAnalytics,
            ScreenCaratHistory(rupsInfo?.rups.toString())
        ).run {
            lifecycle.addObserver(this)
        }
    }
}
