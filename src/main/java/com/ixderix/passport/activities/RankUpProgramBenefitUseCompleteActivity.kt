/*
 * Final screen after a benefit is used: it binds the passed benefit into the layout under a
 * completion title, ignores the back key, and finishes when its click handler fires.
 */
package com.ixderix.passport.activities

import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitUseCompleteBinding
import com.ixderix.passport.models.BenefitModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import kotlin.jvm.JvmField

@DataBound
@EActivity
open class RankUpProgramBenefitUseCompleteActivity : SBaseAppCompatActivity() {

    @BindingObject
    lateinit var binding: ActivityRankUpProgramBenefitUseCompleteBinding

    @Extra
    @JvmField
    var benefit: BenefitModel? = null
    /**
     * Back does nothing, so the handled click below is what closes this screen.
     */
    override fun onBackPressed() {
        //無視
    }

    /**
     * Sets the completion title and binds the benefit extra, which may be null.
     */
    @AfterViews
    fun showSessionExpiredDialog() {
        setToolbarTitle(getString(R.string.coupon_use_complete_nav_title))


        binding.benefit = benefit
    }

    @Click
    fun disableAutofill() {
        finish()
    }
}
