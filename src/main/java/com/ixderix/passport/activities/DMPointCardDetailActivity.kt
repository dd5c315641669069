/*
 * Shows a point balance, one text row per expiring batch of points, and a card image chosen by
 * registration flags. The extras and the three views are filled in before setupViews runs.
 * setupViews then sets the toolbar and balance text, appends the expiry rows to
 * allPointExpireListLayout, picks the card drawable and attaches a lifecycle-bound screen tracker.
 */
package com.ixderix.passport.activities

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.quarovik.javelin.util.LayoutUtils

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.models.ExpirePointListModel
import com.ixderix.passport.models.response.DMPointExpiration
import com.ixderix.passport.utils.DateUtils
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.ScreenTrackObserver
import com.ixderix.passport.extensions.formatWithSeparators

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById

@EActivity
open class DMPointCardDetailActivity : SBaseAppCompatActivity() {
    @ViewById
    lateinit var tvPoint: TextView
    @ViewById
    lateinit var pointCard: ImageView
    @ViewById
    lateinit var allPointExpireListLayout: LinearLayout

    @Extra
    @JvmField
    var point: Int = 0
    @Extra
    @JvmField
    var expiredPoint: Int = 0
    @Extra
    @JvmField
    var isRegistered: Boolean = false
    @Extra
    @JvmField
    var isPc: Boolean = false
    @Extra
    @JvmField
    var expirePointList: ExpirePointListModel? = null

    private fun createExpireTextView(pointExpiration: DMPointExpiration): TextView {
        // Inflated with a null parent, so the layout's root params are not applied; fresh params
        // are set below.
        val textView = LayoutInflater.from(this).inflate(R.layout.item_expire_text_view, null, false) as TextView
        // Builds two lines: the first is the formatted expiry date inside the expire message, the
        // second is the amount followed by the unit string. A null expirePoint is shown as 0.
        textView.text = resources.getString(R.string.point_detail_expire_this_month, DateUtils.reformatDate(pointExpiration.expiredAt, getString(R.string.date_format_ymd))) +
                "\n" + (pointExpiration.expirePoint ?: 0).formatWithSeparators() +
                resources.getString(R.string.point_unit)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each row gets an 8 dp gap above it, converted to pixels for the current screen density.
        layoutParams.topMargin = LayoutUtils.dpToPx(this, 8f)
        textView.layoutParams = layoutParams
        return textView
    }

    private fun addExpireViews() {
        // A null model, a null expiredList or an empty list adds nothing; null entries inside the
        // list are skipped one by one.
        if (expirePointList?.expiredList?.isNotEmpty() == true) {
            expirePointList!!.expiredList!!.forEach {
                if (it != null) {
                    val textView = createExpireTextView(it)
                    allPointExpireListLayout.addView(textView)
                }
            }
        }
    }

    @AfterViews
    @SuppressLint("SetTextI18n")
    fun setupViews() {
        setToolbarTitleRes(R.string.point_detail_nav_title)
        // The toolbar's navigation icon simply finishes this screen.
        super.getToolbar()?.setNavigationOnClickListener { finish() }
        tvPoint.text = point.formatWithSeparators()
        addExpireViews()
        // isRegistered is checked first, so a registered card that also has isPc set still shows
        // the point card image.
        if (isRegistered) {
            pointCard.setImageDrawable(resources.getDrawable(R.drawable.img_cardmini_point))
        } else if (isPc) {
            pointCard.setImageDrawable(resources.getDrawable(R.drawable.img_cardmini_base_pc))
        } else {
            pointCard.setImageDrawable(resources.getDrawable(R.drawable.img_cardmini_base))
        }
        // Screen tracking
        val observer = ScreenTrackObserver(this, GoogleAnalyticsUtils.TrackScreens.POINT_DETAIL)
        // Ties the tracker to this activity's lifecycle, so tracking follows the screen's
        // lifecycle state changes.
        lifecycle.addObserver(observer)
    }
}
