/*
 * Drives the passport home tab: a horizontal pager of card fragments, a rank-up progress bar, and
 * offline or service-state messages. Data arrives from PassportViewModel LiveData through
 * observeViewModels. passportData rebuilds the pager when the card layout changes. customerInfo
 * switches between the normal and special themes. rupsInfo and animEvent run updateProgress and
 * startAnim. The order setCardViewPager → view models → observers in onInit matters, because
 * observers index into cardFragments through pointIndex, creditIndex and loyalIndex. The tab
 * reloads only when MainActivity reports network availability and a Normal home type, and the
 * companion flags shared with other code decide whether onResume and onFragmentVisible reload.
 */
package com.ixderix.passport.fragments.main.passport

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.quarovik.javelin.util.Exclusive
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.activities.CaratHistoryActivity_
import com.ixderix.passport.activities.CreditCardConfirmActivity_
import com.ixderix.passport.activities.MainActivity
import com.ixderix.passport.activities.MainActivity.HomeType
import com.ixderix.passport.activities.NoticeShopSelectActivity_
import com.ixderix.passport.activities.PointCardConfirmActivity_
import com.ixderix.passport.activities.PointCardDetailActivity_
import com.ixderix.passport.activities.RankUpProgramDescriptionActivity_
import com.ixderix.passport.base.IHomeMenuSettings
import com.ixderix.passport.base.SBaseLoadingFragment
import com.ixderix.passport.databinding.FragmentPassportBinding
import com.ixderix.passport.fragments.CommonCardFragment
import com.ixderix.passport.fragments.CommonCardFragment_
import com.ixderix.passport.fragments.dialog.BaseDialogFragment
import com.ixderix.passport.models.HomePopupQueue
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.RegisterDialogQueue
import com.ixderix.passport.models.response.RUPSInfoResponse
import com.ixderix.passport.utils.AWSCognitoUtils
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.BDashTrackerUtils_
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.PointCardUtils
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.PassportViewModel
import com.ixderix.passport.viewmodels.RankUpProgramViewModel
import com.ixderix.passport.views.RankUpProgressView
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById
import timber.log.Timber
import android.widget.Button

@EFragment
@DataBound
open class PassportFragment : SBaseLoadingFragment(), IHomeMenuSettings {

    /**
     * Companion fields are static, so every PassportFragment instance and any other class reading
     * them see the same values.
     */
    companion object {

        // ポイントカードのラベルに表示する文字
        var pointText = "--- --- ---"

        /**
         * When true, the next onFragmentVisible that runs its reload path rebuilds the card pager
         * and the analytics map, then clears the flag so the rebuild happens once per request.
         */
        var needsReload = false

        // Set once the home tab has been built; onResume and the visible pass then skip their reloads.
        var isFromBackGround = false
    }

    /**
     * These overrides report fixed values, so the host shows the QR menu for this tab and hides
     * both shop menus whatever the tab's state.
     */
    override val isQrMenuVisible: Boolean
        get() = true

    override val isShopSelectMenuVisible: Boolean
        get() = false

    override val isShopMenuVisible: Boolean
        get() = false

    override val postLazyLoad: Boolean
        get() = true

    /**
     * Resolved through requireView() on every access, so it throws IllegalStateException if used
     * before the view is created or after onDestroyView.
     */
    private val vp_point_Card: PointCardViewPager
        get() = requireView().findViewById(R.id.vp_point_Card)

    /** Whether MainActivity shows its menu icons over this tab. */
    var isMenuIconsShown = false
        private set

    /**
     * Only records the flag; nothing in this fragment redraws icons, so the caller must act on
     * isMenuIconsShown itself.
     */
    fun updateMenuIcons(show: Boolean) {
        isMenuIconsShown = show
    }

    @Bean
    lateinit var awsUtils: AWSCognitoUtils

    @Bean
    lateinit var analyticsUtils: GoogleAnalyticsUtils

    @BindingObject
    lateinit var passportBinding: FragmentPassportBinding

    @ViewById
    lateinit var rankUpProgressView: RankUpProgressView

    @ViewById
    lateinit var offlineSpace: Space

    @ViewById
    lateinit var offlineTitle: TextView

    @ViewById
    lateinit var offlineMessage: TextView

    @ViewById
    lateinit var connaissligneButton: View

    /**
     * Assigned in onInit before observeViewModels runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var passportViewModel: PassportViewModel

    /**
     * Starts true so the first visible pass shows the loading indicator; the rupsInfo observer
     * clears it after the first usable rank-up data, so later visits reload without the spinner.
     */
    private var forceStartPipeline: Boolean = true

    // GA分析
    private var analyticsParams: MutableMap<Int, String>? = null

    // ランクアッププログラム
    lateinit var rupsInfoModel: RUPSInfoResponse

    /**
     * Set by countEvent just before showOfflineView, read and cleared by initOfflineView, so the
     * network-error texts win exactly once over the home-type texts.
     */
    private var showingNetworkError: Boolean = false

    /**
     * Created in onInit from the application context; the noticeShopIds observer,
     * buildAnalyticsParams and connaissligneButtonClicked depend on that having run.
     */
    lateinit var appPref: AppPref_

    lateinit var rankUpProgramViewModel: RankUpProgramViewModel

