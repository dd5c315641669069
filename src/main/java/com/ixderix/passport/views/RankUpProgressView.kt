/*
 * Wraps an inflated layout around a ring progress view, forwarding colors, stroke width and
 * progress to it and showing rank and stage texts beside an animation view fed with JSON.
 * Assigning jewelAnimationData registers a one-shot global layout listener; after the next layout
 * pass it centers the animation view on the ring's circle center and unregisters itself.
 * startRankAnimation drives the indicatorProgress and progress properties through ObjectAnimator,
 * which finds their setters by name, and cancelAnimations stops them. setRupsInfo fills every
 * display value from a response object in one call.
 */
package com.ixderix.passport.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.databinding.LayoutRankUpProgressViewBinding
import com.ixderix.passport.extensions.toStageName
import com.ixderix.passport.models.response.RUPSInfoResponse
import timber.log.Timber

class RankUpProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    private val binding =
        LayoutRankUpProgressViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each styling setter copies its value into progressView, which does the drawing; the local
     * field only mirrors it.
     */
    var lineWidth: Float = 0f
        set(value) {
            field = value
            binding.progressView.lineWidth = value
        }

    @ColorInt
    var startColor: Int = 0
        set(value) {
            field = value
            binding.progressView.startColor = value
        }

    @ColorInt
    var endColor: Int = 0
        set(value) {
            field = value
            binding.progressView.endColor = value
        }

    @ColorInt
    var progressBGC: Int = 0
        set(value) {
            field = value
            binding.progressView.progressBGC = value
        }

    @ColorInt
    var markColor: Int = 0
        set(value) {
            field = value
            binding.progressView.markColor = value
        }

    /**
     * startRankAnimation animates this property by name, and ObjectAnimator finds setProgress by
     * reflection, so renaming it breaks the animation with no compile error.
     */
    var progress: Int = 0
        set(value) {
            field = value
            binding.progressView.progress = value
            invalidate()
        }

    /**
     * Animated by name in the same way as progress.
     */
    var indicatorProgress: Int = 0
        set(value) {
            field = value
            binding.progressView.indicatorProgress = value
        }

    /**
     * Animation JSON text; every assignment, including null from init, reruns loadJewelAnimation.
     */
    var jewelAnimationData: CharSequence? = null
        set(value) {
            field = value
            loadJewelAnimation(value)
        }

    var currentRankName: CharSequence? = null
        set(value) {
            field = value
            binding.currentRankText.text = value
        }

    /**
     * The first character goes to titleText and the rest to pointsText, so "A12" shows "A" and
     * "12". The value must not be empty, and null sets both texts to null.
     */
    var currentStageName: String? = null
        set(value) {
            field = value
            binding.titleText.text = value?.substring(0, 1)
            binding.pointsText.text = value?.substring(1)
        }

    /**
     * Declared above init so it is already assigned when init sets jewelAnimationData; Kotlin runs
     * initializers in textual order.
     */
    private val rankAnimationChangeLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { positionCenterView() }

    private var progressAnimator: ObjectAnimator? = null
    private var indicatorAnimator: ObjectAnimator? = null
    private var animationSet: AnimationSet? = null
    private var animationListener: Animator.AnimatorListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RankUpProgressView)
        progress = typedArray.getInt(R.styleable.RankUpProgressView_progress, 100)
        lineWidth = typedArray.getDimension(
            R.styleable.RankUpProgressView_line_width,
            14f
        )
        startColor = typedArray.getColor(
            R.styleable.RankUpProgressView_start_color,
            Color.BLUE
        )
        endColor = typedArray.getColor(
            R.styleable.RankUpProgressView_end_color,
            Color.RED
        )
        progressBGC = typedArray.getColor(
            R.styleable.RankUpProgressView_progress_background_color,
            Color.GRAY
        )
        markColor = typedArray.getColor(
            R.styleable.RankUpProgressView_mark_color,
            Color.GRAY
        )
        jewelAnimationData = typedArray.getText(R.styleable.RankUpProgressView_rank_animation_data)
        currentRankName = typedArray.getText(R.styleable.RankUpProgressView_current_rank_name)
        currentStageName = typedArray.getString(R.styleable.RankUpProgressView_current_stage_name)
        typedArray.recycle()

        scheduleCenterAdjust()
    }

    private fun positionCenterView() {
        val width = binding.animationView.width
        val height = binding.animationView.height
        val centerPoint = binding.progressView.centerPoint
        // Centered horizontally on progressView and vertically on the circle center, not the
        // view's middle. Example: progressView at (20, 0) sized 280x196 with a 100x100 animation
        // gives left 20 + 140 - 50 = 110 and top 130.67 - 50, stored as 80.
        val left = (binding.progressView.left
                + binding.progressView.width / 2
                - width / 2)
        val top =
            (binding.progressView.top
                    + centerPoint.y
                    - height / 2)
        // Replaces the params outright with RelativeLayout ones, so the animation view's parent is
        // assumed to be a RelativeLayout and any earlier layout rules are dropped.
        binding.animationView.layoutParams = RelativeLayout.LayoutParams(
            width, height
        ).apply {
            topMargin = top.toInt()
            leftMargin = left
        }
        binding.progressView.viewTreeObserver.removeOnGlobalLayoutListener(
            rankAnimationChangeLayoutListener
        )
    }

    private fun loadJewelAnimation(data: CharSequence?) {
        try {
            // Registered before validation so the catch block can remove it in every failure case;
            // a blank value goes straight there and leaves the animation view untouched.
            binding.progressView.viewTreeObserver.addOnGlobalLayoutListener(
                rankAnimationChangeLayoutListener
            )
            if (data.isNullOrBlank()) throw IllegalArgumentException("url is null or blank")
            binding.animationView.setAnimationFromJson(data.toString(), null)
            binding.animationView.playAnimation()
        } catch (e: Exception) {
            binding.progressView.viewTreeObserver.removeOnGlobalLayoutListener(
                rankAnimationChangeLayoutListener
            )
            Timber.e(e, "RankUpProgressView.loadAnimation failed")
        }
    }

    /**
     * post() defers the check to a later message-queue turn, when progressView normally has its
     * width; at width 0 nothing changes.
     */
    fun scheduleCenterAdjust() {
        binding.progressView.post { adjustMarginsForWidth(this) }
    }

    /**
     * Detaches the listener stored in animationListener from the progress animator and clears the
     * alpha set's listener.
     */
    fun clearAnimationListeners() {
        progressAnimator?.removeListener(animationListener)
        animationSet?.setAnimationListener(null)
    }

    companion object {
        /**
         * Lives in the companion yet can still reach the private binding. On a 1080 px screen, a
         * progressView wider than 540 px gets start and end margins of 270 px; a narrower one
         * keeps its margins.
         */
        private fun adjustMarginsForWidth(view: RankUpProgressView) {
            val params = view.binding.progressView.layoutParams as RelativeLayout.LayoutParams
            val screenWidth = view.resources.displayMetrics.widthPixels

            if (view.binding.progressView.width > screenWidth / 2) {
                val marginDp = screenWidth / 4
                params.marginStart = marginDp
                params.marginEnd = marginDp
                view.binding.progressView.layoutParams = params
            }
        }
    }

    /**
     * Only the two rank texts change color between states; titleText stays white in both.
     */
    fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            val primaryColor = ContextCompat.getColor(context, R.color.blue)
            binding.nextRankText.setTextColor(primaryColor)
            binding.currentRankText.setTextColor(primaryColor)
            binding.titleText.setTextColor(Color.WHITE)
        } else {
            val primaryColor = ContextCompat.getColor(context, R.color.gray_light)
            binding.nextRankText.setTextColor(primaryColor)
            binding.currentRankText.setTextColor(primaryColor)
            binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    fun startRankAnimation(progress: Int) {
        Timber.d("RankUpProgressView.startAnim - progress:$progress")
        // Resets both values so each run starts from an empty ring, whatever a previous run left
        // behind.
        this.progress = 0
        this.indicatorProgress = 0
        // Above 50 the delay is 20 ms per percent, so 80 gives 1600 ms; 50 or below waits a flat
        // 1000 ms. progressView therefore sees indicatorProgress climb first and progress follow
        // after the delay.
        val delay = if (progress > 50) 2000L * progress / 100 else 1000L
        indicatorAnimator = ObjectAnimator.ofInt(
            this, "indicatorProgress", 0, progress
        ).apply {
            interpolator = BounceInterpolator()
        }
        progressAnimator = ObjectAnimator.ofInt(
            this, "progress", 0, progress
        ).apply {
            startDelay = delay
            interpolator = AccelerateDecelerateInterpolator()
        }
        // Fades in, then fades out from 1700 ms; fillAfter keeps the final alpha. The set is
        // stored so cancelAnimations can reach it.
        val animA1 = AlphaAnimation(0.0F, 1.0F)
        val animA2 = AlphaAnimation(1.0F, 0.0F).apply {
            startOffset = 1700
        }
        animationSet = AnimationSet(true).apply {
            addAnimation(animA1)
            addAnimation(animA2)
            fillAfter = true
        }
        indicatorAnimator?.start()
        progressAnimator?.start()
        Timber.d("RankUpProgressView.startAnim - start")
    }

    fun cancelAnimations() {
        indicatorAnimator?.cancel()
        progressAnimator?.cancel()
        animationSet?.animations?.forEach { it?.cancel() }
        animationSet?.cancel()
    }

    fun setRupsInfo(rupsInfoResponse: RUPSInfoResponse) {
        // Missing colors fall back to fully transparent; a malformed string makes Color.parseColor
        // throw IllegalArgumentException, which is not caught here.
        val firstColor = Color.parseColor(rupsInfoResponse.firstColor ?: "#00000000")
        val lastColor = Color.parseColor(rupsInfoResponse.lastColor ?: "#00000000")
        progress = 0
        indicatorProgress = 0
        currentRankName = rupsInfoResponse.rupsRankNameEn ?: ""
        currentStageName = rupsInfoResponse.stage.toStageName()
        startColor = firstColor
        endColor = lastColor
        // Assigned last, after the colors and names, because the assignment itself starts loading
        // the animation.
        jewelAnimationData = rupsInfoResponse.rankAnimationData
    }
}
