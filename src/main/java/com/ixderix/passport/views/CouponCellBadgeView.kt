/*
 * Inflates its badge layout into itself through data binding and restyles it from a BadgeType
 * passed to setBadge. The type's value becomes the badge text, and which subclass it is picks the
 * text color and the background tint of rootLayout; nothing else is stored.
 */
package com.ixderix.passport.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ViewCouponListCellBadgeBinding

/**
 * クーポンリストのセルバッジ
 */
class CouponCellBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this view at construction, so badgeText and rootLayout can be used as soon as
     * the object exists.
     */
    val binding: ViewCouponListCellBadgeBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_coupon_list_cell_badge,
        this,
        true
    )

    /**
     * The three subclasses carry the same text field and differ only in the colors setBadge gives
     * them.
     */
    sealed class BadgeType(open val value: String) {
        data class New(override val value: String) : BadgeType(value)
        data class Expired(override val value: String) : BadgeType(value)
        data class ExpiredSkeleton(override val value: String) : BadgeType(value)
    }

    @SuppressLint("ResourceAsColor")
    fun setBadge(badgeType: BadgeType) {
        binding.badgeText.text = badgeType.value
        // The when is exhaustive over the sealed class, so a new subclass forces a new color
        // branch here.
        when (badgeType) {
            is BadgeType.New -> {
                binding.badgeText.setTextColor(context.getColor(R.color.white))
                binding.rootLayout.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.red_fa3947)
                )
            }
            is BadgeType.Expired -> {
                binding.badgeText.setTextColor(context.getColor(R.color.white))
                binding.rootLayout.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.dark_gray_4b3332)
                )
            }
            is BadgeType.ExpiredSkeleton -> {
                binding.badgeText.setTextColor(context.getColor(R.color.dark_gray_4b3332))
                binding.rootLayout.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.light_gray_cdd0d1)
                )
            }
        }
    }
}
