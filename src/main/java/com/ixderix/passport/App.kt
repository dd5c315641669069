/*
 * Sets up the application process. On creation it starts Koin dependency injection, registers a
 * process-wide lifecycle listener, starts AppsFlyer with a deep-link subscription, initializes the
 * Rakuten SDK and syncs the BDash tracker. The injected fields resolve lazily, so they work only
 * after startKoin has run in onCreate. The companion's initialized flag is set from outside
 * through setInitialized, and refreshData checks it before starting the background shop-info and
 * language requests. Deep links found by AppsFlyer are written into AppsFlyerRepository's
 * deepLinkFlow.
 */
package com.ixderix.passport

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.ixderix.passport.callbacks.SimpleLifeCycleListener
import com.ixderix.passport.di.getAppModule
import com.ixderix.passport.repositories.ApplicationRepository
import com.ixderix.passport.repositories.AppsFlyerRepository
import com.ixderix.passport.repositories.CustomerInfoRepository
import com.ixderix.passport.repositories.RakutenRepository
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.LanguageUtils
import com.ixderix.passport.utils.NetWorkUtils
import com.ixderix.passport.utils.RakutenUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

open class App : Application() {

    /**
     * Koin's inject delegates resolve on first access, so none of these fields may be read before
     * startKoin runs in onCreate.
     */
    private val appPref: AppPref by inject()
    private val googleAnalyticsUtils: GoogleAnalyticsUtils by inject()
    private val bDashTrackerUtils: BDashTrackerUtils by inject()
    private val applicationRepository: ApplicationRepository by inject()
    private val customerInfoRepository: CustomerInfoRepository by inject()
    private val rakutenRepository: RakutenRepository by inject()
    private val appsFlyerRepository: AppsFlyerRepository by inject()

    /**
     * Created on first access, which happens in registerLifecycleObserver, and it receives this
     * App.
     */
    private val lifeCycleListener: SimpleLifeCycleListener by lazy {
        SimpleLifeCycleListener(this)
    }

    companion object {
        /**
         * Gates refreshData and stays false until a caller passes true to setInitialized.
         */
        private var initialized = false
        var isActive = false

        /** The application holder of the older AndroidAnnotations layer (`App_`). */
        val instance: App get() = App_.getInstance()

        fun setInitialized(value: Boolean) {
            initialized = value
        }
    }

    /** Cleared by the older layer's screens when they resume. */
    var checkOnResume = false

    fun trackScreen() {
        googleAnalyticsUtils.dispatch()
    }

    /**
     * Each call launches on a new Default-dispatcher scope with both callbacks empty, so success
     * and failure results are discarded here.
     */
    private fun fetchShopInfo() {
        CoroutineScope(Dispatchers.Default).launch {
            applicationRepository.fetchShopInfoList(
                { _, _ -> },
                { _, _ -> },
                true,
                true
            )
        }
    }

    /**
     * The locale is converted before the check, but with a null or blank stored customer id
     * nothing is sent.
     */
    private fun putLanguage() {
        val customerId = appPref.customerId().get()
        val displayLanguage = LanguageUtils.toAppLanguageCode(Locale.getDefault())
        if (customerId.isNullOrBlank()) {
            return
        }
        CoroutineScope(Dispatchers.Default).launch {
            applicationRepository.putLanguage(
                customerId,
                displayLanguage,
                { _, _ -> },
                { _, _ -> }
            )
        }
    }

    /**
     * Does nothing when offline or before setInitialized(true). Otherwise both requests start
     * concurrently and this returns without waiting for them.
     */
    fun refreshData() {
        if (NetWorkUtils.isConnected(this) && initialized) {
            fetchShopInfo()
            putLanguage()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Koin must start first because bDashTrackerUtils.sync below and every injected field
        // resolve through it.
        startKoin {
            configureKoin(this@App, this)
        }
        registerLifecycleObserver()
        initAppsFlyer()
        RakutenUtils.initializeSdk(this)
        bDashTrackerUtils.sync()
    }

    fun initRakuten() {
        rakutenRepository.pauseWatchBarcode()
    }

    fun startRakuten() {
        // SupervisorJob keeps one failing child from cancelling the others. A fresh scope is built
        // on every call.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        rakutenRepository.resumeWatchBarcode(coroutineScope)
    }

    private fun initAppsFlyer() {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this)
        AppsFlyerLib.getInstance().start(this)
        AppsFlyerLib.getInstance().subscribeForDeepLink(::handleDeepLink)
    }

    /**
     * Only a FOUND result is used, and only when the stored last page is 100. It then replaces
     * deepLinkFlow's value. Other statuses and pages drop the link.
     */
    private fun handleDeepLink(it: DeepLinkResult) {
        when (it.status) {
            DeepLinkResult.Status.FOUND -> {
                val lastPage = appPref.lastPage().get()
                if (lastPage == 100) {
                    appsFlyerRepository.deepLinkFlow.value = it.deepLink
                }
            }
            else -> {
            }
        }
    }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleListener)
    }

    private fun configureKoin(
        context: Context,
        koinApplication: KoinApplication
    ) {
        koinApplication.androidContext(context)
        koinApplication.modules(getAppModule())
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs the secondary dex files once the base context is attached, before onCreate
        // runs.
        MultiDex.install(this)
    }
}
