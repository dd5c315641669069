/*
 * Shows a member's rank points, next-rank target, expiry and the products for each of five rank
 * tabs, and handles the picks the user makes there. The view model is obtained and asked to load
 * benefits before any listener or observer is set up, because those steps read it. The product
 * list arrives through an observer, is cached in products and filtered per tab. Radio buttons pick
 * the tab, with 1-based rank numbers and a 0-based selectedRankIndex. Item taps, the history
 * button and user-type dialogs each start other activities or view-model calls.
 */
package com.ixderix.passport.activities

import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.quarovik.javelin.base.binderrecyclerview.BindingRecyclerViewAdapterBase
import cn.quarovik.javelin.util.AppEventBus
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.callbacks.ItemClickListener
import com.ixderix.passport.fragments.dialog.BaseDialogFragment
import com.ixderix.passport.fragments.dialog.HomeInBoundDialog
import com.ixderix.passport.fragments.dialog.NewMemberRegisterDialog
import com.ixderix.passport.fragments.dialog.RealMemberRegisterDialog
import com.ixderix.passport.listdelegate.RUPSViewDataBindingDelegate
import com.ixderix.passport.models.ProductsModel
import com.ixderix.passport.models.UserDialogModel
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.StringUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.utils.ViewUtils
import com.ixderix.passport.viewmodels.RankUpStarViewModel
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class RankUpStarActivity : SBaseAppCompatActivity() {

    @ViewById
    lateinit var textRUPS: TextView
    @ViewById
    lateinit var textOutDate: TextView
    @ViewById
    lateinit var textNext: TextView
    @ViewById
    lateinit var textCurrentRank: TextView

    @ViewById
    lateinit var radioRank: RadioGroup

    @ViewById
    lateinit var btnHistory: MaterialButton

    @ViewById
    lateinit var recycler: RecyclerView

    @ViewById
    lateinit var btnProgram: MaterialButton

    @ViewById
    lateinit var rbRank1: RadioButton
    @ViewById
    lateinit var rbRank2: RadioButton
    @ViewById
    lateinit var rbRank3: RadioButton
    @ViewById
    lateinit var rbRank4: RadioButton
    @ViewById
    lateinit var rbRank5: RadioButton

    @ViewById
    lateinit var scrollView: HorizontalScrollView

    /**
     * Sent through the intent extras; passed to loadBenefits and to filterProducts.
     */
    @JvmField
    @Extra
    var initialRankId: Int? = 0
    /**
     * Decides what the history button does: 1 or 2 runs the benefit eligibility check, and any
     * other value, null included, opens the point history screen.
     */
    @JvmField
    @Extra
    var flowType: Int? = 2

    @Extra
    lateinit var rupsInfoModel: RUPSInfoResponse
    /**
     * Zero-based position of the checked rank button; filtering adds one to it to get a rank
     * number.
     */
    var selectedRankIndex = 0
    /**
     * Last product list from the view model, kept so tab clicks can refilter it without reloading.
     */
    var products: List<ProductsModel>? = null
    private var currentDialog: BaseDialogFragment? = null
    lateinit var viewModel: RankUpStarViewModel
    lateinit var adapter: BindingRecyclerViewAdapterBase<ProductsModel>
    /**
     * Becomes true once the first product list arrives; after that, cancelling the loading
     * indicator no longer closes the screen.
     */
    private var keepOpen = false

    @AfterViews
    internal fun onViewsReady() {
        setTitleRes(R.string.rups_nav_title)
        // Must run before setupListeners, which reads viewModel.
        observeViewModel()
        setupListeners()


        val trackObserver = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.RUP_DETAIL)


        lifecycle.addObserver(trackObserver)

    }

    @Click
    internal fun onRank1Click() {
        // Each rank click filters the cached list for its 1-based rank number.
        updateProducts(1)
    }

    @Click
    internal fun onRank2Click() {
        updateProducts(2)
    }

    @Click
    internal fun onRank3Click() {
        updateProducts(3)
    }

    @Click
    internal fun onRank4Click() {
        updateProducts(4)
    }

    @Click
    internal fun onRank5Click() {
        updateProducts(5)
    }

    override fun onLoadingCancel() {
        if (!keepOpen) {
            finish()
        }
    }

    //region private functions
    private fun observeViewModel() {
        // Registers this activity on the app event bus before the view model is fetched and
        // benefits are loaded.
        AppEventBus.getDefault().register(this)

        viewModel = ViewModelUtils
                .getViewModel(this, RankUpStarViewModel::class.java)
        viewModel.loadBenefits(initialRankId)
        viewModel.userDialog.observe(this, Observer { model -> showUserDialog(model) })
    }

    private fun setupListeners() {
        bindRankButtons()
        btnHistory.setOnClickListener {
            Exclusive.getInstance().execute(Runnable {
                // Combined, these checks open the history screen only when flowType is neither 1
                // nor 2.
                if (flowType == null || flowType != 2) {
                    if (flowType == null || flowType != 1) {
                        CaratHistoryActivity_
                                .intent(this@RankUpStarActivity)
                                .rupsText(StringUtils.formatNumber(rupsInfoModel.rups))
                                .start()
                        return@Runnable
                    }
                }

                viewModel.checkBenefitEligibility(flowType!!)
            })
        }
        btnProgram.setOnClickListener {
            Exclusive.getInstance().execute(Runnable {
                RankUpProgramActivity_.intent(this@RankUpStarActivity).start()
            })
        }
        // On each product list, the list is cached and the tab shown by selectedRankIndex is
        // refreshed. keepOpen is then set, and each used button gets its rank name.
        viewModel.products2.observe(this, Observer { models ->
            products = models
            adapter.setItems(filterProducts(initialRankId, selectedRankIndex + 1, models))
            adapter.notifyDataSetChanged()
            keepOpen = true
            updateRankButtons(models)
        })
        viewModel.addResponse.observe(this, Observer { response ->
            RUPSBenefitsDetailActivity_.intent(this).benefitsResponse(response).start()
        })
        viewModel.loading.observe(this, Observer { loading ->
            if (loading == true) {
                showProgress()
            } else {
                hideProgress()
            }
            // No button is checked when the id is -1, so findViewById returns null and scrolling
            // is skipped.
            val selectedRank = findViewById<RadioButton>(radioRank.checkedRadioButtonId)
            if (selectedRank != null) {
                // Posted so the button's left position is read after layout; scrolling by left
                // minus the margin leaves a margin gap before the checked button.
                scrollView.post {
                    val offset = resources
                            .getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                    scrollView.scrollTo(selectedRank.left - offset, 0)
                }
            }
        })
        viewModel.rankIds.observe(this, Observer { ids ->
            val buttons = arrayOf(rbRank1, rbRank2, rbRank3, rbRank4, rbRank5)
            // Shows the buttons for ranks 1 to 4 named in the list. Rank 5 is not made visible
            // here, only hidden below when absent.
            if (ids != null) {
                for (id in ids) {
                    if (id != null && id != 5) {
                        buttons[id - 1].visibility = View.VISIBLE
                    }
                }
            }
            if (ids != null && !ids.contains(5)) {
                buttons[4].visibility = View.GONE
            }

            if (rupsInfoModel.rupsRankId != 0) {
                // step down to the nearest visible rank button below the current rank
                var index = rupsInfoModel.rupsRankId - 1
                // Walks down from the user's rank until a visible button is found, checking each
                // lower button on the way. Example: rank 4 with button 4 hidden checks button 3
                // and sets the index to 2. If the starting button is visible the loop does nothing
                // and the earlier selection stays.
                while (buttons[index].visibility != View.VISIBLE) {
                    if (index == 0) {
                        // Marks that no visible button was found at or below the rank, so the
                        // first visible one is picked instead.
                        index = -2
                        break
                    }
                    buttons[--index].isChecked = true
                    selectedRankIndex = index
                }
                if (index == -2) {
                    for (i in 0..4) {
                        if (buttons[i].visibility == View.VISIBLE) {
                            buttons[i].isChecked = true
                            selectedRankIndex = i
                            return@Observer
                        }
                    }
                }
            } else {
                // Rank id 0 falls back to the first tab.
                selectedRankIndex = 0
                buttons[0].isChecked = true
            }
        })
        val delegate = RUPSViewDataBindingDelegate()
        delegate.listener = ItemClickListener { view, model, pos -> onItemClick(view, model, pos) }

        // Assigned here, after the products2 observer that uses it has been registered.
        adapter = ViewUtils.setupRecyclerView(recycler, delegate)

        textRUPS.text = "" + StringUtils.formatNumber(rupsInfoModel.rups) + " " + getString(R.string.home_rups_unit)
        textNext.text = "" + StringUtils.formatNumber(rupsInfoModel.nextRankRups) + " " + getString(R.string.home_rups_unit)
        textCurrentRank.text = StringUtils.formatRankName(rupsInfoModel.rupsRankName, rupsInfoModel.stage)
        // The expiry line is hidden when no expiry date is given; otherwise it shows the date and
        // the points that will expire.
        if (rupsInfoModel.expiredAt == null || rupsInfoModel.expiredAt!!.isBlank()) {
            textOutDate.visibility = View.GONE
        } else {
            textOutDate.visibility = View.VISIBLE
            textOutDate.text = getString(R.string.rups_expiration,
                    DateUtils.reformatDate(rupsInfoModel.expiredAt, getString(R.string.date_format_ymd)),
                    StringUtils.formatNumber(rupsInfoModel.expireRups))
        }

    }

    private fun bindRankButtons() {
        val rbs = arrayOf(rbRank1, rbRank2, rbRank3, rbRank4, rbRank5)
        for (i in 0..4) {
            // Every button up to the user's rank is checked and styled. A RadioGroup keeps only
            // the last check, so rank 3 leaves button 3 checked and selectedRankIndex at 2.
            if (i <= rupsInfoModel.rupsRankId - 1) {
                rbs[i].isChecked = true
                selectedRankIndex = i
                rbs[i].background = resources.getDrawable(R.drawable.bg_rups_rank_button)
                rbs[i].setTextColor(resources.getColor(R.color.colorBlack))
            }
            if (i == 4) {
                // The rank 5 button is shown only to users at rank 5 or above.
                if (rupsInfoModel.rupsRankId < 5) {
                    rbs[4].visibility = View.GONE
                } else {
                    rbs[4].visibility = View.VISIBLE
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onItemClick(view: View?, itemViewData: ProductsModel?, position: Int) {
        Exclusive.getInstance()
                .execute(Runnable {
                    // Only available items are added; the result comes back through addResponse,
                    // which opens the benefit detail screen.
                    if (itemViewData?.isAvailabled == 1)
                        viewModel.addBenefit(itemViewData.id)
                })
    }

    /**
     * The rankId argument is not read. The second argument is a 1-based rank number despite its
     * name.
     */
    private fun filterProducts(rankId: Int?, selectedRankIndex: Int, products: List<ProductsModel>?): List<ProductsModel>? {
        if (products == null) return null

        val filtered = ArrayList<ProductsModel>()
        for (item in products) {
            // Keeps items of that rank that are either not inbound, or inbound and available.
            // Example: an inbound item with isAvailabled 0 is dropped.
            val rankMatched = item.rankId!! == selectedRankIndex
                    && (item.isInbound == 1 && item.isAvailabled == 1 || item.isInbound == 0)
            if (rankMatched) {
                filtered.add(item)
            }
        }
        return filtered
    }

    private fun showUserDialog(model: UserDialogModel?) {
        if (model == null) return

        val userType = model.userType

        // Judging by the branch comments, user type 2 is a first-time user and 1 is a temporary
        // member. With benefits present, both get the inbound dialog, which also offers a coupon
        // button.
        if ((userType == 2 || userType == 1) && model.benifits != null) {
            // Only first-time users get a cancelable dialog, and that flag also picks the screen
            // the register button opens.
            val cancelable = userType == 2
            currentDialog = HomeInBoundDialog()
                    .setFirstTimeUser(cancelable)
                    .setOnRegisterClickListener(View.OnClickListener {
                        if (cancelable) {
                            // first time user
                            RegisterActivity_
                                    .intent(this@RankUpStarActivity)
                                    .fromDialog(true)
                                    .fromSplash(false)
                                    .start()
                        } else {
                            // temporary member
                            PointCardConfirmActivity_
                                    .intent(this@RankUpStarActivity)
                                    .fromDialog(true)
                                    .fromSplash(false)
                                    .needRegister(true)
                                    .start()
                        }


                    })
                    .setOnCouponClickListener(View.OnClickListener {
                        RUPSBenefitsDetailActivity_
                                .intent(this)
                                .benefitsResponse(model.benifits)
                                .start()
                    }) as BaseDialogFragment
            currentDialog?.show(supportFragmentManager, "")
        } else if (userType == 2) {
            // first time user
            currentDialog = NewMemberRegisterDialog()
                    .setOnRegisterMemberClickListener(View.OnClickListener {
                        RegisterActivity_
                                .intent(this)
                                .fromDialog(true)
                                .fromSplash(false)
                                .start()
                    }) as BaseDialogFragment
            currentDialog?.show(supportFragmentManager, "")
        } else if (userType == 1) {
            // temporary member
            currentDialog = RealMemberRegisterDialog()
                    .setOnRegisterMemberClickListener(View.OnClickListener {
                        PointCardConfirmActivity_
                                .intent(this@RankUpStarActivity)
                                .fromDialog(true)
                                .fromSplash(false)
                                .needRegister(true)
                                .start()
                    }) as BaseDialogFragment
            currentDialog?.show(supportFragmentManager, "")
        }
    }

    private fun updateRankButtons(products: List<ProductsModel>?) {
        val rbs = arrayOf(rbRank1, rbRank2, rbRank3, rbRank4, rbRank5)
        if (products != null) {
            for (model in products) {
                // Labels the button for each product's rank with that product's rank name; a later
                // product of the same rank overwrites the label.
                rbs[model.rankId!! - 1].text = model.rankName
            }
        }
    }

    /**
     * selectedRankIndex is not changed here; only the visible list is refiltered.
     */
    private fun updateProducts(rankIndex: Int) {
        adapter.setItems(filterProducts(initialRankId, rankIndex, products))
        adapter.notifyDataSetChanged()
    }
    //endregion
}
