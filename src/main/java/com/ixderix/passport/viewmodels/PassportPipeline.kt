/*
 * Runs a chain of Pipeline stages with delays 0 to 6: upgrade held cards, fetch DM points, remove
 * cards, load customer info, notice-shop info, RUPS info and notices. Each stage starts an
 * asynchronous call through the view model or a repository and returns AsyncResult.make() at once.
 * Callback objects built with this pipeline then end the stage through the PassportCallbacks
 * methods, which call stageDone or stageFailed. saveDmPoints hands stageDone a list of the type
 * removeCard takes. The @Succeed and @Failed handlers publish the outcome to the view model's
 * events.
 */
package com.ixderix.passport.viewmodels

import cn.quarovik.javelin.base.annotations.Failed
import cn.quarovik.javelin.base.annotations.Stage
import cn.quarovik.javelin.base.annotations.Succeed
import cn.quarovik.javelin.util.Pipeline
import androidx.lifecycle.viewModelScope

import com.ixderix.passport.models.RemoveCreditCardInfo
import com.ixderix.passport.repositories.NoticeShopRepository
import com.ixderix.passport.utils.CreditCardType
import com.ixderix.passport.utils.CreditCardUtils
import com.ixderix.passport.utils.NetWorkUtils

import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Implements PassportCallbacks so that the callback objects given this can finish or fail the
 * current stage.
 */
internal class PassportPipeline(override val viewModel: PassportViewModel) : Pipeline(), PassportCallbacks {

    @Stage(thread = Stage.Type.AC, delay = 0)
    fun upgradeCreditCard(v: Void?): AsyncResult {
        // Collects each of the three card types that CreditCardUtils reports as held, in a fixed
        // order; for example, holding only a gold card gives [GoldCard].
        val types = ArrayList<CreditCardType>()
        if (CreditCardUtils.hasCard(viewModel.getApplication(), CreditCardType.CreditCard))
            types.add(CreditCardType.CreditCard)
        if (CreditCardUtils.hasCard(viewModel.getApplication(), CreditCardType.GoldCard))
            types.add(CreditCardType.GoldCard)
        if (CreditCardUtils.hasCard(viewModel.getApplication(), CreditCardType.LoyalCard))
            types.add(CreditCardType.LoyalCard)

        // With no card held, no request is made and the stage ends at once with no value;
        // otherwise loading is shown and the done or error callback must end the stage.
        if (types.isNotEmpty()) {
            viewModel.loadingState.value = true
            viewModel.upgradeCreditCard(
                types,
                UpgradeCardDoneCallback(this),
                UpgradeCardErrorCallback(this)
            )
        } else {
            stageDone()
        }
        // The stage's real result arrives later through stageDone or stageFailed.
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, delay = 1)
    fun getDMPoint() : AsyncResult{
        viewModel.getPointCardInfo(
            DmPointsCallback(this),
            DmPointsErrorCallback(this)
        )
        return AsyncResult.make()
    }

    // Network errors are always reported with code 1.
    override fun resolveFailure(tag:String, code:Int, errorCode: String) {
        // Other errors keep the caller's code; for example, code 8 with a non-network errorCode
        // fails the stage with 8.
        stageFailed(tag,
            if (NetWorkUtils.isNetworkError(errorCode)) 1 else code)
    }

    @Stage(thread = Stage.Type.AC, delay = 2)
    fun removeCard(removeList: List<RemoveCreditCardInfo>): AsyncResult {
        // Copies the list into a mutable one before handing it to the view model.
        viewModel.removeCreditCards(
            removeList.toMutableList(),
            RemoveCardDoneCallback(this),
            RemoveCardErrorCallback(this)
        )
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, delay = 3)
    fun getCustomerInfo(i: Int): AsyncResult {
        // Uses the customer id stored in appPref and passes the pipeline itself as the first
        // argument.
        viewModel.customerInfoRepository.getRegisterInfo(
            this,
            viewModel.appPref.customerId().get(),
            CustomerInfoSuccess(this),
            CustomerInfoFailure(this)
        )
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, delay = 4)
    fun getNoticeShopInfo(i: Int): AsyncResult {
        // When a notice shop is already selected and the event was already sent, the fetch is
        // skipped and the stage ends with 1.
        if (viewModel.appPref.noticeShopSelected().get() && viewModel.appPref.isSentNotificationShopsEvent().get()) {
            stageDone(1)
            return AsyncResult.make()
        }
        // The repository is fetched from Koin and called inside viewModelScope, which is cancelled
        // when the view model is cleared.
        viewModel.viewModelScope.launch { KoinJavaComponent.get<NoticeShopRepository>(NoticeShopRepository::class.java).getNoticeShop(
            viewModel.appPref.customerId().get(),
            success = NoticeShopSuccess(this@PassportPipeline),
            failed = NoticeShopFailure(this@PassportPipeline)
        ) }
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, delay = 5)
    fun getRUPS(i: Int): AsyncResult {
        viewModel.viewModelScope.launch { viewModel.passportRepository.fetchRupsInfo(
            viewModel.appPref.customerId().get(),
            success = RupsSuccess(this@PassportPipeline),
            failed = RupsFailure(this@PassportPipeline)
        ) }
        return AsyncResult.make()
    }

    @Stage(thread = Stage.Type.AC, delay = 6)
    fun getNotice(i: Int): AsyncResult {
        viewModel.getMessageData(
            NoticeDoneCallback(this),
            NoticeErrorCallback(this)
        )
        return AsyncResult.make()
    }

    @Succeed
    internal fun onSucceed(result: Int) {
        // Success sets only these two events; loadingState keeps whatever value it has.
        viewModel.successEvent.value = true
        viewModel.enabledEvent.value = true
    }

    /**
     * complete, proceed and saveDmPoints end the stage through stageDone with an Int, no value or
     * a list; showMessage fails it with tag and code as given, unlike resolveFailure.
     */
    override fun complete(output: Int) = stageDone(output)

    override fun showMessage(tag: String, code: Int) = stageFailed(tag, code)

    override fun proceed() = stageDone()

    override fun saveDmPoints(removeList: List<RemoveCreditCardInfo>) = stageDone(removeList)

    @Failed
    internal fun onFailed(result: Int, exception: Exception) {
        Timber.e(exception, "onFailed")
        // The pipeline's failure code is published as countEvent; loading is then cleared and the
        // screen re-enabled with success false.
        val count = this.getFailureCode()
        viewModel.countEvent.value = count
        viewModel.loadingState.value = false
        viewModel.successEvent.value = false
        viewModel.enabledEvent.value = true
    }
}
