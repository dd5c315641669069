/*
 * Shows a rank-upgrade dialog from a data-bound layout, with its type and RankUpgradeData passed
 * through fragment arguments by newInstance and read back in createDialogView. After binding, the
 * dialog posts a Lottie animation loaded from the data's URL. playJewelAnimation logs any failure
 * and re-posts itself once, so at most two attempts are made.
 */
package com.ixderix.passport.screen.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.ixderix.passport.R
import com.ixderix.passport.databinding.DialogRankUpgradeBinding
import com.ixderix.passport.models.RankUpgradeData
import timber.log.Timber

class RankUpgradeDialog : BaseDialogFragment() {

    companion object {
        private const val ARG_DIALOG_TYPE = "arg_dialog_type_key"

        fun newInstance(type: Int, data: RankUpgradeData): RankUpgradeDialog {
            return RankUpgradeDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_DIALOG_TYPE, type)
                    // The data is stored under the class's simple name, the same key
                    // createDialogView reads, so the two must stay in step.
                    putSerializable(RankUpgradeData::class.java.simpleName, data)
                }
            }
        }
    }

    override fun createDialogView(): View {
        // getInt yields 0 if no type was put.
        val type: Int = requireArguments().getInt(ARG_DIALOG_TYPE)
        val data: RankUpgradeData =
            (requireArguments().run {
                // From Android 13 the class-checked overload is used; older releases fall back to
                // the untyped call and a cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable(
                        RankUpgradeData::class.java.simpleName,
                        RankUpgradeData::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable(RankUpgradeData::class.java.simpleName) as RankUpgradeData
                }
            } ?: throw IllegalArgumentException("upgrade data is required"))
        val binding = DataBindingUtil.inflate<DialogRankUpgradeBinding>(
            LayoutInflater.from(context), R.layout.dialog_rank_upgrade, null, false
        )
        binding.type = type
        binding.data = data
        binding.close.setOnClickListener { dismissOnClick(this) }
        // animationData may be null or blank; playJewelAnimation treats that as a failure like any
        // other.
        binding.rankAnimationView.postJewelAnimation(data.animationData)
        return binding.root
    }

    private fun dismissOnClick(dialog: RankUpgradeDialog) {
        dialog.dismiss()
    }

    /**
     * Posting defers the load until the view's message queue runs, after the bound view has been
     * returned; inside the lambda, this is the animation view.
     */
    private fun LottieAnimationView.postJewelAnimation(cdnUrl: String?, retry: Boolean = false) {
        post { playJewelAnimation(cdnUrl, this, retry) }
    }

    private fun playJewelAnimation(
        cdnUrl: String?,
        animationView: LottieAnimationView,
        retry: Boolean
    ) {
        try {
            if (cdnUrl.isNullOrBlank()) {
                throw IllegalArgumentException("animation data is null or blank")
            }
            animationView.setAnimationFromUrl(cdnUrl, null)
            animationView.playAnimation()
        } catch (e: Exception) {
            Timber.e(e, "RankUpgradeDialog.playJewelAnimation - failed")
            // Retry once on failure
            if (!retry) animationView.postJewelAnimation(cdnUrl, retry = true)
        }
    }
}
