/*
 * Shows the result of a coupon use by binding the response extra to the layout. Its click handler
 * returns to MainActivity on page index 1 and closes this screen, and back is disabled so that
 * click is the only exit.
 */
package com.ixderix.passport.activities

import android.content.Intent
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityCouponUseCompleteBinding
import com.ixderix.passport.models.response.CouponUseResponse
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@DataBound
@EActivity
open class CouponUseCompleteActivity : SBaseAppCompatActivity() {

    @BindingObject
    lateinit var binding: ActivityCouponUseCompleteBinding

    @JvmField
    @Extra
    var response: CouponUseResponse? = null

    /**
     * Only sets the title and binds the response; a null extra is bound as null.
     */
    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitle(getString(R.string.coupon_use_complete_nav_title))
        binding.response = response
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes the activities above it
     * before finish closes this one.
     */
    @Click
    fun disableAutofill() {
        MainActivity_
            .intent(this)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setShowPageIndex(1)
            .start()

        finish()
    }

    /**
     * Back presses are ignored.
     */
    override fun onBackPressed() {
        return
    }

}
