/*
 * Decides what follows each screen RPCInitActivity opens, and finishes initialization. The
 * constructor binds a MailMagazineViewModel to the owner's ViewModelStore and observes its
 * subscriptionResult and subscriptionStatus; every path through them ends in completeInit except a
 * one-time retry. The view model and application context live in the companion so
 * launchSubscription can be called statically, which requires that a presenter has been
 * constructed first. onActivityResult maps each request code and result code to the next activity
 * method, a logout, or finish.
 */
package jp.co.valvilio.pointpartner.partnersdk.init

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import jp.co.valvilio.point.data.repository.MailMagazineRepositoryImpl
import jp.co.valvilio.point.model.mailmagazine.MailMagazineSubscriptionResponse
import jp.co.valvilio.point.view.mailmagazine.MailMagazineViewModel
import jp.co.valvilio.point.view.mailmagazine.MailMagazineViewModelFactory
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.RPCPreferenceUtilsImpl

import kotlinx.coroutines.launch

/**
 * In practice the same activity is passed twice. owner serves as ViewModelStoreOwner
 * and LifecycleOwner.
 */
class RPCInitPresenter constructor(
    val preferences: RPCPreferenceUtilsImpl,
    val activity: RPCInitActivity,
    owner: RPCInitActivity
) {
    companion object {
        lateinit var mailMagazineViewModel: MailMagazineViewModel
        lateinit var appContext: Context
        /**
         * Runs checkSubscription in the view model's own scope, so it is not tied to the activity
         * instance. Its outcome arrives only through the observers registered in init.
         */
        fun launchSubscription() {
            mailMagazineViewModel.viewModelScope.launch {
                mailMagazineViewModel.checkSubscription(appContext)
            }
        }
    }

    init {
        val mailMagazineViewModelFactory = MailMagazineViewModelFactory(MailMagazineRepositoryImpl())
        mailMagazineViewModel = ViewModelProvider(
            owner,
            mailMagazineViewModelFactory
        )[MailMagazineViewModel::class.java]
        appContext = owner.applicationContext
        // Any delivered response completes init. This observer only ever stores the subscribed
        // flag as true.
        mailMagazineViewModel.subscriptionResult.observe(owner) { response: MailMagazineSubscriptionResponse? ->
            if (response!!.subscribed == true) {
                preferences.setMailMagazineSubscribed(true)
            }
            completeInit()
        }

        // Status 0 is ignored. Status 2 retries the check unless preferences report that a retry
        // already happened, in which case it records unsubscribed and completes. Any other value
        // records unsubscribed and completes. Example: 2 with no retry recorded calls
        // launchSubscription again.
        mailMagazineViewModel.subscriptionStatus.observe(owner) { value: Int ->
            when (value) {
                0 -> Unit
                2 -> {
                    if (preferences.hasRetriedMailMagazine()) {
                        preferences.setMailMagazineSubscribed(false)
                        completeInit()
                    } else {
                        launchSubscription()
                    }
                }
                else -> {
                    preferences.setMailMagazineSubscribed(false)
                    completeInit()
                }
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        when (requestCode) {
            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK 1004 result must carry data. Its register extra chooses between
                    // registration auth and routeUser.
                    val doRegister = result!!.getBooleanExtra("register", false)
                    if (doRegister) {
                        activity.startRegisterAuth()
                    } else {
                        val code = result.getStringExtra("code")
                        activity.routeUser()
                    }
                } else {
                    activity.finish()
                }
            }
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val checkMailMagazine = preferences.isMailMagazineCheckEnabled()
                    if (checkMailMagazine) {
                        launchSubscription()
                    } else completeInit()
                } else {
                    // Declining the terms logs the partner out before the activity closes.
                    RPCManager.logout()
                    activity.finish()
                }
            }
            1005 -> {
                if (resultCode == Activity.RESULT_OK) {
                    activity.showProgress()
                    // The BUTTON extra defaults to 0, so a missing extra starts login; only the
                    // value 1 starts registration.
                    val whichButton = result!!.getIntExtra(
                        "rakuten.pointcard.intent.extra.BUTTON", 0
                    )
                    if (whichButton == 1) {
                        activity.startRegisterAuth()
                    } else {
                        activity.startLoginAuth()
                    }
                } else {
                    activity.finish()
                }
            }
            1006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    activity.startRegisterAuth()
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Both preference updates run before finish, which is the last step of every completion path.
     */
    fun completeInit() {
        preferences.markInitCompleted()
        preferences.updateInitState()
        activity.finish()
    }
}
