/*
 * Loads a notice image from a URL with Coil, cropped to fill its bounds, inside a 4dp rounded
 * frame with a 1dp theme border.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun LoadNoticeImage(url: String?, modifier: Modifier = Modifier) {
    // The dummy notice mipmap is set as the request placeholder here and passed again to
    // AsyncImage.
    val imgUrl = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .placeholder(R.mipmap.ic_img_dummy_notice)
        .build()
    val placeholder = painterResource(id = R.mipmap.ic_img_dummy_notice)

    // The border is applied before clip in the modifier chain, so the border is drawn outside the
    // clipped image area.
    AsyncImage(
        model = imgUrl,
        contentDescription = null,
        modifier = modifier
            .border(1.dp, AppTheme.colors.border, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp)),
        placeholder = placeholder,
        contentScale = ContentScale.Crop
    )
}
