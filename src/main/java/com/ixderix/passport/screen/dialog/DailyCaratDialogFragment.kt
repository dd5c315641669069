/*
 * Shows the daily carat count in a dialog styled for the season of the current Tokyo month, and
 * logs the view with that season and the count. The binding is inflated in onCreate, used in
 * createDialogView and the show listener, and cleared in onDestroyView. When the dialog is shown,
 * the listener set in configureWindow fades in the animation view by changing the container's
 * constraints. The count comes from the arguments, which the one-argument constructor fills so a
 * recreated dialog keeps it.
 */
package com.ixderix.passport.screen.dialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogDailyCaratBinding
import com.ixderix.passport.models.SeasonStart
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.FirebaseAnalyticsUtils
import com.ixderix.passport.utils.ShowDialogDailyCarat

class DailyCaratDialogFragment : BaseDialogFragment {

    private var binding: DialogDailyCaratBinding? = null
    /**
     * requireArguments throws if no arguments were set, and a missing key reads as 0.
     */
    private val caratCount: Int get() = requireArguments().getInt("caratCount")

    constructor()

    /** The count is kept in the arguments, so a dialog the system recreates shows it again. */
    constructor(caratCount: Int) {
        arguments = Bundle().apply { putInt("caratCount", caratCount) }
    }

    private val requireBinding get() = binding!!

    override fun configureWindow(alertDialog: Dialog) {
        alertDialog.setOnShowListener { animateLayout(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated in onCreate, which the fragment lifecycle runs before the dialog is built, so
        // the binding exists by the time the dialog view is requested.
        binding = DialogDailyCaratBinding.inflate(LayoutInflater.from(context))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override val isBackCancelable: Boolean get() {
        return false
    }

    override val isCanceledOnTouchOutside: Boolean get() {
        return false
    }

    override fun createDialogView(): View {
        val binding = requireBinding
        binding.strokedText.text = caratCount.toString()

        // Binds the binding and fragment once, so each season branch only passes a color resource
        // and a raw animation resource.
        val styler = { color: Int, animation: Int ->
            applySeasonStyle(binding, this, color, animation)
        }

        val currentMonth = DateUtils.nowInTokyo().month.value
        // Each range uses until, so its end is excluded: a month equal to SUMMER.month counts as
        // summer, not spring. Any month outside the first three ranges, including months before
        // SPRING.month, falls through to winter.
        val displayType = when {
            currentMonth in SeasonStart.SPRING.month until SeasonStart.SUMMER.month -> {
                styler(R.color.compassBg, R.raw.dialog_daily_carat_spring)
                FirebaseAnalyticsUtils.DisplayType.SPRING
            }
            currentMonth in SeasonStart.SUMMER.month until SeasonStart.AUTUMN.month -> {
                styler(R.color.couponBg, R.raw.dialog_daily_carat_summer)
                FirebaseAnalyticsUtils.DisplayType.SUMMER
            }
            currentMonth in SeasonStart.AUTUMN.month until SeasonStart.WINTER.month -> {
                styler(R.color.accessoryTint, R.raw.dialog_daily_carat_autumn)
                FirebaseAnalyticsUtils.DisplayType.AUTUMN
            }
            else -> {
                styler(R.color.carouselOnText, R.raw.dialog_daily_carat_winter)
                FirebaseAnalyticsUtils.DisplayType.WINTER
            }
        }

        binding.actionButton.setOnClickListener { onCloseClick(this) }

        // The season chosen above and the count, as a string, are sent together in one dialog-view
        // event.
        analyticsUtils.logDialogView(ShowDialogDailyCarat(displayType, caratCount.toString()))

        return requireBinding.root
    }

    companion object {

        private fun applySeasonStyle(
            binding: DialogDailyCaratBinding,
            fragment: DailyCaratDialogFragment,
            color: Int,
            animation: Int
        ) {
            // Passing null as the theme resolves the color without theme attributes. The same
            // color tints both the count text and the button.
            binding.strokedText.setTextColor(fragment.resources.getColor(color, null))
            binding.actionButton.backgroundTintList =
                ColorStateList.valueOf(fragment.resources.getColor(color, null))
            binding.animationView.setAnimation(animation)
        }

        private fun onCloseClick(fragment: DailyCaratDialogFragment) {
            fragment.dismiss()
        }

        /**
         * beginDelayedTransition has to come before the constraint change so the change is
         * animated, here as a 330 ms fade.
         */
        private fun animateLayout(fragment: DailyCaratDialogFragment) {
            val set = TransitionSet()
            val fade = Fade()
            fade.duration = 330
            set.addTransition(fade)

            TransitionManager.beginDelayedTransition(
                fragment.requireBinding.container,
                set
            )

            // Cloning copies the container's current constraints, so the only change applied is
            // the animation view becoming visible.
            val updatedConstraintSet = ConstraintSet().also { constraintSet ->
                constraintSet.clone(fragment.requireBinding.container)
                constraintSet.setVisibility(R.id.animationView, View.VISIBLE)
            }

            updatedConstraintSet.applyTo(fragment.requireBinding.container)
        }
    }
}
