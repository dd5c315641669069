/*
 * Maps a GaishoStatus to the home screen's color scheme: JUN_GAISHO gives GRAY, APP_GAISHO gives
 * GOLD, GAISHO gives LOYAL_GOLD, and any other status gives WHITE.
 */
package com.ixderix.passport.ui.templates.passport

import com.ixderix.passport.models.GaishoStatus

enum class HomeColorType {
    WHITE,
    GRAY,
    GOLD,
    LOYAL_GOLD;

    companion object {
        fun colorFor(status: GaishoStatus): HomeColorType {
            return when (status) {
                GaishoStatus.JUN_GAISHO -> GRAY
                GaishoStatus.APP_GAISHO -> GOLD
                GaishoStatus.GAISHO -> LOYAL_GOLD
                else -> WHITE
            }
        }
    }
}
