/*
 * Card pager view that inflates a layout holding a ViewPager2 and an indicator container. It hands
 * both to BaseViewPager through its mViewPager and mBottomLiner fields, together with the
 * indicator drawables held in mIndicatorSelect and mIndicatorNoSelect. Page selections arriving
 * through onPageSelected2 are forwarded to the listener set with setPageSelectMethod.
 * setSelectedIndicator can later replace the selected-indicator drawables.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewpager2.widget.MarginPageTransformer
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseViewPager
import com.ixderix.passport.databinding.LayoutCardViewpagerBinding
import com.ixderix.passport.extensions.dpToPx

class CardViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewPager(context, attrs, defStyleAttr) {
    /**
     * This is declared before init, so the layout is already inflated and attached to this view
     * when setupViewPager reads its children.
     */
    private val binding: LayoutCardViewpagerBinding =
        LayoutCardViewpagerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults to a no-op, so selections made before setPageSelectMethod is called are dropped.
     */
    private var pageSelectedListener: (Int) -> Unit = {}

    init {
        // set default drawable resources
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardViewPager, defStyleAttr, 0)
        // All three entries read the same attribute, and each falls back to indicator_unselect
        // when it is absent.
        mIndicatorSelect = arrayOf(
            typedArray.getResourceId(
                R.styleable.CardViewPager_indicator_select,
                R.drawable.indicator_unselect
            ),
            typedArray.getResourceId(
                R.styleable.CardViewPager_indicator_select,
                R.drawable.indicator_unselect
            ),
            typedArray.getResourceId(
                R.styleable.CardViewPager_indicator_select,
                R.drawable.indicator_unselect
            )
        )
        mIndicatorNoSelect =
            typedArray.getResourceId(R.styleable.CardViewPager_indicator_no_select, R.drawable.indicator)

        // The attribute array is recycled only after both indicator values have been read.
        typedArray.recycle()

        setupViewPager()
    }

    private fun setupViewPager() {
        val viewPager = binding.vpCardView
        mViewPager = viewPager
        // Keeps two pages on each side of the current page created, not just one.
        mViewPager.offscreenPageLimit = 2

        // Adds a gap of 20dp, converted to pixels, between neighbouring pages.
        mViewPager.setPageTransformer(MarginPageTransformer(context.dpToPx(20f)))

        mBottomLiner = binding.cardContainer
    }

    override fun onPageSelected2(position: Int) {
        pageSelectedListener.invoke(position)
    }

    fun setSelectedIndicator(isSelected: Boolean) {
        // Replaces all three entries together and overrides whatever was read from the attributes.
        mIndicatorSelect = if (isSelected) arrayOf(
            R.drawable.indicator_select,
            R.drawable.indicator_select,
            R.drawable.indicator_select
        ) else arrayOf(
            R.drawable.indicator_unselect,
            R.drawable.indicator_unselect,
            R.drawable.indicator_unselect
        )
    }

    fun setPageSelectMethod(method: (Int) -> Unit) {
        pageSelectedListener = method
    }
}
