/*
 * Builds the navigation action from the notice list to the notice detail screen, carrying a
 * SystemInfoModel and a fromPopup flag. Callers get it only through actionToNoticeDetailFragment,
 * because the constructor and the action type are private. A new argument Bundle is built on each
 * read.
 */
package com.ixderix.passport.screen.systeminfo

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.ixderix.passport.R
import com.ixderix.passport.models.response.SystemInfoModel
import java.io.Serializable

class NoticeFragmentDirections private constructor() {
  private data class ActionNoticeFragmentToNoticeDetailFragment(
    val message: SystemInfoModel,
    val fromPopup: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_notice_fragment_to_notice_detail_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The model is stored under "message" as a Parcelable if it implements that, else as a
        // Serializable; otherwise reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(SystemInfoModel::class.java)) {
          result.putParcelable("message", this.message as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SystemInfoModel::class.java)) {
          result.putSerializable("message", this.message as Serializable)
        } else {
          throw UnsupportedOperationException(SystemInfoModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("fromPopup", this.fromPopup)
        return result
      }
  }

  companion object {
    /**
     * The returned action is meant to be passed on, typically to navigate.
     */
    @CheckResult
    fun actionToNoticeDetailFragment(message: SystemInfoModel,
        fromPopup: Boolean): NavDirections = ActionNoticeFragmentToNoticeDetailFragment(message,
        fromPopup)
  }
}
