package com.ixderix.passport.models

import androidx.annotation.StringRes
import com.ixderix.passport.R

/**
 * The state the home screen is shown in, with the title, message and button text of the panel
 * that replaces the card in every state but NORMAL. A null button means the panel has no button.
 */
enum class HomeType(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val button: Int?
) {
    NORMAL(R.string.offline_error_description, R.string.offline_error_message, R.string.offline_retry_button),
    OFFLINE(R.string.offline_error_description, R.string.offline_error_message, R.string.offline_retry_button),
    NETWORK_ERROR(R.string.network_error_description, R.string.network_error_message, R.string.offline_retry_button),
    MAINTENANCE(R.string.maintenance_error_description, R.string.maintenance_error_message, R.string.offline_retry_button),
    END_OF_SERVICE(R.string.service_off_description, R.string.service_off_message, null),
    FORCE_UPDATE(R.string.update_description, R.string.update_message, R.string.update_playstore)
}
