/*
 * Shows a point card barcode image centered in a surface-colored box, or a placeholder bar when no
 * image is given. The caller sizes the box through modifier, and the image fills that box minus
 * padding.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun PointCardBarcode(
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap?,
) {
    Box(
        modifier = modifier.background(AppTheme.colors.surface),
        contentAlignment = Alignment.Center,
    ) {
        // A null bitmap selects the placeholder branch, so the box still shows a bar instead of
        // staying empty.
        if (bitmap != null) {
            // ContentScale.Fit scales the bitmap to fit inside the padded area while keeping its
            // aspect ratio, so a wide barcode is letterboxed rather than cropped or stretched.
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.padding(8.dp).fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        } else {
            // Placeholder bar while no barcode image is available
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .height(28.dp)
                    .fillMaxWidth()
                    .background(AppTheme.colors.placeholder, RoundedCornerShape(2.dp)),
            )
        }
    }
}
