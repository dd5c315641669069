/*
 * Shows a portrait card dialog whose content is built as a landscape layout and turned a quarter
 * turn to fit it, plus a close icon near the card's top corner. The outer box provides the screen
 * size after padding, and the Surface fixes the card to a 304:460 shape. An inner box measures
 * that surface so the rotated column can take its swapped dimensions. Every height inside the
 * column is an aspect ratio against the 460-unit long side, so the layout scales with the screen.
 * The close icon's offset comes from the outer box's size and the same ratio.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.LinearGradientBar
import com.ixderix.passport.ui.theme.AppTheme

import timber.log.Timber

/**
 * point and cardNumber are shown as given. A null bitmap only leaves out its image, and onClose
 * runs when the close icon is tapped; by default it does nothing.
 */
@Composable
fun FullScreenCardDialogTemplate(point: String, cardNumber: String, bitmap: ImageBitmap?, onClose: () -> Unit = {}) {

    BoxWithConstraints(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 42.dp)
            .fillMaxSize()
    ) {

        // The card's design size in units is 460 along the long side and 304 across. The three
        // stacked sections below add up to 203 + 9 + 92 = 304, so they exactly fill the rotated
        // surface.
        val heightDP = 460f
        val widthDP = 304f
        Surface(
            modifier = Modifier
                .aspectRatio(widthDP / heightDP)
                .padding(12.dp)
                .align(Alignment.Center),
            shape = RoundedCornerShape(12.dp),
            color = AppTheme.colors.surface,
            shadowElevation =8.dp
        ) {
            // Here maxWidth and maxHeight are the surface's content size. The column swaps them,
            // and requiredSize lets it exceed the portrait constraints. rotate(270f), a quarter
            // turn counter-clockwise about its centre, then brings it back inside the surface.
            BoxWithConstraints {
                // The card is laid out in landscape and rotated to fill the portrait surface
                Column(
                    modifier = Modifier
                        .requiredSize(
                            width = maxHeight,
                            height = maxWidth
                        )
                        .rotate(270f)
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Fills the column's width at 460:203, so on a 460dp-wide landscape card
                        // it is 203dp tall, and that sets this box's height.
                        Image(
                            painter = painterResource(id = R.drawable.back),
                            contentDescription = null,
                            modifier = Modifier.aspectRatio(heightDP / 203f),
                            contentScale = ContentScale.Fit
                        )
                        // matchParentSize overlays the row on the image without enlarging the box,
                        // pinning the points text to its bottom-right corner.
                        Row(
                            modifier = Modifier
                                .matchParentSize()
                                .padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            Text(
                                text = point,
                                fontSize = 40.sp,
                                style = AppTheme.typography.body1
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(R.string.point),
                                modifier = Modifier.padding(bottom = 6.dp),
                                fontSize = 12.sp,
                                style = AppTheme.typography.body1
                            )
                            // A Spacer with only end padding measures 36dp wide, keeping the texts
                            // that far from the right edge.
                            Spacer(modifier = Modifier.padding(end = 36.dp))
                        }
                    }

                    // this@BoxWithConstraints refers to the inner box, so its maxHeight equals the
                    // column's width; the bar is 9 units tall.
                    LinearGradientBar(
                        dark = false,
                        modifier = Modifier
                            .requiredWidth(this@BoxWithConstraints.maxHeight)
                            .aspectRatio(heightDP / 9f)
                    )


                    // This 92-unit section holds 8 + 50 + 4 = 62 units of spacers and bitmap,
                    // leaving about 30 for the card-number row.
                    Column(
                        modifier = Modifier
                            .requiredWidth(this@BoxWithConstraints.maxHeight)
                            .aspectRatio(heightDP / 92f)
                    ) {
                        Spacer(modifier = Modifier.aspectRatio(heightDP / 8f))
                        // When bitmap is null nothing takes its place, so the row moves up by 50
                        // units while the section keeps its 92-unit height.
                        bitmap?.let {
                            Image(
                                bitmap = bitmap,
                                contentDescription = null,
                                modifier = Modifier
                                    .aspectRatio(heightDP / 50f)
                                    .fillMaxWidth(),
                                contentScale = ContentScale.Crop
                            )
                        }

                        Spacer(modifier = Modifier.aspectRatio(heightDP / 4f))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.wcc),
                                modifier = Modifier
                                    .background(AppTheme.colors.primary, RoundedCornerShape(10.dp))
                                    .padding(horizontal = 10.dp),
                                fontSize = 12.sp,
                                lineHeight = 10.sp,
                                style = AppTheme.typography.body1,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = cardNumber,
                                fontSize = 18.sp,
                                style = AppTheme.typography.body1
                            )
                        }
                    }
                }
            }
        }
        Timber.tag("card").d("maxWidth${maxWidth}" + " maxHeight${maxHeight}")
        // This is the card height when the surface spans the full width. For example, maxWidth
        // 300dp gives about 454dp, and with maxHeight 600dp the icon gets about 73dp of top
        // padding. When the card is height-limited, the negative gap is clamped to 0.
        val height = maxWidth * (heightDP / widthDP)
        Timber.tag("card").d("cardHeight$height")
        // Drawn after the Surface so it sits on top; clickable comes before size, so only the 24dp
        // icon reacts to taps.
        Icon(
            painter = painterResource(id = R.drawable.ic_x),
            contentDescription = "close",
            modifier = Modifier
                .padding(top = ((maxHeight - height) / 2).coerceAtLeast(0.dp))
                .clickable(onClick = onClose)
                .size(24.dp)
                .align(Alignment.TopEnd),
            tint = Color.White
        )
    }
}
