/*
 * Shows a list of fragments in a ViewPager2 with a row of indicator dots and optional timed
 * auto-advance. Subclasses assign mViewPager and mBottomLiner and set the flags and indicator
 * resources before calling setFragments. setFragments installs the adapter, positions the pager,
 * builds the dots and registers the page callback. A background thread posts a tick to a
 * main-looper handler every mTime milliseconds, and the handler advances the page, so view changes
 * stay on the main thread. The handler and the page callback share mCurrentViewPagerItem, so
 * auto-advance continues from wherever the user swiped.
 */
package com.ixderix.passport.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixderix.passport.R
import kotlin.jvm.JvmOverloads
import timber.log.Timber

abstract class BaseViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    protected var mLoop = false
    protected var isAutoPlay = false
    protected var mCurrentViewPagerItem = 0
    protected var mFragmentItems: List<Fragment>? = null
    protected var mBottomImages: Array<ImageView?>? = null
    /**
     * Selected-dot drawable per page, indexed by real page number, so it needs at least one entry
     * per fragment; unselected dots all share mIndicatorNoSelect.
     */
    protected var mIndicatorSelect: Array<Int>? = null
    protected var mIndicatorNoSelect = 0
    protected var mTime = 0
    private var pollingThread: Thread? = null
    protected var isDragPage = false
    lateinit var mViewPager: ViewPager2
    protected var mBottomLiner: LinearLayout? = null

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Message 0 is the auto-advance tick; the pre-increment moves one position
                // forward, and in loop mode the adapter's modulo wraps it to a real page.
                0 -> if (isAutoPlay) mViewPager.currentItem = ++mCurrentViewPagerItem
            }
        }
    }

    /**
     * 底部指示器资源图片
     */
    private fun createIndicators() {
        mBottomImages = arrayOfNulls(mFragmentItems!!.size)
        mBottomLiner!!.removeAllViews()
        for (count in mFragmentItems!!.indices) {
            val imageView = ImageView(context)
            val params = LayoutParams(
                resources.getDimensionPixelOffset(R.dimen.size_6),
                resources.getDimensionPixelOffset(R.dimen.size_6)
            )
            params.setMargins(
                resources.getDimensionPixelOffset(R.dimen.size_4),
                0,
                resources.getDimensionPixelOffset(R.dimen.size_4),
                0
            )
            imageView.layoutParams = params
            // In loop mode currentItem is already 5000 here, so the dot is chosen by modulo; with
            // 4 fragments, 5000 % 4 = 0 selects the first dot.
            if (count == mViewPager.currentItem % mFragmentItems!!.size) {
                imageView.setImageResource(mIndicatorSelect!![count])
            } else {
                imageView.setImageResource(mIndicatorNoSelect)
            }
            mBottomImages!![count] = imageView
            mBottomLiner!!.addView(imageView)
        }
    }

    private fun startPolling() {
        if (mLoop) {
            // Starting in the middle of the 10000 positions leaves room to swipe in both
            // directions; the counter matches, so the first tick goes to 5001.
            mViewPager.currentItem = 5000
            mCurrentViewPagerItem = 5000
        }
        startPollingThread()
    }

    private fun startPollingThread() {
        pollingThread?.interrupt()
        // The loop ends when the thread is interrupted. mTime is the delay in milliseconds between
        // ticks.
        pollingThread = Thread {
            while (!Thread.currentThread().isInterrupted) {
                mHandler.sendEmptyMessage(0)
                try {
                    Thread.sleep(mTime.toLong())
                } catch (e: InterruptedException) {
                    break
                }

            }
        }
        // The thread object exists even when auto-play is off, so onAttachedToWindow still
        // rebuilds it, but it is only started when isAutoPlay is set.
        if (isAutoPlay) pollingThread!!.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A non-null thread means setFragments has run; a fresh thread is built because an
        // interrupted one cannot be started again.
        if (pollingThread != null) startPollingThread()
    }

    override fun onDetachedFromWindow() {
        pollingThread?.interrupt()
        // Clearing queued ticks stops a page change after detach even if the thread posted one
        // just before the interrupt.
        mHandler.removeMessages(0)
        super.onDetachedFromWindow()
    }

    private fun registerPageCallback() {
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                isDragPage = state == ViewPager2.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == mBottomImages!!.size && positionOffsetPixels == 0 && isDragPage) {
                    Timber.w("ttttt")
                }
                onPageScrolled2(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tick counter on the page the user swiped to, so the next tick advances
                // from there.
                mCurrentViewPagerItem = position
                // Maps a loop position to its dot, for example with 3 pages position 5001 gives
                // dot 0.
                val newPosition = position % mBottomImages!!.size
                for (count in mBottomImages!!.indices) {
                    if (count != newPosition) {
                        if (mBottomImages!![count] != null) mBottomImages!![count]!!.setImageResource(
                            mIndicatorNoSelect
                        )
                    } else {
                        if (mBottomImages!![count] != null && mBottomImages!![newPosition] != null) mBottomImages!![count]!!.setImageResource(
                            mIndicatorSelect!![count]
                        )
                    }
                }
                onPageSelected2(position)
            }
        })
        // Runs after the adapter, indicators and callback all exist, so subclasses can rely on
        // them.
        onSetupComplete()
    }

    fun setFragments(items: List<Fragment>, fragmentActivity: FragmentActivity) {
        mFragmentItems = items
        if (mFragmentItems!!.size < 2) {
            mBottomLiner?.visibility = View.GONE
        } else {
            mBottomLiner?.visibility = View.VISIBLE
        }
        mViewPager.adapter = object : FragmentStateAdapter(fragmentActivity) {
            override fun getItemCount(): Int {
                return if (!mLoop) {
                    items.size
                } else {
                    //伪无限 设置一个多页 保证页面切换无缝衔接
                    10000
                }
            }

            override fun createFragment(position: Int): Fragment {
                // Maps a loop position to a real page. For example, with 3 fragments, position
                // 5000 shows items[2]. The list must not be empty. Each position gets a new
                // instance of that page with its arguments, since one instance can be added only
                // once and a loop shows the same page at several positions.
                val newPosition = position % mFragmentItems!!.size
                val item = items[newPosition]
                return fragmentActivity.supportFragmentManager.fragmentFactory
                    .instantiate(item.javaClass.classLoader!!, item.javaClass.name).apply { arguments = item.arguments }
            }
        }
        startPolling()
        // The dots are built after startPolling so the selected dot reflects the loop start
        // position.
        createIndicators()
        registerPageCallback()
    }

    open fun onSetupComplete() {}
    open fun onPageScrolled2(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    open fun onPageSelected2(position: Int) {}
}
