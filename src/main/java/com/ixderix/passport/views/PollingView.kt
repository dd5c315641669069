/*
 * Pager view built on BaseViewPager. It reads the interval, auto-play, loop and indicator
 * drawables from XML into inherited fields, then inflates a layout holding a ViewPager2, an
 * indicator row and a skip button. Touches on the pager pause auto-play. On each scroll the skip
 * button is hidden or relabelled. PollingAdapter serves a list of image views and repeats them
 * when looping.
 */
package com.ixderix.passport.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixderix.passport.R
import com.ixderix.passport.base.BaseViewPager

class PollingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseViewPager(context, attrs, defStyleAttr) {

    enum class LastPageButtonType {
        HIDE, START
    }

    private lateinit var skipButton: Button

    /**
     * START by default; HIDE keeps the skip button invisible on every scroll.
     */
    private var lastPageButtonType = LastPageButtonType.START

    // Auto play setting restored when the user releases the pager
    private var autoPlay = false
    val pageNumber: Int
        get() = mViewPager.currentItem

    companion object {}

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.W1, defStyleAttr, 0)
        mTime = array.getInteger(R.styleable.W1_time, 1000)
        isAutoPlay = array.getBoolean(R.styleable.W1_autoPlay, false)
        // All four entries read the same indicator_select attribute and differ only in their
        // fallbacks, so when the attribute is set, every entry gets the same drawable.
        mIndicatorSelect = arrayOf(
            array.getResourceId(R.styleable.W1_indicator_select, R.drawable.indicator_select),
            array.getResourceId(R.styleable.W1_indicator_select, R.drawable.indicator_select_2),
            array.getResourceId(R.styleable.W1_indicator_select, R.drawable.indicator_select_3),
            array.getResourceId(R.styleable.W1_indicator_select, R.drawable.indicator_select_4)
        )
        mIndicatorNoSelect = array.getResourceId(
            R.styleable.W1_indicator_no_select,
            R.drawable.indicator_no_select
        )
        mLoop = array.getBoolean(R.styleable.W1_loop, false)
        autoPlay = array.getBoolean(R.styleable.W1_autoPlay, false)
        array.recycle()
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.simple_ui, this)
        mViewPager = view.findViewById(R.id.viewPager) as ViewPager2
        mBottomLiner = view.findViewById(R.id.bottomLinearLayout) as LinearLayout
        skipButton = view.findViewById(R.id.skipButton)
    }

    /**
     * A down action pauses auto-play and an up action restores the configured value. Other
     * actions, cancel included, leave isAutoPlay unchanged. Returning false leaves the event
     * unconsumed, so the pager still handles the swipe.
     */
    private fun onTouchPagerEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> isAutoPlay = autoPlay
            MotionEvent.ACTION_DOWN -> isAutoPlay = false
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupComplete() {
        mViewPager.setOnTouchListener { _, event -> onTouchPagerEvent(event) }
        super.onSetupComplete()
    }

    override fun onPageScrolled2(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The !! throws if mBottomImages is null. Example: with 4 indicators, positions 0 to 2
        // show the skip text and position 3 shows next.
        val indicatorCount = mBottomImages!!.size
        if (lastPageButtonType == LastPageButtonType.HIDE) {
            skipButton.visibility = INVISIBLE
        } else {
            skipButton.visibility = VISIBLE
            skipButton.text =
                if (position < indicatorCount - 1) context.getString(R.string.tutorial_skip) else context.getString(
                    R.string.common_next
                )
        }
        super.onPageScrolled2(position, positionOffset, positionOffsetPixels)
    }

    fun setLastPageButtonType(type: LastPageButtonType) {
        lastPageButtonType = type
    }

    fun setOnClickSkipListener(onClickListener: OnClickListener) {
        skipButton.setOnClickListener(onClickListener)
    }

    inner class PollingAdapter(private var imageViews: List<ImageView>) : PagerAdapter() {
        override fun getCount(): Int {
            if (mLoop) {
                // When looping, a fixed 10000 pages are reported, and instantiateItem maps each
                // one onto an image by modulo.
                return 10000
            }
            return imageViews.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj as View
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Example: with 3 images, position 7 gives index 1. An empty list makes the modulo
            // throw ArithmeticException.
            val index = position % imageViews.size
            val view: ImageView = imageViews.get(index)
            // When looping, one ImageView backs several positions, so it is detached from any
            // earlier parent before being added again.
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(view)
            return view
        }

        /**
         * Pages are not removed here; a reused view is detached in instantiateItem instead.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {}
    }
}