    /**
     * Uses viewLifecycleOwner, so it must be called after the view exists; onInit calls it, and
     * every observer stops when the view is destroyed.
     */
    private fun observeViewModels() {
        // パスポート表示
        passportViewModel.passportData.observe(viewLifecycleOwner, Observer { passportModel ->
            updateCardViewPagerIfNeeded(passportModel)

            // Runs after updateCardViewPagerIfNeeded, so pointIndex, creditIndex and loyalIndex
            // already match this model's layout before cardFragments is indexed.
            val cardModel = passportModel.pointCard
            cardFragments[pointIndex].resetData(cardModel)
            // The point text is also cached in the companion so showOfflineView and the
            // customerInfo observer can redisplay it without a model.
            pointText = cardModel.pointStr ?: "--- --- ---"
            // The resulting image is delivered back through the barcodeBitmap observer below,
            // which puts it on the point card page.
            passportViewModel.showBarcode(cardModel.barcodeNumber, 888, 30)

            val creditCard = passportModel.creditCard
            // Credit and loyal pages are filled only when the model carries them; their indexes
            // were set by the pager rebuild above.
            if (creditCard != null) {
                cardFragments[creditIndex].resetData(creditCard)
                cardFragments[creditIndex].setPoint(creditCard.pointStr ?: "--- --- ---")
            }

            val loyalCard = passportModel.loyalCard
            if (loyalCard != null) {
                cardFragments[loyalIndex].resetData(loyalCard)
                cardFragments[loyalIndex].setPoint(loyalCard.pointStr ?: "--- --- ---")
            }

            // After data arrives, lazyLoadEnabled=false makes isLoadingEnabled return false.
            // isRegistering=true is one of the two flags showRegisterOrCreditDialog needs for
            // logged-in users.
            vp_point_Card.setAddCardVisible(passportModel.canAddCard)
            lazyLoadEnabled = false
            isRegistering = true
        })

        // カード確認・お知らせ店舗選択への遷移
        passportViewModel.pendingCount.observe(viewLifecycleOwner, Observer<Int> { type ->
            if (type == 0 || type == 1) {
                // Values 0 and 1 both open the credit card confirm screen with clickAdd false; 3
                // opens shop selection; any other value, including 2, does nothing.
                CreditCardConfirmActivity_.intent(activity)
                    .setFromMain(true)
                    .setClickAdd(false)
                    .start()

            } else if (type == 3) {
                // The most-used shop id is read from the last customerInfo value; if none has
                // loaded yet, null is passed to the screen.
                val model = passportViewModel.customerInfo.value
                val shopId = model?.mostUsedShopId

                NoticeShopSelectActivity_.intent(activity)
                    .setProcess(0)
                    .setMostUsedShopId(shopId)
                    .start()
            }
        })

        // カード画像
        passportViewModel.barcodeBitmap.observe(viewLifecycleOwner, Observer<Bitmap> { image ->
            cardFragments[pointIndex].setBarcodeImage(image)
        })

        // ランクアッププログラム
        passportViewModel.rupsInfo.observe(viewLifecycleOwner, Observer{it: RUPSInfoResponse? ->

            val activity = activity as? MainActivity
            // Rank-up data that arrives before MainActivity reports the home as ready is dropped;
            // only a later emission can set up the bar.
            if(activity?.isHomeReady() != true){
                return@Observer
            }

            // A null emission leaves the previous rupsInfoModel and the bar untouched.
            if (it == null) {
                return@Observer
            }

            // From here on onFragmentVisible no longer shows the spinner when it reloads.
            forceStartPipeline = false

            // ランクアッププログラムのモデル
            rupsInfoModel = it

            // The bar is reset to 0 first, so when the animation is skipped below it stays empty
            // until animEvent triggers updateProgress.
            passportBinding.setRupsInfo(it)
            rankUpProgressView.progress = 0
            rankUpProgressView.indicatorProgress = 0

            // The animation runs only if the view model says it has not been played yet, so
            // repeated emissions do not replay it.
            if (!passportViewModel.isProgressAnimated()) {
                val activity = activity as? MainActivity
                if(activity?.isHomeReady() == true){
                    updateProgress()
                }
            }
        })

        // アニメーション
        passportViewModel.animEvent.observe(viewLifecycleOwner, Observer<Boolean> { show ->
            Timber.d("PassportFragment.animEvent - value:" + show)
            // Each animEvent recomputes progress from the current rupsInfo and restarts the
            // animation from 0, whatever the Boolean value is.
            updateProgress()
        })

        // 顧客情報
        passportViewModel.customerInfo.observe(viewLifecycleOwner, Observer { value ->
            lazyLoadEnabled = false
            // The normal theme is used unless the customer is flagged isGaishoCustomer or a loyal card
            // is stored. A null customer gets the normal theme unless a loyal card exists.
            if ((value == null || !value.isGaishoCustomer()) &&
                !PointCardUtils.hasCustomerId(
                    context!!,
                    CreditCardType.LoyalCard
                )
            ) {
                // 通常表示
                passportBinding.setIsSpecial(false)
                // Keeps the pager's look in step with the binding flag; setCardViewPager also sets
                // this mode from the stored loyal card, and whichever runs last wins.
                vp_point_Card.setSpecialMode(false)

                // showOfflineTheme is the path for the normal theme: it applies MainActivity's
                // normal colours and hides the connaissligne button.
                showOfflineTheme()
                passportBinding.flPassportBackground
                    .setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorBackGround))
                passportBinding.llRankUpContainer
                    .setBackgroundColor(Color.WHITE)
                rankUpProgressView.setHighlighted(false)
            } else {
                // 特別表示
                passportBinding.setIsSpecial(true)
                vp_point_Card.setSpecialMode(true)

                // The special theme pushes dark brown status bar and title colours to MainActivity
                // and shows the connaissligne button on both the activity and this view.
                showSpecialTheme()
                passportBinding.flPassportBackground
                    .setBackgroundResource(R.drawable.bg_home_special)
                passportBinding.llRankUpContainer
                    .setBackgroundColor(Color.TRANSPARENT)
                rankUpProgressView.setHighlighted(true)
            }

            // 登録済みの場合、保持しているポイントを表示する
            if (passportViewModel.cardStatus() == 0) {
                // Uses the cached companion text, which stays "--- --- ---" until passportData has
                // delivered a point string.
                cardFragments[pointIndex].setPoint(pointText)
            }
            // With isRegistering, this lets showRegisterOrCreditDialog proceed for logged-in
            // users; both are reset when a Normal home becomes visible.
            isLoggedInChecked = true
        })

        // Only the transition to "not loading" does work: it rebuilds the analytics map, reports
        // the home screen, hides the spinner and re-centres the progress view.
        passportViewModel.loadingState.observe(viewLifecycleOwner, Observer { value ->
            if (!value) {
                Timber.d("PassportFragment.showHideProgressEvent - forceStartPipeline:$forceStartPipeline")
                buildAnalyticsParams()
                analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.HOME_TAB, analyticsParams, true)
                stopLoading()
                rankUpProgressView.scheduleCenterAdjust()
            }
        })

        // The card type changed, so the pager is rebuilt from stored card ids and selectCard
        // reports the new default position with page 0.
        passportViewModel.cardTypeEvent.observe(viewLifecycleOwner, Observer {
            Timber.d("passportViewModel.cardTypeEvent")
            setCardViewPager()
            passportViewModel.selectCard(currentPagerPos, 0)
        })

        // Error codes 1 and 2 switch to the offline view with network-error wording; other codes
        // are ignored.
        passportViewModel.countEvent.observe(viewLifecycleOwner, Observer<Int> { error ->
            if (error == 1 || error == 2) {
                showingNetworkError = true
                showOfflineView()
            }
        })

        passportViewModel.noticeShopIds.observe(viewLifecycleOwner, Observer {
            // Shop ids are joined with colons, for example [12, 34] becomes "12:34", and sent as
            // the event label.
            val shops = it.joinToString(":")
            BDashTrackerUtils_.getInstance(context)
                .trackEvent(
                    BDashTrackerUtils.TrackCategory.NOTICE_SHOP,
                    BDashTrackerUtils.TrackAction.HOME_START, "お知らせ受取店舗取得",
                    shops
                )
            // Records in preferences that the notice-shop event has been sent.
            appPref
                .isSentNotificationShopsEvent().put(true)
        })
    }

    /**
     * Created by startAnim and cancelled in onPause and onFragmentInvisible; each startAnim call
     * replaces the previous instances.
     */
    private var progressAnimator: ObjectAnimator? = null
    private var indicatorAnimator: ObjectAnimator? = null
    private var animationSet: AnimationSet? = null

    /**
     * Dismissed and cleared when the tab becomes invisible.
     */
    private var updateNetworkDialog: BaseDialogFragment? = null

    /**
     * isRegistering is set by passportData and isLoggedInChecked by customerInfo. lazyLoadEnabled
     * starts true and is cleared by either observer, which turns off isLoadingEnabled.
     */
    var isRegistering = false
    var isLoggedInChecked = false
    private var animationListener: Animator.AnimatorListener? = null
    var lazyLoadEnabled = true


    /**
     * Maps the stage and arrival rate to 0–100 and animates to it; with no rank-up data the bar
     * animates to 0.
     */
    private fun updateProgress() {
        // ランクアッププログラム
        val rupsInfo = passportViewModel.rupsInfo.value
        var progress = 0
        if (rupsInfo != null) {
            // Integer arithmetic: stage 3 with arrivalRate 40 gives (200 + 40) / 5 = 48; stage 6
            // with rate 0 gives 100. Results outside 0..100 are clamped below.
            progress = ((rupsInfo.stage - 1) * 100 + rupsInfo.arrivalRate) / 5
            if (progress < 0) progress = 0
            if (progress > 100) progress = 100
        }
        startAnim(progress)
    }

    private fun toRups() {
        // rupsInfoModel is set only by the rupsInfo observer, so taps before rank-up data has
        // loaded are ignored.
        if (!this::rupsInfoModel.isInitialized) return

        // The work runs through Exclusive.execute. MainActivity is told first, then the programme
        // screen opens with request code 515 when customerStatus() is non-null.
        Exclusive.getInstance().execute(Runnable {
            val main = activity as? MainActivity
            // Any exception while creating or starting the intent is caught and nothing more
            // happens for that tap.
            main?.onOpenRankUpProgram()
            try {
                // The registered rank-up programme screen, opened for the member's last loaded status.
                passportViewModel.customerStatus()?.let { status ->
                    startActivityForResult(com.ixderix.passport.screen.rups.RankUpProgramActivity.createIntent(requireActivity(), status.userStatus, status.isInbound), 515)
                }
            } catch (e: Exception) {
            }
        })
    }

    private fun retryRequestFromAPI(){
        // Loads only on a Normal home; for other types, or when the host is not MainActivity,
        // currentHomeType() is not Normal and nothing is requested.
        if (currentHomeType() == HomeType.Normal) {
            passportViewModel.runPipeline()
        }
    }

    // カード追加
    private fun handleAddCard() {

        // Adding a card needs MainActivity's network check to pass; otherwise the tap does
        // nothing.
        if(!isMainNetworkAvailable()){
            return
        }

        Exclusive.getInstance().execute(Runnable {
            // cardStatus 0 picks a screen from passportData. With no point card it opens point
            // card confirm; when canAddCard is set it opens credit card confirm in add mode;
            // otherwise, or with no data yet, nothing opens. Status 1 opens point card confirm in
            // add mode, and any other status goes to showRegisterOrCreditDialog.
            val state = passportViewModel.cardStatus()

            if(state == 0){
                val model = passportViewModel.passportData.value
                if(model == null){
                    return@Runnable
                }
                if (!model.hasPointCard) {
                    // ポイントカード
                    PointCardConfirmActivity_.intent(this@PassportFragment)
                        .setFromMain(true)
                        .setClickAdd(false)
                        .start()
                } else if (model.canAddCard) {
                    CreditCardConfirmActivity_.intent(activity)
                        .setFromMain(true)
                        .setClickAdd(true)
                        .start()
                }

            }else{
                if(state == 1){
                    PointCardConfirmActivity_.intent(this@PassportFragment)
                        .setFromMain(true)
                        .setClickAdd(true)
                        .start()
                }else{
                    showRegisterOrCreditDialog()
                }
            }
        })
    }

    private fun startLoading() {
        showLoading()
    }

    private fun stopLoading() {
        hideLoading()
    }

    /**
     * Switches between the rank-up block and the network error block and returns the network
     * state, so callers use it both as a check and as a view update.
     */
    private fun showRankUpOrOffline(): Boolean {

        val networkEnabled = isMainNetworkAvailable()
        if(networkEnabled){
            passportBinding.llRankUpContainer.visibility = View.VISIBLE
            passportBinding.netWorkErrorContainer.visibility = View.GONE
            // updateFail=true keeps the add-card entry visible and notifies MainActivity; the
            // offline texts are still refreshed.
            initOfflineView(true)

        }else{
            showOfflineView()
        }

        return networkEnabled
    }

    /**
     * Rebuilds the page list in this order: loyal card, credit or gold card, point card, with an
     * add-card page inserted at the front when no point card number is stored. The three index
     * fields and currentPagerPos are recomputed on each rebuild.
     */
    private fun setCardViewPager() {

        // 既存のTabがあるなら削除する
        if (cardFragments.isNotEmpty()) {
            // clear() empties the old list object itself, so any holder of that reference also
            // sees it empty before the new list is filled.
            cardFragments.clear()
            cardFragments = ArrayList()
        }

        val ctx = requireContext()

        val hasLoyalCard = PointCardUtils.hasCustomerId(
            ctx,
            CreditCardType.LoyalCard
        )
        val hasCreditCard = PointCardUtils.hasCustomerId(
            ctx,
            CreditCardType.CreditCard
        )
        val hasGoldCard = PointCardUtils.hasCustomerId(
            ctx,
            CreditCardType.GoldCard
        )

        Timber.d("setCardViewPager - hasCreditCard:$hasCreditCard, hasGoldCard:$hasGoldCard, hasLoyalCard:$hasLoyalCard")

        // Indexes are reset to -1 so that a card type absent from this rebuild never keeps an old
        // position.
        pointIndex = -1
        creditIndex = -1
        loyalIndex = -1

        // Card fragments already attached to the child FragmentManager are reused by type, which
        // avoids adding duplicates when the pager is rebuilt.
        val cards = findFragments(CommonCardFragment_::class.java)

        if (hasLoyalCard) {
            val loyalCardNumber = PointCardUtils.getCustomerId(
                ctx,
                CreditCardType.LoyalCard
            )
            // 2: ロイヤルカード
            cardFragments.add(findOrCreateCard(cards, 2, loyalCardNumber))
            // With a loyal card, pages start loyal(0), then credit(1) if present, then point;
            // currentPagerPos is 2 in this case.
            loyalIndex = 0
            pointIndex = loyalIndex + 1
            currentPagerPos = 2
            vp_point_Card.setSpecialMode(true)
        } else {
            loyalIndex = -1
            vp_point_Card.setSpecialMode(false)
        }

        if (hasCreditCard || hasGoldCard) {
            // A normal credit card takes priority over a gold card when both ids are stored.
            val creditCardNumber = when {
                hasCreditCard -> {
                    PointCardUtils.getCustomerId(
                        ctx,
                        CreditCardType.CreditCard
                    )
                }
                hasGoldCard -> {
                    PointCardUtils.getCustomerId(
                        ctx,
                        CreditCardType.GoldCard
                    )
                }
                else -> null
            }
            // 1: クレジットカード
            cardFragments.add(findOrCreateCard(cards, 1, creditCardNumber))
            // creditIndex follows the loyal page: 1 with a loyal card, 0 without (-1 + 1).
            creditIndex = loyalIndex + 1
            pointIndex = creditIndex + 1

            if (!hasLoyalCard) {
                currentPagerPos = 1
            }
        }

        // 0: ポイントカード
        val pointCardNumber = PointCardUtils.getCardNumber(requireContext())
        cardFragments.add(findOrCreateCard(cards, 0, pointCardNumber))
        // Overrides the earlier guesses. Loyal plus credit gives point 2, credit only gives 1, and
        // no extra cards gives 0.
        pointIndex = cardFragments.size - 1

        if (PointCardUtils.getCardNumber(ctx).isNullOrEmpty()) {
            // 3: カード追加
            cardFragments.add(0, findOrCreateCard(cards, 3, null))
            // With the add-card page at index 0 the point card becomes index 1, and the pager is
            // moved to it after layout via post().
            pointIndex = 1
            vp_point_Card.post {
                vp_point_Card.mViewPager.currentItem = pointIndex
            }
            currentPagerPos = 0
        }

        // The finished list is handed to the pager together with childFragmentManager, so the
        // pages are child fragments of this fragment.
        vp_point_Card.setCards(cardFragments, childFragmentManager)

        //ここでポイントカードのクロージャで画面遷移処理を行う
        for (fragment in cardFragments) {
            // Every page, whatever its type, opens the point card flow when its point area is
            // tapped.
            fragment.setPointClickListener {
                showPointCardConfirm()
            }
        }
    }

    /**
     * GAのスクリーントラッキング用パラメータを作成する
     */
    private fun buildAnalyticsParams() {
        // The map is created once and cleared on each build, so conditional keys such as 14, 15,
        // 17, 18, 25 and 26 do not survive from an earlier build when their source is now missing.
        if (analyticsParams == null) {
            analyticsParams = mutableMapOf()
        }
        analyticsParams?.clear()

        analyticsParams?.also {
            // 顧客ID
            it[1] = appPref.customerId().get()
            // 会員状態
            it[4] =
                if (awsUtils.isLoggedIn()) "LOGGED_IN" else "NOT_LOGGED_IN"
            // 通知設定
            it[5] =
                if (NotificationManagerCompat.from(context!!).areNotificationsEnabled()) "RECEIVE" else "NOT_RECEIVE"
            // ユーザー情報登録
            it[7] =
                if (awsUtils.isLoggedIn()) "DONE" else "NOT_YET"
            // カード登録
            it[8] =
                if (passportViewModel.cardStatus() == 0) "DONE" else "NOT_YET"

            // DM送付
            val model = passportViewModel.customerInfo.value

            // A missing customerInfo, or any value other than 1 or 0, is reported as "NOT_SET".
            it[9] = when(model?.isSubscribeDm()){
                1 -> "RECEIVE"
                0 -> "NOT_RECEIVE"
                else -> "NOT_SET"
            }

            it[11] =
                if (passportViewModel.isRegistered()) "DONE" else "NOT_YET"
            // クレジットカード登録
            if (PointCardUtils.hasCustomerId(
                    context!!,
                    CreditCardType.CreditCard
                )
            ) {
                // Key 14 is written only when a credit or gold card exists; key 13 is "NOT_YET" in
                // the remaining case.
                it[13] = "DONE"
                it[14] = "CREDIT_NORMAL"
            } else if (PointCardUtils.hasCustomerId(
                    context!!,
                    CreditCardType.GoldCard
                )
            ) {
                it[13] = "DONE"
                it[14] = "CREDIT_GOLD"
            } else {
                it[13] = "NOT_YET"
            }
            // Key 15 comes from MainActivity and is left out when the activity returns null.
            if (activity is MainActivity) {
                val main = activity as MainActivity
                val previewValue = main.getHomeScreenName()
                if (previewValue != null) {
                    it[15] = previewValue
                }
            }
            // ランク
            val rupsInfo = passportViewModel.rupsInfo.value
            if (rupsInfo != null) {
                // The English rank name is upper-cased, for example "gold" becomes "GOLD"; the
                // stage and rups values are sent as their toString() text.
                it[17] =
                    rupsInfo.rupsRankNameEn.toString().uppercase()
                it[18] = rupsInfo.stage.toString()
                it[25] = rupsInfo.rups.toString()
            }

            val predict = passportViewModel.predictionData.value
            if (predict != null) {
                // The prediction value is sent as its toString() text whenever the view model
                // holds one.
                it[26] = predict.toString()
            }

            // ロイヤルカード登録
            if (PointCardUtils.hasCustomerId(
                    context!!,
                    CreditCardType.LoyalCard
                )
            ) {
                it[33] = "DONE"
                it[34] = "CREDIT_LOYAL"
            } else {
                it[33] = "NOT_YET"
            }
        }
    }

    /**
     * The bottom space under the error block uses one height on a Normal home and another for
     * every other home type, including null.
     */
    private fun showOfflineView() {
        passportBinding.llRankUpContainer.visibility = View.GONE
        passportBinding.netWorkErrorContainer.visibility = View.VISIBLE

        val h = if (currentHomeType() != HomeType.Normal) R.dimen.passport_offline_show_bottom_margin else R.dimen.passport_offline_not_show_bottom_margin
        offlineSpace.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelOffset(h))

        // The view model is told about the offline state before the card pages are redrawn.
        passportViewModel.onOffline()

        // Comparing with the placeholder checks whether a real point value was ever cached. If so,
        // it stays on the point card and the pages use the offline background.
        if (passportViewModel.cardStatus() == 0 && pointText != "--- --- ---") {
            cardFragments[pointIndex].setPoint(pointText)
            initOfflineView(false, true)
        } else {
            initOfflineView(false)
        }
    }

    /**
     * Requires a context and a bound view. MainActivity calls are skipped when the host is another
     * activity, but connaissligneButton is still updated.
     */
    private fun showSpecialTheme() {

        val activity = activity as? MainActivity
        activity?.applySpecialTheme()

        val color = ContextCompat.getColor(context!!, R.color.colorBrownDark)
        activity?.setStatusBarColorRes(R.color.colorBrownDark)
        activity?.changeTitleFor(color, color)
        activity?.setConnaissligneVisible(true)
        connaissligneButton.visibility = View.VISIBLE

    }

    /**
     * Mirror of showSpecialTheme with jungle-green colours and the connaissligne button hidden.
     */
    private fun showOfflineTheme() {
        val activity = activity as? MainActivity
        activity?.applyNormalTheme()

        val color = ContextCompat.getColor(context!!, R.color.colorMediumJungleGreen)
        activity?.setStatusBarColorRes(R.color.colorMediumJungleGreen)
        activity?.changeTitleFor(color, color)
        activity?.setConnaissligneVisible(false)
        connaissligneButton.visibility = View.GONE

    }

    private fun showRegisterOrCreditDialog() {

        // Logged-in users pass only after both customerInfo and passportData have been observed
        // since the last Normal visible pass; logged-out users always pass.
        if ((awsUtils.isLoggedIn() && (!isLoggedInChecked || !isRegistering))) {
            return
        }

        // Without loaded customer info nothing happens. A registered user whose card status is not
        // 0 goes to credit card confirm; everyone else gets a register popup queued in
        // MainActivity.
        val model = passportViewModel.customerInfo.value ?: return
        val cardStatus = passportViewModel.cardStatus()

        if (passportViewModel.isRegistered() && cardStatus != 0) {

            CreditCardConfirmActivity_.intent(this@PassportFragment)
                .setClickAdd(false)
                .setFromMain(true)
                .start()
        } else {

            Timber.d("PassportFragment.showUserRegisterDialog")

            // 登録ダイアログの表示はメイン側で行う
            val activity = activity as? MainActivity
            activity?.enqueuePopup(RegisterDialogQueue(model))
        }
    }

    /**
     * Returns null when the host is not MainActivity, which callers treat as neither Normal nor
     * any other known type.
     */
    private fun currentHomeType(): HomeType? {
        val activity = (activity as? MainActivity)
        return activity?.homeType
    }

    /**
     * Returns false when the host is not MainActivity, so all network-gated actions are blocked
     * then.
     */
    private fun isMainNetworkAvailable(): Boolean {
        return (activity as? MainActivity)?.isNetworkHomeAvailable() == true
    }

    /**
     * A registered card (status 0) opens the point card detail even offline. Other statuses need
     * the network and then go to showRegisterOrCreditDialog.
     */
    private fun showPointCardConfirm() {

        Exclusive.getInstance().execute(Runnable {
             val state = passportViewModel.cardStatus()
             if (state == 0) {
                PointCardDetailActivity_.intent(activity).start()
             }else{
                 if (!isMainNetworkAvailable()) return@Runnable
                 showRegisterOrCreditDialog()
             }
        })
    }

    private fun findOrCreateCard(
        cards: List<CommonCardFragment>?,
        cardType: Int,
        cardNumber: String?
    ): CommonCardFragment {
        var card: CommonCardFragment? = null
        if (cards != null) {
            // An existing fragment is returned as it is; the cardNumber passed in is then ignored,
            // even if the stored number has changed.
            card = cards.firstOrNull { it.cardType == cardType }
            if (card != null) return card
        }
        // New cards are built through the generated builder, with type and number as fragment
        // arguments.
        return CommonCardFragment_
            .FragmentBuilder_()
            .cardType(cardType)
            .cardNumber(cardNumber)
            .build()
    }

    private fun <T : Fragment> findFragments(c: Class<T>): List<T> {

        val values = childFragmentManager.fragments
        val result = ArrayList<Fragment>()
        for (f in values) {

            // The class name must match exactly, so only instances of the requested class match,
            // not subclasses; the unchecked cast holds because only such instances are added.
            if (f is Fragment && f.javaClass.name == c.name) {
                result.add(f)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as List<T>
    }

    /**
     * Both animators start at 0; the indicator bounces up first, and the bar follows after a delay
     * equal to the duration.
     */
    private fun startAnim(progress: Int) {
        Timber.d("PassportFragment.startAnim - progress:$progress")
        rankUpProgressView.progress = 0
        rankUpProgressView.indicatorProgress = 0

        indicatorAnimator = ObjectAnimator.ofInt(
            rankUpProgressView,
            "indicatorProgress",
            0,
            progress
        )
        indicatorAnimator?.interpolator = BounceInterpolator()

        progressAnimator = ObjectAnimator.ofInt(rankUpProgressView, "progress", 0, progress)

        // Above 50 the duration is 20 ms per point (80 gives 1600 ms); at 50 or below it is fixed
        // at 1000 ms.
        val duration = if (progress > 50) {
            progress * 2000L / 100L
        } else {
            100L * 10L
        }

        indicatorAnimator?.duration = duration
        progressAnimator?.duration = duration
        // The delay equal to the duration makes the bar begin only when the indicator has
        // finished, so the whole run lasts twice the duration.
        progressAnimator?.startDelay = duration
        progressAnimator?.interpolator = AccelerateDecelerateInterpolator()


        animationSet = AnimationSet(true)

        // The first alpha animation fades in over 200 ms. The second starts at 1700 ms and fades
        // out by 1900 ms, and fillAfter keeps the final alpha.
        animationSet?.addAnimation(AlphaAnimation(0f, 1f).apply { this.duration = 200L })
        animationSet?.addAnimation(AlphaAnimation(1f, 0f).apply {
            this.duration = 200L
            this.startOffset = 1500L + 200L
        })
        animationSet?.fillAfter = true

        indicatorAnimator?.start()
        progressAnimator?.start()
        Timber.d("PassportFragment.startAnim - start")
    }

    /**
     * Positions of each card type in cardFragments, or -1 when that type has no page; set by
     * setCardViewPager.
     */
    private var loyalIndex = -1
    private var creditIndex = -1
    private var pointIndex = -1

    /**
     * Passed as the first argument to selectCard; setCardViewPager sets it to 2, 1 or 0 depending
     * on the cards stored.
     */
    private var currentPagerPos = 0

    private var cardFragments: MutableList<CommonCardFragment> = ArrayList()

    /**
     * Predicts the indexes this model would need and rebuilds the pager only when any of them
     * differs from the current ones.
     */
    private fun updateCardViewPagerIfNeeded(model: PassportModel) {
        var loyal = -1
        var credit = -1
        var point = -1

        // Loyal plus credit predicts 0/1/2 and loyal only predicts 0/-/1. Credit only predicts
        // -/0/1, and no extra card predicts point at 1, which matches the layout with the add-card
        // page at 0.
        if (model.loyalCard != null) {
            loyal = 0

            if (model.creditCard != null) {
                credit = 1
                point = 2
            } else {
                point = 1
            }

        } else {
            if (model.creditCard != null) {
                credit = 0
                point = 1
            } else {
                point = 1
            }
        }

        var isUpdate = false

        if (point != pointIndex || credit != creditIndex || loyal != loyalIndex) {
            isUpdate = true
        }

        Timber.d("updateCardViewPagerIfNeeded - isUpdate:${isUpdate}, pc:${pointIndex}>${point}, credit:${creditIndex}>${credit}, loyal:${loyalIndex}>${loyal}")

        if (isUpdate) {
            setCardViewPager()
        }
    }

    /**
     * オフライン表示のUIを更新する
     */
    private fun initOfflineView(updateFail: Boolean, offlineBackground: Boolean = false) {

        //全てのカードのview表示を制御する
        for(fragment in cardFragments){
            // Every page gets the same flags, so all cards switch to the offline or failed-update
            // look together.
            fragment.showOfflineView(updateFail,offlineBackground)
        }

        // When the update failed, the add-card entry is hidden so no card can be added offline.
        if(!updateFail){
            vp_point_Card.setAddCardVisible(false)
        }

        var title: String
        var message: String?
        var buttonTitle: String

        //ネットワーク変化
        if(showingNetworkError){
            // The flag is consumed here; the next call without a new countEvent falls through to
            // the home-type texts.
            showingNetworkError = false
            offlineTitle.text = getString(R.string.network_error_description)
            offlineMessage.text = getString(R.string.network_error_message)
            requireView().findViewById<Button>(R.id.btn_update_net_work).text = getString(R.string.offline_retry_button)
            requireView().findViewById<Button>(R.id.btn_update_net_work).visibility = View.VISIBLE
            val activity = activity as? MainActivity
            activity?.onOfflineViewUpdated(updateFail)
            return
        }

        val type = currentHomeType()
        if(type != null){
            when(type){
                // Normal and Offline share the offline wording and a visible retry button.
                HomeType.Normal,HomeType.Offline -> {
                    title = getString(R.string.offline_error_description)
                    message = getString(R.string.offline_error_message)
                    buttonTitle = getString(R.string.offline_retry_button)

                    offlineTitle.text = title
                    offlineMessage.text = message
                    requireView().findViewById<Button>(R.id.btn_update_net_work).text = buttonTitle
                    requireView().findViewById<Button>(R.id.btn_update_net_work).visibility = View.VISIBLE
                }
                HomeType.NetWorkError -> {
                    title = getString(R.string.network_error_description)
                    message = getString(R.string.network_error_message)
                    buttonTitle = getString(R.string.offline_retry_button)

                    offlineTitle.text = title
                    offlineMessage.text = message
                    requireView().findViewById<Button>(R.id.btn_update_net_work).text = buttonTitle
                    requireView().findViewById<Button>(R.id.btn_update_net_work).visibility = View.VISIBLE
                }
                // Maintenance title and message come from MainActivity when it provides them,
                // otherwise from string resources.
                HomeType.Maintenance -> {
                    val main = activity as? MainActivity
                    val mainTitle = main?.maintenanceTitle
                    title = if(mainTitle != null) mainTitle else {
                        getString(R.string.maintenance_error_description)
                    }
                    val mainMessage = main?.maintenanceMessage
                    message = mainMessage ?: getString(R.string.maintenance_error_message)
                    buttonTitle = getString(R.string.offline_retry_button)

                    offlineTitle.text = title
                    offlineMessage.text = message
                    requireView().findViewById<Button>(R.id.btn_update_net_work).text = buttonTitle
                    requireView().findViewById<Button>(R.id.btn_update_net_work).visibility = View.VISIBLE
                }
                // End of service hides the button; btnUpdateNetWorkClicked also ignores this type.
                HomeType.EndOfService -> {
                    title = getString(R.string.service_off_description)
                    message = getString(R.string.service_off_message)

                    offlineTitle.text = title
                    offlineMessage.text = message
                    requireView().findViewById<Button>(R.id.btn_update_net_work).visibility = View.GONE
                }
                HomeType.ForceUpdate -> {
                    title = getString(R.string.update_description)
                    message = getString(R.string.update_message)
                    buttonTitle = getString(R.string.update_playstore)

                    offlineTitle.text = title
                    offlineMessage.text = message
                    requireView().findViewById<Button>(R.id.btn_update_net_work).text = buttonTitle
                    // The store button is shown only when the view model has a non-empty update
                    // URL to open.
                    requireView().findViewById<Button>(R.id.btn_update_net_work).visibility = if(passportViewModel.updateUrl().isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                else -> {
                }
            }
        }

        // MainActivity is notified on both the home-type path and the network-error path above.
        val activity = activity as? MainActivity
        activity?.onOfflineViewUpdated(updateFail)
    }

    @Click
    fun connaissligneButtonClicked() {
        // Once the "do not show" preference is set, the tap goes straight to the menu URL instead
        // of the dialog.
        if (appPref.isNotShowConnaissligneDialog().get()) {
            val activity = activity as? MainActivity
            activity?.openMenuUrl()
        } else {
            val activity = activity as? MainActivity
            activity?.showConnaissligneDialog()
        }
    }

    override fun onFragmentVisible() {
        rankUpProgressView.scheduleCenterAdjust()
        Timber.d("PassportFragment.onSupportVisible - isFromBackGround:" + isFromBackGround + ", forceStartPipeline:" + forceStartPipeline)
        // Nothing here runs while isFromBackGround is set. onInit sets it.
        if (!isFromBackGround) {
            // Reloading needs network: it optionally shows the spinner, applies any pending
            // needsReload rebuild, then runs retryRequestFromAPI, which only loads on Normal.
            if (showRankUpOrOffline()) {
                if (forceStartPipeline) {
                    startLoading()
                }
                if (needsReload) {
                    setCardViewPager()
                    buildAnalyticsParams()
                    needsReload = false
                }
                retryRequestFromAPI()
            }
            // Screen tracking depends on home type. A Normal home also resets the two registration
            // gate flags and resends the last analytics map if one was built.
            when (currentHomeType()) {
                HomeType.Normal -> {
                    isRegistering = false
                    isLoggedInChecked = false
                    if (analyticsParams != null) {
                        analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.HOME_TAB, analyticsParams, true)
                    }
                }
                HomeType.Offline -> analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.OFFLINE_WITH_BARCODE)
                HomeType.Maintenance -> analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.MAINTENANCE_WITH_BARCODE)
                HomeType.ForceUpdate -> analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.FORCE_UPDATE)
                HomeType.EndOfService -> analyticsUtils.trackScreen(GoogleAnalyticsUtils.TrackScreens.END_OF_SERVICE_WITH_BARCODE)
                else -> {
                }
            }
        }
        super.onFragmentVisible()
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        // Leaving the tab dismisses the update dialog, stops all progress animations and hides the
        // spinner, so none of them linger on the next tab.
        updateNetworkDialog?.dismiss()
        updateNetworkDialog = null
        indicatorAnimator?.cancel()
        progressAnimator?.cancel()
        animationSet?.animations?.forEach { it?.cancel() }
        animationSet?.cancel()
        stopLoading()
    }

    fun isShowToolbar(): Boolean {
        return true
    }

    /**
     * Hiding uses GONE for both buttons. When shown, the second button is INVISIBLE rather than
     * GONE if its availability check fails, so it keeps its layout space.
     */
    fun showRakutenButtons(show: Boolean) {
        if (show) {
            requireView().findViewById<Button>(R.id.btn_rakuten).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_rakuten_pay).visibility = if (RakutenUtils.isRakutenPayAvailable()) View.VISIBLE else View.INVISIBLE
        } else {
            requireView().findViewById<Button>(R.id.btn_rakuten).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_rakuten_pay).visibility = View.GONE
        }
    }

    fun isShowBottomMenu(): Boolean {
        return true
    }

    fun isShowBackButton(): Boolean {
        return false
    }

    fun isShowCloseButton(): Boolean {
        return false
    }

    override fun isLoadingEnabled(): Boolean {
        // lazyLoadEnabled is checked first, so once data has arrived the network check and its
        // view switching are not run.
        return lazyLoadEnabled && showRankUpOrOffline()
    }

    /**
     * Detaches listeners before the view and its animated views go away.
     */
    override fun onDestroyView() {
        progressAnimator?.removeListener(animationListener)
        animationSet?.setAnimationListener(null)
        super.onDestroyView()
    }

    /**
     * cancel() leaves the progress view at its current values; the next startAnim resets it to 0.
     */
    override fun onPause() {
        super.onPause()
        indicatorAnimator?.cancel()
        progressAnimator?.cancel()
        animationSet?.cancel()
    }

    override fun onResume() {
        // Offline resume still refreshes the barcode from the stored number and hides add-card, so
        // the card stays usable without network.
        if (!isFromBackGround && !showRankUpOrOffline()) {
            passportViewModel.showBarcode(PointCardUtils.getBarcodeNumber(context!!), 888, 30)
            vp_point_Card.setAddCardVisible(false)
        }
        super.onResume()
    }

    @AfterViews
    fun onInit() {
        // Set before anything else; while it stays true, onFragmentVisible and onResume skip their
        // reload work.
        isFromBackGround = true
        appPref = AppPref_(activity?.applicationContext!!)
        // The pager is built before the view models exist; setCardViewPager reads only stored card
        // data, not view model data.
        setCardViewPager()

        // On each page change all card animations stop and only the selected page animates; the
        // view model gets the default position plus the new page.
        vp_point_Card.pageSelectMethod = { position: Int ->
            for (fragment in cardFragments) {
                fragment.stopAnim()
            }
            cardFragments[position].startAnim()
            passportViewModel.selectCard(currentPagerPos, position)
        }

        // Both view models are requested with the activity; observers must be registered only
        // after this.
        passportViewModel = ViewModelUtils.getViewModel(activity!!, PassportViewModel::class.java)
        rankUpProgramViewModel = ViewModelUtils.getViewModel(activity!!, RankUpProgramViewModel::class.java)

        // オブザーバー
        observeViewModels()

        // The rank-up title opens the programme description screen through Exclusive.execute.
        rankUpProgressView.findViewById<TextView>(R.id.title_text).setOnClickListener {
            Exclusive.getInstance().execute(Runnable {
                RankUpProgramDescriptionActivity_.intent(this@PassportFragment).start()
            })
        }

        vp_point_Card.addCardMethod = View.OnClickListener {
            handleAddCard()
        }

        // Sets rank-up versus offline views right after setup, before the first data arrives.
        showRankUpOrOffline()

        // カード表示領域の高さを画面幅から算出する
        val width = LayoutUtils.getScreenSize(activity!!.applicationContext).x
        // The card area is 0.6125 of the screen width after subtracting LayoutUtils.dpToPx(..., 60f),
        // then LayoutUtils.dpToPx(..., 45f) is added. The result is truncated to whole pixels.
        val cardHeight = (width - LayoutUtils.dpToPx(activity!!.applicationContext, 60f)) * 0.6125
        // Example with a 1080 px width at density 3: (1080 − 180) × 0.6125 = 551.25, plus 135
        // gives 686 px.
        val height = (cardHeight + LayoutUtils.dpToPx(activity!!.applicationContext, 45f)).toInt()
        vp_point_Card.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)

        // A registered user opens the history screen only after rank-up data has loaded; an
        // unregistered user gets the register or credit flow instead.
        rankUpProgressView.findViewById<View>(R.id.points_text).setOnClickListener {
            if (passportViewModel.cardStatus() == 0) {
                if (!this::rupsInfoModel.isInitialized) return@setOnClickListener
                CaratHistoryActivity_.intent(this@PassportFragment)
                    .setRupsInfo(rupsInfoModel)
                    .start()
            } else {
                showRegisterOrCreditDialog()
            }
        }

        // The first load is requested at the end of setup, and only on a Normal home.
        retryRequestFromAPI()
    }

    @Click
    fun btnRakutenClicked() {
        // Reports the tap to analytics before MainActivity opens the link.
        analyticsUtils.trackEvent(
            GoogleAnalyticsUtils.TrackScreens.HOME_TAB,
            GoogleAnalyticsUtils.TrackActions.BUTTON_RAKUTEN
        )
        val activity = activity as? MainActivity
        activity?.openRakutenLink()
    }

    @Click
    fun btnRakutenPayClicked() {
        val activity = activity as? MainActivity
        activity?.openRakutenPay()
    }

    /**
     * Both the rank-up information block and the progress view open the same programme screen
     * through toRups.
     */
    @Click
    fun llRupsInformationClicked() {
        toRups()
    }

    @Click
    fun rankUpProgressViewClicked() {
        toRups()
    }

    @Click
    fun btnUpdateNetWorkClicked() {
        when (currentHomeType()) {
            HomeType.Normal -> {
                // A Normal home retries in place, but only when the network check passes at the
                // moment of the tap.
                Exclusive.getInstance().execute(Runnable {
                    if (showRankUpOrOffline()) {
                        showLoading()
                        retryRequestFromAPI()
                    }
                })
                return
            }
            // ForceUpdate opens the update URL with TransferUtils.openUrl instead of restarting.
            HomeType.ForceUpdate -> {
                val url = passportViewModel.updateUrl()
                TransferUtils.openUrl(context, url)
                return
            }
            // EndOfService ignores the tap; its button is hidden by initOfflineView anyway.
            HomeType.EndOfService -> return
            else -> {
            }
        }
        // Offline, NetWorkError, Maintenance, an unknown type or a null type restart the app
        // through the splash screen with isRestart and finish this activity.
        activity?.let { startActivity(com.ixderix.passport.screen.splash.SplashActivity.createIntent(it, isRestart = true)) }
        activity?.finish()
    }
}
