/*
 * Shows the settings screen. It inflates the view binding, applies edge-to-edge insets and sets
 * the title. It adds SettingFragment to the fragment container only on first creation.
 */
package com.ixderix.passport.screen.setting

import android.os.Bundle
import com.ixderix.passport.R
import com.ixderix.passport.base.activity.BaseActivity
import com.ixderix.passport.databinding.ActivitySettingBinding

class SettingActivity : BaseActivity() {
    private var binding: ActivitySettingBinding? = null
    private val bindingNonNull: ActivitySettingBinding
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(bindingNonNull.root)
        applyEdgeToEdgeInsets(bindingNonNull.root)

        // Set Title
        setTitleFromResourceId(R.string.setting)

        // Add Setting Fragment
        if (savedInstanceState == null) {
            // Skipped when state is restored, because the fragment manager re-attaches the
            // existing fragment, and adding another would stack a duplicate.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container_view, SettingFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
