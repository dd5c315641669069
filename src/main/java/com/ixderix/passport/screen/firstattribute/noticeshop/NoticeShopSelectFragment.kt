/*
 * Shows a list of shops to pick for notices, sends the picked set and then moves to the next
 * screen. The fragment builds its own NoticeShopSelectViewModel from fromType, noticeShopParam and
 * noticeShopOption, which it reads from the activity-scoped FirstAttributeViewModel. On view
 * creation it fetches the list. Three LiveData streams then drive the screen: noticeShopList
 * refills the RecyclerView, shopList triggers analytics and posting, and nextType triggers
 * tracking, an optional completion dialog and navigation. Error hooks from the base class are
 * overridden per call code, to go back, offer a retry or hand an error pair to the view model.
 */
package com.ixderix.passport.screen.firstattribute.noticeshop

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.ixderix.passport.R
import com.ixderix.passport.apis.values.AppNetWorkErrorEvent
import com.ixderix.passport.apis.values.RestErrorEvent
import com.ixderix.passport.apis.values.callCode
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentNoticeShopSelectBinding
import com.ixderix.passport.models.ApiError
import com.ixderix.passport.models.response.NoticeShopModel
import com.ixderix.passport.screen.firstattribute.FirstAttributeViewModel
import com.ixderix.passport.screen.userregistrationtype.UserRegistrationTypeActivity
import com.ixderix.passport.utils.BDashTrackerUtils
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.utils.TransferUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NoticeShopSelectFragment : BaseHandleFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, and is null outside that
     * span.
     */
    private var _binding: FragmentNoticeShopSelectBinding? = null

    val firstAttributeViewModel: FirstAttributeViewModel by activityViewModel()

    override val activityViewModel: FirstAttributeViewModel get() = firstAttributeViewModel

    /**
     * The three parameters are read from the activity model when this view model is first created,
     * so the activity model must already hold them.
     */
    val noticeShopViewModel: NoticeShopSelectViewModel by viewModel {
        parametersOf(
            firstAttributeViewModel.fromType,
            firstAttributeViewModel.noticeShopParam,
            firstAttributeViewModel.noticeShopOption
        )
    }

    override val viewModel: NoticeShopSelectViewModel get() = noticeShopViewModel

    private val trackerUtils: BDashTrackerUtils by inject()

    private lateinit var adapter: GroupAdapter<GroupieViewHolder<*>>

    /**
     * Throws if read while _binding is null, so use it only inside the view's lifetime.
     */
    private val binding get() = _binding!!

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNoticeShopSelectBinding.inflate(inflater, container, false)
        // Lets binding expressions in the layout observe LiveData against the view's lifecycle
        // rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = noticeShopViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
        // The fetch starts after the observers are attached, and its result reaches the screen
        // through noticeShopList.
        noticeShopViewModel.fetchNoticeShopList()

        // Only NOTICE_SHOP_CHANGE counts as the change screen; every other fromType,
        // FIRST_ATTRIBUTE included, is tracked as the registration screen.
        val screen =
            if (firstAttributeViewModel.fromType == FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE) {
                GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_STORE_CHANGE
            } else {
                GoogleAnalyticsUtils.TrackScreens.REGISTER_NOTIFICATION_STORE
            }

        // Registered on the view lifecycle so the tracker goes away with the view.
        viewLifecycleOwner.lifecycle.addObserver(ScreenTrackObserver(requireContext(), screen))
    }

    private fun initViews() {
        // The note text is the same in both branches; only the button label differs, and any other
        // fromType keeps the layout's own text.
        when (firstAttributeViewModel.fromType) {
            FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE -> {
                binding.tvNote.text = getString(R.string.select_notice_shop_note)
                binding.btnNext.text = getString(R.string.common_next_button)
            }
            FirstAttributeViewModel.FromType.NOTICE_SHOP_REGISTRATION, FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE -> {
                binding.tvNote.text = getString(R.string.select_notice_shop_note)
                binding.btnNext.text = getString(R.string.select_notice_shop_change_button)
            }
            else -> {}
        }
        // Starts disabled; nothing in this file enables it.
        binding.btnNext.isEnabled = false
        // Must be set before observeViewModel runs, because the list observer reads this lateinit
        // field.
        adapter = GroupAdapter()
        binding.recyclerNoticeReceive.adapter = adapter
    }

    private fun observeViewModel() {
        // Each emission replaces every row, and each row gets the same shared view model instance.
        noticeShopViewModel.noticeShopList.observe(
            viewLifecycleOwner,
            Observer { noticeShopItems ->
                adapter.replaceAll(noticeShopItems.map {
                    NoticeShopListItem(
                        it,
                        noticeShopViewModel
                    )
                })
            })

        noticeShopViewModel.shopList.observe(
            viewLifecycleOwner,
            Observer { shops ->
                submitNoticeShops(shops)
            })

        noticeShopViewModel.nextType.observe(
            viewLifecycleOwner,
            Observer { nextType ->
                onUpdateComplete(nextType)
            })
    }

    /**
     * Outside the change flow, this logs the ids of shops with isNotification set, joined by
     * colons, before posting. For example, selected ids A and B give "A:B", and shops whose shopId
     * is null are skipped.
     */
    private fun submitNoticeShops(shopList: List<NoticeShopModel>) {
        if (firstAttributeViewModel.fromType != FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE) {
            val labels = shopList.filter { it.isNotification }.mapNotNull { it.shopId }
                .joinToString(":")

            googleAnalyticsUtils.trackEvent(
                GoogleAnalyticsUtils.TrackScreens.REGISTER_NOTIFICATION_STORE,
                GoogleAnalyticsUtils.TrackActions.BUTTON_NEXT,
                labels,
                mapOf(6 to labels)
            )
        }

        // Posting happens for every fromType, whether or not the event above was sent.
        noticeShopViewModel.postNoticeShopList(shopList)
    }

    override fun onCodeChanged(code: Int?) {
        // Call code 10 navigates back; all other codes go to the base handler.
        when (code) {
            10 -> {
                activity?.onBackPressed()
            }
            else -> {
                super.onCodeChanged(code)
            }
        }
    }

    override fun onAppNetworkError(event: AppNetWorkErrorEvent) {
        // Call code 10 opens the exit dialog instead of the base handling.
        when (event.callCode) {
            10 -> {
                showExitDialog()
            }
            else -> {
                super.onAppNetworkError(event)
            }
        }
    }

    override fun onRestError(event: RestErrorEvent) {
        when (event.callCode) {
            10 -> {
                showExitDialog()
            }
            8 -> {
                // For call code 8, a 400 whose custom data is an AppApiError is passed to the view
                // model under a key, in place of the base handling. A 400 with any other payload
                // gets no handling here.
                if (event.statusCode == 400) {
                    event.errorMessage.customData.let {
                        (it as? ApiError.AppApiError)?.let {
                            noticeShopViewModel.pushPair(
                                "result_promo_code_failed_key",
                                it
                            )
                        }
                    }
                } else {
                    super.onRestError(event)
                }
            }
            else -> {
                super.onRestError(event)
            }
        }
    }

    private fun showExitDialog() {
        // FIRST_ATTRIBUTE and NOTICE_SHOP_CHANGE get a dialog offering a retry or going back, and
        // NOTICE_SHOP_REGISTRATION gets a retry only. Any retry fetches the list again, and other
        // types show nothing.
        when (firstAttributeViewModel.fromType) {
            FirstAttributeViewModel.FromType.FIRST_ATTRIBUTE, FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE -> {
                DialogUtils.showNetworkErrorDialog(
                    requireContext(),
                    DialogInterface.OnClickListener { dialog, which ->
                        noticeShopViewModel.fetchNoticeShopList()
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        activity?.onBackPressed()
                    })
            }
            FirstAttributeViewModel.FromType.NOTICE_SHOP_REGISTRATION -> {
                DialogUtils.showRetryDialog(
                    requireContext(),
                    DialogInterface.OnClickListener { dialog, which ->
                        noticeShopViewModel.fetchNoticeShopList()
                    })
            }
            else -> {}
        }
    }

    /**
     * Registration flows log to one tracker and navigate at once. The change flow logs to both
     * trackers, shows a completion message and navigates only once that message is dismissed.
     */
    private fun onUpdateComplete(nextType: NoticeShopSelectViewModel.NextType) {
        val storeLabels = noticeShopViewModel.getSelectedShopIds()

        if (firstAttributeViewModel.fromType != FirstAttributeViewModel.FromType.NOTICE_SHOP_CHANGE) {
            trackerUtils.trackEvent(
                BDashTrackerUtils.TrackCategory.NOTICE_SHOP,
                BDashTrackerUtils.TrackAction.DONE_REGISTER,
                "お知らせ受取店舗登録",
                storeLabels
            )

            navigateNext(nextType)
        } else {
            trackerUtils.trackEvent(
                BDashTrackerUtils.TrackCategory.NOTICE_SHOP,
                BDashTrackerUtils.TrackAction.DONE_CHANGE,
                "お知らせ受取店舗変更",
                storeLabels
            )

            googleAnalyticsUtils.trackScreen(
                GoogleAnalyticsUtils.TrackScreens.NOTIFICATION_STORE_CHANGE_DONE_CHANGE,
                storeLabels?.let { mapOf(6 to storeLabels) }
            )

            DialogUtils.showMessageDialog(
                requireContext(),
                resources.getString(R.string.select_notice_shop_change_complete_message),
                DialogInterface.OnClickListener { dialog, which ->
                },
                onDismissListener = DialogInterface.OnDismissListener {
                    // Navigating from the dismiss listener covers the button as well as any other
                    // way of closing the dialog.
                    navigateNext(nextType)
                }
            )
        }
    }

    private fun navigateNext(nextType: NoticeShopSelectViewModel.NextType) {
        // Each branch does nothing when the fragment is no longer attached to an activity.
        when (nextType) {
            NoticeShopSelectViewModel.NextType.REGISTRATION_TYPE_SELECT -> {
                activity?.let {
                    it.startActivity(UserRegistrationTypeActivity.createIntent(it))
                    // Finishing after the start keeps this activity off the back stack behind the
                    // registration type screen.
                    it.finish()
                }
            }
            NoticeShopSelectViewModel.NextType.HOME -> {
                activity?.let { TransferUtils.navigateToMainTask(it) }
            }
            NoticeShopSelectViewModel.NextType.FINISH -> {
                activity?.finish()
            }
        }
    }
}
