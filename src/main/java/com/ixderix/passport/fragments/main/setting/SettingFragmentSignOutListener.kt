/*
 * Turns any dialog button press into a sign-out call on the fragment's SettingViewModel.
 */
package com.ixderix.passport.fragments.main.setting

import android.content.DialogInterface

class SettingFragmentSignOutListener(val fragment: SettingFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.settingViewModel.signOut()
    }

}
