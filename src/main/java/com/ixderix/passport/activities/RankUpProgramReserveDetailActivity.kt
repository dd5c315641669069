/*
 * Shows one benefit passed in as an extra and binds it, with benefitName, into the data-binding
 * layout. It also sets the state and text of the use button from the benefit's enable type. Two
 * click handlers each wrap their work in Exclusive.getInstance().execute. The introduction click
 * opens whitelisted introduction URLs in RankUpProgramReserveIntroductionActivity and sends others
 * to TransferUtils.openUrl. The reserve click builds a menu URL from the benefit id through
 * RankUpProgramDetailViewModel.
 */
package com.ixderix.passport.activities

import android.widget.Button
import android.widget.TextView
import cn.quarovik.javelin.util.Exclusive
import com.ixderix.passport.R
import com.ixderix.passport.base.SBaseAppCompatActivity
import com.ixderix.passport.databinding.ActivityRankUpProgramReserveDetailBinding
import com.ixderix.passport.extensions.toOrdinal
import com.ixderix.passport.extensions.isWhiteListed
import com.ixderix.passport.models.BenefitModel
import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.utils.GoogleAnalyticsUtils
import com.ixderix.passport.utils.TransferUtils
import com.ixderix.passport.utils.ViewModelUtils
import com.ixderix.passport.viewmodels.RankUpProgramDetailViewModel
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.BindingObject
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.DataBound
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@DataBound
@EActivity
open class RankUpProgramReserveDetailActivity : SBaseAppCompatActivity() {

    @Extra
    @JvmField
    var rankName: String? = null

    /**
     * May be null. The button then stays disabled under the locked label, and both click handlers
     * do nothing.
     */
    @Extra
    @JvmField
    var benefit: BenefitModel? = null

    /**
     * Only passed to the data binding and not read anywhere else here.
     */
    @Extra
    @JvmField
    var benefitName: String? = null

    @BindingObject
    lateinit var dataBinding: ActivityRankUpProgramReserveDetailBinding

    @Bean
    lateinit var googleAnalyticsUtils: GoogleAnalyticsUtils

    lateinit var viewModel: RankUpProgramDetailViewModel

    @AfterViews
    fun disableAutofill() {
        setToolbarTitleRes(R.string.rups_reserve_detail_nav_title)

        dataBinding.benefit = benefit
        dataBinding.benefitName = benefitName

        // onReserveClick reads this lateinit field, so it must be assigned here before any click
        // is handled.
        viewModel = ViewModelUtils.getViewModel(this, RankUpProgramDetailViewModel::class.java)

        // USED disables the button and its label. AVAILABLE enables both. Any other type, or a
        // missing benefit or enableType, disables only the button and keeps the label enabled with
        // the locked text.
        val iconEnableType = benefit?.getEnableType()
        if (iconEnableType != null) {
            when (iconEnableType) {
                IconEnableType.USED -> {
                    findViewById<Button>(R.id.btn_use).isEnabled = false
                    findViewById<TextView>(R.id.text_use).isEnabled = false
                    findViewById<TextView>(R.id.text_use).text =
                        getString(R.string.benefit_detail_disabled_button)
                }
                IconEnableType.AVAILABLE -> {
                    findViewById<Button>(R.id.btn_use).isEnabled = true
                    findViewById<TextView>(R.id.text_use).isEnabled = true
                    findViewById<TextView>(R.id.text_use).text =
                        getString(R.string.rups_reserve_detail_reserve_button)
                }
                else -> {
                    findViewById<Button>(R.id.btn_use).isEnabled = false
                    findViewById<TextView>(R.id.text_use).isEnabled = true
                    // The format argument is the rank name, a space, then the stage's ordinal.
                    // Kotlin templates print null as "null", so a benefit with no rank name or
                    // stage yields "null" in the label.
                    findViewById<TextView>(R.id.text_use).text =
                        String.format(
                            getString(R.string.benefit_detail_locked_button),
                            "${benefit?.rankName} ${benefit?.stage?.toOrdinal()}"
                        )
                }
            }
        } else {
            // Same result as the else branch above, used when there is no benefit or its enable
            // type is null.
            findViewById<Button>(R.id.btn_use).isEnabled = false
            findViewById<TextView>(R.id.text_use).isEnabled = true
            findViewById<TextView>(R.id.text_use).text =
                String.format(
                    getString(R.string.benefit_detail_locked_button),
                    "${benefit?.rankName} ${benefit?.stage?.toOrdinal()}"
                )
        }
    }

    @Click
    fun onIntroductionClick() {
        Exclusive.getInstance().execute(Runnable {
            // A null benefit makes this comparison false, so the click does nothing unless an
            // introduction exists.
            if (benefit?.hasIntroduction() == true) {
                // Whitelisted URLs open in the in-app introduction screen, which receives the
                // whole benefit. Any other URL, including a null one, goes to
                // TransferUtils.openUrl.
                if (benefit?.introductionUrl?.isWhiteListed() == true) {
                    RankUpProgramReserveIntroductionActivity_.intent(this)
                        .setBenefit(benefit)
                        .start()
                } else {
                    TransferUtils.openUrl(this, benefit?.introductionUrl)
                }
            }
        })
    }

    @Click
    fun onReserveClick() {
        Exclusive.getInstance().execute(Runnable {
            // Without a benefit id nothing opens, because the menu URL is built from that id.
            benefit?.benefitId?.let {
                val buildMenuUrl = viewModel.buildMenuUrl(it)
                TransferUtils.openUrl(this, buildMenuUrl)
            }
        })
    }
}
