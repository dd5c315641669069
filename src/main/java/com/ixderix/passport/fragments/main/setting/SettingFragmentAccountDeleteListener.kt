/*
 * Deletes the account when a dialog button is pressed, through the fragment's SettingViewModel,
 * whatever button it was. On success it shows a fixed message whose button opens the app settings.
 * On failure it shows a dialog wired to NoOpClickListenerThree.
 */
package com.ixderix.passport.fragments.main.setting

import android.content.DialogInterface
import com.ixderix.passport.utils.DialogUtils
import com.ixderix.passport.utils.TransferUtils

class SettingFragmentAccountDeleteListener(val fragment: SettingFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.settingViewModel.deleteAccount {
            if (it) {
                DialogUtils.showDialog(fragment.requireContext(), "アカウントを削除しました。\nアプリをアンインストールするか、アプリの設定からデータ削除を行なってください。", DialogInterface.OnClickListener { _, _ ->
                    TransferUtils.openAppSettings(fragment.context)
                }, "設定", true)
            } else {
                DialogUtils.showDialog(fragment.requireContext(), NoOpClickListenerThree)
            }
        }
    }
}
