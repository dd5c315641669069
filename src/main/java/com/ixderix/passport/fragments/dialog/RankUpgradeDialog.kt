/*
 * Shows a rank-upgrade dialog from a data-bound layout, fed with a dialog type and a
 * RankUpgradeData that newInstance stores in the arguments. createContentView binds both values,
 * makes the close button dismiss the dialog, and starts the Lottie jewel animation through
 * playJewelAnimation. That method runs from a posted runnable and gets one more posted attempt if
 * it throws.
 */
package com.ixderix.passport.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogRankUpgradeBinding
import com.ixderix.passport.models.RankUpgradeData
import timber.log.Timber

class RankUpgradeDialog: BaseDialogFragment() {

    companion object {
        
        fun newInstance(dialogType: Int, data: RankUpgradeData): RankUpgradeDialog {
            val args = Bundle().apply {
                putInt("arg_dialog_type_key", dialogType)
                putSerializable(RankUpgradeData::class.java.simpleName, data)
            }
            return RankUpgradeDialog().apply {
                arguments = args
            }
        }
    }

    override fun createContentView(): View {
        val dialogType = requireArguments().getInt("arg_dialog_type_key")
        // A missing or wrongly typed entry makes the `as?` cast yield null, so the dialog fails
        // fast with IllegalArgumentException instead of binding null.
        val upgradeData = requireArguments().getSerializable(
            RankUpgradeData::class.java.simpleName
        ) as? RankUpgradeData ?: throw IllegalArgumentException("upgrade data is required")
        val binding = DataBindingUtil.inflate<DialogRankUpgradeBinding>(
            LayoutInflater.from(context), R.layout.dialog_rank_upgrade,
            null, false
        )
        binding.dialogType = dialogType
        binding.upgradeData = upgradeData
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        playJewelAnimation(binding.rankAnimationView, upgradeData.animationData, retried = false)
        return binding.root
    }

    private fun playJewelAnimation(view: LottieAnimationView, animationData: String?, retried: Boolean) {
        // Posting defers the work to the view's message queue, so the animation starts after the
        // view has been returned and attached; the retry below posts again rather than running
        // inline.
        view.post {
            try {
                if (animationData.isNullOrBlank()) {
                    throw IllegalArgumentException("animation data is null or blank")
                }
                view.setAnimationFromJson(animationData, null)
                view.playAnimation()
            } catch (e: Exception) {
                Timber.e(e, "RankUpgradeDialog.playJewelAnimation - failed")
                // retry once
                if (!retried) {
                    playJewelAnimation(view, animationData, retried = true)
                }
            }
        }
    }
}
