/*
 * Shows the card number of a registered card on a detail screen. onCreateView inflates the binding
 * and stores it, and onViewCreated then calls setupView, which fills the layout and hides the
 * parts this screen does not use. The card number is read from the navigation arguments through
 * two lazy properties, so the arguments are parsed once, on first use. setupView also ties two
 * screen-tracking observers to the view's lifecycle. A subclass can override setupView and use the
 * protected binding to change this layout.
 */
package com.ixderix.passport.screen.setting.cardinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.base.fragment.BaseHandleFragment
import com.ixderix.passport.databinding.FragmentRegisteredCardInfoBinding
import com.ixderix.passport.utils.FirebaseAnalyticsTrackObserver
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenPointCardDetail
import com.ixderix.passport.utils.ScreenTrackObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

open class RegisteredCardInfoFragment : BaseHandleFragment() {

    /**
     * Set in onCreateView; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: FragmentRegisteredCardInfoBinding

    override val activityViewModel: BaseHandleActivityViewModel by activityViewModel<BaseHandleActivityViewModel>()

    override val viewModel: RegisteredCardInfoViewModel by viewModel<RegisteredCardInfoViewModel>()

    /**
     * navArgs parses the fragment's arguments through RegisteredCardInfoFragmentArgs.fromBundle on
     * first access, so a missing or null cardNumber surfaces there as IllegalArgumentException.
     */
    private val argsLazy by navArgs<RegisteredCardInfoFragmentArgs>()
    private val args: RegisteredCardInfoFragmentArgs
        get() = argsLazy

    /**
     * Cached after the first read, so later reads don't parse the arguments again.
     */
    private val cardNumberLazy by lazy {
        args.cardNumber
    }
    private val cardNumber: String
        get() = cardNumberLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentRegisteredCardInfoBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView needs binding, which onCreateView assigned before this callback runs.
        setupView()
    }

    protected open fun setupView() {
        binding.apply {
            //footer
            footerLayout.visibility = View.VISIBLE
            // Only the footer and the card-number row stay on screen; the content block, title and
            // button are all hidden.
            contentLayout.visibility = View.GONE

            thirdInfoItem.valueText = cardNumber

            titleText.visibility = View.GONE
            button.visibility = View.GONE
        }

        // Both observers are tied to viewLifecycleOwner, so each new view gets its own pair and
        // tracking follows the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(
            ScreenTrackObserver(
                requireContext(),
                GoogleAnalyticsUtils.TrackScreens.POINTCARD_DETAIL
            )
        )
        viewLifecycleOwner.lifecycle.addObserver(
            FirebaseAnalyticsTrackObserver(
                firebaseAnalyticsUtils,
                ScreenPointCardDetail
            )
        )
    }
}
