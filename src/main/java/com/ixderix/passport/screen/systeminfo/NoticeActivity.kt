/*
 * Hosts the notice screens in a navigation graph and wires the toolbar to whichever screen is
 * attached. onCreate picks the start destination from the launch extras. A SystemInfoModel opens
 * the detail screen with fromPopup set to true. Otherwise the list opens, and any request string
 * is kept as the subtitle exposed through getSubtitle. Fragments report themselves through
 * onFragmentAttached, which chooses between close-menu handling and back-arrow handling, and back
 * steps pop the navigation stack before falling back to the base activity.
 */
package com.ixderix.passport.screen.systeminfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.databinding.ActivityNoticeBinding
import com.ixderix.passport.models.response.SystemInfoModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoticeActivity : BaseHandleActivity() {
    lateinit var binding: ActivityNoticeBinding
    private val viewModel: BaseHandleActivityViewModel by viewModel()
    private var subtitle: String? = null
    /**
     * Read lazily from the extra written by createIntent; null when the activity was started
     * without it.
     */
    private val requestDetail by lazy {
        intent.extras?.get("arg_request_detail") as String?
    }
    private val systemInfoModel by lazy {
        intent.extras?.get("arg_request_system_info_key") as SystemInfoModel?
    }
    /**
     * Lazy so the lookup runs after setContentView has inflated the host fragment; resolved
     * earlier, findFragmentById would return null and the cast in findNavController would throw.
     */
    private val navController by lazy {
        findNavController(this)
    }

    override val activityViewModel get() = viewModel
    private fun findNavController(activity: NoticeActivity): NavController {
        val navHostFragment = activity.supportFragmentManager
            .findFragmentById(R.id.fragment_host) as NavHostFragment
        return navHostFragment.navController
    }

    private fun onNoticeNavigationClick(view: View) {
        onBackNavigation()
    }

    private fun setupMenuItemClickListener() {
        binding.toolbar.setOnMenuItemClickListener { item ->
            onMenuItemClicked(item)
        }
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close action finishes the whole activity rather than stepping back through the
            // graph.
            R.id.action_notice_detail_x -> {
                finish()
                return true
            }
            else -> false
        }
    }

    private fun setupNavigationIcon() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_float_arrow_back)
        binding.toolbar.setNavigationOnClickListener { view ->
            onNavigationIconClicked(view)
        }
    }

    private fun onNavigationIconClicked(view: View) {
        onBackNavigation()
    }

    override fun onBackNavigation() {
        // popBackStack returns false once only the start destination remains. For example, with a
        // detail opened from the list, the first back returns to the list and the second falls
        // through to super.
        if (navController.popBackStack().not()) {
            super.onBackNavigation()
        }
    }

    fun getSubtitle() = subtitle

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }
    /**
     * Fragment events
     * */

    fun onFragmentAttached(fragment: Fragment) {
        // The list screen keeps the toolbar's current icon and only replaces its click listener.
        if (fragment is NoticeFragment) {
            binding.toolbar.setNavigationOnClickListener { view ->
                onNoticeNavigationClick(view)
            }
        } else if (fragment is NoticeDetailFragment) {
            // A detail screen opened from a popup is dismissed through the toolbar menu item; one
            // reached from the list gets the back arrow instead.
            if (fragment.fromPopup) setupMenuItemClickListener() else setupNavigationIcon()
        } else if (fragment is NoticeDetailWebViewFragment) {
            if (fragment.fromPopup) setupMenuItemClickListener() else setupNavigationIcon()
        }
    }

    /**
     * Public function
     * */

    fun setToolbarTitle(title: String?) {
        binding.toolbar.title = title
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice)

        applyEdgeToEdgeInsets(binding.root)

        // The graph is inflated by hand so its start destination can be changed before setGraph
        // applies it.
        val graph = navController.navInflater.inflate(R.navigation.navigation_notice)
        val systemInfoModel = systemInfoModel
        var deepLinkArguments: Bundle? = null
        if (systemInfoModel != null) {
            // when navigating from popup view
            graph.setStartDestination(R.id.NoticeDetailFragment)
            deepLinkArguments = NoticeDetailFragmentArgs(
                message = systemInfoModel,
                fromPopup = true
            ).toBundle()
        } else {
            // Both branches start at the notice list; requestDetail only decides whether a
            // subtitle (the notice id the list opens) is stored for it.
            if (requestDetail != null) {
                subtitle = requestDetail
                graph.setStartDestination(R.id.noticeFragment)
            } else {
                // when normal navigation
                graph.setStartDestination(R.id.noticeFragment)
            }
        }

        // deepLinkArguments stays null unless a SystemInfoModel was passed, so the list start
        // screen gets no arguments from here.
        navController.setGraph(graph, deepLinkArguments)
        // Routes system back presses through the navigation controller so they pop fragments
        // first.
        navController.setOnBackPressedDispatcher(onBackPressedDispatcher)

        setToolbarTitle(getString(R.string.text_notice))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    companion object {
        fun createIntent(
            context: Context,
            requestDetail: String? = null,
            systemInfoModel: SystemInfoModel? = null
        ): Intent {
            return Intent(context, NoticeActivity::class.java).apply {
                // These keys must match the ones read by the lazy properties. A null argument
                // still stores the key with a null value, which the properties then read back as
                // null.
                putExtra("arg_request_detail", requestDetail)
                putExtra("arg_request_system_info_key", systemInfoModel)
            }
        }
    }
}
