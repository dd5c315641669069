/*
 * Hosts the payment SMS change-code screen: it inflates the data-bound layout, applies
 * edge-to-edge insets, sets the title and places PaymentSmsChangeCodeFragment in the container on
 * first creation, then unbinds the binding when destroyed.
 */
package com.ixderix.passport.screen.setting.smschangecode

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseHandleActivity
import com.ixderix.passport.base.activity.BaseHandleActivityViewModel
import com.ixderix.passport.databinding.ActivityPaymentSmsChangeCodeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentSmsChangeCodeActivity : BaseHandleActivity() {

    override val activityViewModel: BaseHandleActivityViewModel by viewModel()

    lateinit var binding: ActivityPaymentSmsChangeCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //DataBindingの設定
        binding = DataBindingUtil.setContentView(this, R.layout.activity_payment_sms_change_code)
        applyEdgeToEdgeInsets(binding.root)
        //ライフサイクルとDataBindingの連携
        binding.lifecycleOwner = this
        //タイトルの設定
        setTitleFromResourceId(R.string.payment_sms_change_code_title)
        //フラグメントの生成
        if (savedInstanceState == null) {
            // Added only when savedInstanceState is null, because on recreation the fragment
            // manager restores the existing fragment and adding another would stack a duplicate.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PaymentSmsChangeCodeFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding's references to the views; relies on binding having been assigned
        // in onCreate.
        binding.unbind()
    }
}
