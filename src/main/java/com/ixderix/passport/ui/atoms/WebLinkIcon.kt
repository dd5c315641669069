/*
 * Shows a small launch icon in one of three fixed color variants, each a separate drawable, chosen
 * by a WebLinkIconType value.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.ixderix.passport.R

@Composable
fun WebLinkIcon(webLinkIconType: WebLinkIconType, modifier: Modifier = Modifier) {
    // The when covers every enum entry, so adding a type requires adding a branch here.
    val painter = when (webLinkIconType) {
        WebLinkIconType.GRAY -> painterResource(R.drawable.ic_launch_12x12_gray)
        WebLinkIconType.WHITE -> painterResource(R.drawable.ic_launch_12x12_white)
        WebLinkIconType.GOLD -> painterResource(R.drawable.ic_launch_12x12_gold)
    }
    // Color.Unspecified disables tinting, so the drawable keeps its own built-in color instead of
    // the content color.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        tint = Color.Unspecified
    )
}
