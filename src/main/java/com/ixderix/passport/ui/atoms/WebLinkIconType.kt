/*
 * Picks which colored drawable WebLinkIcon draws.
 */
package com.ixderix.passport.ui.atoms

enum class WebLinkIconType {
    GRAY,
    WHITE,
    GOLD
}
