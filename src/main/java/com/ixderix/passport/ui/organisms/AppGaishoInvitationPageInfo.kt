/*
 * Describes the pages of a guide as a closed set of singleton objects. Each page pairs a required
 * image resource with an optional title and description string resource.
 */
package com.ixderix.passport.ui.organisms

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixderix.passport.R

/**
 * Title and description default to null, so a page can leave out either text and show only what it
 * sets.
 */
sealed class AppGaishoInvitationPageInfo(
    @StringRes val titleRes: Int? = null,
    @DrawableRes val imageRes: Int,
    @StringRes val descriptionRes: Int? = null
) {
    /**
     * First sets a description but no title, so its titleRes stays null.
     */
    object First : AppGaishoInvitationPageInfo(
        imageRes = R.drawable.guide_00,
        descriptionRes = R.string.guide_gaisho_invitation_card_second_description
    )

    object Second : AppGaishoInvitationPageInfo(
        imageRes = R.drawable.guide_01,
        titleRes = R.string.guide_gaisho_invitation_card_third_title,
        descriptionRes = R.string.guide_gaisho_invitation_card_third_description
    )

    object Third : AppGaishoInvitationPageInfo(
        imageRes = R.drawable.guide_02,
        titleRes = R.string.guide_gaisho_invitation_card_fourth_title,
        descriptionRes = R.string.guide_gaisho_invitation_card_fourth_description
    )

    /**
     * Last sets only an image, and both text resources are null.
     */
    object Last : AppGaishoInvitationPageInfo(imageRes = R.drawable.guide_end)
}
