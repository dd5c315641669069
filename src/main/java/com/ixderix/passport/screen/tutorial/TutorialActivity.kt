/*
 * Shows a four-page walkthrough in a PollingView and decides where the user goes when leaving it.
 * One boolean extra, set by createIntent, splits the behavior. On first boot the pages end in a
 * start action that opens FirstAgreementActivity, and skips are logged per page. Otherwise the app
 * bar is shown, the tutorial is marked as seen, and leaving just finishes. The skip listener and
 * an overscroll listener on the pager's inner RecyclerView lead to the same exits, and
 * startClicked keeps the overscroll from firing again until onResume clears it.
 */
package com.ixderix.passport.screen.tutorial

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivityTutorialBinding
import com.ixderix.passport.extensions.screenSize
import com.ixderix.passport.screen.term.FirstAgreementActivity
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.Exclusive
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackActions
import com.ixderix.passport.utils.GoogleAnalyticsUtils.TrackScreens
import com.ixderix.passport.utils.SelectWalkThrough1ButtonSkip
import com.ixderix.passport.utils.SelectWalkThrough2ButtonSkip
import com.ixderix.passport.utils.SelectWalkThrough3ButtonSkip
import com.ixderix.passport.utils.SelectWalkThrough4ButtonSkip
import com.ixderix.passport.utils.Utils
import com.ixderix.passport.views.PollingView
import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter
import org.koin.android.ext.android.inject

class TutorialActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityTutorialBinding.inflate(layoutInflater) }
    /**
     * Read once from the extra written by createIntent. Starting this activity without that extra
     * makes the cast fail, and the first access in onCreate throws.
     */
    private val isFirstBootLazy by lazy { intent.extras?.get(ARG_IS_FIRST_BOOT_KEY) as Boolean }
    private val appPref: AppPref by inject()
    /**
     * Set once an overscroll has opened the agreement screen, so the listener does not start it
     * again while it keeps reporting offsets during the same drag; onResume clears it.
     */
    private var startClicked = false

    /**
     * Built at construction, with one fragment per page. The model's pageNumber is 1-based and
     * drives the per-page analytics in TutorialItemFragment; only page 2 carries a note.
     */
    private val fragments: List<Fragment> = listOf(
        TutorialItemModel(
            1, imageRes = R.drawable.bg_tutorial01,
            R.string.tutorial_detail_01, R.string.tutorial_description_01
        ),
        TutorialItemModel(
            2, imageRes = R.drawable.bg_tutorial02, R.string.tutorial_detail_02,
            R.string.tutorial_description_02, R.string.tutorial_note_02
        ),
        TutorialItemModel(
            3, imageRes = R.drawable.bg_tutorial03, R.string.tutorial_detail_03,
            R.string.tutorial_description_03
        ),
        TutorialItemModel(
            4, imageRes = R.drawable.bg_tutorial04, R.string.tutorial_detail_04,
            R.string.tutorial_description_04
        )
    ).map { TutorialItemFragment.newInstance(tutorialItemModel = it) }

    companion object {
        private const val ARG_IS_FIRST_BOOT_KEY = "arg_is_first_boot_key"

        /**
         * This is the only place shown that sets the boolean extra read by isFirstBootLazy.
         */
        fun createIntent(context: Context, isFirstBoot: Boolean): Intent {
            return Intent(context, TutorialActivity::class.java).apply {
                putExtra(ARG_IS_FIRST_BOOT_KEY, isFirstBoot)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        applyEdgeToEdgeInsets(binding.root)

        // Revisit path: marks the tutorial as seen and makes the titled app bar visible; first
        // boot leaves the bar as the layout defines it.
        if (!isFirstBootLazy) {
            markTutorialShown()
            setTitleFromResource(R.string.tutorial)
            binding.appBar.isVisible = true
        }

        binding.pollingView.apply {
            setFragments(fragments, fragmentActivity = this@TutorialActivity)

            // First boot ends on a start button, while revisits hide it, so leaving is by skip or
            // overscroll.
            setLastPageButtonType(if (isFirstBootLazy) {
                PollingView.LastPageButtonType.START
            } else {
                PollingView.LastPageButtonType.HIDE
            })
            setOnClickSkipListener {
                Exclusive.getInstance().runExclusive {
                    if (isFirstBootLazy) {
                        // pageNumber here is the pager's 0-based index, so 0 maps to the
                        // WALK_THROUGH_1 event and 3 to WALK_THROUGH_4. Any other value logs
                        // nothing but still reaches the exit below.
                        when (pageNumber) {
                            0 -> {
                                googleAnalytics.trackEvent(
                                    TrackScreens.WALK_THROUGH_1,
                                    TrackActions.BUTTON_SKIP
                                )
                                firebaseAnalytics.logSelectContent(
                                    SelectWalkThrough1ButtonSkip
                                )
                            }
                            1 -> {
                                googleAnalytics.trackEvent(
                                    TrackScreens.WALK_THROUGH_2,
                                    TrackActions.BUTTON_SKIP
                                )
                                firebaseAnalytics.logSelectContent(
                                    SelectWalkThrough2ButtonSkip
                                )
                            }
                            2 -> {
                                googleAnalytics.trackEvent(
                                    TrackScreens.WALK_THROUGH_3,
                                    TrackActions.BUTTON_SKIP
                                )
                                firebaseAnalytics.logSelectContent(
                                    SelectWalkThrough3ButtonSkip
                                )
                            }
                            3 -> {
                                googleAnalytics.trackEvent(
                                    TrackScreens.WALK_THROUGH_4,
                                    TrackActions.BUTTON_START
                                )
                                firebaseAnalytics.logSelectContent(
                                    SelectWalkThrough4ButtonSkip
                                )
                            }
                        }
                    }

                    // The exit runs for every page in both modes, after any analytics.
                    if (isFirstBootLazy) {
                        openFirstAgreement()
                    } else {
                        finish()
                    }
                }
            }
        }

        // Logs the first page once when the activity is created.
        googleAnalytics.trackScreen(TrackScreens.WALK_THROUGH_1)


        val screenSize = screenSize()

        // Pulling past the last page by a fifth of the screen width continues like the start button
        binding.pollingView.mViewPager.children.filterIsInstance<RecyclerView>().firstOrNull()
            ?.let {
                HorizontalOverScrollBounceEffectDecorator(
                    RecyclerViewOverScrollDecorAdapter(it)
                ).setOverScrollUpdateListener { _, _, offset ->
                    if (offset < (0 - screenSize.x / 5) && !startClicked) {
                        if (isFirstBootLazy) {
                            googleAnalytics.trackEvent(
                                TrackScreens.WALK_THROUGH_4,
                                TrackActions.BUTTON_START
                            )
                            startClicked = true
                            openFirstAgreement()
                            // overrideActivityTransition exists only from API 34, so older
                            // versions keep the default animations.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                overrideActivityTransition(
                                    OVERRIDE_TRANSITION_OPEN,
                                    R.anim.activity_open_enter,
                                    R.anim.activity_open_exit
                                )
                            }
                        } else {
                            finish()
                        }
                    }
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the overscroll exit when the user comes back, for example by pressing back from
        // the agreement screen.
        startClicked = false
    }

    private fun markTutorialShown() {
        // Called only on the revisit path in onCreate; the first-boot path leaves this preference
        // untouched.
        Utils.updateLastPage(appPref, 10)
    }

    private fun openFirstAgreement() {
        val intent = FirstAgreementActivity.createIntent(
            context = this@TutorialActivity,
            isFirstBoot = isFirstBootLazy
        )
        // This activity is not finished here, so pressing back on the agreement screen returns to
        // the walkthrough.
        startActivity(intent)
    }
}
